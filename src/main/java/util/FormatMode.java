package util;

public enum FormatMode {
  TicketPrice, TicketAmount, FormatQty, AmountRAW, Date
}
