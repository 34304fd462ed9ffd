/*
 * Index-to-time lookup for a DateIndexAxis that pairs with DateLabelFormatter and continues past
 * the last value at the bar step.
 */
package app.chart.label;

import axes.DateIndexAxis;

import model.ValueList;

import types.DataType;

import util.ChartUtil;

public final class DateTimeLabelProvider extends IndexedLabelProvider  {

    public DateTimeLabelProvider() {
        super(DateIndexAxis.class,  new DateLabelFormatter());
    }

    @Override
    public final double valueAsDouble(final int index, final ValueList values, final DataType type) {

        // if no values
        if (ChartUtil.isNullOrEmpty(values)) return 3.15555177599999E14;

        final int valuesCount = values.size();

        if (index >= 0 && index < valuesCount) {
            return super.valueAsDouble(index, values, type);
        } else {
            // extrapolate beyond the last value by the bar step
            final double lastValue = super.valueAsDouble(valuesCount - 1, values, type);
            // Example: with 10 values, index 12 and a step of 60000, the result is the last time
            // plus 3 × 60000.
            final double offset = (index - valuesCount + 1) * step;
            return ChartUtil.toDate(lastValue).getTime() + offset;
        }
    }
}
