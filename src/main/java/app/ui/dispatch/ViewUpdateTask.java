/*
 * Runnable that applies one UI change to a single target object, picked by an integer action code
 * fixed at construction, with a boolean flag that sets the direction of the change (show or hide,
 * enable or disable, smooth or instant scroll). run() casts the stored target to the type its case
 * expects, reads view references held on it, and mostly skips views that are null. Most cases only
 * toggle visibility, enabled, clickable or refresh state. Case 14 instead starts a new activity,
 * resets exchange connection state in the trade session and finishes the splash screen.
 */
package app.ui.dispatch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import java.util.ArrayList;

import app.base.StandardActivity;
import composite.CompositeHost;
import composite.CompositeRefs;
import compositepair.CompositeHolder;
import compositepair.CompositePairRefs;
import compositeview.CompositePairHost;
import model.ConnectionState;
import app.AppContext;
import res.ColorKey;
import res.LabelKey;
import footer.FooterHost;
import trade.LoginHost;
import fundticket.OrderTicketHost;
import ticket.OrderTicketRefs;
import app.info.ConfirmDialogHost;
import app.info.ProgressDialogHost;
import holders.ViewSet;
import app.portfolio.PortfolioFragment;
import app.portfolio.PortfolioViews;
import portfolioitem.PortfolioItemView;
import cells.PortfolioItemList;
import quote.QuoteRowHost;
import refresh.RefreshController;
import util.FormatMode;
import util.ResourceUtil;
import row.ButtonHost;
import row.CompositeRowHost;
import core.TradeSession;
import subscription.SubscriptionHost;
import table.TableHost;
import tablelist.TableRefs;
import ticker.TableCtrlHost;
import ticker.TickerRefs;
import ticket.ChangeIndicatorRefs;
import ticket.ChangeIndicatorView;
import ticket.TicketHost;
import util.ViewUtil;
import base.HeldViews;

/**
 * Performs one of several view updates on a target object, chosen by an action type and
 * driven by a boolean flag.
 */
public final class ViewUpdateTask implements Runnable {
  // Selects which update run() performs on the target.
  private final int actionType;
  /**
   * Object whose concrete type must match the case chosen by actionType; run() casts it without a
   * check, so a mismatched pair throws ClassCastException.
   */
  private final Object target;
  /**
   * Direction of the change, read differently per case; for the footer, the hint view and the
   * inactive panel, true hides the view rather than showing it.
   */
  private final boolean enabled;

