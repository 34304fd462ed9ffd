/*
 * Small helpers for the chart label code, covering lookup, conversion, arithmetic and range
 * limits.
 */
package util;

import java.util.Collection;
import java.util.Date;
import java.util.function.Predicate;

/** Value helpers of the chart label code: dates and numbers are both read as epoch milliseconds. */
public final class ChartUtil {

  private ChartUtil() {
  }

  /**
   * Returns the first match in iteration order, or null when nothing matches; a matching null
   * element also gives null.
   */
  public static <T> T firstOrNull(Iterable<T> items, Predicate<? super T> predicate) {
    for (T item : items) {
      if (predicate.test(item)) return item;
    }
    return null;
  }

  public static double toDouble(Comparable value) {
    // Any value that is neither a Date nor a Number throws ClassCastException.
    return value instanceof Date ? ((Date) value).getTime() : ((Number) value).doubleValue();
  }

  public static Date toDate(Comparable value) {
    // longValue drops any fraction, so 1500.9 becomes the Date at 1500 ms.
    return value instanceof Date ? (Date) value : new Date(((Number) value).longValue());
  }

  public static double multiply(double a, double b) {
    return a * b;
  }

  public static int clamp(int value, int min, int max) {
    // For example, clamp(15, 0, 10) gives 10; if min exceeds max, min wins: clamp(5, 10, 0) gives
    // 10.
    return Math.max(min, Math.min(max, value));
  }

  public static <T> T castTo(Class<T> type, Object value) {
    // Throws ClassCastException for a value of another type; null passes through as null.
    return type.cast(value);
  }

  public static boolean isNullOrEmpty(Collection<?> values) {
    return values == null || values.isEmpty();
  }
}
