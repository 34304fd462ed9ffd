/*
 * Thin renaming layer over ObservableData. Each method forwards straight to addObserver,
 * removeObserver, subscribe or unsubscribe, so ObservableData decides what happens with duplicates
 * or unknown fields.
 */
package core;

import binding.ObservableData;
import binding.PropertyObserver;

import java.util.List;

import types.DataField;

/** Shared data that pages listen to field by field. */
public class DataSource extends ObservableData {
  public void addListener(PropertyObserver listener, DataField field) {
    addObserver(listener, field);
  }

  public void removeListener(PropertyObserver listener, DataField field) {
    removeObserver(listener, field);
  }

  public void addListeners(PropertyObserver listener, List<DataField> fields) {
    subscribe(listener, fields);
  }

  public void removeAllListeners(PropertyObserver listener) {
    unsubscribe(listener);
  }
}
