/*
 * Callback interface that receives the changed data object and the field key.
 */
package binding;

import model.DataKey;

/** Told when a field it watches changes in an ObservableData. */
public interface DataObserver {
  void onDataChanged(ObservableData data, DataKey field);
}
