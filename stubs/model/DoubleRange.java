/*
 * Stand-in for the charting library's range of doubles.
 */
package model;

public class DoubleRange extends RangeBase<Double> {
  public DoubleRange(Double min, Double max) {
    super(min, max);
  }

  @Override
  public Double getDiff() {
    return max - min;
  }
}
