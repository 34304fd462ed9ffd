/*
 * Stand-in for the charting library's range: min and max, defined when both are set; getDiff() is
 * max - min.
 */
package model;

public abstract class RangeBase<T extends Comparable<T>> {
  public T min;
  public T max;

  protected RangeBase(T min, T max) {
    this.min = min;
    this.max = max;
  }

  public boolean isDefined() {
    return min != null && max != null;
  }

  public abstract T getDiff();
}
