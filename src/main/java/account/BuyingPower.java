/*
 * Plain holder of one account's buying figures and names; only accountId is fixed, and the
 * constructor sets it once.
 */
package account;

/** What an account can buy. */
public class BuyingPower {
  public final int accountId;
  public long maxQty;
  public double cashBalance;
  public double buyingLimit;
  public double creditLine;
  public double marginValue;
  public double availableFunds;
  public String currency;
  public String accountName;

  public BuyingPower(int accountId) {
    this.accountId = accountId;
  }
}
