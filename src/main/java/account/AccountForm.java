/*
 * Holds the account form's bound composite references and the three text values that its inputs
 * show.
 */
package account;

import composite.CompositeRefs;

/** The account form page: three identity values shown in its three inputs. */
public class AccountForm {
  public final CompositeRefs binding = new CompositeRefs();
  public String firstValue;
  public String secondValue;
  public String thirdValue;
}
