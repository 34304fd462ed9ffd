package widget;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/** Told what is typed on the number pad. */
public interface NumPadListener {
  /** The text after each key. */
  void onInputChanged(String text);

  /** The next key: the text is confirmed and input moves on. */
  void onNumPadConfirm(TCUCNumPadView pad, String text);

  /** The done key. */
  void onInputDone(View view, String text);

  /** The pad was closed. */
  void onInputClosed(View view, String text);
}
