/*
 * Stand-in for the charting library's axis base: holds the label provider, the visible range, the
 * label and cursor text formats and the major tick coordinates the labels are made for. No drawing.
 */
package axes;

import model.RangeBase;
import provider.LabelProviderBase;

public abstract class AxisBase extends AxisCore {
  public LabelProviderBase labelProvider;
  public RangeBase visibleRange;
  public final AxisProperty<String> textFormatting = new AxisProperty<>(null);
  public final AxisProperty<String> cursorTextFormatting = new AxisProperty<>(null);
  public final TickCoordinates tickCoordinates = new TickCoordinates();

  /** Attaches the provider to this axis; the provider then reads the axis on update(). */
  public void setLabelProvider(LabelProviderBase labelProvider) {
    labelProvider.init(this);
    this.labelProvider = labelProvider;
  }
}
