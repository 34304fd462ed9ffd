/*
 * Stand-in for the charting library's data series base.
 */
package dataseries;

public abstract class DataSeriesBase {
}
