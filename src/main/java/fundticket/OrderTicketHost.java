package fundticket;

import subscription.SubscriptionHost;

/** The fund order ticket page. */
public class OrderTicketHost {
  public final SubscriptionHost subscription = new SubscriptionHost();
}
