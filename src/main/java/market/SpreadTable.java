/*
 * Does its price arithmetic in BigDecimal, so band bounds and ticks compare exactly, and clamps
 * every result to the range from 0.01 to the top bound, 9995.00.
 */
package market;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The exchange's spread table: the price bands and the minimum price step (tick) in each. Prices are
 * stepped and rounded by the table of the product's spread code; the stock table (price tick group
 * 01, in force from 4 August 2025) serves every code.
 */
public class SpreadTable {
  static final BigDecimal MIN = new BigDecimal("0.01");
  /** Upper bound of each band and its tick, lowest band first; a bound belongs to the band below it. */
  static final String[][] STOCK_BANDS = {
    {"0.25", "0.001"}, {"0.50", "0.005"}, {"20.00", "0.010"}, {"50.00", "0.020"},
    {"100.00", "0.050"}, {"200.00", "0.100"}, {"500.00", "0.200"}, {"1000.00", "0.500"},
    {"2000.00", "1.000"}, {"5000.00", "2.000"}, {"9995.00", "5.000"},
  };
  static final BigDecimal MAX = new BigDecimal(STOCK_BANDS[STOCK_BANDS.length - 1][0]);

  /** The tick of the band holding price; above is true to take the band above a bound. */
  static BigDecimal tick(BigDecimal price, boolean above) {
    for (String[] band : STOCK_BANDS) {
      int c = price.compareTo(new BigDecimal(band[0]));
      if (c < 0 || (c == 0 && !above)) return new BigDecimal(band[1]);
    }
    return new BigDecimal(STOCK_BANDS[STOCK_BANDS.length - 1][1]);
  }

  /** The price rounded to the nearest tick; NaN and prices of 0 or less are returned as they are. */
  public double roundToTick(String code, double price) {
    if (Double.isNaN(price) || price <= 0) return price;
    return round(BigDecimal.valueOf(price)).doubleValue();
  }

  static BigDecimal round(BigDecimal p) {
    BigDecimal t = tick(p, false);
    // Example: 12.346 has tick 0.010, and its 1234.6 ticks round half up to 1235, giving 12.350.
    BigDecimal r = p.divide(t, 0, RoundingMode.HALF_UP).multiply(t);
    return r.max(MIN).min(MAX);
  }

  /** One tick above the price, at least the lowest price. */
  public double tickUp(String code, double price) {
    // A price of 0 or less, or NaN, starts from 0, so the result is the 0.01 floor.
    BigDecimal p = price > 0 ? round(BigDecimal.valueOf(price)) : BigDecimal.ZERO;
    // Taking the band above a bound steps 20.00 up to 20.02, not 20.01.
    return p.add(tick(p, true)).max(MIN).min(MAX).doubleValue();
  }

  /** One tick below the price, at least the lowest price; 0 stays 0. */
  public double tickDown(String code, double price) {
    if (!(price > 0)) return 0;
    BigDecimal p = round(BigDecimal.valueOf(price));
    // The band below a bound is used here, so 20.00 steps down to 19.99, and 0.01 stays at the
    // floor.
    return p.subtract(tick(p, false)).max(MIN).doubleValue();
  }
}
