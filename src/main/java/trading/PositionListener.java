/*
 * Callback for picking a position item.
 */
package trading;

import model.PositionItem;

public interface PositionListener {
  void onPositionSelected(PositionItem item);
}
