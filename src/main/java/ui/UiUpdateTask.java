/*
 * Updates one login screen label, picked by kind, with a value whose type must match that kind.
 * Any other kind does nothing.
 */
package ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.login.LoginFragment;

/**
 * Shows a value on the login screen, run on the UI thread: kind 4 the seckey, 5 the server time,
 * 6 the nominal price.
 */
public final class UiUpdateTask implements Runnable {
  private final LoginFragment fragment;
  private final int kind;
  private final Object value;

  public UiUpdateTask(LoginFragment fragment, int kind, Object value) {
    this.fragment = fragment;
    this.kind = kind;
    this.value = value;
  }

  @Override
  public void run() {
    if (kind == 4) {
      // For kind 4, value must be a String, or the cast throws.
      fragment.seckeyLabel.setText((String) value);
    } else if (kind == 5) {
      // A new formatter on each run avoids sharing a SimpleDateFormat across threads; for example,
      // 2:05:09 pm shows as 14:05:09.
      fragment.clockLabel.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format((Date) value));
    } else if (kind == 6) {
      // Three decimals with a US dot, so 12.5 shows as 12.500; value must be a Double.
      fragment.nominalLabel.setText(String.format(Locale.US, "%.3f", (Double) value));
    }
  }
}
