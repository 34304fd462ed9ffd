/*
 * A point's tag may be of any type and is null until set.
 */
package items;

/** One point of a chart's data; its tag goes with the point's axis label to the formatter. */
public class ChartItem {
  public Object tag;
}
