/*
 * Stand-in for the charting library's axis interface (the library is a renderer no registry serves):
 * the type a label provider holds its axis under. No drawing.
 */
package axes;

public interface ChartAxis {
}
