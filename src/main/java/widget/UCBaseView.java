/*
 * Shared base of the ticket input views. Each view gets the trade session singleton, a UiContext
 * of its own and with it its own number pad pool, and a refresh flag that starts set. Subclasses
 * decide how their number pad is dismissed.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.TradeSession;

/** Base of the ticket input views: the trade session, the UI context's number pads and label text. */
public abstract class UCBaseView extends RelativeLayout {
  public final TradeSession session = TradeSession.getInstance();
  public final UiContext uiContext;
  /** Set while the shown values wait for a refresh. */
  public boolean needsRefresh = true;

  public UCBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    uiContext = new UiContext(context);
  }

  public void setLabelText(TextView view, String text) {
    if (view != null) {
      view.setText(text);
    }
  }

  public abstract void dismissNumPad();
}
