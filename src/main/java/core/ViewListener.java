/*
 * Callbacks a view receives when its symbol changes, when it must redraw, and when a source
 * updates one field.
 */
package core;

import types.FieldKey;
import types.MarketType;

/** A view that shows data of a source and is told when it changes. */
public interface ViewListener {
  void onSymbolChanged(String symbolCode, MarketType marketType);

  void refreshDisplay();

  void onDataUpdated(DataSource source, FieldKey key);
}
