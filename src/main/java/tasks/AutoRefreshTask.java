/*
 * A timer task that moves a portfolio reload onto the UI thread, because TimerTask runs on the
 * Timer's own thread.
 */
package tasks;

import app.portfolio.PortfolioFragment;

import java.util.TimerTask;

import util.ResourceUtil;

/** Timer task; kind 7 reloads the portfolio's data on the UI thread. */
public final class AutoRefreshTask extends TimerTask {
  private final int kind;
  private final Object target;

  public AutoRefreshTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    // Any other kind does nothing; for kind 7 target must be a PortfolioFragment, or the cast
    // throws.
    if (kind == 7) {
      ResourceUtil.post(() -> ((PortfolioFragment) target).reloadData());
    }
  }
}
