/*
 * Stand-in for the charting library's index axis base: an axis whose values are data indexes.
 */
package axes;

public abstract class IndexAxisBase extends AxisBase {
}
