/*
 * Stand-in for the charting library's OHLC data series that also keeps one chart item per bar (the
 * open/high/low/close values are not read by the label code).
 */
package dataseries;

import model.ItemList;
import types.DataType;

public class OhlcItemDataSeries extends XyDataSeries {
  public final ItemList items = new ItemList();

  public OhlcItemDataSeries(DataType xValuesType) {
    super(xValuesType);
  }
}
