/*
 * Holds one binding object whose only field is the chart view reference.
 */
package chart;

import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

/** A page showing a trade log chart. */
public class ChartHost {
  public final Binding binding = new Binding();

  public static final class Binding {
    public UCChartTLogView chartView;
  }
}
