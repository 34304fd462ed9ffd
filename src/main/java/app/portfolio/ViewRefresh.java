/*
 * Runnable meant for the UI thread. Kind 1 copies the panel's cancel and modify flags onto those
 * buttons; other kinds do nothing.
 */
package app.portfolio;

/** Refreshes a portfolio view on the UI thread; kind 1 enables the order panel's buttons as the order allows. */
public final class ViewRefresh implements Runnable {
  private final OrderPanel panel;
  private final int kind;

  public ViewRefresh(OrderPanel panel, int kind) {
    this.panel = panel;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 1) {
      // The details button is never touched here.
      panel.btnCancel.setEnabled(panel.cancelEnabled);
      panel.btnModify.setEnabled(panel.modifyEnabled);
    }
  }
}
