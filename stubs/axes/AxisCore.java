/*
 * Stand-in for the charting library's axis core: the axis id that series name to be drawn on it and
 * the surface the axis sits on. No drawing.
 */
package axes;

import surface.ChartSurface;

public abstract class AxisCore implements ChartAxis {
  public String axisId = "DefaultAxisId";
  public ChartSurface parentSurface;
}
