/*
 * Builds an equity order-entry panel: it inflates one of two layouts (chosen by isMx), keeps up to
 * three prices, a quantity, an order type and an expiry as fields, and turns them into an
 * OrderRequest when buy or sell is pressed. Prices are held per unit, meaning divided by the
 * product multiplier. They are scaled up by the multiplier for tick stepping, rounding and the
 * outgoing request. Typing runs through a numpad: selectMode names the field being edited (0 to 3,
 * with 4 meaning none), raw keystrokes go into the matching text field, and commitInput parses
 * that text back into the numeric field. setProduct drives the main path through
 * refreshSelections, setOrderType and refreshFromProducts, which replays product fields into
 * updateFromProduct. Most visual changes are handed to ResourceUtil.runOnUi as task objects.
 */
package com.taltelin.mobilecore.tcworkspace.trade.equityticket;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import res.ColorKey;
import res.DimenKey;
import resources.DrawableIds;
import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import core.DataSource;
import core.PopupDialog;
import core.ViewListener;

import uitask.UiTask;

import pricing.PriceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import ticket.BaseTicketView;
import widget.NumPadListener;
import widget.NumPadMode;
import selection.TabListener;

import equity.ButtonClick;
import equity.ColorUpdate;
import equity.EquityTicketFragment;
import equity.GtdButtonTask;
import equity.ModeUpdate;
import equity.RefreshTask;
import equity.SizeTask;
import equity.SpecialPriceTask;
import equity.TicketViews;

import account.BuyingPower;

import types.DisplayMode;
import types.FieldKey;
import types.MarketType;
import types.ThemeConfig;

import util.FormatMode;
import util.FormatUtil;
import util.ResourceUtil;
import util.TextUtil;

import base.BaseInfoFragment;

import selection.ListMode;

import product.Product;

import market.ProductGroup;

import picker.PickerView;

import util.ViewUtil;

import settings.AppConfig;
import core.AppSettings;

import xml.ParseUtil;

import locale.Language;

import order.OrderData;

import request.OrderRequest;

import dispatch.VisibilityTask;

/**
 * Receives product field updates through onDataUpdated, order-type tab picks through
 * onTabSelected, and numpad text through onInputChanged, onInputDone, onInputClosed and
 * onNumPadConfirm.
 */
public class UCTicketEquityInputView extends BaseTicketView implements ViewListener, TabListener, NumPadListener {
	
	public static final int NO_MODE = 0;
	
	/**
	 * Created from appServices.numPadFactory in initViews only when still null; its listener
	 * points at this view only while showNumPad(true) is in effect.
	 */
	public TCUCNumPadView numPad;
	/**
	 * placeOrder casts this to EquityTicketFragment before passing the request on, so it must be
	 * that type whenever it is not null; while it is null, valid orders are built but sent
	 * nowhere.
	 */
	public BaseInfoFragment callback = null;
	public final TicketViews viewHolder = new TicketViews();
	
	/**
	 * Field keys subscribed on the product and replayed by refreshFromProducts; every writer and
	 * reader locks on the list itself.
	 */
	public final ArrayList<FieldKey> requestFields = new ArrayList<FieldKey>();
	/**
	 * After initViews this holds only MaxQty, so refreshBuyingPower feeds just that key into
	 * updateBuyingPower.
	 */
	public final ArrayList<FieldKey> buyingPowerFields = new ArrayList<FieldKey>();
	/**
	 * Order-type codes behind the tab selector; a tab index from onTabSelected is used directly as
	 * an index into this list.
	 */
	public final ArrayList<String> selectionValues = new ArrayList<String>();
	/**
	 * Rebuilt by refreshExpiryDates; an empty list turns hasExpiry off and hides the validity row
	 * through updateExpiryText.
	 */
	public final ArrayList<Date> expiryDates = new ArrayList<Date>();

	public Product product = null;
	public BuyingPower buyingPower = null;
	public String accountCode = null;

	public boolean isEnabled = true;
	/**
	 * NaN means a price has no value; updateFromProduct, applyOrderValues and placeOrder multiply
	 * by product.multiplier before using a price, and divide by it again before storing.
	 */
	public double price1 = 0, price2 = 0, price3 = 0, amount = 0;
	/**
	 * lotSize is used as a divisor in commitInput and adjustQty; the lot-size branch of
	 * updateFromProduct clamps it to at least 1.
	 */
	public long quantity = 0, lotSize = 1;
	
	public boolean isInputEnabled = true;
	public boolean qtyEditable = true;
	
	/**
	 * 0, 1 and 2 select price1, price2 and price3, 3 selects quantity; any other value, including
	 * the default 4, matches no case in commitInput, onInputChanged or syncPriceFields.
	 */
	public int selectMode = 0;
	/**
	 * Returns 4, the no-field-selected mode; applyInput also uses it as the next mode after
	 * quantity.
	 */
	private int getDefaultSelectMode() {
		return 4;
	}

	/**
	 * Passed as the key to every spreadTable call; updateFromProduct fills it from the product
	 * spread code, or failing that from the spread table id written as decimal text.
	 */
	public String currency = null;
	/**
	 * Stays null until setOrderType or setOrder assigns it; getOrderType turns null into an empty
	 * string.
	 */
	public String orderType = null;

	public Date expiry = null;
	public boolean hasExpiry = false;
	/**
	 * When false, price2 is skipped by applyInput, not checked by placeOrder, not adjustable, and
	 * set to 0 when prices are re-rounded in updateFromProduct.
	 */
	public boolean price2Enabled = true;

	/**
	 * Hold the text as typed on the numpad; they differ from the numeric prices until commitInput
	 * parses them.
	 */
	public String price1Text = null;
	public String price2Text = null;
	public String price3Text = null;
	public String qtyText = null;
	
	public boolean isOptionProduct = false;	
	public boolean isFuturesProduct = false;	
	public boolean hasRefPrice = false;

	/**
	 * Takes a price already multiplied by the product multiplier. A zero or NaN price is replaced
	 * by getOrderPrice, and if that gives a positive value it is returned without a tick step.
	 * Otherwise the price moves one tick up or down. Example: price NaN with lastPrice 10.5 and
	 * multiplier 1 gives 10.5; price 10.5 with isIncrease gives spreadTable.tickUp(currency,
	 * 10.5). With no product the result is NaN. With no usable last or close price the step starts
	 * from 0.
	 */
	public final double convertPrice(double price, boolean isIncrease) {
		if (product == null) return Double.NaN;
		boolean isOrderPrice = false;
		if (price == 0 || Double.isNaN(price)) {
			price = getOrderPrice();
			if (price > 0) {
				isOrderPrice = true;
			}
		}
		// a price taken from the product is used as is, otherwise step one tick
		if (!isOrderPrice) {
			if (isIncrease) {
				price = appServices.spreadTable.tickUp(currency, price);
			} else {
				price = appServices.spreadTable.tickDown(currency, price);
			}
		}
		return price;
	}

	/**
	 * Last price wins over close price; each must be a positive number. The result is already
	 * scaled by the multiplier, matching the scale convertPrice works in, and is 0 when neither
	 * price qualifies.
	 */
	private double getOrderPrice() {
		double price = 0;
		
		double m = product != null ? product.multiplier : 1;
		if (product != null) {
			if (!Double.isNaN(product.lastPrice) && product.lastPrice > 0) price = product.lastPrice;
			else if (!Double.isNaN(product.closePrice) && product.closePrice > 0) price = product.closePrice;
		}
		return price*m;
	}
	
	/**
	 * For stock prices the parsed number is multiplied up, rounded to the tick table, then divided
	 * back, so ticks apply to the full-size price. Example: multiplier 100 and text "0.125" round
	 * 12.5 in the table and return that result over 100. Other amounts are returned as parsed.
	 */
	public final double parseAmount(String value, boolean isStockPrice) {
		double m = product != null ? product.multiplier : 1;
		double amount = ParseUtil.parseNumber(0, value, true);
		if (isStockPrice) {
			amount = appServices.spreadTable.roundToTick(currency, amount*m);
			return amount/m;
		} else {
			return amount;
		}
	}
	
	/**
	 * Both constructors finish by running initViews, so every instance starts with views bound and
	 * state reset.
	 */
	public UCTicketEquityInputView(Context context) {
		super(context);
		initViews(context);
	}
	public UCTicketEquityInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Never returns null, so callers can call equals on the result without a check.
	 */
	private String getOrderType() {
		return orderType != null ? orderType : "";
	}
	
	/**
	 * Whether each price field applies is decided by ResourceUtil from the order type code alone;
	 * an unset type is tested as the empty string.
	 */
	public final boolean usesPrice1() { 
		return ResourceUtil.isPrice1Order(getOrderType()); 
	}
	
	public final boolean usesPrice2() { 
		return ResourceUtil.isPrice2Order(getOrderType()); 
	}
	
	public final boolean usesPrice3() { 
		return ResourceUtil.isPrice3Order(getOrderType()); 
	}
	
	/**
	 * NaN, zero and negative prices format as the empty string, which shows an empty field rather
	 * than a zero.
	 */
	public static String formatPrice(double value) {
		if (Double.isNaN(value) || value <= 0) return "";
		return FormatUtil.format(FormatMode.TicketPrice, Double.valueOf(value), Integer.MIN_VALUE);
	}
	
	/**
	 * Locale.US and %d give plain ASCII digits without grouping, so the text can be parsed back by
	 * ParseUtil.parseLong in commitInput.
	 */
	public static String formatQty(long qty) {
		if (qty <= 0) return "";
		return String.format(Locale.US, "%d", qty);
	}
	
