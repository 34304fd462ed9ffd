/*
 * Wraps a LabelFormatter for an axis and produces its label text. update configures the formatter
 * under the write lock, and for providers other than DateTimeLabelProvider it collects the item
 * list of the first matching item series. It then rebuilds renderedLabels with one formatted label
 * per major tick coordinate. formatTick and formatLabel call the formatter under the read lock, so
 * formatting never overlaps a configure; formatLabel also passes on the tag of the item at the
 * rounded coordinate.
 */
package app.chart.label;

import android.util.Log;

import axes.AxisBase;
import axes.AxisCore;
import axes.ChartAxis;
import axes.DateIndexAxis;

import com.scichart.core.model.DoubleValues;

import dataseries.DataSeriesBase;
import dataseries.OhlcItemDataSeries;
import dataseries.XyDataSeries;
import dataseries.XyItemDataSeries;

import items.ChartItem;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lambdas.SeriesPredicate;

import model.ItemList;

import provider.LabelProviderBase;

import series.RenderableSeries;

import surface.ChartSurface;

import types.DataType;

import util.ChartUtil;

public abstract class LabelFormatterBase extends LabelProviderBase implements LabelProvider {

    public final LabelFormatter formatter;
    /**
     * One entry per major tick, in tick order, rebuilt from scratch on every update.
     */
    public final ArrayList<CharSequence> renderedLabels = new ArrayList<>();
    /**
     * Several format calls may hold the read lock together, but none can run while configure holds
     * the write lock.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Starts as a plain object and is only ever replaced by non-null tags, so the formatter never
     * receives a null tag.
     */
    public Object cachedTag = new Object();

    public ItemList items;


    /**
     * Instantiates a new {@link LabelFormatterBase}.
     *
     * @param seriesType the axis type the label provider is compatible with.
     * @param formatter  the {@link LabelFormatter} used to format the label.
     */
    public LabelFormatterBase(final Class seriesType, final LabelFormatter formatter) {
        super(seriesType);
        this.formatter = formatter;
    }

    @Override
    public void update() {


        final ChartAxis axis = this.axis;

        lock.writeLock().lock();
        try {
            formatter.configure(axis);
        } finally {
            lock.writeLock().unlock();
        }


        // DateTimeLabelProvider reads items through IndexedLabelProvider's own itemList, so this
        // lookup is skipped for it.
        if (!(this instanceof DateTimeLabelProvider) ) {

            // Without a matching item series the labels have no items, not the last series' ones.
            items = null;
            if (axis instanceof DateIndexAxis) {
                final DateIndexAxis rSeries = (DateIndexAxis) axis;
                final ChartSurface renderableSeriesCollection = rSeries.parentSurface;
                if (renderableSeriesCollection != null && renderableSeriesCollection.getRenderableSeries() != null) {

                    final RenderableSeries renderableSeries = ChartUtil.firstOrNull(renderableSeriesCollection.getRenderableSeries(), new SeriesPredicate(this, ((AxisCore) axis).axisId, 17));


                    if (renderableSeries != null) {
                        final com.scichart.charting.visuals.renderableSeries.a_2 dataSeries = (com.scichart.charting.visuals.renderableSeries.a_2) renderableSeries;
                        if (dataSeries.r()) {
                            final DataSeriesBase dataSeriesBase = dataSeries.q;

                            // Only these two item series types supply items; any other data series
                            // leaves items null, and labels then fall back to a fresh ChartItem.
                            if (dataSeriesBase instanceof XyItemDataSeries) {
                                final XyItemDataSeries dataSeriesJava = (XyItemDataSeries) dataSeriesBase;
                                items = dataSeriesJava.items;
                            }else if (dataSeriesBase instanceof OhlcItemDataSeries) {
                                final OhlcItemDataSeries dataSeriesJava = (OhlcItemDataSeries) dataSeriesBase;
                                items = dataSeriesJava.items;
                            }

                            final XyDataSeries xyDataSeries = (XyDataSeries) dataSeriesBase;

                            final DataType xValuesType = xyDataSeries.xValuesType;
                        }
                    }
                }
            }

        }

        final ArrayList<CharSequence> renderedLabels = this.renderedLabels;
        renderedLabels.clear();

        // The labels reflect whatever major ticks the axis holds at this moment.
        final DoubleValues xValues = ((AxisBase) axis).tickCoordinates.majorTicks.coordinates;
        final int count = xValues.size();

        final double[] rawData = xValues.getItemsArray();
        for (int i = 0; i < count; i++) {
            // Dispatches to the subclass override, which in IndexedLabelProvider turns the
            // coordinate into an X value first.
            final CharSequence label = formatLabel(rawData[i]);
            renderedLabels.add(label);
        }
    }

    @Override
    public CharSequence formatTick(final Comparable xCoordinate) {

        lock.readLock().lock();
        try {
            return formatter.formatTick(xCoordinate);
        } finally {
            lock.readLock().unlock();
        }
    }


    @Override
    public CharSequence formatLabel(final Comparable xCoordinate) {

            if (!(this instanceof DateTimeLabelProvider) ) {

                // Rounds to the nearest item index, e.g. 2.5 becomes 3 under Math.round.
                int index = (int) Math.round(ChartUtil.toDouble(xCoordinate));

                final ChartItem itemAt;

                if (items != null && items.size() > 0) {
                    itemAt = getItemAt(index, items);
                } else {
                    Log.d("[FormatterLabelProBase]", "transformIndexToObjDataInternal01");
                    itemAt = new ChartItem();

                }

                if (itemAt != null) {
                    final Object nxtCachedTag = itemAt.tag;
                    if (nxtCachedTag != null) {
                        cachedTag = nxtCachedTag;
                    }
                }
            }

            lock.readLock().lock();
            try {

                // Receives the raw coordinate and the newest non-null tag; DateLabelFormatter does
                // not use the tag.
                return formatter.formatValue(xCoordinate, cachedTag);
            } finally {
                lock.readLock().unlock();
            }
    }

    public ChartItem getItemAt(int pos, ItemList listItems){
        final int size = listItems.size();
        // A position past either end maps to the first or last item.
        int itemIndex = ChartUtil.clamp(pos, 0, size - 1);

        if(listItems.size() > 0) {
            return listItems.get(itemIndex);
        }else {
            Log.d("[FormatterLabelProBase]","transformIndexToObjDataInternal02") ;
            return new ChartItem();

        }
    }

}
