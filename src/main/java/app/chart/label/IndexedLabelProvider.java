/*
 * Maps axis coordinates, which are point indices, to X values of the first matching data series.
 * update finds that series on the axis's parent surface and stores its X values and type, plus its
 * items when it is an OHLC item series. It then derives the step between bars and hands over to
 * the base update, which configures the formatter and renders the tick labels. formatTick and
 * formatLabel round a coordinate to an index, convert it with valueAsDouble and pass the result on
 * to the base formatting.
 */
package app.chart.label;

import axes.ChartAxis;
import axes.DateIndexAxis;
import axes.IndexAxisBase;

import dataseries.DataSeriesBase;
import dataseries.OhlcItemDataSeries;
import dataseries.XyDataSeries;

import items.ChartItem;

import java.util.Date;
import java.util.List;

import lambdas.SeriesPredicate;

import model.ItemList;
import model.ValueList;

import series.RenderableSeries;

import surface.ChartSurface;

import types.DataType;
import types.DataTypeBase;

import util.ChartUtil;

public abstract class IndexedLabelProvider extends LabelFormatterBase {

    // Provides access to the data for indexed points.
    public ValueList values;
    public DataType dataType;
    /**
     * Spacing between bars in X units, set by update; read by DateLabelFormatter.configure and by
     * DateTimeLabelProvider's extrapolation.
     */
    public double step;
    public ItemList itemList;


    /**
     * Instantiates a new {@link IndexedLabelProvider}.
     *
     * @param seriesType the axis type the label provider is compatible with.
     * @param formatter  the {@link LabelFormatter} used to format the label.
     */
    public IndexedLabelProvider(final Class seriesType, final LabelFormatter formatter) {
        super(seriesType, formatter);
    }

    @Override
    public final void update() {

        final ChartAxis axis = this.axis;

        // The axis must be both a DateIndexAxis and an IndexAxisBase, or a cast fails.
        DateIndexAxis chart = (DateIndexAxis) axis;
        IndexAxisBase series = (IndexAxisBase) axis;


        final ChartSurface renderableSeriesCollection = series.parentSurface;
        if (renderableSeriesCollection != null && renderableSeriesCollection.getRenderableSeries() != null) {

            // When no series matches, values, dataType and itemList keep whatever an earlier
            // update stored.
            final RenderableSeries renderableSeries = ChartUtil.firstOrNull(renderableSeriesCollection.getRenderableSeries(), new SeriesPredicate(this, series.axisId, 16)) ;

            if (renderableSeries != null) {
                final com.scichart.charting.visuals.renderableSeries.a_2 dataSeries = (com.scichart.charting.visuals.renderableSeries.a_2) renderableSeries;
                if (dataSeries.r()) {
                    final DataSeriesBase dataSeriesBase = dataSeries.q;

                    if (dataSeriesBase instanceof OhlcItemDataSeries) {
                        final OhlcItemDataSeries dataSeriesJava = (OhlcItemDataSeries) dataSeriesBase;

                        itemList = dataSeriesJava.items;
                    }


                    // Runs for every matched series, so a data series that is not an XyDataSeries
                    // throws here.
                    final XyDataSeries xyDataSeries = (XyDataSeries) dataSeriesBase;

                    values = xyDataSeries.xValues;
                    dataType = xyDataSeries.xValuesType;
                }
            }
        }


        final IndexAxisBase rSeries = (IndexAxisBase) this.axis;

        List<? extends Object> xValues = values;
        double xRange = ((DateIndexAxis) rSeries).barTimeFrame.value;
        // A non-negative bar time frame gives the step directly as frame × 1000; a negative one
        // leads to an estimate.
        double step = ChartUtil.multiply(1000, xRange);
        if (xRange < 0) {
            // derive the step from the average distance between the values
            if (xValues != null) {
                int len = xValues.size();
                if (len > 2) {
                    // Average spacing from first to last value, e.g. 5 values from 0 to 240000
                    // give 240000 / 4 = 60000; with 2 or fewer values the step stays negative.
                    step = (ChartUtil.toDouble((Comparable) xValues.get(len - 1)) - ChartUtil.toDouble((Comparable) xValues.get(0))) / (len - 1);
                }
            }

            // Also catches NaN and a zero spread, falling back to 1000 × 60.
            if (!(step > 0)) {
                step = ChartUtil.multiply(1000, 60.0);
            }
        }
        this.step = step;

        // Must come last: the base update calls configure and formatLabel, which read the values,
        // dataType and step set above.
        super.update();
    }

    @Override
    public final CharSequence formatTick(final Comparable xValue) {
        final double value = valueAsDouble((int) Math.round(ChartUtil.toDouble(xValue)), values, dataType);
        return super.formatTick(value);
    }




    /**
     * Performs the formatting of the X label value
     *
     * @param xCoordinate The datapoint index
     *
     * @return A {@link CharSequence} containing the formatted label text
     */
    @Override
    public final CharSequence formatLabel(final Comparable xCoordinate) {
        // A coordinate of 3.6 rounds to index 4, and the X value at index 4 is what gets
        // formatted.
        final double value = valueAsDouble((int) Math.round(ChartUtil.toDouble(xCoordinate)), values, dataType);

        int index = (int) Math.round(ChartUtil.toDouble(xCoordinate));

        final ChartItem itemAt;
        if(itemList != null && itemList.size() > 0) {
            itemAt = getItemAt(index, itemList);
        }else {
            itemAt = new ChartItem();
        }

        // Only a non-null item tag replaces cachedTag, so a label with no tag reuses the last one
        // found.
        if (itemAt != null) {
            final Object nxtCachedTag = itemAt.tag;
            if (nxtCachedTag != null) {
                cachedTag = nxtCachedTag;
            }
        }
        return super.formatLabel(value);
    }




    public double valueAsDouble(final int index, final ValueList xValues, final DataType xValuesType) {
        final int valuesCount = xValues.size();
        // Clamping makes indices before the first or after the last value return the first or last
        // value.
        Object res = xValues.get(ChartUtil.clamp(index, 0, valuesCount - 1));

        // Kinds 0 to 5 name the boxed type, and any other kind is read as Short; dates become
        // epoch milliseconds, and a stored object that does not match the kind throws
        // ClassCastException.
        switch (((DataTypeBase) xValuesType).kind) {
            case 0: //BYTE
                return (Byte) res;
            case 1: //DATE
                return ((Date) res).getTime();
            case 2: //DOUBLE
                return (Double) res;
            case 3: //FLOAT
                return (Float) res;
            case 4: //INT
                return (Integer) res;
            case 5: //LONG
                return (Long) res;
            default: //SHORT
                return (Short) res;
        }
    }

    @Override
    public final ChartItem getItemAt(int pos, ItemList listItems){
        final int size = listItems.size();
        int itemIndex = ChartUtil.clamp(pos, 0, size - 1);

        if(listItems.size() > 0) {
            return listItems.get(itemIndex);
        }else {
            return new ChartItem();

        }
    }

}
