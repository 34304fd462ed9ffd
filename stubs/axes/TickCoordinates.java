/*
 * Stand-in for the charting library's tick coordinates: the major tick values (data indexes on an
 * index axis) that the axis labels. The library's tick calculation is not rebuilt: they are set.
 */
package axes;

import com.scichart.core.model.DoubleValues;

public final class TickCoordinates {
  public final Ticks majorTicks = new Ticks();

  public static final class Ticks {
    public final DoubleValues coordinates = new DoubleValues();
  }
}
