package util;

/** What a formatted number is; FormatUtil picks the decimals, grouping and abbreviation from it. */
public enum FormatMode {
  FormatQty,
  Amount,
  FormatCashAmount,
  FormatCashAmtKMBT,
  FormatProfit,
  FormatProfitKMBT
}
