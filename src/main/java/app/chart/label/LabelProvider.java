/*
 * Interface only, with no state of its own; callers run update before any formatting call.
 */
package app.chart.label;

/**
 * The labels of one axis: update() runs before the axis draws, then formatLabel and formatTick give
 * the text for a tick coordinate.
 */
public interface LabelProvider {

  void update();

  CharSequence formatLabel(Comparable xCoordinate);

  CharSequence formatTick(Comparable xCoordinate);
}
