/*
 * Turns chart X values into date label text for an index-based date axis. configure reads the
 * axis's visible index range and maps both ends to timestamps through the axis's
 * IndexedLabelProvider. From the time span it picks patternIndex, one index into the parallel
 * fullFormats and coarseFormats arrays, and it applies any patterns the user set. formatTick then
 * reads from fullFormats or secondaryFormat, and formatValue reads from coarseFormats or
 * primaryFormat, so configure must run first for the chosen patterns to take effect.
 */
package app.chart.label;

import axes.AxisBase;
import axes.ChartAxis;
import axes.DateIndexAxis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.DateRange;
import model.DoubleRange;
import model.RangeBase;

import util.ChartUtil;

public final class DateLabelFormatter implements LabelFormatter {

    private static final int MS_PER_DAY = 86400000;
    /**
     * Twice the mean Gregorian year of 365.2425 days; a visible span longer than this selects the
     * year-level patterns.
     */
    private static final double DAYS_TWO_YEARS = 730.485;
    private static final double DAYS_TWO_WEEKS = 14.0;
    private static final double DAYS_ONE = 1.0;

    /**
     * Used by formatValue instead of coarseFormats when the axis text formatting is non-empty;
     * secondaryFormat plays the same role for formatTick with the cursor text formatting.
     */
    public final SimpleDateFormat primaryFormat;
    public final SimpleDateFormat secondaryFormat;
    public final SimpleDateFormat[] fullFormats;
    public final SimpleDateFormat[] coarseFormats;
    public boolean hasPrimaryPattern;
    public boolean hasSecondaryPattern;
    /**
     * Index into both pattern arrays: 0 for spans over two years, 3 for short spans, or -1, which
     * lets each date pick 1 on the first of a month and 2 on any other day.
     */
    public int patternIndex;

    /**
     * Parallel to coarsePatterns, so one patternIndex picks a long form for ticks and a short form
     * for values.
     */
    public static final String[] fullPatterns = {"MMM yyy", "yyy MMM", "dd MMM yyyy", "dd MMM HH:mm"};
    public static final String[] coarsePatterns = {"yyyy", "MMM", "dd MMM", "HH:mm"};

    public DateLabelFormatter() {

        final Locale locale = Locale.getDefault();
        final TimeZone timeZone = TimeZone.getDefault();

        primaryFormat = new SimpleDateFormat("dd MMM yyyy", locale);
        primaryFormat.setTimeZone(timeZone);

        secondaryFormat = new SimpleDateFormat("dd MMM yyyy", locale);
        secondaryFormat.setTimeZone(timeZone);

        fullFormats = new SimpleDateFormat[fullPatterns.length];
        for (int i = 0, len = fullPatterns.length; i < len; i++) {
            fullFormats[i] = new SimpleDateFormat(fullPatterns[i], locale);
            fullFormats[i].setTimeZone(timeZone);
        }
        coarseFormats = new SimpleDateFormat[coarsePatterns.length];
        for (int i = 0, len = coarsePatterns.length; i < len; i++) {
            coarseFormats[i] = new SimpleDateFormat(coarsePatterns[i], locale);
            coarseFormats[i].setTimeZone(timeZone);
        }
    }

    @Override
    public final CharSequence formatTick(final Comparable xCoordinate) {
        final Date d = ChartUtil.toDate(xCoordinate);

        if (hasSecondaryPattern) return secondaryFormat.format(xCoordinate);

        int fmt = patternIndex;
        // A date on the first of the month gets the month pattern (index 1) and any other day gets
        // the day pattern (index 2); getDate reads the day in the default time zone.
        if (fmt < 0) fmt = d.getDate() == 1 ? 1 : 2;
        return fullFormats[fmt].format(d);
    }

    @Override
    public final CharSequence formatValue(final Comparable xCoordinate, final Object tag) {
        final Date d = ChartUtil.toDate(xCoordinate);

        if (hasPrimaryPattern) return primaryFormat.format(xCoordinate);

        int fmt = patternIndex;
        if (fmt < 0) fmt = d.getDate() == 1 ? 1 : 2;
        return coarseFormats[fmt].format(d);
    }

    @Override
    public final void configure(final ChartAxis axis) {

        // Requires a DateIndexAxis; any other axis type throws ClassCastException here.
        final AxisBase chart = (DateIndexAxis) axis;
        // Hour-and-minute default, kept when the span is two weeks or less and the label step is
        // under a day.
        patternIndex = 3;

        final IndexedLabelProvider labelProvider = ChartUtil.castTo(IndexedLabelProvider.class, chart.labelProvider);
        final RangeBase vis = ChartUtil.castTo(DoubleRange.class, chart.visibleRange);

        // The visible range is in data indices; flooring the start and ceiling the end widens it
        // to whole points before each one becomes a timestamp.
        double min = Math.floor((Double) vis.min);

        // clamp to the int range
        if (min < 0L) {
            min = 0L;
        } else if (min > Integer.MAX_VALUE) {
            min = Integer.MAX_VALUE;
        }

        min = labelProvider.valueAsDouble((int)min, labelProvider.values, labelProvider.dataType);
        long tmin = (long) min;
        final Date dMin = ChartUtil.toDate(new Date(tmin));

        double max = Math.ceil((Double) vis.max);

        // clamp to the int range
        if(max>0){
            if(max > Integer.MAX_VALUE) {
                max = Integer.MAX_VALUE;
            }
        }else {
            max = 0;
        }

        max = labelProvider.valueAsDouble((int)max, labelProvider.values, labelProvider.dataType);
        long tmax = (long) max;
        final Date dMax = ChartUtil.toDate(new Date(tmax));

        final RangeBase timeVis = new DateRange(dMin, dMax);

        if (timeVis.isDefined()) {

            final long visSpan = ((Date) timeVis.getDiff()).getTime();

            // Example: a 30-day span exceeds 14 days but not 730.485, so patternIndex becomes -1;
            // a 6-hour span with a one-minute step keeps 3.
            if (visSpan > ChartUtil.multiply(MS_PER_DAY, DAYS_TWO_YEARS))
                patternIndex = 0;
            else if (visSpan > ChartUtil.multiply(MS_PER_DAY, DAYS_TWO_WEEKS) || labelProvider.step >= ChartUtil.multiply(MS_PER_DAY, DAYS_ONE))
                patternIndex = -1;
        }

        // configure optional date formats

        final String nomdyfmt = chart.textFormatting.value;
        final String timeFmt = chart.cursorTextFormatting.value;

        // A null or empty setting keeps the automatic patterns; a non-empty one replaces the
        // pattern of the matching format until a later configure finds it empty.
        hasPrimaryPattern = !(nomdyfmt == null || nomdyfmt.isEmpty());
        hasSecondaryPattern = !(timeFmt == null || timeFmt.isEmpty());

        final SimpleDateFormat nomdyfmt1 = primaryFormat;
        final SimpleDateFormat timefmt1 =  secondaryFormat;

        if (hasPrimaryPattern) nomdyfmt1.applyPattern(nomdyfmt);
        if (hasSecondaryPattern) timefmt1.applyPattern(timeFmt);
    }
}
