package types;

/** Kinds of info page. */
public enum InfoType {
  None, QuoteL1, EquityTicket, DerivativesTicket, FundTicket, AmendOrder, CancelOrder, OrderDetails
}
