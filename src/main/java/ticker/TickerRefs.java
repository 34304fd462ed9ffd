/*
 * Holds one quote row's logo, ticker text and its buy and sell buttons.
 */
package ticker;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of a quote row: logo, ticker and the buy and sell buttons. */
public final class TickerRefs {
  public ImageView logo;
  public TextView tickerView;
  public Button buyButton;
  public Button sellButton;
}
