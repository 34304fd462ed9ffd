/*
 * Kinds of info, fund and order history page.
 */
package types;

/** Kinds of page the fragment factory is asked for. */
public enum FragmentKind {
  EquityInfo, GreyMkt, Fund, CryptoInfo, FuturesInfo, OptionsInfo, HistOrderbook
}
