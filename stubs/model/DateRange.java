/*
 * Stand-in for the charting library's range of dates; getDiff() is the span as a Date of that many
 * milliseconds.
 */
package model;

import java.util.Date;

public class DateRange extends RangeBase<Date> {
  public DateRange(Date min, Date max) {
    super(min, max);
  }

  @Override
  public Date getDiff() {
    return new Date(max.getTime() - min.getTime());
  }
}
