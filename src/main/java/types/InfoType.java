/*
 * Kinds of info content, kept at fixed ordinals.
 */
package types;

/**
 * Kinds of info content. Code switches on the ordinal, so each named constant sits at the ordinal
 * its switches use (EquityTicket 2 to OrderDetails 7 are the ticket and order pages, EquityInfoHK 18, EquityInfoUS 19, EquityInfoAH 20, CryptoInfo 22, FuturesInfo 23,
 * OptionsInfo 24, GreyMkt 60, Fund 70); UnusedN only holds position N.
 */
public enum InfoType {
  /**
   * Eight constants per line, so a line starts at a multiple of 8: this one at 0, the next at 8.
   */
  None, QuoteL1, EquityTicket, DerivativesTicket, FundTicket, AmendOrder, CancelOrder, OrderDetails,
  Unused8, Unused9, Unused10, Unused11, Unused12, Unused13, Unused14, Unused15,
  Unused16, Unused17, EquityInfoHK, EquityInfoUS, EquityInfoAH, Unused21, CryptoInfo, FuturesInfo,
  OptionsInfo, Unused25, Unused26, Unused27, Unused28, Unused29, Unused30, Unused31,
  Unused32, Unused33, Unused34, Unused35, Unused36, Unused37, Unused38, Unused39,
  Unused40, Unused41, Unused42, Unused43, Unused44, Unused45, Unused46, Unused47,
  Unused48, Unused49, Unused50, Unused51, Unused52, Unused53, Unused54, Unused55,
  /**
   * This line starts at 56, so GreyMkt lands at 60; the next line starts at 64, so Fund ends at
   * 70.
   */
  Unused56, Unused57, Unused58, Unused59, GreyMkt, Unused61, Unused62, Unused63,
  Unused64, Unused65, Unused66, Unused67, Unused68, Unused69, Fund;
}
