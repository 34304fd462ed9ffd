/*
 * Stand-in for the charting library's axis property holder: one settable value.
 */
package axes;

public final class AxisProperty<T> {
  public T value;

  public AxisProperty(T value) {
    this.value = value;
  }
}
