package network;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import model.DataKey;

/** Requests waiting for the trade server; notifyChanged fires a change named after the queue's key. */
public class QueueProcessor {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  public final ArrayList<Object> fixQueue = new ArrayList<Object>();
  public final ArrayList<Object> g3bQueue = new ArrayList<Object>();

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void notifyChanged(DataKey key) {
    changes.firePropertyChange(key.name(), null, key);
  }
}
