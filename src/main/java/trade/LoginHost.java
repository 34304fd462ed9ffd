/*
 * Holds a login-gated trade page's login view, list view and content group.
 */
package trade;

import android.view.View;

import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;

/** A trade page that asks for a login first: its login view and, once in, its content. */
public class LoginHost {
  public final Refs refs = new Refs();
  public View contentGroup;

  /**
   * Only makes the given order book visible, ignoring null; it does not touch the login view or
   * the content.
   */
  public void showOrderBook(UCFundOrderBookView orderBook) {
    if (orderBook != null) {
      orderBook.setVisibility(View.VISIBLE);
    }
  }

  public static final class Refs {
    public UCLoginMiniView loginView;
    public View listView;
  }
}
