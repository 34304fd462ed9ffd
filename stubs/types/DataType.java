/*
 * Stand-in for the charting library's value type of a data series' values.
 */
package types;

public interface DataType {
}
