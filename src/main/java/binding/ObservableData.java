/*
 * Keeps two separate observer registries: DataObservers in parallel lists matched by index, and
 * PropertyObservers in an insertion-ordered map of field lists. Every registration method is
 * synchronized on this object. Each notifyChanged overload collects the matching observers under
 * that lock and calls them after releasing it, so a callback can register or unregister without a
 * concurrent-modification error. Each overload reaches only its own registry.
 */
package binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.DataKey;

import types.DataField;

/**
 * Data whose observers are told when a field they watch changes: data observers watch DataKeys,
 * property observers DataFields.
 */
public class ObservableData {
  /**
   * observers and watched are parallel: index i of watched holds the field list of observer i, so
   * every add and remove must touch both.
   */
  private final ArrayList<DataObserver> observers = new ArrayList<>();
  private final ArrayList<List<DataKey>> watched = new ArrayList<>();
  private final LinkedHashMap<PropertyObserver, List<DataField>> propertyObservers = new LinkedHashMap<>();

  /** fields is kept as given, so later changes to the list change what the observer hears of. */
  public synchronized void addObserver(DataObserver observer, List<DataKey> fields) {
    // Removing first keeps one entry per observer, matched by equals. Re-adding replaces its
    // fields and moves it to the end of the notification order.
    removeObserver(observer);
    observers.add(observer);
    watched.add(fields);
  }

  public synchronized void removeObserver(DataObserver observer) {
    int index = observers.indexOf(observer);
    if (index >= 0) {
      observers.remove(index);
      watched.remove(index);
    }
  }

  public void notifyChanged(DataKey field) {
    ArrayList<DataObserver> told = new ArrayList<>();
    synchronized (this) {
      for (int i = 0; i < observers.size(); i++) {
        if (watched.get(i).contains(field)) {
          told.add(observers.get(i));
        }
      }
    }
    // Called outside the lock, in registration order. An observer removed during this loop is
    // still told this time.
    for (DataObserver observer : told) {
      observer.onDataChanged(this, field);
    }
  }

  /** The observer follows the fields that list holds (the list itself, as it changes). */
  public synchronized void subscribe(PropertyObserver observer, List<DataField> fields) {
    propertyObservers.put(observer, fields);
  }

  public synchronized void unsubscribe(PropertyObserver observer) {
    propertyObservers.remove(observer);
  }

  /**
   * Appends to the observer's existing list, which is the same list object given to subscribe if
   * one was. A field added twice is stored twice.
   */
  public synchronized void addObserver(PropertyObserver observer, DataField field) {
    List<DataField> fields = propertyObservers.get(observer);
    if (fields == null) {
      fields = new ArrayList<>();
      propertyObservers.put(observer, fields);
    }
    fields.add(field);
  }

  public synchronized void removeObserver(PropertyObserver observer, DataField field) {
    List<DataField> fields = propertyObservers.get(observer);
    if (fields != null) {
      // List.remove drops one occurrence, so a field added twice must be removed twice. The map
      // entry goes once the list is empty.
      fields.remove(field);
      if (fields.isEmpty()) {
        propertyObservers.remove(observer);
      }
    }
  }

  /** Tells every property observer of field that it changed. */
  public void notifyChanged(DataField field) {
    ArrayList<PropertyObserver> told = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<PropertyObserver, List<DataField>> entry : propertyObservers.entrySet()) {
        if (entry.getValue().contains(field)) {
          told.add(entry.getKey());
        }
      }
    }
    for (PropertyObserver observer : told) {
      observer.onPropertyChanged(this, field);
    }
  }
}
