/*
 * Common base for the app's pages, holding the shared singletons and the page's list of quote
 * subscriptions. The lifecycle drives it: onAttach records the host context, onResume subscribes
 * to the language, font ratio and theme settings, applies them and reloads data, and onPause
 * unsubscribes. Property changes go to onDataChanged for data sources or rerun applySettings for
 * settings. The subscription helpers keep symbols in step with the requests sent, and openInfo
 * maps an info type to a page type and asks the listener to show that page.
 */
package base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import actions.RequestAction;

import app.AppContext;

import args.SymbolArgs;

import binding.ObservableData;
import binding.PropertyObserver;

import config.ServerConfig;

import core.AppSettings;
import core.DataSource;
import core.QuoteService;
import core.TradeSession;

import events.BaseEvent;
import events.TradeEvent;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import locale.Language;

import model.Account;
import model.ConnectionState;

import nav.NavParams;

import page.BasePage;

import requests.RequestBuilder;

import res.ViewIds;

import session.PositionStore;

import state.Snapshot;

import types.DataField;
import types.InfoType;
import types.PageType;
import types.ThemeConfig;

import viewholders.ViewRefs;

/**
 * Base of the app's pages: keeps the page's root view, the trade session and position store they
 * read, the quote symbols they hold subscribed, requests they send, the info pages they open, and
 * the hooks the app calls on a page when the theme, language, font size, session or data change
 * (each resume re-applies theme, language and font size and reloads the page's data; while resumed,
 * the page follows changes of those settings). The hooks do
 * nothing here; each page overrides the ones it needs.
 */
