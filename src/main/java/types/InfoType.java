package types;

/** Kinds of info page. */
public enum InfoType {
  None,
  EquityTicket,
  DerivativesTicket,
  FundTicket,
  AmendOrder,
  CancelOrder,
  OrderDetails
}
