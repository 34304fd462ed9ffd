/*
 * Page kinds the page factory creates, with None at ordinal 0.
 */
package types;

/** Kind of page the page factory creates. */
public enum PageKind {
  None,
  CompL,
  Chart,
  Portfolio,
  News,
  NewsStory,
  IndexList,
  Quote,
  Options,
  Ticket,
  StockSearch,
  UserProfile,
  EService,
  AmendOrder,
  CancelOrder,
  ChangePassword,
  OrderDetails,
  Fund
}
