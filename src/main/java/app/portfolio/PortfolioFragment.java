/*
 * Shows a trading account's portfolio as a fragment: a pager of accounts, a cash holdings panel, a
 * button menu and one switchable panel, all stacked inside a composite control. onCreateView binds
 * the views, onViewCreated moves them from the inflated root into the composite control and wires
 * the clicks, and onResume and onPause attach and detach the session, position-store and account
 * listeners in matching pairs. selectAccount is the hub for every account change: it swaps the
 * account and currency-list listeners, turns the one-minute auto-refresh timer on or off, and
 * pushes the account code into each child view. Session, currency-list and position-store changes
 * arrive in onDataChanged and fan out to refreshPortfolio, which rebuilds the account pager, and
 * to refreshSymbols, which gathers position symbols for a background task, while
 * updateSubscriptions sends unsubscribe and subscribe requests for symbol lists.
 */
package app.portfolio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tasks.FragmentTask;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxuicomponent.UCCashHoldingView;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;
import com.taltelin.mobilecore.tcworkspace.trade.equityportfolio.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.equityportfolio.PositionView;

import res.ColorKey;
import res.DimenKey;
import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import util.ViewUtil;

import core.AppSettings;
import session.PositionStore;
import core.TradeSession;

import core.DataSource;
import app.ui.dispatch.PageScrollTask;
import app.ui.dispatch.ViewUpdateTask;

import java.util.ArrayList;
import java.util.Timer;

import events.BaseEvent;
import events.TradeEvent;

import state.Snapshot;

import args.OrderTicketArgs;
import args.SymbolArgs;
import args.TicketArgs;

import model.Account;
import model.CurrencyList;
import model.OrderStatusEvent;
import model.PositionItem;

import types.AccountType;
import model.ConnectionState;
import types.DataField;
import types.FragmentKind;
import types.InfoType;
import types.MarketRegion;
import types.ThemeConfig;

import helpers.AccountLookup;
import util.FormatMode;
import util.ResourceUtil;
import util.TextUtil;

import cashview.BuyingPowerUpdate;
import cashview.CashHoldingFields;
import cashview.ViewClickListener;

import requests.RequestBuilder;
import actions.RequestAction;

import symbols.SymbolRef;

import tasks.AutoRefreshTask;

import dialogs.DialogHost;

import holdings.CashHoldingListener;

import trading.OrderbookListener;
import trading.PositionListener;

import base.BaseInfoFragment;
import base.HeldViews;

/**
 * Acts as the listener for the account pager, the cash view, the position view, the orderbook view
 * and the composite control, each of which gets this fragment assigned in onViewCreated. It also
 * registers itself on the session, the position store, the current account and that account's
 * currency list.
 */
