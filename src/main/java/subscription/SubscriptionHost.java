/*
 * Holds the button of a fund ticket's subscribe or redeem action.
 */
package subscription;

import android.widget.Button;

/** The subscribe or redeem action of a fund ticket. */
public class SubscriptionHost {
  public Button actionButton;
}
