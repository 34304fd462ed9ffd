/*
 * Holds references to every view of the equity ticket so that the ticket's tasks and click
 * handlers can reach them; most of the tasks check for null before using one.
 */
package equity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import core.PopupDialog;
import picker.PickerView;

/** The views of the equity order ticket. */
public class TicketViews {
  /**
   * The containers are the rows that SizeTask and ModeUpdate size and show.
   */
  public View containerExtra, containerPrice1, containerPrice2, containerPrice3, containerQty, containerMultiplier;
  public RelativeLayout containerAmount, viewGtd;
  public ImageView imgSep, imgDownArrow;
  public Button btnBuy, btnSell;
  public Button btnPriceUp1, btnPriceDw1, btnPrice1, btnPriceUp2, btnPriceDw2, btnPrice2, btnPriceUp3, btnPriceDw3, btnPrice3;
  public Button btnQtyUp, btnQtyDw, btnQty;
  public TextView lblCapPrice1, lblValPrice1, lblValSpecialPrice1, lblCapPrice2, lblValPrice2, lblCapPrice3, lblValPrice3;
  public TextView lblCapQty, lblValQty, lblCapMaxQty, lblCapAmount, lblValCurrency, lblValMaxQty, lblValAmount;
  public TextView lblCapMultiplier, lblValMultiplier, lblCapGtd, lblValGtd;
  public ImageButton btnGtd, btnEnablePrice2;
  /**
   * viewSep and the horizontal separators H3 and H4 are the ones SizeTask sizes or hides.
   */
  public View viewSep, viewSepH1, viewSepH2, viewSepH3, viewSepH4, viewSepH5, viewSepH6, viewSepH7, viewSepH8, viewSepV;
  public UCTextSelectView viewSelect;
  /**
   * Holds the Date items offered by ButtonClick.showExpiryPicker.
   */
  public PickerView expiryPicker;
  /**
   * Opened anchored to viewGtd when picking a validity date.
   */
  public PopupDialog popup;
}
