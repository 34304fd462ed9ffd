/*
 * Shows an OrderPanel in a Dialog that is created on first use and kept on the panel, so later
 * calls reuse it.
 */
package dialogs;

import android.app.Dialog;

import app.portfolio.OrderPanel;

/** Shows panels as dialogs. */
public final class DialogHost {
  private DialogHost() {
  }

  public static void show(OrderPanel panel) {
    if (panel.dialog == null) {
      panel.dialog = new Dialog(panel.context);
      panel.dialog.setContentView(panel.view);
    }
    panel.dialog.show();
  }
}
