/*
 * Checks the labels DateTimeLabelProvider gives a date index axis. Each test builds an axis on a
 * chart surface with one series of Date x values, sets the visible range and the major tick
 * indices, and attaches the provider. It then calls update and reads renderedLabels, formatTick or
 * formatLabel. Tick values are bar indices into the series, and indices outside the data are
 * stepped on by a bar time frame. The default locale and time zone are pinned to US and UTC for
 * each test and restored afterwards, because every expected string depends on both.
 */
package app.chart.label;

import static org.junit.Assert.assertEquals;

import axes.DateIndexAxis;

import com.scichart.charting.visuals.renderableSeries.a_2;

import dataseries.XyDataSeries;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.DoubleRange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import surface.ChartSurface;

import types.DataTypeBase;

public class DateTimeLabelProviderTest {

  private static final long HOUR = 3600000L;
  private static final long DAY = 24 * HOUR;
  private static final long MAR_1_2024 = 1709251200000L; // 2024-03-01 00:00 UTC

  /**
   * Both fields are captured when the test instance is built, before setUp changes the defaults,
   * so tearDown can put back what the JVM had.
   */
  private final Locale locale = Locale.getDefault();
  private final TimeZone zone = TimeZone.getDefault();
  private DateIndexAxis axis;
  private DateTimeLabelProvider provider;

  @Before
  public void setUp() {
    Locale.setDefault(Locale.US);
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
  }

  @After
  public void tearDown() {
    Locale.setDefault(locale);
    TimeZone.setDefault(zone);
  }

  /**
   * Builds count instants spaced step apart. The multiplication i * step is done in long because
   * step is long, so large spans cannot overflow int. For example, times(start, DAY, 3) gives
   * start, start + DAY and start + 2 * DAY.
   */
  private static long[] times(long start, long step, int count) {
    long[] times = new long[count];
    for (int i = 0; i < count; i++) times[i] = start + i * step;
    return times;
  }

  /** A date index axis on a surface with one series of the given times and a DateTimeLabelProvider. */
  private void chart(double visMin, double visMax, double[] majorTicks, long... times) {
    // Each call replaces axis and provider, so a test can call chart more than once to start
    // again.
    axis = new DateIndexAxis();
    // The axis needs a parent surface so that the provider can reach the renderable series that
    // hold the dates.
    axis.parentSurface = new ChartSurface();
    XyDataSeries data = new XyDataSeries(new DataTypeBase(1)); // dates
    for (long t : times) data.xValues.add(new Date(t));
    a_2 series = new a_2();
    series.q = data;
    axis.parentSurface.getRenderableSeries().add(series);
    axis.visibleRange = new DoubleRange(visMin, visMax);
    // update produces one label per major tick coordinate, in this order.
    for (double tick : majorTicks) axis.tickCoordinates.majorTicks.coordinates.add(tick);
    provider = new DateTimeLabelProvider();
    axis.setLabelProvider(provider);
  }

  /**
   * Returns renderedLabels as update left it, so the list lines up with the major ticks passed to
   * chart.
   */
  private List<CharSequence> update() {
    provider.update();
    return provider.renderedLabels;
  }

  /**
   * Lets the tick list be written as a varargs call ahead of the times varargs in chart.
   */
  private static double[] ticks(double... ticks) {
    return ticks;
  }

  @Test
  public void updateLabelsTheMajorTicksWithTheDatesOfTheAxisSeries() {
    // Ten daily bars; ticks 0, 2 and 4 land on the first, third and fifth day.
    chart(0, 9, ticks(0, 2, 4), times(MAR_1_2024, DAY, 10));
    // A series on another axis, first in the surface, is passed over.
    XyDataSeries volumeTimes = new XyDataSeries(new DataTypeBase(5)); // longs
    // This series is inserted at index 0 under the axis id "volume", so the provider must skip it
    // rather than take the surface's first series.
    volumeTimes.xValues.add(0L);
    a_2 volume = new a_2();
    volume.xAxisId = "volume";
    volume.q = volumeTimes;
    axis.parentSurface.getRenderableSeries().add(0, volume);

    // Daily bars: a month's first day shows the month, other days day and month.
    assertEquals(Arrays.asList("Mar", "03 Mar", "05 Mar"), update());
    assertEquals("2024 Mar", provider.formatTick(0.0));
    // 4.2 resolves to bar 4, since rounding and truncation both give 4.
    assertEquals("05 Mar 2024", provider.formatTick(4.2));
  }

