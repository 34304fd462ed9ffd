/*
 * Stand-in for the charting library's renderable series: the id of the X axis it is drawn on.
 */
package series;

public abstract class RenderableSeries {
  public String xAxisId = "DefaultAxisId";
}
