/*
 * A product's trading fields plus a registry of views, each stored with the field keys it wants.
 * notifyChanged walks the listeners in insertion order and calls each one once per key, passing
 * this product as the source.
 */
package product;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import core.DataSource;
import core.ViewListener;
import types.FieldKey;
import types.MarketType;

/** A tradable product and its trading data, with the views listening to its fields. */
public class Product extends DataSource {
  public final String code;
  public MarketType marketType = MarketType.None;
  public String exchange = "";
  public short productKind;
  public String currencyCode = "";
  public String spreadCode = "";
  public int spreadTableId = Integer.MIN_VALUE;
  public long lotSize = 1;
  public double multiplier = 1;
  public double lastPrice = Double.NaN;
  public double closePrice = Double.NaN;

  private final Map<ViewListener, ArrayList<FieldKey>> listeners = new LinkedHashMap<ViewListener, ArrayList<FieldKey>>();

  public Product(String code) {
    this.code = code;
  }

  public void addListener(ViewListener listener, ArrayList<FieldKey> keys) {
    // The keys are copied, so later edits to the caller's list have no effect; adding the same
    // listener again replaces its keys and keeps its place in the order.
    listeners.put(listener, new ArrayList<FieldKey>(keys));
  }

  public void removeListener(ViewListener listener) {
    listeners.remove(listener);
  }

  /** Tells each listener that the fields it listens to changed. */
  public void notifyChanged() {
    // Iterates over a copy of the entries so that a listener may add or remove listeners during
    // its callback.
    for (Map.Entry<ViewListener, ArrayList<FieldKey>> e : new ArrayList<Map.Entry<ViewListener, ArrayList<FieldKey>>>(listeners.entrySet())) {
      for (FieldKey key : e.getValue()) e.getKey().onDataUpdated(this, key);
    }
  }
}