public class BaseInfoFragment extends BasePage implements PropertyObserver {
  /** When set, pages give their image buttons separate normal and pressed images. */
  public static boolean useStateImages;
  public final ViewRefs baseViews = new ViewRefs(this);
  public boolean refreshEnabled;
  public final TradeSession tradeSession = TradeSession.getInstance();
  public final PositionStore positionStore = PositionStore.getInstance();
  /**
   * These fields are read when the page object is built, so AppContext.current must be set before
   * any page is constructed, or the next line throws NullPointerException.
   */
  public final AppContext workspace = AppContext.current;
  public final ServerConfig appConfig = AppContext.current.config;
  public final HeldViews rootHolder = new HeldViews();
  public Context hostContext;
  public String activeAccountId;
  /** Quote symbols held subscribed. */
  public final ArrayList<String> symbols = new ArrayList<>();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    hostContext = context;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Subscribed on every resume and dropped on pause, so setting changes reach only resumed
    // pages.
    AppSettings.getInstance().subscribe(this, Arrays.asList(DataField.CurrLang, DataField.CurrRatio, DataField.CurrTheme));
    // Also applied right away, which catches settings changed while the page was paused.
    applySettings();
    reloadData();
  }

  @Override
  public void onPause() {
    super.onPause();
    AppSettings.getInstance().unsubscribe(this);
  }

  /** Relabels, resizes and recolours the page in the settings' language, font ratio and theme. */
  public void applySettings() {
    AppSettings settings = AppSettings.getInstance();
    // The order is language, then font ratio, then theme.
    onLanguageChanged(settings.language);
    onFontSizeChanged(settings.fontRatio);
    applyTheme(settings.theme);
  }

  public void setDataContext(Object obj) {
  }

  public void setDataContext(Object obj, boolean apply) {
  }

  public void reloadData() {
  }

  public void onEvent(BaseEvent event) {
  }

  public void onVisibilityChanged(Boolean visible) {
  }

  /**
   * Wraps the language in a Snapshot, so pages override the Snapshot variant.
   */
  public void onLanguageChanged(Language language) {
    onLanguageChanged(new Snapshot(language));
  }

  public void onLanguageChanged(Snapshot snapshot) {
  }

  public void onFontSizeChanged(float ratio) {
  }

  /** Re-labels the page's header. */
  public void refreshHeader() {
  }

  public void refreshLayout() {
  }

  /**
   * Only forwards to onThemeChanged, so a page can override either method.
   */
  public void applyTheme(ThemeConfig themeConfig) {
    onThemeChanged(themeConfig);
  }

  public void onThemeChanged(ThemeConfig themeConfig) {
  }

  public void onDataChanged(DataSource source, DataField field) {
  }

  public void updateLabels() {
  }

  public void onSessionChanged() {
  }

  public void onPageShown() {
  }

  public void onPageHidden() {
  }

  public void refresh() {
  }

  public void onAttachedToUi() {
  }

  public void onDetachedFromUi() {
  }

  public void onDataCleared() {
  }

  @Override
  public void onPropertyChanged(ObservableData sender, DataField property) {
    // Senders that are neither a DataSource nor AppSettings are ignored.
    if (sender instanceof DataSource) {
      onDataChanged((DataSource) sender, property);
    } else if (sender instanceof AppSettings) {
      applySettings();
    }
  }

  /** Shows or hides the page's progress wheel, where its view has one. */
  public void showProgress(boolean show) {
    // Does nothing before the view exists or when the layout has no wheel.
    View wheel = getView() == null ? null : getView().findViewById(ViewIds.progressWheel);
    if (wheel != null) {
      wheel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  public void setLabelText(TextView view, String text) {
    if (view != null) {
      view.setText(text);
    }
  }

  /** Asks the root screen for the info page of type, opened with args. */
  public void openInfo(InfoType type, Object args) {
    // Without a listener, the request is silently dropped.
    if (listener == null) {
      return;
    }
    NavParams params = new NavParams();
    params.payload = args;
    listener.requestPage(pageOf(type), params);
  }

  public static PageType pageOf(InfoType type) {
    switch (type) {
      case QuoteL1: return PageType.QuoteDetail;
      case EquityTicket: return PageType.TicketEquity;
      case DerivativesTicket: return PageType.TicketDerivatives;
      case FundTicket: return PageType.TicketFund;
      case AmendOrder: return PageType.AmendOrderEquity;
      case CancelOrder: return PageType.CancelOrderEquity;
      case OrderDetails: return PageType.OrderDetailsEquity;
      // Any type not listed maps to PageType.None, and openInfo still sends that to the listener.
      default: return PageType.None;
    }
  }

  /**
   * Sends the trade server a lookup of account, whose answer comes back through onAccountAnswer,
   * and of every other account of the login, whose answers are filed in the position store.
   */
  public void sendLookup(Object account, SymbolArgs args) {
    workspace.dataManager.lookupAccount((Account) account, this);
    for (Account each : appConfig.accounts) {
      // Accounts are compared by code, so the requested account is not looked up a second time;
      // account must be an Account, or the cast throws ClassCastException.
      if (!each.code.equals(((Account) account).code)) {
        workspace.dataManager.lookupAccount(each, null);
      }
    }
  }

  /** The books of a looked-up account arrived: the page shows that account and is told the lookup ended. */
  public void onAccountAnswer(Account account) {
    // Uses the two-argument setDataContext with true; it is empty here unless a page overrides it.
    setDataContext(account, true);
    onEvent(new TradeEvent(TradeEvent.Type.AccountLookup));
  }

  public void sendRequest(RequestAction request, SymbolArgs args) {
    workspace.dataManager.sendQuoteRequest(request);
  }

  public boolean isQuoteConnected() {
    return tradeSession.quoteState == ConnectionState.Connected;
  }

  public boolean isStreamConnected() {
    // The stream counts as connected in the Send state, while the quote link needs Connected.
    return tradeSession.tradeStreamState == ConnectionState.Send;
  }

  /** Of list, the symbols not held yet. */
  public ArrayList<String> getNewSymbols(ArrayList<String> list) {
    // Works on a copy, so list is left untouched: list [A, B] with symbols [B] gives [A].
    ArrayList<String> result = new ArrayList<>(list);
    result.removeAll(symbols);
    return result;
  }

  /** Of the symbols held, those list no longer has. */
  public ArrayList<String> getStaleSymbols(ArrayList<String> list) {
    // For example, symbols [A, B] with list [B, C] gives [A].
    ArrayList<String> result = new ArrayList<>(symbols);
    result.removeAll(list);
    return result;
  }

  /** Subscribes to the quote of a stock's code; its quote's changes go to listener. */
  public void followQuote(String code, PropertyChangeListener listener) {
    // The listener is added before the subscribe request goes out, so the first update can reach
    // it.
    QuoteService.getInstance().getQuote(QuoteService.keyOf(code), true).addPropertyChangeListener(listener);
    ArrayList<String> list = new ArrayList<>(Collections.singletonList(code));
    // Appends without a duplicate check, so following the same code twice lists it twice.
    setSymbols(list, false);
    sendRequest(RequestBuilder.subscribe(list), null);
  }

  /** Ends the quote subscriptions of the page and listener's following of their quotes. */
  public void unfollowQuotes(PropertyChangeListener listener) {
    // Listeners are removed while symbols still lists every code; one unsubscribe request then
    // covers them all before the list is cleared.
    for (String code : symbols) {
      QuoteService.getInstance().getQuote(QuoteService.keyOf(code), true).removePropertyChangeListener(listener);
    }
    sendRequest(RequestBuilder.unsubscribe(symbols), null);
    resetSymbols();
  }

  public void resetSymbols() {
    symbols.clear();
  }

  public void setSymbols(ArrayList<String> list, boolean replace) {
    // With replace true the list is swapped; with false it is appended, duplicates included.
    if (replace) {
      symbols.clear();
    }
    symbols.addAll(list);
  }
}
