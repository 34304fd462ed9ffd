/*
 * A list selection mode with the single value Single, passed to PickerView.setMode.
 */
package selection;

public enum ListMode {
  Single
}
