package binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import types.DataField;

/** Data whose observers are told when one of the fields they observe changes. */
public class ObservableData {
  private final LinkedHashMap<PropertyObserver, List<DataField>> observers = new LinkedHashMap<>();

  /** The observer follows the fields that list holds (the list itself, as it changes). */
  public synchronized void subscribe(PropertyObserver observer, List<DataField> fields) {
    observers.put(observer, fields);
  }

  public synchronized void unsubscribe(PropertyObserver observer) {
    observers.remove(observer);
  }

  public synchronized void addObserver(PropertyObserver observer, DataField field) {
    List<DataField> fields = observers.get(observer);
    if (fields == null) {
      fields = new ArrayList<>();
      observers.put(observer, fields);
    }
    fields.add(field);
  }

  public synchronized void removeObserver(PropertyObserver observer, DataField field) {
    List<DataField> fields = observers.get(observer);
    if (fields != null) {
      fields.remove(field);
      if (fields.isEmpty()) {
        observers.remove(observer);
      }
    }
  }

  /** Tells every observer of field that it changed. */
  public void notifyChanged(DataField field) {
    ArrayList<PropertyObserver> targets = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<PropertyObserver, List<DataField>> entry : observers.entrySet()) {
        if (entry.getValue().contains(field)) {
          targets.add(entry.getKey());
        }
      }
    }
    for (PropertyObserver observer : targets) {
      observer.onPropertyChanged(this, field);
    }
  }
}
