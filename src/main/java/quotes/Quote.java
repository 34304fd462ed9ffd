/*
 * Keeps one symbol's quote in three forms: its own fields, a QuoteData filled by reflection, and a
 * DataContext of raw strings per QuoteField. apply updates all three from one feed line before it
 * fires any event, so property change listeners see every form already updated.
 */
package quotes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;

import data.DataContext;
import data.QuoteData;
import fields.QuoteField;

/**
 * One symbol's quote, as the quote feed last gave it. Setting the nominal price fires a "nominal"
 * property change; each quote line applied fires a "quote" change.
 */
public class Quote {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  public final String symbol;
  public Double nominal;
  public String currency;
  public String exchange;
  /** Code of the spread table its prices step by. */
  public String spread;
  public long lotSize;
  /** The quote as QuoteTCPairView reads it. */
  public final QuoteData data;
  /** The quote as UCQuotePairView's cells read it: each field's value as the feed gives it. */
  public final DataContext context = new DataContext();

  public Quote(String symbol) {
    this.symbol = symbol;
    data = new QuoteData(symbol);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  public void setNominal(Double value) {
    Double old = nominal;
    nominal = value;
    // PropertyChangeSupport skips the event when the old and new values are equal and not null, so
    // setting the same nominal twice fires only once.
    changes.firePropertyChange("nominal", old, value);
  }

  /**
   * Takes a quote line of the feed (id, QUOTE, symbol, then field=value, the fields named as
   * QuoteData names them): its own fields, its data and context from the same values.
   */
  public void apply(String[] line) {
    for (int i = 3; i < line.length; i++) {
      // The name ends at the first '='; for example, "spread=A=1" gives the name "spread" and the
      // value "A=1".
      String name = line[i].substring(0, line[i].indexOf('='));
      String value = line[i].substring(line[i].indexOf('=') + 1);
      switch (name) {
        case "currency": currency = value; break;
        case "exchange": exchange = value; break;
        case "spread": spread = value; break;
        case "underlying": context.underlyingSymbol = value; break;
        default: break;
      }
      // A name that matches several QuoteField keys is stored under each of them.
      for (QuoteField field : QuoteField.values()) {
        if (name.equals(field.key)) {
          context.values.put(field, value);
        }
      }
      try {
        // getField finds only public fields. The value is converted to String, double, long or,
        // for any other type, Integer. A value that does not parse throws NumberFormatException
        // out of apply, with the earlier fields already set and no event fired.
        Field field = QuoteData.class.getField(name);
        Class<?> type = field.getType();
        field.set(data, type == String.class ? value : type == double.class ? Double.valueOf(value)
            : type == long.class ? (Object) Long.valueOf(value) : Integer.valueOf(value));
      } catch (NoSuchFieldException | IllegalAccessException e) {
        // not a field of QuoteData (names, type, currency...)
      }
    }
    // The quote's own lot size and nominal are taken from data after the loop, so they carry this
    // line's values.
    lotSize = (long) data.lotSize;
    setNominal(data.nominal);
    // Because the old value is null, this event always fires, even when nothing changed.
    changes.firePropertyChange("quote", null, this);
  }
}
