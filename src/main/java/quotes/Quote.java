package quotes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** One symbol's quote. Setting the nominal price fires a "nominal" property change. */
public class Quote {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  public final String symbol;
  public Double nominal;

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
