/*
 * Filters series down to those drawn on a given X axis.
 */
package lambdas;

import app.chart.label.LabelFormatterBase;

import java.util.Objects;
import java.util.function.Predicate;

import series.RenderableSeries;

/**
 * The label providers' series lookup: kind 16 (IndexedLabelProvider.update) and kind 17
 * (LabelFormatterBase.update) both pick a series drawn on the provider's axis.
 */
public final class SeriesPredicate implements Predicate<RenderableSeries> {

  public final String axisId;

  public SeriesPredicate(LabelFormatterBase provider, String axisId, int kind) {
    this.axisId = axisId;
  }

  @Override
  public boolean test(RenderableSeries series) {
    // Objects.equals compares by value, so a null axisId matches a series whose xAxisId is also
    // null instead of throwing.
    return Objects.equals(axisId, series.xAxisId);
  }
}
