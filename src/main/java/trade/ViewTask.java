/*
 * Refreshes a trade log chart for its kind.
 */
package trade;

import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

/** A view update posted to the UI thread; kind 25 refreshes a trade log chart. */
public final class ViewTask implements Runnable {
  private final int kind;
  private final Object target;

  public ViewTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    // Any other kind does nothing; for kind 25 target must be a UCChartTLogView, or the cast
    // throws.
    if (kind == 25) {
      ((UCChartTLogView) target).refresh();
    }
  }
}
