/*
 * Base class of the ticket layouts, giving every order ticket view its services, the shared market
 * data and trade session, and the edition flag. Subclasses read these final fields rather than
 * looking the objects up again.
 */
package ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.AppServices;
import core.TradeSession;
import market.MarketData;
import settings.AppConfig;
import util.ResourceUtil;

/** Base of the order ticket views: the services, market data and session they work with. */
public abstract class BaseTicketView extends RelativeLayout {
  public final AppServices appServices;
  /**
   * The singletons are captured once at construction and held for the view's whole life.
   */
  public final MarketData marketData = MarketData.getInstance();
  public final TradeSession session = TradeSession.getInstance();
  /**
   * Copied once, so a later change to AppConfig.isMx does not reach a view that already exists.
   */
  public final boolean isMx = AppConfig.getInstance().isMx;

  public BaseTicketView(Context context) {
    super(context);
    // Assigned in both constructors because the field is final and depends on the context.
    appServices = new AppServices(context);
  }

  public BaseTicketView(Context context, AttributeSet attrs) {
    super(context, attrs);
    appServices = new AppServices(context);
  }

  /** Sets a label's text on the UI thread. */
  public final void setText(TextView view, String text) {
    // A null view is skipped; the text is captured now and set later, when the posted action runs.
    if (view != null) ResourceUtil.runOnUi(() -> view.setText(text));
  }
}
