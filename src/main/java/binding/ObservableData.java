package binding;

import java.util.ArrayList;
import java.util.List;

import model.DataKey;

/** Data whose observers are told when a field they watch changes. */
public class ObservableData {
  private final ArrayList<DataObserver> observers = new ArrayList<>();
  private final ArrayList<List<DataKey>> watched = new ArrayList<>();

  /** fields is kept as given, so later changes to the list change what the observer hears of. */
  public synchronized void addObserver(DataObserver observer, List<DataKey> fields) {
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
    for (DataObserver observer : told) {
      observer.onDataChanged(this, field);
    }
  }
}
