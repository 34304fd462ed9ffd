/*
 * Stand-in for the charting library's label provider base: the axis type it serves and the axis it
 * is attached to, which update() reads before the axis draws its labels.
 */
package provider;

import axes.ChartAxis;

public abstract class LabelProviderBase {
  public final Class axisType;
  public ChartAxis axis;

  public LabelProviderBase(Class axisType) {
    this.axisType = axisType;
  }

  public void init(ChartAxis axis) {
    if (!axisType.isInstance(axis)) throw new IllegalArgumentException("label provider needs a " + axisType.getSimpleName());
    this.axis = axis;
  }

  public abstract void update();
}