	/**
	 * Binds every child view into viewHolder, wires the click handlers, resets the order state,
	 * and creates the expiry picker, popup and numpad only when they do not already exist.
	 */
	public final void initViews(Context ctx) {
		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int id = LayoutIds.ticket_equity_input_view_ctrl;
		if (isMx) {
			id = LayoutIds.mx_ticket_equity_input_view_ctrl;
		}
        View layout = mInflater.inflate(id, this, true);

		viewHolder.containerExtra = layout.findViewById(ViewIds.container_Extra);

        viewHolder.containerPrice1 = layout.findViewById(ViewIds.container_PriceInput1);
        viewHolder.containerPrice2 = layout.findViewById(ViewIds.container_PriceInput2);
        viewHolder.containerPrice3 = layout.findViewById(ViewIds.container_PriceInput3);
        viewHolder.containerQty = layout.findViewById(ViewIds.container_Qty);
        viewHolder.containerAmount = layout.findViewById(ViewIds.container_Amount);
        viewHolder.containerMultiplier = layout.findViewById(ViewIds.container_Multiplier);
        
        viewHolder.viewGtd = (RelativeLayout) layout.findViewById(ViewIds.viewGTD);
        viewHolder.imgSep = (ImageView) layout.findViewById(ViewIds.imgView_imgSep);
        viewHolder.imgDownArrow = (ImageView) layout.findViewById(ViewIds.imgDownArrow);

        viewHolder.btnBuy = (Button) layout.findViewById(ViewIds.btn_Buy);
        viewHolder.btnSell = (Button) layout.findViewById(ViewIds.btn_Sell);
        
        // priceInput1
        viewHolder.btnPriceUp1 = (Button) layout.findViewById(ViewIds.btn_PriceUp_1);
        viewHolder.btnPriceDw1 = (Button) layout.findViewById(ViewIds.btn_PriceDw_1);
        viewHolder.btnPrice1 = (Button) layout.findViewById(ViewIds.btn_Price1);
        
        viewHolder.lblCapPrice1 = (TextView) layout.findViewById(ViewIds.lblCap_Price1);
        viewHolder.lblValPrice1 = (TextView) layout.findViewById(ViewIds.lblVal_Price1);
        viewHolder.lblValSpecialPrice1 = (TextView) layout.findViewById(ViewIds.lblVal_SpecialPrice1);
        
        // priceInput2
        viewHolder.btnPriceUp2 = (Button) layout.findViewById(ViewIds.btn_PriceUp_2);
        viewHolder.btnPriceDw2 = (Button) layout.findViewById(ViewIds.btn_PriceDw_2);
        viewHolder.btnPrice2 = (Button) layout.findViewById(ViewIds.btn_Price2);
       
        viewHolder.lblCapPrice2 = (TextView) layout.findViewById(ViewIds.lblCap_Price2);
        viewHolder.lblValPrice2 = (TextView) layout.findViewById(ViewIds.lblVal_Price2);
        
        // priceInput3
        viewHolder.btnPriceUp3 = (Button) layout.findViewById(ViewIds.btn_PriceUp_3);
        viewHolder.btnPriceDw3 = (Button) layout.findViewById(ViewIds.btn_PriceDw_3);
        viewHolder.btnPrice3 = (Button) layout.findViewById(ViewIds.btn_Price3);
        
        viewHolder.lblCapPrice3 = (TextView) layout.findViewById(ViewIds.lblCap_Price3);
        viewHolder.lblValPrice3 = (TextView) layout.findViewById(ViewIds.lblVal_Price3);
        
        // priceQty
        viewHolder.btnQtyUp = (Button) layout.findViewById(ViewIds.btn_QtyUp);
        viewHolder.btnQtyDw = (Button) layout.findViewById(ViewIds.btn_QtyDw);
        viewHolder.btnQty = (Button) layout.findViewById(ViewIds.btn_Qty);
        
        viewHolder.lblCapQty = (TextView) layout.findViewById(ViewIds.lblCap_Qty);
        viewHolder.lblValQty = (TextView) layout.findViewById(ViewIds.lblVal_Qty);
        
        viewHolder.lblCapMaxQty = (TextView) layout.findViewById(ViewIds.lblCap_MaxQty);
        viewHolder.lblCapAmount = (TextView) layout.findViewById(ViewIds.lblCap_Amount);
        
        viewHolder.lblValCurrency = (TextView) layout.findViewById(ViewIds.lblVal_Currency);
        viewHolder.lblValMaxQty = (TextView) layout.findViewById(ViewIds.lblVal_MaxQty);
        viewHolder.lblValAmount = (TextView) layout.findViewById(ViewIds.lblVal_Amount);
        
        viewHolder.lblCapMultiplier = (TextView) layout.findViewById(ViewIds.lblCap_Multiplier);
        viewHolder.lblValMultiplier =  (TextView) layout.findViewById(ViewIds.lblVal_Multiplier);

        viewHolder.lblCapGtd = (TextView)layout.findViewById(ViewIds.lblCap_GTD);
        viewHolder.lblValGtd = (TextView)layout.findViewById(ViewIds.lblVal_GTD);
        
        viewHolder.btnGtd = (ImageButton) layout.findViewById(ViewIds.btn_GTD);
        viewHolder.btnEnablePrice2 = (ImageButton) layout.findViewById(ViewIds.btn_EnablePrice2); 
        
        viewHolder.viewSep = layout.findViewById(ViewIds.viewSep);

        viewHolder.viewSepH1 = layout.findViewById(ViewIds.viewSepH1);
        viewHolder.viewSepH2 = layout.findViewById(ViewIds.viewSepH2);
        viewHolder.viewSepH3 = layout.findViewById(ViewIds.viewSepH3);
        viewHolder.viewSepH4 = layout.findViewById(ViewIds.viewSepH4);
        viewHolder.viewSepH5 = layout.findViewById(ViewIds.viewSepH5);
        viewHolder.viewSepH6 = layout.findViewById(ViewIds.viewSepH6);
        viewHolder.viewSepH7 = layout.findViewById(ViewIds.viewSepH7);
        viewHolder.viewSepH8 = layout.findViewById(ViewIds.viewSepH8);
        
        viewHolder.viewSepV = layout.findViewById(ViewIds.viewSepV);
        
        viewHolder.viewSelect = (UCTextSelectView) layout.findViewById(ViewIds.viewSelect);
        
        // listeners
        if (viewHolder.btnPriceDw1 != null) viewHolder.btnPriceDw1.setOnClickListener(new ButtonClick(this, 0));
        if (viewHolder.btnPriceUp1 != null) viewHolder.btnPriceUp1.setOnClickListener(new ButtonClick(this, 8));
        if (viewHolder.btnPriceDw2 != null) viewHolder.btnPriceDw2.setOnClickListener(new ButtonClick(this, 9));
        if (viewHolder.btnPriceUp2 != null) viewHolder.btnPriceUp2.setOnClickListener(new ButtonClick(this, 10));
        if (viewHolder.btnPriceDw3 != null) viewHolder.btnPriceDw3.setOnClickListener(new ButtonClick(this, 11));
        if (viewHolder.btnPriceUp3 != null) viewHolder.btnPriceUp3.setOnClickListener(new ButtonClick(this, 12));
        if (viewHolder.btnQtyDw != null) viewHolder.btnQtyDw.setOnClickListener(new ButtonClick(this, 13));
        if (viewHolder.btnQtyUp != null) viewHolder.btnQtyUp.setOnClickListener(new ButtonClick(this, 14));
        
        if (viewHolder.btnPrice1 != null) viewHolder.btnPrice1.setOnClickListener(new ButtonClick(this, 15));
        if (viewHolder.btnPrice2 != null) viewHolder.btnPrice2.setOnClickListener(new ButtonClick(this, 16));
        if (viewHolder.btnPrice3 != null) viewHolder.btnPrice3.setOnClickListener(new ButtonClick(this, 1));
        if (viewHolder.btnQty != null) viewHolder.btnQty.setOnClickListener(new ButtonClick(this, 2));
        if (viewHolder.btnBuy != null) viewHolder.btnBuy.setOnClickListener(new ButtonClick(this, 3));
        if (viewHolder.btnSell != null) viewHolder.btnSell.setOnClickListener(new ButtonClick(this, 4));
       
        if (viewHolder.viewGtd != null) viewHolder.viewGtd.setOnClickListener(new ButtonClick(this, 5));
        if (viewHolder.btnGtd != null) viewHolder.btnGtd.setOnClickListener(new ButtonClick(this, 6));
        if (viewHolder.btnEnablePrice2 != null) viewHolder.btnEnablePrice2.setOnClickListener(new ButtonClick(this, 7));
        
        // initial state
        orderType = null;

        isEnabled = true;
        price1 = price2 = price3 = Double.NaN;

        // Starts with no field in edit mode, so no typed text is treated as pending.
        selectMode = getDefaultSelectMode();
        
        quantity = (isOptionProduct||isFuturesProduct) ? 1 : 0;
        amount = Double.NaN;
        currency = null;
        lotSize = 1;

        price1Text = "";
        price2Text = "";
        price3Text = "";
        qtyText = "";
        
        expiry = ViewUtil.now();
        hasExpiry = false;
        // Quantity stays locked until setProduct or setOrderType unlocks it, and adjustQty checks
        // this flag.
        qtyEditable = false;

		ResourceUtil.runOnUi(new RefreshTask(this, 0));
		
        // Price inputs stay disabled until a product arrives; setProduct and setOrderType enable
        // them again.
        setInputEnabled(false);

        if (viewHolder.viewSelect != null) {
        	viewHolder.viewSelect.showBorder = true;
        	viewHolder.viewSelect.autoTextSizeMode = isMx ?3 :1;
        	viewHolder.viewSelect.listener = this;
        }
        
        // The picker's listener is set to this only after the rest of its setup.
        if (viewHolder.expiryPicker == null) {
        	PickerView picker = new PickerView(getContext());
        	picker.listener = null;
        	picker.config = AppConfig.getInstance();
        	picker.items = new ArrayList<>();
        	picker.selectedItem = null;
        	picker.setMode(ListMode.Single);
        	viewHolder.expiryPicker = picker;
        	picker.listener = this;
        }
        // The popup is sized, shown anchored to the validity row, then given the expiry picker as
        // content; dismissDialog closes it when the view leaves the window.
        if (viewHolder.popup == null) {
        	viewHolder.popup = new PopupDialog(getContext());
        	viewHolder.popup.setSize(220, 195);
        	ResourceUtil.isTrue(Boolean.FALSE);
        	viewHolder.popup.show(viewHolder.viewGtd, null);
        	viewHolder.popup.setContentView(viewHolder.expiryPicker);
        }
        
        // The numpad starts hidden with only the plain NumPad mode; syncNumPadMode switches modes
        // once a field is edited.
        if (numPad == null) {
        	numPad  = appServices.numPadFactory.create();
        	numPad.setAvailableModes(new ArrayList<NumPadMode>(Arrays.asList(NumPadMode.NumPad)));
            numPad.setVisibility(INVISIBLE);
        }
        
        AppSettings settings = ResourceUtil.settings;

        // set text sizes
        int fontSize = settings.scale(isMx ?3 :5);

        ViewUtil.setFontSize(viewHolder.btnPriceUp1, fontSize);
        ViewUtil.setFontSize(viewHolder.btnPriceUp2, fontSize);
        ViewUtil.setFontSize(viewHolder.btnPriceUp3, fontSize);
        ViewUtil.setFontSize(viewHolder.btnPriceDw1, fontSize);
        ViewUtil.setFontSize(viewHolder.btnPriceDw2, fontSize);
        ViewUtil.setFontSize(viewHolder.btnPriceDw3, fontSize);
        ViewUtil.setFontSize(viewHolder.btnQtyUp, fontSize);
        ViewUtil.setFontSize(viewHolder.btnQtyDw, fontSize);
        
        if (isMx) {
        	fontSize = settings.scale(5);
			ViewUtil.setFontSize(viewHolder.btnPrice1, fontSize);
			ViewUtil.setFontSize(viewHolder.btnPrice2, fontSize);
			ViewUtil.setFontSize(viewHolder.btnPrice3, fontSize);
			ViewUtil.setFontSize(viewHolder.btnQty, fontSize);
        }
        
        if (viewHolder.btnBuy != null) {
        	fontSize = settings.scale(isMx ?100 :5);
        	ViewUtil.setFontSize(viewHolder.btnBuy, fontSize);
        }
        
        if (viewHolder.btnSell != null) {
        	fontSize = settings.scale(isMx ?100 :5);
        	ViewUtil.setFontSize(viewHolder.btnSell, fontSize);
        }
        // Request fields are built here so refreshFromProducts has keys before any product is set;
        // buying power is reset to the single MaxQty key.
        buildRequestFields();
        synchronized (buyingPowerFields) {
        	if (buyingPowerFields.size() > 0) buyingPowerFields.clear();
        	buyingPowerFields.add(FieldKey.MaxQty);
		}
    }
	
