/*
 * Callback interface. onDataStatusChanged has an empty default, so implementers need only write
 * onPropertyChanged.
 */
package binding;

import enums.ResultCode;
import types.DataField;

/** Told of each change of the fields it observes on an ObservableData. */
public interface PropertyObserver {
  void onPropertyChanged(ObservableData sender, DataField property);

  default void onDataStatusChanged(String key, ResultCode code) {
  }
}
