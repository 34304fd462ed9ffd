/*
 * A plain holder whose lists start empty and are filled by callers such as
 * MarketData.loadOrderTypes; seriesCode starts as an empty string, not null.
 */
package market;

import java.util.ArrayList;
import java.util.Date;

/** A market or product series: the order types it takes, those that may carry an expiry date, and the dates offered. */
public class ProductGroup {
  public String seriesCode = "";
  public final ArrayList<String> orderTypes = new ArrayList<String>();
  public final ArrayList<String> gtdOrderTypes = new ArrayList<String>();
  public final ArrayList<Date> expiryDates = new ArrayList<Date>();
}
