package widget;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/** Told of a number pad's input: each change, confirm, done and close. */
public interface NumPadListener {
  void onInputChanged(String value);

  void onNumPadConfirm(TCUCNumPadView pad, String value);

  void onInputDone(View view, String value);

  void onInputClosed(View view, String value);
}
