/*
 * Plain holder of the portfolio page's views. The page fills it after inflation, and click
 * handlers and refresh tasks read it; no field is set here, so each stays null until assigned. The
 * four tab buttons each pair with a label field, and the three content views are what the tabs
 * switch between.
 */
package app.portfolio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.mxuicomponent.UCCashHoldingView;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;
import com.taltelin.mobilecore.tcworkspace.trade.equityportfolio.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.equityportfolio.PositionView;

/** The portfolio page's views. */
public final class PortfolioViews {
  public TextView lblTitle;
  public ImageButton btnBack;
  /**
   * The tab buttons are RelativeLayouts; each one's text is in the matching lbl field below.
   */
  public RelativeLayout btnPosition;
  public RelativeLayout btnOrderbook;
  public RelativeLayout btnTrade;
  public RelativeLayout btnHistOrder;
  public TextView lblPosition;
  public TextView lblOrderbook;
  public TextView lblTrade;
  public TextView lblHistOrder;
  public ViewGroup viewTop;
  public RelativeLayout viewMenu;
  public CompositeCtrl compCtrl;
  public PortfolioMiniView viewPortfolio;
  public UCCashHoldingView viewCashHold;
  /**
   * PanelClickListener shows these three views for indices 0, 1 and 2.
   */
  public PositionView viewPosition;
  public OrderbookView viewOrderbook;
  public TradebookView viewTradebook;
  public Button btnTicket;
  /** Shown in place of the cash panel for derivatives and stock options; none in this layout. */
  public View inactivePanel;
}