public class PortfolioFragment extends BaseInfoFragment
        implements PortfolioListener, CashHoldingListener, PositionListener, OrderbookListener {
    public static final int DEFAULT_MODE;

    public final PortfolioViews views = new PortfolioViews();

    /**
     * The panel shown after the fixed items of the composite control. A BaseInfoFragment is added
     * as a fragment; anything else is cast to RelativeLayout. showPanel is the only place that
     * sets it, and it is null whenever no panel is shown, including right after onPause.
     */
    public Object currentPanel = null;

    /**
     * Built once through the workspace page factory in onViewCreated. Unlike orderPanel it is
     * never cleared in onDestroyView, so the same fragment instance is registered again each time
     * the view is recreated.
     */
    public BaseInfoFragment histOrderPanel = null;
    /**
     * Order status dialog panel. It is null before onViewCreated and after onDestroyView, and
     * every method here that uses it checks for null first, so order selections arriving while the
     * view is gone do nothing.
     */
    public OrderPanel orderPanel = null;
    /**
     * Field list handed to the account's addListeners in selectAccount. It is refilled with
     * AcctType and Currency, under a lock on the list itself, after each new account is attached.
     */
    public final ArrayList<DataField> subscribedFields = new ArrayList<>();
    public Account account = null;
    /**
     * The last account handed in through setDataContext, reapplied on every onResume.
     */
    public Account pendingAccount = null;
    /**
     * Chooses the cash number format: true gives FormatCashAmtKMBT and false gives
     * FormatCashAmount. It starts true and flips each time the already selected account is picked
     * again in the pager.
     */
    public boolean abbreviateCash = true;
    /**
     * Non-null exactly while auto refresh runs; setAutoRefresh alone creates and cancels it.
     */
    public Timer autoRefreshTimer = null;
    /**
     * Currency list for the current account, obtained from the position store. It carries this
     * fragment as a CurrencyList listener and supplies the account codes that refreshPortfolio
     * puts in the pager.
     */
    public CurrencyList currencyList = null;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * The one-argument form never applies at once. It only records the account, which takes effect
     * on the next onResume.
     */
    @Override
    public final void setDataContext(Object obj) {

        setDataContext(obj, false);
    }

    @Override
    public final void setDataContext(Object obj, boolean apply) {

        // Anything that is not an Account, null included, is ignored and leaves both account
        // fields unchanged, so this path cannot clear the selection.
        if (!(obj instanceof Account)) {
            return;
        }
        Account selected = (Account) obj;
        pendingAccount = selected;
        // Only Account values are taken, and pendingAccount is always recorded so that onResume can
        // apply it later. When the selection is not applied now, the previous account's listeners
        // are dropped and the account is assigned without attaching any. The forced selectAccount
        // in onResume is what wires it up, because a plain call would return early on the identity
        // check.
        if (apply && isResumed()) {
            // Not forced, so re-selecting the account that is already current returns at once
            // inside selectAccount.
            selectAccount(selected, false);
        } else {
            if (account != null) {
                account.removeAllListeners(this);
            }
            account = selected;
        }
    }

    /**
     * Progress is shown only when the trade connection is up. If restoreAccount sends no lookup,
     * it is hidden again straight away; otherwise it stays until onEvent gets a TradeEvent whose
     * type ordinal is 35.
     */
    @Override
    public final void reloadData() {
        if (tradeSession.tradeState == ConnectionState.Connected) {
            showProgress(true);
            if (!restoreAccount()) {
                showProgress(false);
            }
        }
    }

    @Override
    public final void onOrderSelected(OrderStatusEvent obj) {

        // Built even when orderPanel is null. The three callbacks below share this one instance,
        // whose payload is the order reference.
        TicketArgs args = new TicketArgs();
        args.payload = obj.orderRef;
        // Without an order panel, between onDestroyView and the next onViewCreated, the selection
        // is ignored.
        if (orderPanel != null) {
            String message = obj.statusText;

            // Cancel is allowed only when the order is both modifiable and cancellable. Example:
            // modifiable true and cancellable false enables modify but not cancel; modifiable
            // false disables both, whatever cancellable says.
            boolean cancelEnabled = obj.modifiable;
            if (cancelEnabled) {
                cancelEnabled = obj.cancellable;
            }
            orderPanel.message = (message == null) ? "" : message;
            orderPanel.cancelEnabled = cancelEnabled;
            orderPanel.modifyEnabled = obj.modifiable;

            // updateView runs on the calling thread, then a ViewRefresh with code 1 is posted to
            // the UI thread.
            orderPanel.updateView();
            ResourceUtil.runOnUi(new ViewRefresh(orderPanel, 1));
            OrderPanel panel = orderPanel;
            // The three actions differ only by their index, 0, 1 and 2, and all act on this
            // fragment with the same args. closeAction is cleared so that no earlier close handler
            // carries over before the panel is shown.
            AccountCallback firstCallback = new AccountCallback(this, args, 0);
            AccountCallback secondCallback = new AccountCallback(this, args, 1);
            AccountCallback thirdCallback = new AccountCallback(this, args, 2);
            panel.primaryAction = firstCallback;
            panel.secondaryAction = secondCallback;
            panel.tertiaryAction = thirdCallback;
            panel.closeAction = null;
            DialogHost.show(panel);
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // The cast assumes every event delivered here is a TradeEvent; any other BaseEvent
        // subclass throws ClassCastException.
        TradeEvent e = (TradeEvent) event;
        // Only the event type with ordinal 35 matters here, and it only hides the progress
        // indicator that reloadData showed; every other type is ignored.
        if (e.type.ordinal() == 35) {
            showProgress(false);
        }
    }

    @Override
    public final void onVisibilityChanged(Boolean b) {

        boolean visible = b;
    }

    /**
     * Picking the account that is already current does not reselect it. It flips the cash format
     * between full and abbreviated amounts and redraws. Any other account, including null, goes
     * through selectAccount without force.
     */
    @Override
    public final void onAccountSelected(Account selected) {

        if (account == selected) {
            abbreviateCash = !abbreviateCash;
            refreshCashView();
        } else {
            selectAccount(selected, false);
        }
    }

    /**
     * Both views get the same flag: the pager through a ViewUpdateTask with code 6 posted to the
     * UI thread, and the cash view directly. Example: abbreviateCash true sets FormatCashAmtKMBT,
     * then refreshValues redraws the numbers in that format. Either view may be absent and is then
     * skipped.
     */
    public final void refreshCashView() {
        if (views.viewPortfolio != null) {
            ResourceUtil.runOnUi(new ViewUpdateTask(views.viewPortfolio, abbreviateCash, 6));
        }

        if (views.viewCashHold != null) {
            views.viewCashHold.formatMode = abbreviateCash ? FormatMode.FormatCashAmtKMBT : FormatMode.FormatCashAmount;
            views.viewCashHold.refreshValues();
        }
    }

    /**
     * Reapplies every text that depends on the language: the header, the ticket button, the
     * margins, the account type title, the pager and each cash caption. The order panel comes last
     * and gets the same snapshot.
     */
    @Override
    public final void onLanguageChanged(Snapshot snapshot) {

        refreshHeader();

        if (views.btnTicket != null) {
            views.btnTicket.setText(ResourceUtil.getString(LabelKey.BTN_TRADE));
        }

        updateMargins();

        updateAccountTypeLabel();

        if (views.viewPortfolio != null) {
            views.viewPortfolio.refresh();
        }
        if (views.viewCashHold != null) {
            UCCashHoldingView cashView = views.viewCashHold;
            CashHoldingFields fields = cashView.fields;
            // Captions follow the label keys shown here, not the field names. lblCapCash shows the
            // withdrawable balance, lblCapMaxWithdrawableAmt the buy/sell consideration,
            // lblCapBalance the realized P/L and lblCapMaintenanceMargin the unrealized P/L. The
            // same eleven captions are also handled in onThemeChanged and onFontSizeChanged, so a
            // new caption belongs in all three.
            cashView.setCaption(fields.lblCapStockMktVal, ResourceUtil.getString(LabelKey.LBL_STOCK_MKT_VAL));
            cashView.setCaption(fields.lblCapMaxBP, ResourceUtil.getString(LabelKey.LBL_MAX_BUYING_POWER));
            cashView.setCaption(fields.lblCapCash, ResourceUtil.getString(LabelKey.LBL_WITHDRAWABLE_BAL));
            cashView.setCaption(fields.lblCapAvailCash, ResourceUtil.getString(LabelKey.LBL_AVAIL_BALANCE));
            cashView.setCaption(fields.lblCapMaxWithdrawableAmt, ResourceUtil.getString(LabelKey.LBL_BUY_SELL_CONSIDERATION));
            cashView.setCaption(fields.lblCapAccruedInterest, ResourceUtil.getString(LabelKey.LBL_ACCRUED_INTEREST));
            cashView.setCaption(fields.lblCapCashOnHold, ResourceUtil.getString(LabelKey.LBL_CASH_ON_HOLD));
            cashView.setCaption(fields.lblCapBalance, ResourceUtil.getString(LabelKey.LBL_REALIZED_PL));
            cashView.setCaption(fields.lblCapPurchasePower, ResourceUtil.getString(LabelKey.LBL_PURCHASING_POWER));
            cashView.setCaption(fields.lblCapInitialMargin, ResourceUtil.getString(LabelKey.LBL_INITIAL_MARGIN));
            cashView.setCaption(fields.lblCapMaintenanceMargin, ResourceUtil.getString(LabelKey.LBL_UNREALIZED_PL));
        }

        OrderPanel panel = orderPanel;
        if (panel != null) {
            panel.onLanguageChanged(snapshot);
        }
    }

    /**
     * The size argument goes only to the order panel. This fragment's own views take fixed
     * dimension keys instead: x_large for the title, medium for the ticket button and cash values,
     * large for the menu labels and buttons, and x_small for cash captions.
     */
    @Override
    public final void onFontSizeChanged(float v) {

        {
            if (views.btnTicket != null) {
                Button view = views.btnTicket;
                float mediumSize = ResourceUtil.getDimension(DimenKey.fontsize_medium);
                TextUtil.setTextSize(view, mediumSize, true);
            }

            // Read once and shared by the four menu labels and the four menu buttons below.
            float largeSize = ResourceUtil.getDimension(DimenKey.fontsize_large);
            if (views.lblTitle != null) {
                TextView view = views.lblTitle;
                float titleSize = ResourceUtil.getDimension(DimenKey.fontsize_x_large);
                TextUtil.setTextSize(view, titleSize, true);
            }

            if (views.lblOrderbook != null) {
                TextView view = views.lblOrderbook;
                TextUtil.setTextSize(view, largeSize, true);
            }

            if (views.lblPosition != null) {
                TextView view = views.lblPosition;
                TextUtil.setTextSize(view, largeSize, true);
            }

            if (views.lblHistOrder != null) {
                TextView view = views.lblHistOrder;
                TextUtil.setTextSize(view, largeSize, true);
            }

            if (views.lblTrade != null) {
                TextView view = views.lblTrade;
                TextUtil.setTextSize(view, largeSize, true);
            }

            if (views.btnPosition != null) {
                RelativeLayout view = views.btnPosition;
                TextUtil.setTextSize(view, largeSize, true);
            }
            if (views.btnOrderbook != null) {
                RelativeLayout view = views.btnOrderbook;
                TextUtil.setTextSize(view, largeSize, true);
            }
            if (views.btnHistOrder != null) {
                RelativeLayout view = views.btnHistOrder;
                TextUtil.setTextSize(view, largeSize, true);
            }
            if (views.btnTrade != null) {
                RelativeLayout view = views.btnTrade;
                TextUtil.setTextSize(view, largeSize, true);
            }

            if (views.viewPortfolio != null) {
                views.viewPortfolio.refresh();
            }

            // Each caption and value is set separately and null-checked, because a field stays
            // null when its id is absent from the cash layout inflated in onViewCreated.
            if (views.viewCashHold != null) {
                float captionSize = ResourceUtil.getDimension(DimenKey.fontsize_x_small);
                float valueSize = ResourceUtil.getDimension(DimenKey.fontsize_medium);
                CashHoldingFields fields = views.viewCashHold.fields;
                if (fields.lblCapStockMktVal != null) {
                    TextUtil.setTextSize(fields.lblCapStockMktVal, captionSize, true);
                }
                if (fields.lblValStockMktVal != null) {
                    TextUtil.setTextSize(fields.lblValStockMktVal, valueSize, true);
                }
                if (fields.lblCapMaxBP != null) {
                    TextUtil.setTextSize(fields.lblCapMaxBP, captionSize, true);
                }
                if (fields.lblValMaxBP != null) {
                    TextUtil.setTextSize(fields.lblValMaxBP, valueSize, true);
                }
                if (fields.lblCapAvailCash != null) {
                    TextUtil.setTextSize(fields.lblCapAvailCash, captionSize, true);
                }
                if (fields.lblValAvailCash != null) {
                    TextUtil.setTextSize(fields.lblValAvailCash, valueSize, true);
                }
                if (fields.lblCapCash != null) {
                    TextUtil.setTextSize(fields.lblCapCash, captionSize, true);
                }
                if (fields.lblValCash != null) {
                    TextUtil.setTextSize(fields.lblValCash, valueSize, true);
                }
                if (fields.lblCapAccruedInterest != null) {
                    TextUtil.setTextSize(fields.lblCapAccruedInterest, captionSize, true);
                }
                if (fields.lblValAccruedInterest != null) {
                    TextUtil.setTextSize(fields.lblValAccruedInterest, valueSize, true);
                }

                if (fields.lblCapMaxWithdrawableAmt != null) {
                    TextUtil.setTextSize(fields.lblCapMaxWithdrawableAmt, captionSize, true);
                }
                if (fields.lblValMaxWithdrawableAmt != null) {
                    TextUtil.setTextSize(fields.lblValMaxWithdrawableAmt, valueSize, true);
                }

                if (fields.lblCapCashOnHold != null) {
                    TextUtil.setTextSize(fields.lblCapCashOnHold, captionSize, true);
                }
                if (fields.lblValCashOnHold != null) {
                    TextUtil.setTextSize(fields.lblValCashOnHold, valueSize, true);
                }

                if (fields.lblCapInitialMargin != null) {
                    TextUtil.setTextSize(fields.lblCapInitialMargin, captionSize, true);
                }
                if (fields.lblValInitialMargin != null) {
                    TextUtil.setTextSize(fields.lblValInitialMargin, valueSize, true);
                }

                if (fields.lblCapPurchasePower != null) {
                    TextUtil.setTextSize(fields.lblCapPurchasePower, captionSize, true);
                }
                if (fields.lblValPurchasePower != null) {
                    TextUtil.setTextSize(fields.lblValPurchasePower, valueSize, true);
                }

                if (fields.lblCapBalance != null) {
                    TextUtil.setTextSize(fields.lblCapBalance, captionSize, true);
                }
                if (fields.lblValBalance != null) {
                    TextUtil.setTextSize(fields.lblValBalance, valueSize, true);
                }

                if (fields.lblCapMaintenanceMargin != null) {
                    TextUtil.setTextSize(fields.lblCapMaintenanceMargin, captionSize, true);
                }
                if (fields.lblValMaintenanceMargin != null) {
                    TextUtil.setTextSize(fields.lblValMaintenanceMargin, valueSize, true);
                }
            }

            OrderPanel panel = orderPanel;
            if (panel != null) {
                panel.onFontSizeChanged(v);
            }
        }
    }

    /**
     * Only the composite control and the cash view are re-laid out; each is skipped when absent.
     */
    @Override
    public final void refreshLayout() {
        if (views.compCtrl != null) {
            views.compCtrl.refreshItems();
        }
        if (views.viewCashHold != null) {
            views.viewCashHold.refreshLayout();
        }
    }

    /**
     * Super runs first. Then every themed piece of this view is recoloured from the current
     * resource keys, ending with the order panel, which receives the same theme config.
     */
    @Override
    public final void onThemeChanged(ThemeConfig themeConfig) {
        super.onThemeChanged(themeConfig);

        View root = (ViewGroup) rootHolder.root;
        if (root != null) {
            root.setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_APPLICATION));
        }
        if (views.lblTitle != null) {
            views.lblTitle.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_TOP));
        }
        if (views.viewTop != null) {
            views.viewTop.setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_VIEW_TOP));
        }
        ViewUtil.setStateImages(views.btnBack,
                ResourceUtil.getImageRes(ColorKey.IMG_BTN_BACK_N),
                ResourceUtil.getImageRes(ColorKey.IMG_BTN_BACK_H),
                ResourceUtil.getImageRes(ColorKey.IMG_BTN_BACK_D));

        {
            if (views.btnTicket != null) {
                views.btnTicket.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_MENU_TOP_H));

                int color = ResourceUtil.getColor(ColorKey.BGCOLOR_MENU_D);
                // The ticket button takes its D colour at state 1 and its H colour at state 2.
                // Each menu button below takes its own D colour at state 3 and the shared H colour
                // at state 2.
                ViewUtil.setStateColor(views.btnTicket, color, 1);
                color = ResourceUtil.getColor(ColorKey.BGCOLOR_MENU_H);
                ViewUtil.setStateColor(views.btnTicket, color, 2);
            }
        }

        // highlight color shared by the menu buttons
        int v = ResourceUtil.getColor(ColorKey.BGCOLOR_BTN_DEF_H);
        if (views.btnOrderbook != null) {
            ViewUtil.setStateColor(views.btnOrderbook,
                    ResourceUtil.getColor(ColorKey.BGCOLOR_BTN_ORDERBOOK_D), 3);
            ViewUtil.setStateColor(views.btnOrderbook, v, 2);
        }
        if (views.btnPosition != null) {
            ViewUtil.setStateColor(views.btnPosition,
                    ResourceUtil.getColor(ColorKey.BGCOLOR_BTN_POSITION_D), 3);
            ViewUtil.setStateColor(views.btnPosition, v, 2);
        }
        if (views.btnHistOrder != null) {
            ViewUtil.setStateColor(views.btnHistOrder,
                    ResourceUtil.getColor(ColorKey.BGCOLOR_BTN_HISTORDER_D), 3);
            ViewUtil.setStateColor(views.btnHistOrder, v, 2);
        }
        if (views.btnTrade != null) {
            ViewUtil.setStateColor(views.btnTrade,
                    ResourceUtil.getColor(ColorKey.BGCOLOR_BTN_HISTORDER_D), 3);
            ViewUtil.setStateColor(views.btnTrade, v, 2);
        }

        updateMargins();

        if (views.compCtrl != null) {
            views.compCtrl.applyTheme();
        }

        // The pager is redrawn before its page indicator gets the overlay drawable. The indicator
        // is cast to CustPageIndicator, and a pager without one skips that step.
        if (views.viewPortfolio != null) {
            views.viewPortfolio.refresh();

            // page indicator overlay drawable
            CustPageIndicator indicator = (CustPageIndicator) views.viewPortfolio.pagerHolder.pageIndicator;
            if (indicator != null) {
                indicator.setItemDrawable(ResourceUtil.getImageRes(ColorKey.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            }
        }

        if (views.viewCashHold != null) {
            // Only captions are recoloured, all with the same colour; value labels are not touched
            // here. Every background image gets the same box drawable, and each field is
            // null-checked because it stays null when its id is absent from the inflated layout.
            int cashColor = ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL);
            CashHoldingFields fields = views.viewCashHold.fields;
            if (fields.lblCapStockMktVal != null)
                fields.lblCapStockMktVal.setTextColor(cashColor);
            if (fields.lblCapMaxBP != null)
                fields.lblCapMaxBP.setTextColor(cashColor);
            if (fields.lblCapCash != null)
                fields.lblCapCash.setTextColor(cashColor);
            if (fields.lblCapAvailCash != null)
                fields.lblCapAvailCash.setTextColor(cashColor);
            if (fields.lblCapMaxWithdrawableAmt != null)
                fields.lblCapMaxWithdrawableAmt.setTextColor(cashColor);
            if (fields.lblCapAccruedInterest != null)
                fields.lblCapAccruedInterest.setTextColor(cashColor);
            if (fields.lblCapCashOnHold != null)
                fields.lblCapCashOnHold.setTextColor(cashColor);
            if (fields.lblCapInitialMargin != null)
                fields.lblCapInitialMargin.setTextColor(cashColor);
            if (fields.lblCapPurchasePower != null)
                fields.lblCapPurchasePower.setTextColor(cashColor);
            if (fields.lblCapBalance != null)
                fields.lblCapBalance.setTextColor(cashColor);
            if (fields.lblCapMaintenanceMargin != null)
                fields.lblCapMaintenanceMargin.setTextColor(cashColor);
            int imgBox = ResourceUtil.getImageRes(ColorKey.IMG_BG_BOX);
            if (fields.imgBGMktVal != null)
                fields.imgBGMktVal.setImageResource(imgBox);
            if (fields.imgBGBP != null)
                fields.imgBGBP.setImageResource(imgBox);
            if (fields.imgBGAvailCash != null)
                fields.imgBGAvailCash.setImageResource(imgBox);
            if (fields.imgBGCash != null)
                fields.imgBGCash.setImageResource(imgBox);
            if (fields.imgBGAmt != null)
                fields.imgBGAmt.setImageResource(imgBox);
            if (fields.imgBGInterest != null)
                fields.imgBGInterest.setImageResource(imgBox);
            if (fields.imgBGCashHold != null)
                fields.imgBGCashHold.setImageResource(imgBox);
            if (fields.imgBGIntMargin != null)
                fields.imgBGIntMargin.setImageResource(imgBox);
            if (fields.imgBGPP != null)
                fields.imgBGPP.setImageResource(imgBox);
            if (fields.imgBGBalance != null)
                fields.imgBGBalance.setImageResource(imgBox);
            if (fields.imgBGMainMargin != null)
                fields.imgBGMainMargin.setImageResource(imgBox);
        }

        if (orderPanel != null) {
            orderPanel.onThemeChanged(themeConfig);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, so the view is not added to the container here; the
        // fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(LayoutIds.mx_portfolio_view_ctrl, container, false);
        // rootHolder.root keeps the root. onViewCreated detaches panels from it, and onThemeChanged
        // recolours it.
        rootHolder.root = (ViewGroup) rootView;
        // Each lookup returns null when the id is absent from the layout, which is why the rest of
        // the class checks these fields before use.
        views.lblTitle = (TextView) rootView.findViewById(ViewIds.lblTitle);
        rootView.findViewById(ViewIds.imgIcon);
        views.btnBack = (ImageButton) rootView.findViewById(ViewIds.btnBack);
        views.btnPosition = (RelativeLayout) rootView.findViewById(ViewIds.btnPosition);
        views.btnOrderbook = (RelativeLayout) rootView.findViewById(ViewIds.btnOrderbook);
        views.btnTrade = (RelativeLayout) rootView.findViewById(ViewIds.btnTrade);
        views.btnHistOrder = (RelativeLayout) rootView.findViewById(ViewIds.btnHistOrder);
        views.lblPosition = (TextView) rootView.findViewById(ViewIds.lblPosition);
        views.lblOrderbook = (TextView) rootView.findViewById(ViewIds.lblOrderbook);
        views.lblTrade = (TextView) rootView.findViewById(ViewIds.lblTrade);
        views.lblHistOrder = (TextView) rootView.findViewById(ViewIds.lblHistOrder);
        views.viewTop = (ViewGroup) rootView.findViewById(ViewIds.viewTop);
        views.viewMenu = (RelativeLayout) rootView.findViewById(ViewIds.viewMenu);
        views.compCtrl = (CompositeCtrl) rootView.findViewById(ViewIds.compCtrl);
        views.viewPortfolio = (PortfolioMiniView) rootView.findViewById(ViewIds.viewPortfolio);
        views.viewCashHold = (UCCashHoldingView) rootView.findViewById(ViewIds.viewCashHold);
        views.viewPosition = (PositionView) rootView.findViewById(ViewIds.viewPosition);
        views.viewOrderbook = (OrderbookView) rootView.findViewById(ViewIds.viewOrderbook);
        views.viewTradebook = (TradebookView) rootView.findViewById(ViewIds.viewTradebook);
        views.btnTicket = (Button) rootView.findViewById(ViewIds.btnTicket);
        return rootView;
    }

    /**
     * Subscriptions are dropped, and the composite control is emptied, unhooked from this fragment
     * and disposed. orderPanel is cleared so that onViewCreated builds a new one, while
     * histOrderPanel is kept.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Passing null is treated as an empty list, so every symbol currently held counts as
        // stale.
        updateSubscriptions(null);

        if (orderPanel != null) {
            orderPanel = null;
        }

        if (views.compCtrl != null) {
            views.compCtrl.removeAllItems();
            views.compCtrl.dataListener = null;
            views.compCtrl.dispose();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forced deselection detaches the account's listeners. When a currency list was attached,
        // it also detaches that list, stops the auto-refresh timer and rebuilds the pager with no
        // accounts. pendingAccount is untouched, so onResume can bring the same account back.
        selectAccount(null, true);
        // Removes the shown panel. With the account just cleared, both type checks in showPanel
        // are false, so no symbol refresh is queued on the way out.
        showPanel(null);
        updateSubscriptions(null);

        TradeSession session = tradeSession;
        // Removes exactly the listeners onResume adds. Keep the two lists in step, or callbacks
        // keep arriving while the fragment is detached.
        session.removeListener(this, DataField.TradeReqStatus);
        session.removeListener(this, DataField.G2FFConnStatus);
        session.removeListener(this, DataField.G2SOFConnStatus);

        PositionStore store = positionStore;
        store.removeAllListeners(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forced, because setDataContext may already have set account to this same object without
        // attaching listeners.
        selectAccount(pendingAccount, true);
        // Chosen after selectAccount, so the type checks read the new account, and before
        // showPanel, whose refreshSymbols looks positions up under this id. With no account the
        // equity id is used.
        if (isDerivatives()) {
            activeAccountId = tradeSession.derivativesAccountId;
        } else if (isStockOptions()) {
            activeAccountId = tradeSession.stockOptsAccountId;
        } else {
            activeAccountId = tradeSession.equityAccountId;
        }

        TradeSession session = tradeSession;
        session.addListener(this, DataField.TradeReqStatus);
        session.addListener(this, DataField.G2FFConnStatus);
        session.addListener(this, DataField.G2SOFConnStatus);

        PositionStore store = positionStore;
        // Only StockHoldings is registered here, but onPause removes every listener this fragment
        // has on the store.
        store.addListener(this, DataField.StockHoldings);

        // onPause clears currentPanel through showPanel(null), so after an onPause/onResume cycle
        // this always falls back to viewPosition.
        showPanel(currentPanel == null ? views.viewPosition : currentPanel);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {

        // Runs after onCreateView and before onResume, so the cash layout below is chosen from
        // whatever account setDataContext has recorded by then.
        super.onViewCreated(rootView, savedInstanceState);

        // detach the panels from the inflated root; they are hosted by the composite control
        HeldViews holder = this.rootHolder;
        // A view that still has a parent cannot be added to another ViewGroup, so each panel is
        // removed from the inflated root before the composite control takes it.
        if (views.viewMenu != null) {
            ViewGroup decor = (ViewGroup) holder.root;
            decor.removeView(views.viewMenu);
        }
        if (views.viewCashHold != null) {
            ViewGroup decor = (ViewGroup) holder.root;
            decor.removeView(views.viewCashHold);
        }
        if (views.viewPosition != null) {
            ViewGroup decor = (ViewGroup) holder.root;
            decor.removeView(views.viewPosition);
        }
        if (views.viewOrderbook != null) {
            ViewGroup decor = (ViewGroup) holder.root;
            decor.removeView(views.viewOrderbook);
        }
        if (views.viewTradebook != null) {
            ViewGroup decor = (ViewGroup) holder.root;
            decor.removeView(views.viewTradebook);
        }

        if (views.btnPosition != null) {
            View view = views.btnPosition;
            {
                // The index is what tells PanelClickListener which button was pressed: 0 position,
                // 1 orderbook, 2 trade, 3 historic orders, 4 back, 5 ticket.
                view.setOnClickListener(new PanelClickListener(this, 0));
            }
        }

        if (views.btnOrderbook != null) {
            View view = views.btnOrderbook;
            {
                view.setOnClickListener(new PanelClickListener(this, 1));
            }
        }

        if (views.btnTrade != null) {
            View view = views.btnTrade;
            {
                view.setOnClickListener(new PanelClickListener(this, 2));
            }
        }

        if (views.btnHistOrder != null) {
            View view = views.btnHistOrder;
            {
                view.setOnClickListener(new PanelClickListener(this, 3));
            }
        }

        if (views.btnBack != null) {
            View view = views.btnBack;
            {
                view.setOnClickListener(new PanelClickListener(this, 4));
            }
        }

        if (views.btnTicket != null) {
            View view = views.btnTicket;
            {
                view.setOnClickListener(new PanelClickListener(this, 5));
            }
        }

        if (views.compCtrl != null) {
            // The child fragment manager is set before registerFragment and addFragment use the
            // control to host histOrderPanel and other fragment panels.
            views.compCtrl.setFragmentManager(getChildFragmentManager());
            views.compCtrl.pagingEnabled = true;
            views.compCtrl.pageMode = 1;
            views.compCtrl.dataListener = this;
        }

        if (views.viewPortfolio != null) {
            views.viewPortfolio.listener = this;
        }

        if (views.viewCashHold != null) {
            // Equity mode holds when the account is neither derivatives nor stock options,
            // including when there is no account yet. The layout is inflated only here, so a later
            // switch to another account kind keeps this layout until the view is recreated.
            views.viewCashHold.equityMode = !isDerivatives() && !isStockOptions();
            // rebuild the cash view layout for the account kind and bind its fields
            UCCashHoldingView cashView = views.viewCashHold;
            // Old children are removed so that only the chosen layout remains. With attachToRoot
            // true, inflate returns the cash view itself, so the lookups below search the whole
            // cash view and the click listener lands on it.
            cashView.removeAllViews();
            View cashLayout = ((LayoutInflater) cashView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(cashView.equityMode ? LayoutIds.uc_cash_holding_view : LayoutIds.uc_derivatives_cash_holding_view,
                            cashView, true);
            CashHoldingFields fields = cashView.fields;
            fields.lblCapStockMktVal = (TextView) cashLayout.findViewById(ViewIds.lblCapStockMktVal);
            fields.lblValStockMktVal = (TextView) cashLayout.findViewById(ViewIds.lblValStockMktVal);
            fields.lblCapMaxBP = (TextView) cashLayout.findViewById(ViewIds.lblCapMaxBP);
            fields.lblValMaxBP = (TextView) cashLayout.findViewById(ViewIds.lblValMaxBP);
            fields.lblCapAvailCash = (TextView) cashLayout.findViewById(ViewIds.lblCapAvailCash);
            fields.lblValAvailCash = (TextView) cashLayout.findViewById(ViewIds.lblValAvailCash);
            fields.lblCapCash = (TextView) cashLayout.findViewById(ViewIds.lblCapCash);
            fields.lblValCash = (TextView) cashLayout.findViewById(ViewIds.lblValCash);
            fields.lblCapMaxWithdrawableAmt = (TextView) cashLayout.findViewById(ViewIds.lblCapMaxWithdrawableAmt);
            fields.lblValMaxWithdrawableAmt = (TextView) cashLayout.findViewById(ViewIds.lblValMaxWithdrawableAmt);
            fields.lblCapAccruedInterest = (TextView) cashLayout.findViewById(ViewIds.lblCapAccruedInterest);
            fields.lblValAccruedInterest = (TextView) cashLayout.findViewById(ViewIds.lblValAccruedInterest);
            fields.lblCapCashOnHold = (TextView) cashLayout.findViewById(ViewIds.lblCapCashOnHold);
            fields.lblValCashOnHold = (TextView) cashLayout.findViewById(ViewIds.lblValCashOnHold);
            fields.imgBGMktVal = (ImageView) cashLayout.findViewById(ViewIds.imgBGMktVal);
            fields.imgBGBP = (ImageView) cashLayout.findViewById(ViewIds.imgBGBP);
            fields.imgBGCash = (ImageView) cashLayout.findViewById(ViewIds.imgBGCash);
            fields.imgBGAvailCash = (ImageView) cashLayout.findViewById(ViewIds.imgBGAvailCash);
            fields.imgBGAmt = (ImageView) cashLayout.findViewById(ViewIds.imgBGAmt);
            fields.imgBGInterest = (ImageView) cashLayout.findViewById(ViewIds.imgBGInterest);
            fields.imgBGCashHold = (ImageView) cashLayout.findViewById(ViewIds.imgBGCashHold);
            fields.lblCapInitialMargin = (TextView) cashLayout.findViewById(ViewIds.lblCapInitialMargin);
            fields.lblValInitialMargin = (TextView) cashLayout.findViewById(ViewIds.lblValInitialMargin);
            fields.lblCapPurchasePower = (TextView) cashLayout.findViewById(ViewIds.lblCapPurchasePower);
            fields.lblValPurchasePower = (TextView) cashLayout.findViewById(ViewIds.lblValPurchasePower);
            fields.lblCapBalance = (TextView) cashLayout.findViewById(ViewIds.lblCapBalance);
            fields.lblValBalance = (TextView) cashLayout.findViewById(ViewIds.lblValBalance);
            fields.lblCapMaintenanceMargin = (TextView) cashLayout.findViewById(ViewIds.lblCapMaintenanceMargin);
            fields.lblValMaintenanceMargin = (TextView) cashLayout.findViewById(ViewIds.lblValMaintenanceMargin);
            fields.imgBGIntMargin = (ImageView) cashLayout.findViewById(ViewIds.imgBGIntMargin);
            fields.imgBGPP = (ImageView) cashLayout.findViewById(ViewIds.imgBGPP);
            fields.imgBGBalance = (ImageView) cashLayout.findViewById(ViewIds.imgBGBalance);
            fields.imgBGMainMargin = (ImageView) cashLayout.findViewById(ViewIds.imgBGMainMargin);
            cashLayout.setOnClickListener(new ViewClickListener(0, cashView));
            views.viewCashHold.listener = this;
            // The cash view is added before the menu, which fixes their order in the control. The
            // position and orderbook views are only registered, and are added when showPanel shows
            // them.
            views.compCtrl.addItem(views.viewCashHold);
        }

        if (views.viewMenu != null) {
            views.compCtrl.addItem(views.viewMenu);
        }

        if (views.viewPosition != null) {

            views.viewPosition.listener = this;
            if (views.compCtrl != null) {
                views.compCtrl.registerView(views.viewPosition);
            }
        }

        if (views.viewOrderbook != null) {

            views.viewOrderbook.listener = this;
            if (views.compCtrl != null) {
                views.compCtrl.registerView(views.viewOrderbook);
            }
        }

        if (histOrderPanel == null) {
            histOrderPanel = (BaseInfoFragment) workspace.pageFactory.create(
                    FragmentKind.HistOrderbook,
                    MarketRegion.Compact,
                    true);
        }

        if (views.compCtrl != null) {
            views.compCtrl.registerFragment(histOrderPanel);
        }

        if (orderPanel == null) {
            // onDestroyView nulls orderPanel, so a fresh panel is built every time the view is
            // recreated.
            orderPanel = new OrderPanel(hostContext);
        }

        AppSettings settings = ResourceUtil.settings;
        // Menu buttons get a radius of 10 units, converted with dpToPx. The ticket button gets
        // 100 units.
        int cornerRadius = settings.dpToPx(10);
        if (views.btnPosition != null) {
            ViewUtil.setCornerRadius(views.btnPosition, cornerRadius);
        }
        if (views.btnOrderbook != null) {
            ViewUtil.setCornerRadius(views.btnOrderbook, cornerRadius);
        }
        if (views.btnHistOrder != null) {
            ViewUtil.setCornerRadius(views.btnHistOrder, cornerRadius);
        }
        if (views.btnTrade != null) {
            ViewUtil.setCornerRadius(views.btnTrade, cornerRadius);
        }

        if (views.btnTicket != null) {
            ViewUtil.setCornerRadius(views.btnTicket, settings.dpToPx(100));
        }

        // Items are laid out once, after all of them have been added and the button corners set.
        if (views.compCtrl != null) {
            views.compCtrl.layoutItems();
        }
    }

    /**
     * Unless forced, selecting the current account does nothing. Otherwise the old account loses
     * its listeners and the new one gets them. The currency list, timer and pager change only when
     * the account resolves to a different CurrencyList object. The rest runs on every call that
     * gets past the early return: the equity-mode flag posted with code 5, the title, the cash
     * format and data, the pager position, and the account type and code handed to the orderbook,
     * position and tradebook views.
     */
    public final void selectAccount(Account selected, boolean force) {
        if (!force) {
            if (selected == account) {
                return;
            }
        }

        if (account != null) {
            account.removeAllListeners(this);
            account = null;
        }

        if (selected != null) {
            account = selected;
            account.addListeners(this, subscribedFields);
            // The list is refilled under its own lock with exactly AcctType and Currency,
            // replacing whatever an earlier selection left.
            synchronized (subscribedFields) {
                if (subscribedFields.size() > 0) {
                    subscribedFields.clear();
                }

                subscribedFields.add(DataField.AcctType);
                subscribedFields.add(DataField.Currency);
            }
        }

        // Stays null when there is no account, so a cleared selection detaches any attached
        // currency list below.
        CurrencyList list = null;
        if (account != null) {
            list = positionStore.getCurrencyList(
                    account.type,
                    account.code,
                    false);
        }

        // Compared by reference. When the new account maps to the same list object, its listener,
        // the timer and the pager are left as they are.
        if (list != currencyList) {
            if (currencyList != null) {
                currencyList.removeAllListeners(this);
                currencyList = null;
            }

            if (list != null) {
                currencyList = list;
                currencyList.addListener(this, DataField.CurrencyList);
            }

            // Auto refresh runs only for an equity-kind account. Clearing the account, or picking
            // a derivatives or stock-options one, stops it.
            setAutoRefresh(account != null && !isDerivatives() && !isStockOptions());
            refreshPortfolio();
        }

        boolean visible = !isDerivatives() && !isStockOptions();

        ResourceUtil.runOnUi(new ViewUpdateTask(this, visible, 5));

        updateAccountTypeLabel();

        refreshCashView();

        if (views.viewCashHold != null) {
            views.viewCashHold.setDataContext(account);
        }

        if (views.viewPortfolio != null) {
            // The index defaults to 0 when the account is not in the pager, a null account
            // included; the range check then blocks a scroll only for an empty pager. Example:
            // four items with the account third gives index 2 and a scroll to that page; zero
            // items gives index 0 and no scroll.
            int index = 0;
            ArrayList accounts = views.viewPortfolio.items;
            if (accounts.contains(account)) {
                index = accounts.indexOf(account);
            }

            if (index >= 0 && index < accounts.size()) {
                ResourceUtil.runOnUi(new PageScrollTask(views.viewPortfolio, index, true, 1));
            }
        }

        // Without an account, AccountType.None and a null code are passed down, which is what the
        // child views receive after onPause.
        AccountType type = AccountType.None;
        if (account != null) {
            type = account.type;
        }

        String accountCode = null;
        if (account != null) {
            accountCode = account.code;
        }

        if (views.viewOrderbook != null) {
            views.viewOrderbook.setAccountType(type);
            views.viewOrderbook.setDataContext(accountCode);
        }

        if (views.viewPosition != null) {
            views.viewPosition.setAccountType(type);
            views.viewPosition.setDataContext(accountCode);
        }

        if (views.viewTradebook != null) {
            views.viewTradebook.setDataContext(accountCode);
        }
    }

    /**
     * Returns true only when a lookup was sent. That needs a connected session, a non-empty equity
     * account id, and a match in the configured accounts. The equity id is used whatever the
     * current account type. The answer comes back for the account shown, or the equity account
     * while none is.
     */
    public final boolean restoreAccount() {
        TradeSession session = tradeSession;
        if (session.tradeState != ConnectionState.Connected) {
            return false;
        }

        String accountCode = session.equityAccountId;
        if (ViewUtil.isEmpty(accountCode)) {
            return false;
        }

        Object found = AccountLookup.findAccount(
                accountCode,
                appConfig.accounts);
        if (found != null) {
            SymbolArgs args = new SymbolArgs(accountCode);
            sendLookup(account != null ? account : found, args);
            return true;
        } else {
            return false;
        }
    }

    /**
     * One panel is shown at a time. The previous one is removed by trimming the control from index
     * 3 on, then the new one is appended, and null just leaves the slot empty. The control is laid
     * out, refreshed and its margins updated on every call.
     */
    public final void showPanel(Object obj) {

        Object panel = currentPanel;
        if (panel != null) {
            // Everything from index 3 onward goes, not only the panel itself.
            views.compCtrl.removeItemsFrom(3);
            currentPanel = null;
        }

        if (obj != null) {
            currentPanel = obj;
            // Fragments are added with 0 and Integer.MAX_VALUE. Every other panel must be a
            // RelativeLayout, or the cast throws ClassCastException.
            if (obj instanceof BaseInfoFragment) {
                views.compCtrl.addFragment(
                        (BaseInfoFragment) obj,
                        0,
                        Integer.MAX_VALUE);
            } else {
                views.compCtrl.addItem((RelativeLayout) obj);
            }
        }

        views.compCtrl.layoutItems();
        views.compCtrl.refreshItems();
        updateMargins();

        // Symbols are refreshed here only for derivatives or stock-options accounts. The field
        // follows the shown panel: the orderbook gives FuturesOrders, the tradebook gives
        // TradeBooks, and anything else or no panel gives StockHoldings. refreshSymbols only
        // checks that field against None, so the same position symbols are gathered in every case.
        if (isDerivatives() || isStockOptions()) {
            DataField field = DataField.StockHoldings;
            Object shown = currentPanel;
            if (shown != views.viewPosition) {
                if (shown == views.viewOrderbook) {
                    field = DataField.FuturesOrders;
                } else if (shown == views.viewTradebook) {
                    field = DataField.TradeBooks;
                }
            }

            refreshSymbols(field, positionStore);
        }
    }

    public final void openTicket(String symbol) {

        // The ticket gets the symbol with price NaN and locked false, wrapped as the TicketArgs
        // payload. Derivatives and stock-options accounts open a derivatives ticket; everything
        // else, including no account, opens an equity ticket.
        OrderTicketArgs obj = new OrderTicketArgs();
        obj.symbol = symbol;
        obj.price = Double.NaN;
        obj.locked = false;

        InfoType kind = InfoType.EquityTicket;
        if (isDerivatives() || isStockOptions()) {
            kind = InfoType.DerivativesTicket;
        }

        TicketArgs args = new TicketArgs();
        args.payload = obj;

        openInfo(kind, args);
    }

    /**
     * No account counts as not derivatives, so with no account the fragment follows the equity
     * path in every type check.
     */
    public final boolean isDerivatives() {
        Account acc = account;
        if (acc != null) {
            return acc.type == AccountType.Derivatives;
        }

        return false;
    }

    /**
     * As in isDerivatives, a null account gives false.
     */
    public final boolean isStockOptions() {
        Account acc = account;
        if (acc != null) {
            return acc.type == AccountType.StockOpts;
        }

        return false;
    }

    @Override
    public final void onPositionSelected(PositionItem item) {
        // Fund positions open a fund ticket with the bare symbol, but only when that symbol is
        // non-empty. They return either way, so an empty fund symbol opens nothing. Every other
        // product opens a regular ticket with the symbol formatted together with its exchange,
        // using format argument 2.
        String s = item.symbol;
        // productType is checked for null before equals, so a missing product type is treated as
        // non-fund.
        if (item.productType != null && item.productType.equals("FUND")) {
            if (!ViewUtil.isEmpty(s)) {
                TicketArgs args = new TicketArgs();
                args.payload = s;
                openInfo(InfoType.FundTicket, args);
            }

            return;
        }

        openTicket(ResourceUtil.formatSymbol(
                s,
                item.exchange,
                2));
    }

    public final void refreshPortfolio() {
        // Without a currency list, or with one that has no codes, the pager gets an empty list.
        // Codes for which the list returns no account are skipped, and the order follows
        // accountCodes. Example: codes X, Y and Z with no account for Y yield the accounts for X
        // and Z, in that order.
        ArrayList list = new ArrayList<>();
        if (currencyList != null) {
            if (currencyList.accountCodes.size() > 0) {
                for (String code : currencyList.accountCodes) {
                    Account acc = currencyList.getAccount(code, false);
                    if (acc != null) {
                        list.add(acc);
                    }
                }
            }
        }

        if (views.viewPortfolio != null) {
            views.viewPortfolio.setDataContext(list);

            // Same scroll rule as in selectAccount: the current account's page, or page 0 when it
            // is missing, and no scroll for an empty pager.
            int index = 0;
            ArrayList accounts = views.viewPortfolio.items;
            if (accounts.contains(account)) {
                index = accounts.indexOf(account);
            }

            if (index >= 0 && index < accounts.size()) {
                ResourceUtil.runOnUi(new PageScrollTask(views.viewPortfolio, index, true, 1));
            }
        }

        // Posted after the mini view's rebuild of its pages, so rebuilt pages take the cash format.
        ResourceUtil.post(this::refreshCashView);
    }

    public final void updateAccountTypeLabel() {
        // The title comes from the account type. Example: no account or AccountType.None leaves
        // lbl at 0, so the title reads "-", and any ordinal outside 1 to 3 does the same.
        AccountType type = AccountType.None;
        if (account != null) {
            type = account.type;
        }

        // ordinals 1..3: equity, derivatives, stock options
        int lbl = 0;
        switch (type.ordinal()) {
            case 1:
                lbl = LabelKey.LBL_ACCOUNT_EQUITY;
                break;
            case 2:
                lbl = LabelKey.LBL_ACCOUNT_DERIVATIVES;
                break;
            case 3:
                lbl = LabelKey.LBL_ACCOUNT_STOCKOPTS;
                break;
            default:
                break;
        }

        String text = "-";
        if (lbl != 0) {
            text = ResourceUtil.getString(lbl);
        }

        setLabelText(views.lblTitle, text);
    }

    /**
     * Repeated calls with the same flag do nothing: a running timer is not restarted, and a
     * stopped one is not cancelled twice. The task first runs at once and then every 60000 ms,
     * that is once a minute, on the Timer's own background thread, not the UI thread. A cancelled
     * java.util.Timer cannot schedule again, so it is dropped and a new one is built on the next
     * enable.
     */
    public final void setAutoRefresh(boolean enable) {
        if (enable) {
            if (autoRefreshTimer == null) {
                autoRefreshTimer = new Timer("portfolio_auto");
                autoRefreshTimer.schedule(
                        new AutoRefreshTask(7, this),
                        0L, 60000L);
            }
        } else {
            if (autoRefreshTimer != null) {
                autoRefreshTimer.cancel();
                autoRefreshTimer = null;
            }
        }
    }

    public final void updateMargins() {

        // Posted to the UI thread through runOnUi; language, theme and panel changes all call it
        // after changing the layout.
        AppSettings settings = ResourceUtil.settings;
        // Both margins are 30 units converted with dpToPx.
        int first = settings.dpToPx(30);
        int second = settings.dpToPx(30);
        ResourceUtil.runOnUi(new BuyingPowerUpdate(this, first, second, 1));
    }

    public final void refreshSymbols(DataField field, PositionStore store) {
        // Returns early for DataField.None or no store; otherwise the field plays no further part.
        // Positions for the active account id are looked up ref by ref, skipping refs with no
        // position, empty codes and repeats, and first-seen order is kept. Example: symbols A, B,
        // A plus a ref with no position give [A, B]. The list, even when empty, goes to a
        // FragmentTask with code 11 run in the background.
        if (field == DataField.None || store == null) {
            return;
        }

        ArrayList<SymbolRef> refs = store.getSymbolRefs(activeAccountId);
        ArrayList<String> symbols = new ArrayList<>();
        if (refs != null && refs.size() > 0) {
            for (SymbolRef symbolRef : refs) {
                PositionItem item = store.getPosition(symbolRef, false);
                if (item != null) {
                    String code = item.symbol;
                    if (!ViewUtil.isEmpty(code)) {
                        if (!symbols.contains(code)) {
                            symbols.add(code);
                        }
                    }
                }
            }
        }

        ResourceUtil.runInBackground(new FragmentTask(this, 11, symbols));
    }

    public final void updateSubscriptions(ArrayList<String> symbols) {

        // null counts as an empty list, so onDestroyView and onPause pass null to drop every
        // current subscription.
        if (symbols == null) {
            symbols = new ArrayList<>();
        }

        ArrayList<String> newSymbols = getNewSymbols(symbols);
        ArrayList<String> staleSymbols = getStaleSymbols(symbols);

        resetSymbols();

        if (isQuoteConnected() || isStreamConnected()) {

            if (staleSymbols.size() != 0) {
                RequestAction req = RequestBuilder.unsubscribe(staleSymbols);
                // A null request from the builder skips sending. The args carry the active account
                // id and the same symbol list.
                if (req != null) {
                    SymbolArgs args = new SymbolArgs(activeAccountId);
                    args.setSymbols(staleSymbols);
                    sendRequest(req, args);
                }
            }

            setSymbols(symbols, true);
            if (newSymbols.size() != 0) {
                RequestAction req = RequestBuilder.subscribe(newSymbols);
                if (req != null) {
                    SymbolArgs args = new SymbolArgs(activeAccountId);
                    args.setSymbols(newSymbols);
                    sendRequest(req, args);
                }
            }
        }
    }

    @Override
    public final void onToggleDetails(Boolean expanded) {
    }

    @Override
    public final void onDataChanged(DataSource source, DataField field) {
        // Super handles the change first. Session changes reach refreshPortfolio only for the
        // three ordinals matched below, and every other field returns early. Currency-list changes
        // rebuild the pager only for the CurrencyList field. Position-store changes refresh
        // symbols and redraw the orderbook and position rows for the current account; the
        // tradebook is not reset on this path.
        super.onDataChanged(source, field);

        if (source instanceof TradeSession) {

            TradeSession session = (TradeSession) source;
            switch (field.ordinal()) {
                // This case reads sofConnStatus and the next one ffConnStatus. The pager is
                // rebuilt only when that status is Connected or End; any other state returns
                // without a refresh.
                case 29: {
                    ConnectionState state = tradeSession.sofConnStatus;
                    if (state != ConnectionState.Connected && state != ConnectionState.End) {
                        return;
                    }
                    break;
                }
                case 28: {
                    ConnectionState state = tradeSession.ffConnStatus;
                    if (state != ConnectionState.Connected && state != ConnectionState.End) {
                        return;
                    }
                    break;
                }
                case 26: {
                    // On a trade-state change, reloadData shows progress and sends a lookup only
                    // when connected. Auto refresh follows the connection for equity-kind or
                    // absent accounts, since with no account both type checks are false; a
                    // disconnect stops the timer.
                    boolean connected = session.tradeState == ConnectionState.Connected;
                    reloadData();
                    boolean enable = connected && !isDerivatives() && !isStockOptions();
                    setAutoRefresh(enable);
                    break;
                }
                default:
                    return;
            }
            refreshPortfolio();
        }
        else if (source instanceof CurrencyList) {
            if (field == DataField.CurrencyList) {
                refreshPortfolio();
            }
        }
        else if (source instanceof PositionStore) {
            // The changed field is passed straight on, so a store notification for DataField.None
            // refreshes no symbols.
            refreshSymbols(field, (PositionStore) source);
            // New books in the store: the shown account's rows are drawn again from them.
            String accountCode = account == null ? null : account.code;
            if (views.viewOrderbook != null) {
                views.viewOrderbook.setDataContext(accountCode);
            }
            if (views.viewPosition != null) {
                views.viewPosition.setDataContext(accountCode);
            }
        }
    }
}