  /**
   * The listener argument becomes the target; the argument order (target, flag, code) differs from
   * the field order, so callers pass the action code last.
   */
  public ViewUpdateTask(Object listener, boolean enabled, int actionType) {
    this.actionType = actionType;
    this.target = listener;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    // Arrow cases do not fall through, so exactly one branch runs per call; any code outside 0 to
    // 28, including a negative one, reaches the default footer branch.
    switch (actionType) {
      case 0 -> {
        ListRefs _Refs = ((CustTableBaseView) target).listRefs;
        // True scrolls to the top with animation; false jumps there without animation, and only
        // when the list has rows, so an empty list is left alone.
        if (enabled) {
          _Refs.listView.smoothScrollToPosition(0);
        } else if (_Refs.listView.getCount() > 0) {
          _Refs.listView.setSelection(0);
        }
      }
      case 1 -> {
        RecyclerView _View = (UITableView) target;
        // Same choice as case 0 for a RecyclerView, but without a row-count check before the
        // instant scroll.
        if (enabled) {
          _View.smoothScrollToPosition(0);
        } else {
          _View.scrollToPosition(0);
        }
      }
      case 2 -> {
        // False uses GONE, so the hidden login view also gives up its layout space.
        UCLoginMiniView _View = ((PortfolioItemView) target).loginHolder.loginView;
        if (_View != null) {
          _View.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
      }
      case 3 -> {
        Fragment _F = (Fragment) target;
        // A false flag does nothing here; it does not hide the fragment's view.
        if (_F != null && enabled) {
          View _View = _F.getView();
          if (_View != null) {
            _View.setVisibility(View.VISIBLE);
          }
          // Detail fragments get prepareContent before refreshContent, so content is set up before
          // it is refreshed.
          if (_F instanceof DetailFragment) {
            DetailFragment _DFragment = (DetailFragment) _F;
            _DFragment.prepareContent();
            _DFragment.refreshContent();
          }
        }
      }
      case 4 -> {
        ViewSet _Refs = ((RootMXViewCtrl) target).viewHolder;
        UCMenuView _MView = (UCMenuView) _Refs.menuView;
        if (_MView != null) {
          _MView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        UCStatusView _SView = (UCStatusView) _Refs.statusView;
        if (_SView != null) {
          RelativeLayout.LayoutParams _LParams = (RelativeLayout.LayoutParams) _SView.getLayoutParams();
          // The status bar's bottom alignment follows the menu. With the menu shown (true) the
          // rule is removed; with it hidden (false) the status bar is pinned to the parent's
          // bottom edge. setLayoutParams then hands the changed params back so the new rule takes
          // effect.
          if (enabled) {
            _LParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          } else {
            _LParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          }
          ((UCStatusView) _Refs.statusView).setLayoutParams(_LParams);
        }
      }
      case 5 -> {
        PortfolioViews _Views = ((PortfolioFragment) target).views;
        // The cash panel and the inactive panel always take opposite states: true shows cash and
        // hides the inactive panel, false does the reverse.
        View _PView = _Views.viewCashHold;
        if (_PView != null) {
          _PView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        _PView = _Views.inactivePanel;
        if (_PView != null) {
          _PView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
      }
      case 6 -> {
        final PortfolioItemList _Listener = ((PortfolioMiniView) target).itemList;
        if (_Listener != null) {
          // Children that are not PortfolioItemView are skipped. True switches each item to the
          // KMBT cash and profit formats and false to the plain ones; refresh then redraws the
          // item with the new format.
          for (View _View : _Listener.itemViews) {
            if (_View instanceof PortfolioItemView) {
              PortfolioItemView _IView = (PortfolioItemView) _View;
              _IView.cashFormat = enabled ? FormatMode.FormatCashAmtKMBT : FormatMode.FormatCashAmount;
              _IView.profitFormat = enabled ? FormatMode.FormatProfitKMBT : FormatMode.FormatProfit;
              _IView.refresh();
            }
          }
        }
      }
      case 7 -> {
        View _View = ((TicketHost) target).refs.hintView;
        if (_View != null) {
          // Inverted: true hides the hint view, false shows it.
          _View.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
      }
      case 8 -> {
        ChangeIndicatorView _Caller = (ChangeIndicatorView) target;
        ChangeIndicatorRefs _Refs = _Caller.refs;
        View _SignView = _Refs.rightSign;
        if (_SignView != null) {
          // INVISIBLE rather than GONE keeps each sign's space in the layout. The text comes from
          // direction, not from the flag: direction 1 gives ")" on the right and "(" on the left,
          // while any other value gives an empty right sign and "/" on the left.
          _SignView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
          _Refs.rightSign.setText(_Caller.direction == 1 ? ")" : "");
        }
        _SignView = _Refs.leftSign;
        if (_SignView != null) {
          _SignView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
          _Refs.leftSign.setText(_Caller.direction == 1 ? "(" : "/");
        }
      }
      case 9 -> {
        ProgressDialogHost _Caller = (ProgressDialogHost) target;
        View _View = _Caller.refs.progressView;
        if (_View != null) {
          _View.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        Dialog _Dialog = _Caller.dialog;
        // The dialog is dismissed whatever the flag is, after the view's visibility has been set.
        if (_Dialog != null) {
          _Dialog.dismiss();
        }
      }
      case 10 -> {
        ConfirmDialogHost _Caller = (ConfirmDialogHost) target;
        View _View = _Caller.refs.confirmView;
        if (_View != null) {
          _View.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        Dialog _Dialog = _Caller.dialog;
        // Same order as case 9: visibility first, then dismissal regardless of the flag.
        if (_Dialog != null) {
          _Dialog.dismiss();
        }
      }
      case 11 -> {
        SwipeRefreshLayout _View = ((CompositeCtrl) target).viewRefs.refreshLayout;
        if (_View != null) {
          // True allows the pull-to-refresh gesture; false blocks it.
          _View.setEnabled(enabled);
        }
      }
      // The whole update is delegated to the static helper on the menu view.
      case 12 -> UCMenuView.updateEnabled((UCMenuView) target, enabled);
      case 13 -> {
        View _View = ((UCChartMiniView) target).viewRefs.chartPanel;
        if (_View != null) {
          _View.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
      }
      case 14 -> {
        SplashBaseActivity _Base = (SplashBaseActivity) target;
        AppCoreDelegate _ACDelegate = _Base.delegate;
        // The next screen class comes from the delegate's config: useMxUi picks RootMXViewCtrl,
        // otherwise StandardActivity. The intent gets NEW_TASK and CLEAR_TOP before the delegate
        // starts it.
        Class<?> _Class = _ACDelegate.config.useMxUi ? RootMXViewCtrl.class : StandardActivity.class;
        Intent _Intent = new Intent(AppContext.context, _Class);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _ACDelegate.startActivity(_Intent);
        // When cash trading is on and the flag is true, an ended websocket state is rolled back to
        // the classic id and key, with the token cleared, and set to Disconnected. Otherwise,
        // whether cash is off or the flag is false, only the stream state is moved from End to
        // Disconnected.
        boolean _CashEnabled = _ACDelegate.session.isCashEnabled();
        if (_CashEnabled && enabled) {
          TradeSession _Session = _ACDelegate.session;
          if (_Session.excWsState == ConnectionState.End) {
            _Session.excId = _Session.excClassicId;
            _Session.excKey = _Session.excClassicKey;
            _Session.excToken = null;
            _Session.setExcState(ConnectionState.Disconnected);
          }
        } else {
          TradeSession _Session = _ACDelegate.session;
          if (_Session.excStreamState == ConnectionState.End) {
            _Session.setExcStreamState(ConnectionState.Disconnected);
          }
        }
        // Margin and options follow the cash pattern, but only when both their feature and the
        // flag are true; they have no else branch.
        if (_ACDelegate.session.isMarginEnabled() && enabled) {
          TradeSession _Session = _ACDelegate.session;
          if (_Session.excMarginWsState == ConnectionState.End) {
            _Session.excMarginId = _Session.excMarginClassicId;
            _Session.excMarginKey = _Session.excMarginClassicKey;
            _Session.excMarginToken = null;
            _Session.setExcMarginState(ConnectionState.Disconnected);
          }
        }
        if (_ACDelegate.session.isOptionsEnabled() && enabled) {
          TradeSession _Session = _ACDelegate.session;
          if (_Session.excOptionsWsState == ConnectionState.End) {
            _Session.excOptionsId = _Session.excOptionsClassicId;
            _Session.excOptionsKey = _Session.excOptionsClassicKey;
            _Session.excOptionsToken = null;
            _Session.setExcOptionsState(ConnectionState.Disconnected);
          }
        }
        // The splash activity finishes last, after the next screen has started and the session
        // states are reset.
        _Base.finish();
      }
      case 15 -> {
        RefreshController _Caller = (RefreshController) target;
        // Refresh runs only when the flag is true and canRefresh allows it; a false flag does
        // nothing.
        if (enabled) {
          if (_Caller.canRefresh()) {
            _Caller.refresh();
          }
        }
      }
      case 16 -> {
        CompositeRefs _Refs = ((CompositeHost) target).refs;
        CompositeCtrl _Composite = _Refs.composite;
        // Cases 16 and 18 need both the composite and its refresh layout, while cases 17 and 23
        // check only the composite.
        if (_Composite != null
                && _Refs.refreshLayout != null) {
          _Composite.setRefreshEnabled(enabled);
        }
      }
      case 17 -> {
        CompositeCtrl _Composite = ((CompositeHolder) target).refs.composite;
        if (_Composite != null) {
          _Composite.setRefreshEnabled(enabled);
        }
      }
      case 18 -> {
        CompositePairRefs _Refs = ((CompositePairHost) target).refs;
        CompositeCtrl _Composite = _Refs.composite;
        if (_Composite != null
                && _Refs.refreshLayout != null) {
          _Composite.setRefreshEnabled(enabled);
        }
      }
      case 19 -> {
        UITableView _View = ((TableHost) target).refs.table;
        if (_View != null) {
          // Cases 19 and 20 set the table's swipe layout directly, while case 21 goes through the
          // table's own setRefreshEnabled.
          SwipeRefreshLayout _SView = _View.swipeLayout;
          if (_SView != null) {
            _SView.setEnabled(enabled);
          }
        }
      }
      case 20 -> {
        UITableView _View = ((TableRefs) target).refs.table;
        if (_View != null) {
          SwipeRefreshLayout _RView = _View.swipeLayout;
          if (_RView != null) {
            _RView.setEnabled(enabled);
          }
        }
      }
      case 21 -> {
        UITableView _View = ((TableCtrlHost) target).refs.table;
        if (_View != null) {
          _View.setRefreshEnabled(enabled);
        }
      }
      case 22 -> {
        HeldViews _Buttons = ((OrderQueueView) target).buttonRefs;
        View _View = (Button) _Buttons.firstButton;
        if (_View != null) {
          // Only clickability follows the flag; setEnabled is not called, so each button's enabled
          // state is untouched.
          _View.setClickable(enabled);
        }
        _View = (Button) _Buttons.secondButton;
        if (_View != null) {
          _View.setClickable(enabled);
        }
      }
      case 23 -> {
        CompositeCtrl _Composite = ((CompositeRowHost) target).refs.composite;
        if (_Composite != null) {
          _Composite.setRefreshEnabled(enabled);
        }
      }
      case 24 -> {
        View _View = ((ButtonHost) target).refs.button;
        // The button is read without a null check, so refs.button must be set before this case
        // runs.
        _View.setVisibility(enabled ? View.VISIBLE : View.GONE);
      }
      case 25 -> {
        QuoteRowHost _Caller = (QuoteRowHost) target;
        TickerRefs _TRefs = _Caller.refs;
        View _IView = _TRefs.logo;
        // The ticker view is placed left of the logo when the flag is true. Otherwise it goes left
        // of a button chosen by side: side 2 uses the buy button, any other side uses the sell
        // button. An id of 0 is passed when the chosen view is null.
        int _CurrentId = 0;
        if (_IView != null) {
          _CurrentId = _IView.getId();
          _TRefs.logo.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (_TRefs.tickerView != null) {
          _IView = _Caller.side == 2 ? _TRefs.buyButton : _TRefs.sellButton;
          int _PrevId = _IView != null ? _IView.getId() : 0;
          ((RelativeLayout.LayoutParams) _TRefs.tickerView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, enabled ? _CurrentId : _PrevId);
        }
      }
      case 26 -> {
        SubscriptionHost _Caller = ((OrderTicketHost) target).subscription;
        TextView _Button = _Caller.actionButton;
        if (_Button != null) {
          // Both the label and the colors follow the flag: true gives the subscription label with
          // bid colors, false gives the redeem label with ask colors. applyColor takes the N color
          // for argument 1 and the D color for both 2 and 3.
          _Button.setText(ResourceUtil.getLabel(enabled ? LabelKey.LBL_SUBSCRIPTION : LabelKey.LBL_REDEEM));
        }
        ViewUtil.applyColor(_Caller.actionButton, ResourceUtil.getColor(enabled ? ColorKey.BGCOLOR_BID_N : ColorKey.BGCOLOR_ASK_N), 1);
        ViewUtil.applyColor(_Caller.actionButton, ResourceUtil.getColor(enabled ? ColorKey.BGCOLOR_BID_D : ColorKey.BGCOLOR_ASK_D), 2);
        ViewUtil.applyColor(_Caller.actionButton, ResourceUtil.getColor(enabled ? ColorKey.BGCOLOR_BID_D : ColorKey.BGCOLOR_ASK_D), 3);
      }
      case 27 -> {
        View _View = ((LoginHost) target).refs.loginView;
        if (_View != null) {
          // False uses GONE, so the login view gives up its layout space.
          _View.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
      }
      case 28 -> {
        UCFundTicketInputView _Caller = (UCFundTicketInputView) target;
        OrderTicketRefs _Refs = _Caller.viewRefs;
        View _View = _Refs.btnConfirm;
        if (_View != null) {
          // Only the enabled state follows the flag. The label and colors follow isSubscription
          // instead, using the same subscription/bid and redeem/ask pairing as case 26.
          _View.setEnabled(enabled);
          _Refs.btnConfirm.setText(ResourceUtil.getLabel(_Caller.isSubscription ? LabelKey.LBL_SUBSCRIPTION : LabelKey.LBL_REDEEM));
          ViewUtil.applyColor(_Refs.btnConfirm, ResourceUtil.getColor(_Caller.isSubscription ? ColorKey.BGCOLOR_BID_N : ColorKey.BGCOLOR_ASK_N), 1);
          ViewUtil.applyColor(_Refs.btnConfirm, ResourceUtil.getColor(_Caller.isSubscription ? ColorKey.BGCOLOR_BID_D : ColorKey.BGCOLOR_ASK_D), 2);
          ViewUtil.applyColor(_Refs.btnConfirm, ResourceUtil.getColor(_Caller.isSubscription ? ColorKey.BGCOLOR_BID_D : ColorKey.BGCOLOR_ASK_D), 3);
        }
      }
      default -> {
        View _View = ((FooterHost) target).refs.footer;
        if (_View != null) {
          // Inverted: true makes the footer INVISIBLE, keeping its space, and false shows it.
          _View.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        }
      }
    }
  }
}
