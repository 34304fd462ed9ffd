/*
 * Stand-in for the charting library's date index axis: an index axis over dates with its bar time
 * frame in seconds (negative: derive it from the data). No drawing.
 */
package axes;

public class DateIndexAxis extends IndexAxisBase {
  public final AxisProperty<Double> barTimeFrame = new AxisProperty<>(-1d);
}
