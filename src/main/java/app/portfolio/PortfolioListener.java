/*
 * Callback interface: implementers receive the account picked in the portfolio.
 */
package app.portfolio;

import model.Account;

/** Told when an account of the portfolio is picked. */
public interface PortfolioListener {
  void onAccountSelected(Account account);
}
