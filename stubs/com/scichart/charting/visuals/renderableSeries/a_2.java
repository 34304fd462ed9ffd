/*
 * Stand-in for the charting library's base renderable series under its R8 name: q is the data series
 * it draws and r() says whether it has one. No drawing.
 */
package com.scichart.charting.visuals.renderableSeries;

import dataseries.DataSeriesBase;
import series.RenderableSeries;

public class a_2 extends RenderableSeries {
  public DataSeriesBase q;

  public boolean r() {
    return q != null;
  }
}
