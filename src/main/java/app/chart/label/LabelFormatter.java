/*
 * Interface only: an implementation formats axis coordinates into label and cursor text after a
 * ChartAxis has configured it.
 */
package app.chart.label;

import axes.ChartAxis;

/**
 * Turns axis values into text: configure picks the patterns from the axis before each update,
 * formatValue makes the axis labels and formatTick the cursor (tick) texts.
 */
public interface LabelFormatter {

  /**
   * Callers run this before the format calls of each update.
   */
  void configure(ChartAxis axis);

  CharSequence formatValue(Comparable xCoordinate, Object tag);

  CharSequence formatTick(Comparable xCoordinate);
}
