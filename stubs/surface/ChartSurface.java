/*
 * Stand-in for the charting library's chart surface: holds its renderable series. No drawing.
 */
package surface;

import java.util.ArrayList;
import java.util.List;

import series.RenderableSeries;

public class ChartSurface {
  private final List<RenderableSeries> renderableSeries = new ArrayList<>();

  public List<RenderableSeries> getRenderableSeries() {
    return renderableSeries;
  }
}
