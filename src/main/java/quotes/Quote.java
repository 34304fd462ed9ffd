package quotes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * One symbol's quote, as the quote feed last gave it. Setting the nominal price fires a "nominal"
 * property change.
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

  public Quote(String symbol) {
    this.symbol = symbol;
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
    changes.firePropertyChange("nominal", old, value);
  }
}