  @Test
  public void visibleSpanPicksThePattern() {
    // Visible bars 0 to 9 at 100-day spacing span 9 * 100 = 900 days, which selects a year-only
    // label pattern.
    chart(0, 9, ticks(0, 4), times(MAR_1_2024, 100 * DAY, 10)); // 900 days
    assertEquals(Arrays.asList("2024", "2025"), update());
    assertEquals("Apr 2025", provider.formatTick(4.0));

    // 39 steps of 12 hours make 19.5 days, which selects day-and-month labels. Tick 3 is 36 hours
    // after the first bar, which is the second day.
    chart(0, 39, ticks(0, 3), times(MAR_1_2024, 12 * HOUR, 40)); // 19.5 days of half-day bars
    assertEquals(Arrays.asList("Mar", "02 Mar"), update());

    chart(0, 9, ticks(1), times(MAR_1_2024, HOUR, 10)); // 9 hours
    assertEquals(Arrays.asList("01:00"), update());
    // formatTick adds day and month to the time-only label used for short spans.
    assertEquals("01 Mar 01:00", provider.formatTick(1.0));
  }

  @Test
  public void ticksPastTheDataStepOnFromTheLastValue() {
    // Tick -1 is one hourly step before the first bar, giving 23:00 of the day before. Tick 12 is
    // three steps past index 9 (09:00), giving 12:00.
    chart(0, 12, ticks(-1, 12), times(MAR_1_2024, HOUR, 10)); // last value 09:00
    assertEquals(Arrays.asList("23:00", "12:00"), update());
    assertEquals("29 Feb 23:00", provider.formatTick(-1.0));

    // The value is in seconds: 1800 gives half-hour steps, so tick 12 becomes 09:00 + 3 * 30 min =
    // 10:30.
    axis.barTimeFrame.value = 1800d; // half-hour bars set on the axis
    // The new frame only takes effect after update runs again.
    provider.update();
    assertEquals("10:30", provider.formatLabel(12.0));
  }

  @Test
  public void negativeBarTimeFrameTakesTheStepFromTheData() {
    // Average spacing of 00:00, 01:00, 05:00 is 2.5 hours.
    chart(0, 4, ticks(4), MAR_1_2024, MAR_1_2024 + HOUR, MAR_1_2024 + 5 * HOUR);
    // Tick 4 is two steps past index 2 (05:00): 05:00 + 2 * 2.5 h = 10:00.
    assertEquals(Arrays.asList("10:00"), update());

    // Two values give no average: a minute's step.
    chart(0, 3, ticks(3), MAR_1_2024, MAR_1_2024 + HOUR);
    // Tick 3 is two one-minute steps past index 1 (01:00), giving 01:02.
    assertEquals(Arrays.asList("01:02"), update());
  }

  @Test
  public void axisTextFormatsOverrideTheAutomaticPatterns() {
    chart(0, 9, ticks(2), times(MAR_1_2024, DAY, 10));
    // textFormatting drives the tick labels, and cursorTextFormatting drives formatTick.
    axis.textFormatting.value = "yyyy-MM-dd";
    axis.cursorTextFormatting.value = "d/M HH:mm";
    assertEquals(Arrays.asList("2024-03-03"), update());
    assertEquals("3/3 00:00", provider.formatTick(2.0));

    // Both an empty string and null fall back to the automatic span-based patterns.
    axis.textFormatting.value = "";
    axis.cursorTextFormatting.value = null;
    assertEquals(Arrays.asList("03 Mar"), update());
    assertEquals("03 Mar 2024", provider.formatTick(2.0));
  }

  @Test
  public void emptySeriesLabelsEveryTickAtTheNoDataTime() {
    // With no x values, every tick gets the same no-data time, shown as 23:59 in UTC.
    chart(0, 9, ticks(0, 5));
    assertEquals(Arrays.asList("23:59", "23:59"), update());
  }
}
