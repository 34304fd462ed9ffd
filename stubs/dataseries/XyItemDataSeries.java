/*
 * Stand-in for the charting library's X-Y data series that also keeps one chart item per point.
 */
package dataseries;

import model.ItemList;
import types.DataType;

public class XyItemDataSeries extends XyDataSeries {
  public final ItemList items = new ItemList();

  public XyItemDataSeries(DataType xValuesType) {
    super(xValuesType);
  }
}