	/**
	 * Passes isClose false, so applyInput leaves edit mode instead of moving to the next field.
	 */
	@Override
	public final void onInputDone(View v, String text) {
		applyInput(text, Boolean.FALSE);
	}
	/**
	 * Passes isClose true, so a numpad confirm moves editing on to the next field in applyInput.
	 */
	@Override
	public final void onNumPadConfirm(TCUCNumPadView v, String text) {
		applyInput(text, Boolean.TRUE);
	}
	
	/**
	 * The listener is attached only while the numpad is shown and cleared on hide, so a hidden
	 * numpad sends nothing to this view.
	 */
	public final void showNumPad(boolean show) {
		if (numPad != null) {
			if (show) {
				numPad.listener = this;
				numPad.setAvailableModes(new ArrayList<NumPadMode>(Arrays.asList(NumPadMode.NumPad)));
				numPad.show();
			} else {
				numPad.hide();
				numPad.listener = null;
			}
		}
	}
	
	/**
	 * Parses the pending text of the field being edited into its numeric value, then rewrites the
	 * text from that value so both agree. For a market order price1 becomes 0 with empty text,
	 * whatever was typed. With selectMode 4 nothing happens.
	 */
	public final void commitInput() {
		switch (selectMode) {
		case 0:
			// set to market price if current input is empty
			price1 = ResourceUtil.isMarketOrder(getOrderType()) ? 0 : parseAmount(price1Text, true);
			price1Text = ResourceUtil.isMarketOrder(getOrderType()) ? "" : formatPrice(price1); 
			updatePrice1Text(false);
			break;
		case 1:
			price2 = parseAmount(price2Text, true);
			price2Text = formatPrice(price2);
			updatePrice2Text(false);
			break;
		case 2:
			price3 = parseAmount(price3Text, true);
			price3Text = formatPrice(price3);
			updatePrice3Text(false);
			break;
		case 3: {
			long qty = ParseUtil.parseLong(0, qtyText, false);
			// Round down to a multiple of the lot size.
			if (qty >= lotSize) qty = (qty / lotSize) * lotSize;
			quantity = qty;
			qtyText = formatQty(quantity);
			updateQtyText(false);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * price2 also needs its toggle on; the three flags go to a ModeUpdate task that is run through
	 * runOnUi.
	 */
	public final void setInputEnabled(boolean btnEnabled) {
		isInputEnabled = btnEnabled;
		boolean price1Enabled = btnEnabled && usesPrice1();
		boolean price2Enabled = isInputEnabled && this.price2Enabled && usesPrice2();
		boolean price3Enabled = isInputEnabled && usesPrice3();
		
		ResourceUtil.runOnUi(new ModeUpdate(this, price1Enabled, price2Enabled, price3Enabled, 0));
	}
	
	/**
	 * The caption comes from the order type and the button is marked valid or required; price2 and
	 * price3 follow the same pattern with other FormatUtil labels.
	 */
	public final void updatePrice1Buttons(boolean btnEnabled) {
		String type = getOrderType();
		setText(viewHolder.lblCapPrice1, FormatUtil.typeLabel(type));
		setButtonEnabled(viewHolder.btnPrice1, btnEnabled);
	}
	
	public final void updatePrice2Buttons(boolean btnEnabled) {
		String type = getOrderType();
		setText(viewHolder.lblCapPrice2, FormatUtil.typeNote(type, DisplayMode.None));
		setButtonEnabled(viewHolder.btnPrice2, btnEnabled);
	}
	
	public final void updatePrice3Buttons(boolean btnEnabled) {
		String type = getOrderType();
		setText(viewHolder.lblCapPrice3, FormatUtil.typeHint(type));
		setButtonEnabled(viewHolder.btnPrice3, btnEnabled);
	}
	
	/**
	 * Options and futures show a contract-count caption, other products a quantity caption.
	 */
	public final void updateQtyButtons(boolean btnEnabled) {
		String txt = ResourceUtil.getString((isOptionProduct||isFuturesProduct) ? LabelKey.LBL_NUM_OF_CONTRACT : LabelKey.LBL_QTY);
		setText(viewHolder.lblCapQty, txt);
		setButtonEnabled(viewHolder.btnQty, btnEnabled);
	}

	/**
	 * An invalid field is shown in opaque red with the required hint. A valid one gets a transparent
	 * hint colour and no hint.
	 */
	public static void setButtonEnabled(Button b, boolean btnEnabled) {
		// a missing value is marked in red with a "required" hint
		int color = btnEnabled ? Color.TRANSPARENT : Color.RED;
		String text = btnEnabled ? "" : ResourceUtil.getString(LabelKey.LBL_REQUIRED);
		ResourceUtil.runOnUi(new UiTask(b, color, text, 1));
	}

	/**
	 * Uses price3 instead of price1 when the order type has a third price and it is set. Example:
	 * price 2.5, multiplier 100 and quantity 3 give 750. With no positive price or quantity the
	 * amount is NaN and is still passed to FormatUtil for display.
	 */
	public final void updateAmount() {
		double price1 = usesPrice3() && !Double.isNaN(price3) ? price3 : this.price1;
		double m = product != null ? product.multiplier : 1;
		amount = Double.NaN;
		if (!Double.isNaN(price1) && price1 > 0 && quantity > 0) {
			amount = price1 * m * quantity;
		}
		String txt = FormatUtil.format(FormatMode.TicketAmount, Double.valueOf(amount), Integer.MIN_VALUE);  
		setText(viewHolder.lblValAmount, txt);
	}

	/**
	 * Unhooks the picker and numpad listeners before dropping the references, and drops the popup
	 * reference too.
	 */
	@Override
	public final void finalize() throws Throwable {
		super.finalize();
		if (viewHolder.expiryPicker != null) {
			viewHolder.expiryPicker.listener = null;
			viewHolder.expiryPicker = null;
		}
		if (viewHolder.popup != null) {
			viewHolder.popup = null;
		}
		if (numPad != null) {
			numPad.listener = null;
			numPad = null;
		}
	}
	
	@Override
	public final void onSymbolChanged(String symbolCode, MarketType marketType)
	{
	}

	/**
	 * Passes isEditing true, so the field in edit mode shows its raw typed text rather than its
	 * committed value.
	 */
	@Override
	public final void refreshDisplay() {
		updatePrice1Text(true);
		updatePrice2Text(true);
		updatePrice3Text(true);
		updateQtyText(true);
		updateAmount();
		updateExpiryText();
	}
	
	/**
	 * Dates are offered only when the product's market group lists the current order type among
	 * its GTD types; the group's dates come first and the current time is appended last. Example:
	 * group dates D1 and D2 give D1, D2, now; a stored expiry not in that list, or null, falls
	 * back to D1. When expiry is off, expiry is set to null.
	 */
	public final void refreshExpiryDates() {
		synchronized (expiryDates) {
			if (expiryDates.size() > 0) expiryDates.clear();

			MarketType mt = product != null ? ResourceUtil.toMarketType(product.code) : MarketType.None;
			ProductGroup pg = marketData.getGroup(mt, false);
			if (pg != null && !ViewUtil.isEmpty(orderType) && pg.gtdOrderTypes.contains(orderType)) {
				if (pg.expiryDates.size() > 0) expiryDates.addAll(pg.expiryDates);
				expiryDates.add(ViewUtil.now());
			}
			if (expiryDates.size() == 0) hasExpiry = false;

			Date expiry = hasExpiry ? this.expiry : null;
			if (hasExpiry && (expiry == null || !expiryDates.contains(expiry))) {
				expiry = expiryDates.size() > 0 ? expiryDates.get(0) : null;
			}
			this.expiry = expiry;
		}
	}
	
	/**
	 * The arrow drawables follow hasExpiry, and the empty-list flag is passed to GtdButtonTask.
	 */
	public final void updateDateButtons() {
		boolean isNoDate = expiryDates.size() == 0;

		int arrowDw = ResourceUtil.getDrawableId(hasExpiry ? ColorKey.IMG_BTN_CLICK_ENABLE_N : ColorKey.IMG_BTN_CLICK_DISABLE_N);
		int arrowDwH = ResourceUtil.getDrawableId(hasExpiry ? ColorKey.IMG_BTN_CLICK_ENABLE_H : ColorKey.IMG_BTN_CLICK_DISABLE_H);
		
		ResourceUtil.runOnUi(new GtdButtonTask(this, isNoDate, arrowDw, arrowDwH, 0));
	}

	/**
	 * When expiry is on, the text is the good-till-cancel label for a no-expiry date, otherwise
	 * the formatted date; the validity row is hidden when no dates exist.
	 */
	public final void updateExpiryText() {
		boolean hasData = expiryDates.size() != 0;
		String text = "";
		if (hasExpiry) {
			text = (ViewUtil.isNoExpiry(expiry)) 
					? ResourceUtil.getString(LabelKey.LBL_GOOD_TILL_CANCEL)
					: FormatUtil.formatDate(FormatMode.Date, expiry)
					;
		}
		setText(viewHolder.lblValGtd, text);
		ResourceUtil.runOnUi(new VisibilityTask(hasData?VISIBLE:GONE, 11, this));
	}
	
	/**
	 * Uses the same enable and disable drawables as the date arrow, chosen by the price2 toggle.
	 */
	public final void updatePrice2Toggle() {
		int arrowDw = ResourceUtil.getDrawableId(price2Enabled ? ColorKey.IMG_BTN_CLICK_ENABLE_N : ColorKey.IMG_BTN_CLICK_DISABLE_N);
		int arrowDwH = ResourceUtil.getDrawableId(price2Enabled ? ColorKey.IMG_BTN_CLICK_ENABLE_H : ColorKey.IMG_BTN_CLICK_DISABLE_H);
		ResourceUtil.runOnUi(new ColorUpdate(this, arrowDw, arrowDwH, 0));
	}

	/**
	 * When the order type has no price1 the value is a single space and, for market orders, the
	 * market-price label is shown in its place. While price1 is being edited its typed text is
	 * shown instead of the committed value. Ends by recomputing the amount.
	 */
	public final void updatePrice1Text(boolean isEditing) {
		boolean isAlternate = !usesPrice1();
		String txt = Double.isNaN(price1) || !(price1 > 0) ? "" : FormatUtil.format(FormatMode.TicketPrice, Double.valueOf(price1), Integer.MIN_VALUE);
		String showPrice1Value = !ViewUtil.isEmpty(txt) ? formatAmountText(txt) : "";
		String showPrice1Text = formatAmountText(price1Text);
		String showSP1 = ResourceUtil.isMarketOrder(getOrderType()) ? ResourceUtil.getString(LabelKey.LBL_MARKET_PRICE) : "";

		if (isAlternate) {
			showPrice1Value = " ";
		} else {
			if (isEditing && selectMode == 0) showPrice1Value = showPrice1Text;
		}
		
		boolean showPrice1SP = isAlternate && !ViewUtil.isEmpty(showSP1);

		ResourceUtil.runOnUi(new SpecialPriceTask(this, showPrice1SP, 2));
		setText(viewHolder.lblValSpecialPrice1, showSP1);
		setText(viewHolder.lblValPrice1, showPrice1Value);
		updateAmount();
	}

	/**
	 * Only a positive price2 is formatted; while price2 is being edited its typed text is shown
	 * instead.
	 */
	public final void updatePrice2Text(boolean isEditing) {
		String txt = price2 > 0 ? FormatUtil.format(FormatMode.TicketPrice, Double.valueOf(price2), Integer.MIN_VALUE) : "";
		String showValue = !ViewUtil.isEmpty(txt) ? formatAmountText(txt) : "";
		String showText = formatAmountText(price2Text);

		if (isEditing && selectMode == 1) showValue = showText; 

		setText(viewHolder.lblValPrice2, showValue);
		updateAmount();
	}
	
	public final void updatePrice3Text(boolean isEditing) {
		String txt = price3 > 0 ? FormatUtil.format(FormatMode.TicketPrice, Double.valueOf(price3), Integer.MIN_VALUE) : "";
		String showValue = !ViewUtil.isEmpty(txt) ? formatAmountText(txt) : "";
		String showText = formatAmountText(price3Text);

		if (isEditing && selectMode == 2) showValue = showText; 

		setText(viewHolder.lblValPrice3, showValue);
		updateAmount();
	}
	
	/**
	 * While quantity is edited the typed text is parsed and reformatted; a non-positive or
	 * unparsable value shows empty.
	 */
	public final void updateQtyText(boolean isEditing) {
		String txt = "";
		if (quantity > 0) {
			if (lotSize > 0) {
				// the lot count is formatted but not shown
				String.format(Locale.US, "(%s)", FormatUtil.format(FormatMode.FormatQty, Long.valueOf(quantity/lotSize), Integer.MIN_VALUE));
			}
			txt = FormatUtil.format(FormatMode.FormatQty, Long.valueOf(quantity), Integer.MIN_VALUE);
		}
		String showValue = txt;

		if (isEditing && selectMode == 3) {
			long qty = ParseUtil.parseLong(0, qtyText, false);
			txt = qty > 0 ? FormatUtil.format(FormatMode.FormatQty, Long.valueOf(qty), Integer.MIN_VALUE) : "";
			showValue = txt;
		}
		
		setText(viewHolder.lblValQty, showValue);
		updateAmount();
	}

	/**
	 * Stores each keystroke result in the text of the field being edited and redraws it; with no
	 * field selected the text is dropped.
	 */
	@Override
	public final void onInputChanged(String value) {
		switch (selectMode) {	
		case 0: price1Text = value; updatePrice1Text(true); break;
		case 1: price2Text = value; updatePrice2Text(true); break;
		case 2: price3Text = value; updatePrice3Text(true); break;
		case 3: qtyText = value; updateQtyText(true); break;
		}
	}

	/**
	 * Only Product sources are handled; the changed key is routed to updateFromProduct.
	 */
	@Override
	public final void onDataUpdated(DataSource group, FieldKey value) {
		if (group instanceof Product) {
			Product p = (Product) group;
			updateFromProduct(value, p);
		}
	}
	
	/**
	 * A tab index beyond the list falls back to code 04. forced is false, so picking the current
	 * type again changes nothing.
	 */
	@Override
	public final void onTabSelected(UCTextSelectView v, int mode) {
		String type = mode < selectionValues.size() ? selectionValues.get(mode) : "04";
		setOrderType(type, false);
	}
	
	@Override
	public final void onInputClosed(View v, String text) {
		applyInput(text, Boolean.FALSE);
	}
	
	/**
	 * Stores the finished text for the current field and picks the next one: price1 goes to price2
	 * when used and enabled, otherwise to quantity; price2 goes to price3 when used, otherwise to
	 * quantity; price3 goes to quantity; quantity goes to 4. isClose is unboxed, so it must not be
	 * null. Example: editing price1 on a type without price2, a numpad confirm of 12.3 commits
	 * price1, moves to quantity and loads the formatted quantity into the numpad.
	 */
	public final void applyInput(String text, Boolean isClose) {
		int nextMode = getDefaultSelectMode();
		switch (selectMode) {	
		case 0:  
			price1Text = text;
			if (usesPrice2() && price2Enabled) {
				nextMode = 1;
				price2Text = formatPrice(price2);
			} else {
				nextMode = 3;
				qtyText = formatQty(quantity);
			}
			break;
		case 1:
			price2Text = text;
			if (usesPrice3()) {
				nextMode = 2;
				price3Text = formatPrice(price3);
			} else {
				nextMode = 3;
				qtyText = formatQty(quantity);
			}
			break;
		case 2: 
			price3Text = text;
			nextMode = 3;
			qtyText = formatQty(quantity);
			break;
		case 3: 
			qtyText = text; 
			if (qtyEditable) nextMode = 4;
			break;
		}
		// The numpad stays open only on a confirm that leads to another field.
		if (!isClose || nextMode == 4) numPad.hide();
		if (selectMode != nextMode) {
			// commitInput must run before selectMode changes because it parses the field named by
			// the old mode. Without isClose, editing ends at the default mode.
			commitInput();
			selectMode =  isClose ? nextMode : getDefaultSelectMode();
			syncPriceFields();
			if (isClose) syncNumPadMode();
		}
	}
	
	/**
	 * Loads the text of the field being edited into the numpad, with price or quantity mode and a
	 * 12-character limit; with no field selected the mode is PIN and the text empty.
	 */
	public final void syncNumPadMode() {
		NumPadMode numPadMode = NumPadMode.PIN;
		String text = "";
		switch (selectMode) {
		default:
			break;
		case 0: 
			text = price1Text; 
			updatePrice1Text(true);
			numPadMode = NumPadMode.Price;
			break;
		case 1:
			text = price2Text;
			updatePrice2Text(true);
			numPadMode = NumPadMode.Price;
			break;
		case 2: 
			text = price3Text; 
			updatePrice3Text(true);
			numPadMode = NumPadMode.Price;
			break;
		case 3: 
			numPadMode = NumPadMode.Qty;
			text = qtyText;
			updateQtyText(true);
			break;
		}
		if (numPad != null) {
			numPad.setMode(numPadMode);
			numPad.setMaxChar(12);
			numPad.setInputText(text);
		}
	}
	
	/**
	 * A button tag of "1" means up; anything else steps down. Pending typing is committed first
	 * and edit mode ends. The price is then stepped at multiplied scale and divided back. Example:
	 * price1 0.5 with multiplier 10 steps from 5 by one tick, then divides by 10. A NaN price1 is
	 * seeded from the last or close price.
	 */
	public final void adjustPrice1(View v) {
		if (!isInputEnabled || !(v instanceof Button)) return;
		Object tag = ((Button)v).getTag();
		boolean isIncrease = tag != null && tag.equals("1");
		commitInput();
		selectMode = getDefaultSelectMode();
		syncPriceFields();
		double m = product != null ? product.multiplier : 1;
		double price = Double.isNaN(price1) ? price1 : price1*m;
		price = convertPrice(price, isIncrease);
		price1 = price/m;
		updatePrice1Text(true);
		updatePrice1Buttons(true);
	}
	
	/**
	 * Same as adjustPrice1, but also blocked while the price2 toggle is off.
	 */
	public final void adjustPrice2(View v) {
		if (!isInputEnabled || !price2Enabled || !(v instanceof Button)) return;
		Object tag = ((Button)v).getTag();
		boolean isIncrease = tag != null && tag.equals("1");
		commitInput();
		selectMode = getDefaultSelectMode();
		syncPriceFields();
		double m = product != null ? product.multiplier : 1;
		double price = Double.isNaN(price2) ? price2 : price2*m;
		price = convertPrice(price, isIncrease);
		price2 = price/m;
		updatePrice2Text(true);
		updatePrice2Buttons(true);
	}
	
	/**
	 * Same stepping as adjustPrice1, applied to price3.
	 */
	public final void adjustPrice3(View v) {
		if (!isInputEnabled || !(v instanceof Button)) return;
		Object tag = ((Button)v).getTag();
		boolean isIncrease = tag != null && tag.equals("1");
		commitInput();
		selectMode = getDefaultSelectMode();
		syncPriceFields();
		double m = product != null ? product.multiplier : 1;
		double price = Double.isNaN(price3) ? price3 : price3*m;
		price3 = convertPrice(price, isIncrease) / m;
		updatePrice3Text(true);
		updatePrice3Buttons(true);
	}
	
	/**
	 * Gated on qtyEditable rather than isInputEnabled. The quantity moves by one lot, is clamped
	 * at 0, then snapped down to a lot multiple. Example: lot 100, quantity 250 and up give 350,
	 * then 300; quantity 50 and down give -50, then 0.
	 */
	public final void adjustQty(View v) {
		if (!qtyEditable || !(v instanceof Button)) return;
		Object tag = ((Button)v).getTag();
		boolean isIncrease = tag != null && tag.equals("1");
		commitInput();
		selectMode = getDefaultSelectMode();
		syncPriceFields();
		quantity = isIncrease ? quantity+lotSize : quantity-lotSize;
		if (quantity < 0) {
			quantity = 0;
		} else {
			quantity = quantity/lotSize*lotSize;
		}
		updateQtyText(true);
		updateQtyButtons(true);
	}
	
	/**
	 * Clears every required marker by marking all fields valid and posts a ColorUpdate with a
	 * fixed colour and scaled size. It then reloads the text of the field being edited from its
	 * committed value, so stale typing is discarded.
	 */
	public final void syncPriceFields() {
		updatePrice1Buttons(true);
		updatePrice2Buttons(true);
		updatePrice3Buttons(true);
		updateQtyButtons(true);

		int color = ParseUtil.parseColor("#FFFF9500", 0);
		int size = ResourceUtil.settings.scale(3);
		ResourceUtil.runOnUi(new ColorUpdate(this, size, color, 1));
		
		switch (selectMode) {
		case 0: price1Text = formatPrice(price1); break;
		case 1: price2Text = formatPrice(price2); break;
		case 2: price3Text = formatPrice(price3); break;
		case 3: qtyText = formatQty(quantity); break;
		}
	}

	/**
	 * A field is valid when its order type does not use it or its value is a positive number;
	 * price2 is checked only while its toggle is on. Invalid fields are marked required and
	 * nothing is sent. Prices go out multiplied by the product multiplier.
	 */
	public final void placeOrder(boolean isBuy) {
		if (product == null) return;
		boolean hasPrice1 = usesPrice1();
		boolean hasPrice3 = usesPrice3();
		boolean hasPrice2 = usesPrice2();
		boolean goodTillCancel = true;
		boolean price1Valid = !(hasPrice1 && (Double.isNaN(price1) || !(price1 > 0)));
		boolean price2Valid = !(hasPrice2 && price2Enabled && (Double.isNaN(price2) || !(price2 > 0)));
		boolean price3Valid = !(hasPrice3 && (Double.isNaN(price3) || !(price3 > 0)));
		boolean qtyValid = quantity > 0;
		updatePrice1Buttons(price1Valid);
		updatePrice2Buttons(price2Valid);
		updatePrice3Buttons(price3Valid);
		updateQtyButtons(qtyValid);
		if (price1Valid && price2Valid && price3Valid && qtyValid) {
			// goodTillCancel stays true only when expiry is on and the stored expiry is the
			// no-expiry value; any real date or expiry off clears it.
			boolean hasExpiryDate = !ViewUtil.isNoExpiry(expiry);
			if (hasExpiryDate || !hasExpiry) goodTillCancel = false;
			ProductGroup tradeGroup = marketData.getSeries("SI_G2Trade");
			double m = product != null ? product.multiplier : 1;
			double p1 = Double.isNaN(price1) ? price1 : price1 * m;
			double p2 = Double.isNaN(price2) ? price2 : price2 * m;
			double p3 = Double.isNaN(price3) ? price3 : m * price3;
			OrderRequest request = new OrderRequest(accountCode);
			request.userId = session.userId;
			Product p = product;
			request.marketType = p != null ? p.marketType : MarketType.None;
			request.exchange = p != null ? p.exchange : "";
			request.productKind = p != null ? p.productKind : (short) 0;
			request.orderType = orderType;
			request.currency = p != null ? p.currencyCode : "";
			request.isBuy = isBuy;
			request.expiry = expiry;
			request.hasExpiryDate = hasExpiryDate;
			request.goodTillCancel = goodTillCancel;
			if (tradeGroup != null) {
				request.seriesCode = tradeGroup.seriesCode;
			}
			// Types using price3 but not price1 send last price times multiplier as price1. Types
			// using price2 without price3 repeat price1 in the price3 slot. Example: price1 1.2,
			// multiplier 10 and a price2-only type send price1 12, price2 the scaled price2, and
			// price3 12.
			request.price1 = hasPrice1 ? p1 : hasPrice3 ? p.lastPrice * m : Double.NaN;
			request.price2 = !hasPrice2 ? Double.NaN : p2;
			// with a third price it is sent as price3, otherwise price1 is reused when price2 applies
			request.price3 = hasPrice3 ? p3 : hasPrice2 ? p1 : Double.NaN;
			request.quantity = quantity;
			if (callback != null) {
				((EquityTicketFragment) callback).onOrderRequest(request);
			}
		}
	}

	/**
	 * Ignores a null product and the None key; each handled key updates only its own part of the
	 * display.
	 */
	public final void updateFromProduct(FieldKey key, Product p) {
		if (p == null || key.equals(FieldKey.None)) return;
		
		switch (key.ordinal()) {
		// Chooses the tick key from the spread code, or the spread table id as decimal text, then
		// re-rounds all three prices at multiplied scale under the new ticks; price2 becomes 0
		// while its toggle is off.
		case 223:
		case 391: {
			if (!ViewUtil.isEmpty(p.spreadCode)) {
				currency = p.spreadCode;
			} 
			else if (p.spreadTableId != Integer.MIN_VALUE){
				currency = String.format(Locale.US, "%d", p.spreadTableId);
			}
			double m = p.multiplier;
			price1 = appServices.spreadTable.roundToTick(currency, price1 * m)/m;
			price2 = price2Enabled ? appServices.spreadTable.roundToTick(currency, price2 * m)/m : 0;
			price3 = appServices.spreadTable.roundToTick(currency, price3 * m)/m;
			updatePrice1Text(true);
			updatePrice2Text(true);
			updatePrice3Text(true);
			break;
		}
		// A zero or negative lot size from the product is treated as 1, so the divisions in
		// quantity handling never see zero.
		case 393: {
			long lot = p.lotSize;
			if (lot <= 0) lot = 1;
			lotSize = lot;
			updateQtyText(true);
			break;
		}
		// An empty product currency is shown as "-".
		case 392: {
			String cs = ViewUtil.isEmpty(p.currencyCode) ? "-" : p.currencyCode;
			setText(viewHolder.lblValCurrency, cs);
			break;
		}
		// The reference price is looked up by product code in the option or futures price map,
		// depending on the product flags, and written into lblValMultiplier. The text is empty
		// when no positive reference price exists. Layout sizes are recomputed afterwards.
		case 188: {
			PriceInfo info = null;
			String code = p.code; 
			if (isOptionProduct) {
				if (marketData.optionPrices.containsKey(code)) {
					info = marketData.optionPrices.get(code);
				}
			} else if (isFuturesProduct) {
				if (marketData.futuresPrices.containsKey(code)) {
					info = marketData.futuresPrices.get(code);
				}
			}
			hasRefPrice = info != null && !Double.isNaN(info.referencePrice.doubleValue()) && info.referencePrice > 0;
			String priceText = hasRefPrice? FormatUtil.format(FormatMode.TicketPrice, info.referencePrice, Integer.MIN_VALUE) : "";
			setText(viewHolder.lblValMultiplier, priceText);

			updateLayoutSizes();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Long.MIN_VALUE marks an unknown maximum and shows "--". Otherwise the quantity is formatted
	 * and followed by a quantity label, for example 500 followed by that label.
	 */
	public final void updateBuyingPower(FieldKey key, BuyingPower bp) {
		if (bp == null || key.equals(FieldKey.None)) return;
		
		if (key.ordinal() == 838) {
			long maxVal = bp.maxQty;
			String rst = maxVal != Long.MIN_VALUE? String.format(Locale.US, "%s %s", FormatUtil.format(FormatMode.FormatQty, Long.valueOf(maxVal), Integer.MIN_VALUE),
					ResourceUtil.getString(LabelKey.LBL_QTY_S)) : "--";
			setText(viewHolder.lblValMaxQty, rst);
		}
	}
	
	/**
	 * Re-applies order type, display, buying power and toggles on attach; the market-data listener
	 * added here is removed in onDetachedFromWindow, so the two must stay paired.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		refreshSelections(false);
		refreshDisplay();
		refreshBuyingPower();
		updateDateButtons();
		updatePrice2Toggle();
		marketData.addListener(this, FieldKey.IsOrderT1);
		updateLayoutSizes();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		marketData.removeListener(this, FieldKey.IsOrderT1);
		dismissDialog();
	}
	
	/**
	 * Clears and refills the seven keys under the list lock; setProduct registers the product
	 * listener with exactly this list.
	 */
	public final void buildRequestFields() {
		synchronized (requestFields) {
			if (requestFields.size() > 0) requestFields.clear();
			requestFields.add(FieldKey.Exchange);
			requestFields.add(FieldKey.TradeExchange);
			requestFields.add(FieldKey.SpreadCode);
	        requestFields.add(FieldKey.TradeLotSize);
	        requestFields.add(FieldKey.TradeSpreadCode);
	        requestFields.add(FieldKey.TradeCurrency);
			requestFields.add(FieldKey.Symbol);
		}
	}

	/**
	 * Captions get the medium size, step buttons the extra-extra-large size and values the
	 * extra-large size; info labels shrink further in the Mx layout. The amount row is fixed at 50
	 * dp.
	 */
	public final void applyFontSizes(float baseSize) {
		float fontXS = ResourceUtil.getDimension(DimenKey.fontsize_x_small);
		float fontS = ResourceUtil.getDimension(DimenKey.fontsize_small);
		float fontM = ResourceUtil.getDimension(DimenKey.fontsize_medium);
		float fontL = ResourceUtil.getDimension(DimenKey.fontsize_large);
		float fontXL = ResourceUtil.getDimension(DimenKey.fontsize_x_large);
		float fontXXL = ResourceUtil.getDimension(DimenKey.fontsize_xx_large);

		if (viewHolder.lblCapGtd != null) TextUtil.setTextSize(viewHolder.lblCapGtd, fontM, true);
		if (viewHolder.lblValGtd != null) TextUtil.setTextSize(viewHolder.lblValGtd, fontM, true);
		if (viewHolder.btnPriceDw1 != null) TextUtil.setTextSize(viewHolder.btnPriceDw1, fontXXL, true);
		if (viewHolder.btnPriceUp1 != null) TextUtil.setTextSize(viewHolder.btnPriceUp1, fontXXL, true);
		if (viewHolder.lblCapPrice1 != null) TextUtil.setTextSize(viewHolder.lblCapPrice1, fontM, true);
		if (viewHolder.btnPrice1 != null) TextUtil.setTextSize(viewHolder.btnPrice1, fontXL, true);
		if (viewHolder.lblValPrice1 != null) TextUtil.setTextSize(viewHolder.lblValPrice1, fontXL, true);
		if (viewHolder.lblValSpecialPrice1 != null) TextUtil.setTextSize(viewHolder.lblValSpecialPrice1, fontXL, true);
		if (viewHolder.btnPriceDw2 != null) TextUtil.setTextSize(viewHolder.btnPriceDw2, fontXXL, true);
		if (viewHolder.btnPriceUp2 != null) TextUtil.setTextSize(viewHolder.btnPriceUp2, fontXXL, true);
		if (viewHolder.lblCapPrice2 != null) TextUtil.setTextSize(viewHolder.lblCapPrice2, fontM, true);
		if (viewHolder.btnPrice2 != null) TextUtil.setTextSize(viewHolder.btnPrice2, fontXL, true);
		if (viewHolder.lblValPrice2 != null) TextUtil.setTextSize(viewHolder.lblValPrice2, fontXL, true);
		if (viewHolder.btnPriceDw3 != null) TextUtil.setTextSize(viewHolder.btnPriceDw3, fontXXL, true);
		if (viewHolder.btnPriceUp3 != null) TextUtil.setTextSize(viewHolder.btnPriceUp3, fontXXL, true);
		if (viewHolder.lblCapPrice3 != null) TextUtil.setTextSize(viewHolder.lblCapPrice3, fontM, true);
		if (viewHolder.btnPrice3 != null) TextUtil.setTextSize(viewHolder.btnPrice3, fontXL, true);
		if (viewHolder.lblValPrice3 != null) TextUtil.setTextSize(viewHolder.lblValPrice3, fontXL, true);
		if (viewHolder.btnQtyDw != null) TextUtil.setTextSize(viewHolder.btnQtyDw, fontXXL, true);
		if (viewHolder.btnQtyUp != null) TextUtil.setTextSize(viewHolder.btnQtyUp, fontXXL, true);
		if (viewHolder.lblCapQty != null) TextUtil.setTextSize(viewHolder.lblCapQty, fontM, true);
		if (viewHolder.btnQty != null) TextUtil.setTextSize(viewHolder.btnQty, fontXL, true);
		if (viewHolder.lblValQty != null) TextUtil.setTextSize(viewHolder.lblValQty, fontXL, true);
		if (viewHolder.lblCapMaxQty != null) TextUtil.setTextSize(viewHolder.lblCapMaxQty, isMx ?fontXS :fontS, false);
		if (viewHolder.lblValMaxQty != null) TextUtil.setTextSize(viewHolder.lblValMaxQty, isMx ?fontXS :fontS, false);
		if (viewHolder.lblValCurrency != null) TextUtil.setTextSize(viewHolder.lblValCurrency, isMx ?fontXS :fontS, false);
		if (viewHolder.lblValAmount != null) TextUtil.setTextSize(viewHolder.lblValAmount, isMx ?fontXS :fontXL, false);
		if (viewHolder.lblCapAmount != null) TextUtil.setTextSize(viewHolder.lblCapAmount, isMx ?fontXS :fontS, false);
		if (viewHolder.btnBuy != null) TextUtil.setTextSize(viewHolder.btnBuy, fontL, true); 
		if (viewHolder.btnSell != null) TextUtil.setTextSize(viewHolder.btnSell, fontL, true);

		if (viewHolder.viewSelect != null) {
			viewHolder.viewSelect.refreshFontSize(); 
		}

		if (viewHolder.expiryPicker != null) {
			viewHolder.expiryPicker.refreshFontSize();
		} 

		RelativeLayout containerAmount = viewHolder.containerAmount;
		if (containerAmount != null) {
			TextUtil.setHeight(containerAmount, ResourceUtil.dp(50)); 
		}
	}

	/**
	 * Regroups the whole-number part with AmountRAW and appends the decimals as typed. Example:
	 * "1234.5" becomes the formatted 1234 followed by ".5". "12." splits into a single part
	 * because split drops trailing empties, so the endsWith check keeps the text unchanged and the
	 * dot survives while typing. Zero or unparsable whole parts are also returned unchanged.
	 */
	public final String formatAmountText(String text) {
		if (text == null) return "";
		String[] parts = text.split("\\.");
		String intText = text;
		if (parts.length > 1) intText = String.format(Locale.US, "%s", parts[0]);

		double d = parseAmount(intText, false);
		if (!Double.isNaN(d) && d > 0 && !intText.endsWith(".")) {
			if (parts.length > 1) {
				text = String.format(Locale.US, "%s.%s", FormatUtil.format(FormatMode.AmountRAW, Double.valueOf(d), Integer.MIN_VALUE), parts[1]);
			} else {
				text = FormatUtil.format(FormatMode.AmountRAW, Double.valueOf(d), Integer.MIN_VALUE);
			}
		}
		return text != null ? text : "";
	}

	/**
	 * The account code is always replaced. A different product swaps listeners: the old one is
	 * unhooked, the new one is subscribed with requestFields, and input and quantity editing are
	 * unlocked. A null product leaves fields replayed against an empty Product.
	 */
	public final void setProduct(Product p, String account) {
		accountCode = account;
		if (product != p) {
			if (product != null) {
				product.removeListener(this);
				product = null;
			}
			if (p != null) {
				product = p;
				buildRequestFields();
				qtyEditable = true;
				ResourceUtil.runOnUi(new RefreshTask(this, 0));
				setInputEnabled(true);
				product.addListener(this, requestFields);
			}
		}
		refreshSelections(true);
		refreshExpiryDates();
		updateExpiryText();
		updateDateButtons();
		refreshFromProducts();
	}
	/**
	 * With no product, an empty Product(null) is replayed, so the currency, reference price and
	 * other labels reset rather than keep old values.
	 */
	public final void refreshFromProducts() {
		Product p = product != null ? product : new Product(null);
		synchronized (requestFields) {
			for (FieldKey key : requestFields) {
				updateFromProduct(key, p);
			}
		}
	}
	
	/**
	 * Caption views not present in the inflated layout are skipped; the numpad gets the language
	 * too.
	 */
	public final void updateLabels(Language lang) {
		if (viewHolder.lblCapAmount != null) viewHolder.lblCapAmount.setText(LabelKey.LBL_ORDER_AMOUNT);
		if (viewHolder.lblCapMaxQty != null) viewHolder.lblCapMaxQty.setText(LabelKey.LBL_MAX_BUY_QTY);
		if (viewHolder.lblCapMultiplier != null) viewHolder.lblCapMultiplier.setText(LabelKey.LBL_MULTIPLIER);
		if (viewHolder.btnBuy != null) viewHolder.btnBuy.setText(LabelKey.BTN_BUY);
		if (viewHolder.btnSell != null) viewHolder.btnSell.setText(LabelKey.BTN_SELL);
		if (numPad != null) numPad.applyLanguage(lang);
		if (viewHolder.lblCapGtd != null) viewHolder.lblCapGtd.setText(LabelKey.LBL_VALIDITY);
	}
	
	/**
	 * price2 and price3 are swapped here, and applyOrderValues swaps them back, so order.price2
	 * ends up in this.price2 and order.price3 in this.price3, matching getOrder. A null order
	 * clears the type and the quantity.
	 */
	public final void setOrder(OrderData order) {
		boolean clear = true;
		long qty = 0;
		boolean isEnabled = true;
		double price1 = Double.NaN;
		double price2 = Double.NaN;
		double price3 = Double.NaN;

		if (order != null) {
			clear = false;
			isEnabled = order.enabled;
			price1 = order.price1;
			price2 = order.price3;
			price3 = order.price2;
			qty = order.quantity;
			
			if (order.orderType != null) {
				orderType = order.orderType;
			}
			if (order.expiry != null) {
				hasExpiry = true;
				expiry = order.expiry;
				updateExpiryText();
				updateDateButtons();
			}
			// A set price2 in the order turns the price2 toggle back on; a NaN price2 leaves the
			// toggle as it was.
			if (!Double.isNaN(order.price2)) {
				price2Enabled = true;
				updatePrice2Toggle();
			}
			qty = order.quantity;
			// Long.MIN_VALUE means no quantity and is replaced by 1 for options and futures, 0
			// otherwise.
			if (qty == Long.MIN_VALUE) qty = (isOptionProduct||isFuturesProduct) ? 1 : 0;
		} else {
			orderType = null;
			qty = 0;
		}
		applyOrderValues(isEnabled, price1, price2, price3, qty, clear);
	}
	
	/**
	 * Pending typing is committed first so it cannot overwrite the incoming values. Prices are
	 * rounded to ticks at multiplied scale. Unless clear is set, an all-NaN price set keeps the
	 * current prices and a negative quantity keeps the current quantity. Prices the order type
	 * does not use become NaN.
	 */
	public final void applyOrderValues(boolean isEnabled, double price1, double price2, double price3, long qty, boolean clear) {
		this.isEnabled = isEnabled;
		if (selectMode == 0 || selectMode == 1 || selectMode == 2 || selectMode == 3) commitInput();
		double m = product != null ? product.multiplier : 1;
		double p1 = Double.isNaN(price1) ? Double.NaN : appServices.spreadTable.roundToTick(currency, price1*m)/m;
		double p3 = Double.isNaN(price3) ? Double.NaN : appServices.spreadTable.roundToTick(currency, price3*m)/m;
		double p2 = Double.isNaN(price2) ? Double.NaN : appServices.spreadTable.roundToTick(currency, price2*m)/m; 

		boolean isUpdate = clear || !Double.isNaN(p1) || !Double.isNaN(p3) || !Double.isNaN(p2);
		if (isUpdate) {
			this.price1 = !usesPrice1() ? Double.NaN : p1;
			this.price2 = !usesPrice2() ? Double.NaN : p3;
			this.price3 = !usesPrice3() ? Double.NaN : p2;
		}
		if (clear || qty >= 0) {
			quantity = qty;
		}
		updateQtyButtons(true);
		updatePrice1Buttons(true);
		updatePrice2Buttons(true);
		updatePrice3Buttons(true);
		updatePrice1Text(true);
		updatePrice2Text(true);
		updatePrice3Text(true);
		updateQtyText(true);

		refreshSelections(false);
	}
	
	/**
	 * With reloadList, order types are rebuilt: the local market group's list, a named series for
	 * options and futures, or a single code for other products. The display names go to the tab
	 * selector, and a RefreshTask is posted 500 ms later.
	 */
	public final void refreshSelections(boolean reloadList) {
		if (reloadList) {
			synchronized (selectionValues) {
				if (selectionValues.size() > 0) selectionValues.clear();
				MarketType mt = product != null ? ResourceUtil.toMarketType(product.code) : MarketType.None;
				if (mt.equals(MarketType.Local)) {
					ProductGroup avail = marketData.getGroup(MarketType.Local, false);
					if (avail != null && avail.orderTypes.size() > 0) selectionValues.addAll(avail.orderTypes);
				} else if (isOptionProduct || isFuturesProduct) {
					String name = isFuturesProduct ? "SI_G2SOF" : "SI_G2FF";
					ProductGroup avail = marketData.getSeries(name);
					if (avail != null && avail.orderTypes.size() > 0) selectionValues.addAll(avail.orderTypes);
				} else {
					boolean singleType = false;
					if (product != null) {
						singleType = ResourceUtil.isSpecialType(product.code);
					}
					selectionValues.add(singleType ? "012" : "04");
				}
			}
			
			ArrayList<String> names = new ArrayList<String>();
			for (String v : selectionValues) {
				String text = (isOptionProduct||isFuturesProduct) ? FormatUtil.typeText(v) : marketData.getTextFor(session.language, v);
				// A code with no text gets the generic order-type label, so the tab list and
				// selectionValues keep the same length and indices.
				if (ViewUtil.isEmpty(text)) text = ResourceUtil.getString(LabelKey.LBL_OT_LO);
				names.add(text);
			}
			if (viewHolder.viewSelect != null) {
				viewHolder.viewSelect.setSelections(names);
			}
			
			postDelayed(new RefreshTask(this, 2), 500);
		}
		// Prefers the current type if still listed, then the market default, then the first listed
		// code; an empty list leaves type null, which setOrderType ignores.
		String type = null;
		if (type == null && this.orderType != null && selectionValues.contains(this.orderType)) {
			type = this.orderType;
		}
		if (type == null && this.marketData.defaultOrderType != null && selectionValues.contains(this.marketData.defaultOrderType)) {
			type = this.marketData.defaultOrderType;
		}
		if (type == null && selectionValues.size() > 0) {
			type = selectionValues.get(0);
		}
		// Type is compared by reference here. On reload setOrderType runs with forced true, so the
		// same code is applied again.
		if (reloadList || (product != null && type != this.orderType)) {
			setOrderType(type, true);
		}
	}

	/**
	 * Ignores an empty type, and the current type unless forced. Prices the new type does not use
	 * are cleared before product fields are replayed, and replaying re-rounds the remaining
	 * prices.
	 */
	public final void setOrderType(String type, boolean forced) {
		if (ViewUtil.isEmpty(type) || (!forced && this.orderType != null && type.equals(this.orderType))) {
			return;
		}
		this.orderType = type;
		
		// those prices have to reset when orderType changed
		if (!usesPrice1()) this.price1 = Double.NaN;
		if (!usesPrice2()) this.price2 = Double.NaN;
		if (!usesPrice3()) this.price3 = Double.NaN;
		refreshFromProducts();
		syncPriceFields();
		
		refreshExpiryDates();
		updateExpiryText();
		updateDateButtons();
		
		// Codes 203 and 206 count as stop orders and hide price1; code 204 hides the special-price
		// label. For other codes the price2 toggle is forced back on.
		String current = getOrderType();
		boolean isStopOrder = current.equals("203") 
				   		   || current.equals("206");

		boolean showPrice1 = !current.equals("203") 
				   		   && !current.equals("206");

		boolean showSpecialPrice = !current.equals("204");

		if (!isStopOrder) {
			price2Enabled = true;
			setInputEnabled(isInputEnabled); // refresh input enabled states.
			updatePrice2Text(false);
			updatePrice2Buttons(true);
			updatePrice2Toggle();
		}

		ResourceUtil.runOnUi(new ModeUpdate(this, isStopOrder, showPrice1, showSpecialPrice, 1));
		updateLayoutSizes();
		
		// Inputs end enabled only when a product is set, and quantity editing is unlocked whatever
		// the product.
		setInputEnabled(product != null);
		qtyEditable = true;
		ResourceUtil.runOnUi(new RefreshTask(this, 0));
		updatePrice1Text(false);
		updatePrice2Text(false);
		updatePrice3Text(false);
		updateQtyText(false);

		updateQtyButtons(true);
		updatePrice1Buttons(true);
		updatePrice2Buttons(true);
		updatePrice3Buttons(true);
		
		ResourceUtil.runOnUi(new RefreshTask(this, 1));
	}

	/**
	 * All sizes pass through settings.scale; the extra price2 row flag is set only outside the Mx
	 * layout for codes 203 and 206.
	 */
	public final void updateLayoutSizes() {
		
		boolean showPrice2 = usesPrice2();
		boolean showPrice3 = usesPrice3();
		
		boolean noExpiry = expiryDates.size() == 0;
		AppSettings settings = ResourceUtil.settings;
		int h = settings.scale(45);
		int h1 = settings.scale(isMx? 50 :45);
		int w = settings.scale(isMx? 40 :45);
		int h2 = settings.scale(20);
		int h3 = settings.scale(10);

		String type = getOrderType();
		boolean isStopOrder = type.equals("203")
				|| type.equals("206");
		boolean showPrice2_30 = !isMx && isStopOrder;
		//Update UI in main thread only.
		ResourceUtil.runOnUi(new SizeTask(this, h3, noExpiry, w, showPrice2_30, h, showPrice2, showPrice3, h2, h1, this));
	}
	
	/**
	 * Without buying power, a placeholder with an unknown maximum quantity is used, so the
	 * max-quantity label shows "--".
	 */
	public final void refreshBuyingPower() {
		BuyingPower bp = buyingPower;
		if (bp == null) {
			bp = new BuyingPower(0);
			bp.maxQty = Long.MIN_VALUE;
			bp.cashBalance = Double.NaN;
			bp.buyingLimit = Double.NaN;
			bp.creditLine = Double.NaN;
			bp.marginValue = Double.NaN;
			bp.currency = "";
			bp.accountName = "";
			bp.availableFunds = Double.NaN;
		}
		synchronized (buyingPowerFields) {
			for (FieldKey key : buyingPowerFields) {
				updateBuyingPower(key, bp);
			}
		}
	}

	/**
	 * In the Mx layout captions use the value colour; buy, sell and step buttons get their normal,
	 * highlighted and disabled colours in the three state slots. The date buttons are refreshed
	 * last because their drawables come from the theme.
	 */
	public final void applyTheme(ThemeConfig theme) {
		int subColor = ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL_SUB);
		int valColor = ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL);
		if (isMx) subColor = valColor;
		setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_APPLICATION));

		if (viewHolder.lblCapMultiplier != null) viewHolder.lblCapMultiplier.setTextColor(subColor);
		if (viewHolder.lblValMultiplier != null) viewHolder.lblValMultiplier.setTextColor(subColor);
		if (viewHolder.lblCapMaxQty != null) viewHolder.lblCapMaxQty.setTextColor(subColor);
		if (viewHolder.lblValMaxQty != null) viewHolder.lblValMaxQty.setTextColor(subColor);
		if (viewHolder.imgSep != null) viewHolder.imgSep.setImageResource(ResourceUtil.getDrawableId(ColorKey.IMG_BG_SEP_HEAD));
		if (viewHolder.lblCapAmount != null) viewHolder.lblCapAmount.setTextColor(valColor);
		if (viewHolder.lblValAmount != null) viewHolder.lblValAmount.setTextColor(valColor);
		if (viewHolder.lblValCurrency != null) viewHolder.lblValCurrency.setTextColor(valColor);
		if (viewHolder.lblValSpecialPrice1 != null) viewHolder.lblValSpecialPrice1.setTextColor(valColor);
		if (viewHolder.lblValPrice1 != null) viewHolder.lblValPrice1.setTextColor(valColor);
		if (viewHolder.lblValPrice2 != null) viewHolder.lblValPrice2.setTextColor(valColor);
		if (viewHolder.lblValPrice3 != null) viewHolder.lblValPrice3.setTextColor(valColor);
		if (viewHolder.lblValQty != null) viewHolder.lblValQty.setTextColor(valColor);
		if (viewHolder.lblCapPrice1 != null) viewHolder.lblCapPrice1.setTextColor(subColor);
		if (viewHolder.lblCapPrice2 != null) viewHolder.lblCapPrice2.setTextColor(subColor);
		if (viewHolder.lblCapPrice3 != null) viewHolder.lblCapPrice3.setTextColor(subColor);
		if (viewHolder.lblCapQty != null) viewHolder.lblCapQty.setTextColor(subColor);

		if (viewHolder.btnBuy != null) {
			ViewUtil.setStateColor(viewHolder.btnBuy, ResourceUtil.getColor(ColorKey.BGCOLOR_BID_N), 1);
			ViewUtil.setStateColor(viewHolder.btnBuy, ResourceUtil.getColor(ColorKey.BGCOLOR_BID_H), 2);
			ViewUtil.setStateColor(viewHolder.btnBuy, ResourceUtil.getColor(ColorKey.BGCOLOR_BID_D), 3);
		}
		if (viewHolder.btnSell != null) {
			ViewUtil.setStateColor(viewHolder.btnSell, ResourceUtil.getColor(ColorKey.BGCOLOR_ASK_N), 1);
			ViewUtil.setStateColor(viewHolder.btnSell, ResourceUtil.getColor(ColorKey.BGCOLOR_ASK_H), 2);
			ViewUtil.setStateColor(viewHolder.btnSell, ResourceUtil.getColor(ColorKey.BGCOLOR_ASK_D), 3);
		}

		int adjustN = ResourceUtil.getColor(ColorKey.BGCOLOR_ADJUST_N);
		int adjustH = ResourceUtil.getColor(ColorKey.BGCOLOR_ADJUST_H);
		int adjustD = ResourceUtil.getColor(ColorKey.BGCOLOR_ADJUST_D);
		Button[] adjustButtons = new Button[] { viewHolder.btnQtyUp, viewHolder.btnQtyDw, viewHolder.btnPriceUp1, viewHolder.btnPriceUp2,
				viewHolder.btnPriceUp3, viewHolder.btnPriceDw1, viewHolder.btnPriceDw2, viewHolder.btnPriceDw3 };
		for (Button b : adjustButtons) {
			if (b != null) {
				ViewUtil.setStateColor(b, adjustN, 1);
				ViewUtil.setStateColor(b, adjustH, 2);
				ViewUtil.setStateColor(b, adjustD, 3);
			}
		}

		if (isMx) {
			int borderWidth = ResourceUtil.settings.scale(2);
			int adjustText = ResourceUtil.getColor(ColorKey.FGCOLOR_ADJUST_N);
			Button[] borderButtons = new Button[] { viewHolder.btnPriceUp1, viewHolder.btnPriceUp2, viewHolder.btnPriceUp3,
					viewHolder.btnPriceDw1, viewHolder.btnPriceDw2, viewHolder.btnPriceDw3, viewHolder.btnQtyUp, viewHolder.btnQtyDw };
			for (Button b : borderButtons) {
				if (b != null) {
					b.setTextColor(adjustText);
					ViewUtil.setBorder(b, borderWidth, adjustText);
				}
			}
			int editColor = ResourceUtil.getColor(ColorKey.BGCOLOR_EDIT_DEF);
			ViewUtil.setStateColor(viewHolder.btnPrice1, editColor, 1);
			ViewUtil.setStateColor(viewHolder.btnPrice2, editColor, 1);
			ViewUtil.setStateColor(viewHolder.btnPrice3, editColor, 1);
			ViewUtil.setStateColor(viewHolder.btnQty, editColor, 1);
		}

		int sepColor = ResourceUtil.getColor(ColorKey.BDCOLOR_SEP_DEF);
		View[] separators = new View[] { viewHolder.viewSep, viewHolder.viewSepH1, viewHolder.viewSepH2, viewHolder.viewSepH3,
				viewHolder.viewSepH4, viewHolder.viewSepH5, viewHolder.viewSepH6, viewHolder.viewSepH7, viewHolder.viewSepH8 };
		for (View sep : separators) {
			if (sep != null) sep.setBackgroundColor(sepColor);
		}

		if (numPad != null) {
			numPad.applyTheme(theme);
			numPad.refreshStyle();
		}
		if (viewHolder.imgDownArrow != null) viewHolder.imgDownArrow.setImageResource(DrawableIds.ic_arrow_down_n);
		if (viewHolder.lblCapGtd != null) viewHolder.lblCapGtd.setTextColor(subColor);
		if (viewHolder.lblValGtd != null) viewHolder.lblValGtd.setTextColor(valColor);
		if (viewHolder.expiryPicker != null) viewHolder.expiryPicker.applyTheme(theme);
		if (viewHolder.viewGtd != null) viewHolder.viewGtd.setBackgroundResource(DrawableIds.bd_round_gray);
		updateDateButtons();
	}

	/**
	 * A null argument clears the stored buying power but does not refresh, so the max-quantity
	 * label keeps its last text.
	 */
	public void setBP(BuyingPower bp) {
		if (buyingPower != null) {
			buyingPower = null;
		}
		if (bp  != null) {
			buyingPower = bp;
			refreshBuyingPower();
		}
	}
	
	/**
	 * Closes the expiry popup only when it exists and is showing; called on detach.
	 */
	public final void dismissDialog() {
		if (viewHolder.popup != null && viewHolder.popup.isShowing()) {
			viewHolder.popup.dismiss();
		}
	}

	/**
	 * Copies the fields as stored, with prices per unit and NaN for unset ones, so passing the
	 * result to setOrder restores the same values.
	 */
	public OrderData getOrder() {
		OrderData order = new OrderData();
		
		order.enabled = isEnabled;
		order.price1 = price1;
		order.price2 = price2;
		order.price3 = price3;
		order.quantity = quantity;
		order.orderType = orderType;
		order.expiry = expiry;
		order.hasExpiry = hasExpiry;
		return order;
	}
}
