/*
 * Stand-in for the charting library's X-Y data series: its X values and their type (the Y values are
 * not read by the label code).
 */
package dataseries;

import model.ValueList;
import types.DataType;

public class XyDataSeries extends DataSeriesBase {
  public final ValueList xValues = new ValueList();
  public final DataType xValuesType;

  public XyDataSeries(DataType xValuesType) {
    this.xValuesType = xValuesType;
  }
}
