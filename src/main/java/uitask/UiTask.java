/*
 * Shows a hint on a field button.
 */
package uitask;

import android.widget.Button;

/** Kind 1: marks a field button with a hint in the given colour ("" and colour 0 clear it). */
public class UiTask implements Runnable {
  final Button button;
  final int color;
  final String text;

  public UiTask(Button button, int color, String text, int kind) {
    this.button = button;
    this.color = color;
    this.text = text;
  }

  @Override
  public void run() {
    // A null button makes the task a no-op.
    if (button == null) return;
    // Hint text and colour are set together, so an empty text with colour 0 clears both.
    button.setHint(text);
    button.setHintTextColor(color);
  }
}
