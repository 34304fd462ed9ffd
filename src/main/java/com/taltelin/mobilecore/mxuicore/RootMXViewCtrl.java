/*
 * Acts as the app's root activity. It owns a stack of page types, turns navigation requests into
 * page fragments, and keeps the fragment manager, that stack and the menu selection in step.
 * navigateTo maps a requested page to a fragment, sending session-bound pages to a login page when
 * the matching connection is not Connected. It hands the result to showPage, which dismisses any
 * popup, pops or adds fragments, and updates pageStack and the menu. Pages report back through
 * requestPage and closePage. Observers registered in onResume and removed in onPause reapply
 * language, theme, font scale and orientation, and start the session-end flow when a trading
 * connection ends.
 */
package com.taltelin.mobilecore.mxuicore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import config.ServerConfig;

import core.Anims;
import app.AppContext;
import res.DimenKey;
import res.ViewIds;
import res.LayoutIds;
import res.LabelKey;
import res.ColorKey;

import app.ui.dispatch.ViewUpdateTask;
import binding.ObservableData;
import dispatch.PageNavigator;

import holders.ViewSet;

import host.ActivityHost;

import app.info.InfoTabsFragment;
import app.ui.login.LoginFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import locale.Language;

import core.AppSettings;
import core.TradeSession;

import nav.NavParams;

import observe.DisplayFlags;
import binding.PropertyObserver;

import page.BasePage;
import page.PageListener;

import pages.PanelPage;
import pages.SearchPageTask;
import pages.StockSearchPage;

import statusbar.StatusViews;

import transitions.PageTransitionTask;
import transitions.SessionEndTask;

import model.ConnectionState;
import types.PageKind;
import types.PageType;
import types.DataField;
import types.Segment;
import types.ThemeConfig;

import uikit.UiUtils;
import util.TextUtil;

import util.Utils;

public class RootMXViewCtrl
extends BaseActivity
implements PageNavigator,
PropertyObserver,
PageListener {
    public static final int DEFAULT_INDEX;
    /**
     * Child views bound in onCreate. Every method here that uses one checks it for null first, so
     * calls made before binding leave the views untouched.
     */
    public final ViewSet viewHolder;
    /**
     * Open page types in the order they were shown. The last entry is the current page, and an
     * empty list means None. Every access in this class locks the list itself, and popPage never
     * removes the bottom entry.
     */
    public final ArrayList pageStack;
    /**
     * The one popup currently shown over the pages, or null. requestPage sets it, and showPage and
     * closePage dismiss it and clear it.
     */
    public Fragment popupFragment;
    /**
     * Long-lived page instances built once in onCreateView and reused by navigateTo, which resets
     * them instead of building new ones. quotePage differs from orderPage only in having quoteMode
     * set to TRUE.
     */
    public StockSearchPage stockSearchPage;
    public PanelPage orderPage;
    public PanelPage quotePage;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The three reusable pages stay null here and are built in onCreateView, so the navigateTo
     * cases that reuse them expect that to have run first.
     */
    public RootMXViewCtrl() {
        decorView = null;
        layoutListener = null;
        screenMode = 1;
        appState = AppContext.current;
        settings = AppSettings.getInstance();
        prefs = TradeSession.getInstance();
        viewHolder = new ViewSet();
        pageStack = new ArrayList<>();
        popupFragment = null;
        stockSearchPage = null;
        orderPage = null;
        quotePage = null;
    }

    /**
     * Resolves a page type to a fragment and shows it. The switch on the page's ordinal does one
     * of three things: it builds a fresh page through createPage, it reuses one of the cached
     * pages, or, for a page whose session is not connected, it records which login page to open
     * instead. When no fragment comes out and no login page was chosen, as for unmatched ordinals
     * or a disabled fund feature, the call changes nothing.
     */
    public final void navigateTo(PageType page, NavParams params) {
        PageType none = PageType.None;
        // Asking for the page already on top is a no-op, so selecting the current menu entry does
        // not rebuild it.
        if (page == none || page == getCurrentPage()) {
            return;
        }
        // While a popup is on top, requests for a page already on the stack are ignored. Without
        // this, showPage would dismiss the popup and pop back to that page.
        if (pageStack.contains(page) && getCurrentPage() == PageType.Popup) {
            return;
        }
        // A null params becomes an empty NavParams, so the cases below can read its fields without
        // checking params itself.
        NavParams navParams = params != null ? params : new NavParams();
        TradeSession status = prefs;
        // Connection states are read once here. Each gated case below compares only against
        // Connected, so any other state, including None, counts as offline and leads to the login
        // page.
        boolean equityOnline = status.tradeState == ConnectionState.Connected;
        boolean derivativesOnline = status.ffConnStatus == ConnectionState.Connected;
        boolean stockOptsOnline = status.sofConnStatus == ConnectionState.Connected;
        // Pages that need a trading session open its login page instead while it is not connected
        PageType loginPage = none;
        Fragment target = null;
        boolean resetStack = false;
        switch (page.ordinal()) {
            case 1:
                // Cases that set resetStack are top-level destinations: showPage removes every
                // other fragment and leaves this page as the only stack entry.
                target = createPage(PageKind.CompL, Segment.None, null);
                resetStack = true;
                break;
            case 2:
                target = createPage(PageKind.Chart, navParams.segment, navParams.payload);
                break;
            case 3:
                if (equityOnline) {
                    target = createPage(PageKind.Portfolio, Segment.Equity, navParams.payload);
                } else {
                    loginPage = PageType.LoginEquity;
                }
                break;
            case 4:
                target = new LoginFragment();
                break;
            case 5:
                if (derivativesOnline) {
                    target = createPage(PageKind.Portfolio, Segment.Derivatives, navParams.payload);
                } else {
                    loginPage = PageType.LoginDerivatives;
                }
                break;
            case 7:
                if (stockOptsOnline) {
                    target = createPage(PageKind.Portfolio, Segment.StockOpts, navParams.payload);
                } else {
                    loginPage = PageType.LoginStockOpts;
                }
                break;
            case 14:
                target = createPage(PageKind.News, navParams.segment, null);
                resetStack = true;
                break;
            case 15:
                target = createPage(PageKind.NewsStory, navParams.segment, navParams.payload);
                break;
            case 16: {
                BasePage infoPage = new InfoTabsFragment();
                infoPage.listener = this;
                target = infoPage;
                resetStack = true;
                break;
            }
            case 27:
                target = createPage(PageKind.IndexList, navParams.segment, navParams.payload);
                break;
            case 28:
            case 61:
                target = createPage(PageKind.Quote, navParams.segment, navParams.payload);
                break;
            case 32:
                if (derivativesOnline) {
                    target = createPage(PageKind.Options, Segment.None, navParams.payload);
                } else {
                    loginPage = PageType.LoginDerivatives;
                }
                break;
            case 34:
                if (equityOnline) {
                    target = createPage(PageKind.Ticket, Segment.Equity, navParams.payload);
                } else {
                    loginPage = PageType.LoginEquity;
                }
                break;
            case 35:
                if (derivativesOnline) {
                    target = createPage(PageKind.Ticket, Segment.Derivatives, navParams.payload);
                } else {
                    loginPage = PageType.LoginDerivatives;
                }
                break;
            case 36:
                target = createPage(PageKind.StockSearch, navParams.segment, navParams.payload);
                break;
            case 37: {
                // Reuses the cached search page. Its keyword, results and selection are cleared,
                // and a SearchPageTask is queued on the UI thread before the page is shown again.
                StockSearchPage searchPage = stockSearchPage;
                searchPage.searchKeyword = null;
                searchPage.searchResults = null;
                searchPage.selectedResult = null;
                UiUtils.runOnUi(new SearchPageTask(searchPage, 2));
                target = stockSearchPage;
                break;
            }
            case 38:
                // The cached order and quote pages are reset rather than rebuilt. If one is still
                // attached, showPage finds it in the fragment list and only pops the pages above
                // it.
                orderPage.reset();
                target = orderPage;
                break;
            case 39:
                quotePage.reset();
                target = quotePage;
                break;
            case 41:
                target = createPage(PageKind.UserProfile, Segment.None, null);
                resetStack = true;
                break;
            case 42: {
                // Builds the open-account address from the configured URL. It falls back to the
                // alternate URL only when the primary is empty and the feature flag allows it.
                // With base B and a theme whose ordinal is 1, the payload is B?theme=2&language=
                // followed by the language code; any other theme gives theme=1. With no usable
                // base the builder stays empty, and the page still opens with that text as its
                // payload.
                ServerConfig config = appState.config;
                StringBuilder builder = new StringBuilder();
                String baseUrl = config.openAccountUrl;
                if (Utils.isEmpty(baseUrl) && ServerConfig.core.features.useAltOpenAccountUrl) {
                    baseUrl = config.altOpenAccountUrl;
                }
                if (!Utils.isEmpty(baseUrl)) {
                    Locale locale = Locale.US;
                    builder.append(String.format(locale, "%s?", baseUrl));
                    AppSettings current = ServerConfig.settings;
                    String theme;
                    if (current.theme.ordinal() != 1) {
                        theme = null;
                    } else {
                        theme = "2";
                    }
                    builder.append(String.format(locale, "theme=%s",
                            theme == null ? "1" : theme));
                    builder.append(String.format(locale,
                            "&language=%s", ServerConfig.languageCode(current.language)));
                }
                target = createPage(PageKind.EService, Segment.OpenAccount, builder.toString());
                resetStack = true;
                break;
            }
            case 43:
            case 44:
                if (equityOnline) {
                    // Two ordinals share this branch: the EService type keeps the caller's
                    // segment, and the other one forces the IPO segment.
                    Segment segment = page == PageType.EService ? navParams.segment : Segment.IPO;
                    target = createPage(PageKind.EService, segment, navParams.payload);
                    resetStack = true;
                } else {
                    loginPage = PageType.LoginEquity;
                }
                break;
            case 45: {
                // With a non-empty host, the payload is an https address on that host with the
                // finipage/home path and a lang query holding the language code. This case needs
                // no session and does not reset the stack.
                ServerConfig config = appState.config;
                StringBuilder builder = new StringBuilder();
                String host = config.finiHost;
                if (!Utils.isEmpty(host)) {
                    Locale locale = Locale.US;
                    builder.append(String.format(locale,
                            "%s://%s/%s?", "https", host,
                            "finipage/home"));
                    builder.append(String.format(locale, "lang=%s",
                            ServerConfig.languageCode(ServerConfig.settings.language)));
                }
                target = createPage(PageKind.EService, Segment.FINI, builder.toString());
                break;
            }
            case 49:
                if (equityOnline) {
                    target = createPage(PageKind.AmendOrder, Segment.Equity, navParams.payload);
                } else {
                    loginPage = PageType.LoginEquity;
                }
                break;
            case 50:
                if (derivativesOnline) {
                    target = createPage(PageKind.AmendOrder, Segment.Derivatives, navParams.payload);
                } else {
                    loginPage = PageType.LoginDerivatives;
                }
                break;
            case 51:
                if (equityOnline) {
                    target = createPage(PageKind.CancelOrder, Segment.Equity, navParams.payload);
                } else {
                    loginPage = PageType.LoginEquity;
                }
                break;
            case 52:
                if (derivativesOnline) {
                    target = createPage(PageKind.CancelOrder, Segment.Derivatives, navParams.payload);
                } else {
                    loginPage = PageType.LoginDerivatives;
                }
                break;
            case 56:
                // Opens the given link outside the app
                if (!Utils.isEmpty(navParams.url)) {
                    // Only an Intent is started here. target stays null and loginPage stays None,
                    // so the page stack and the fragments are left unchanged.
                    String url = navParams.url;
                    if (!Utils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Uri.parse(url) != null) {
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                }
                break;
            case 57:
                // The three password cases differ only in the segment passed with the same page
                // kind.
                target = createPage(PageKind.ChangePassword, Segment.Equity, navParams.payload);
                break;
            case 58:
                target = createPage(PageKind.ChangePassword, Segment.Futures, navParams.payload);
                break;
            case 59:
                target = createPage(PageKind.ChangePassword, Segment.StockOpts, navParams.payload);
                break;
            case 62:
                if (equityOnline) {
                    target = createPage(PageKind.OrderDetails, Segment.Equity, navParams.payload);
                } else {
                    loginPage = PageType.LoginEquity;
                }
                break;
            case 63:
                if (derivativesOnline) {
                    target = createPage(PageKind.OrderDetails, Segment.Derivatives, navParams.payload);
                } else {
                    loginPage = PageType.LoginDerivatives;
                }
                break;
            case 69:
                // Opens an EService page on a fixed address, with no login check and no stack
                // reset.
                target = createPage(PageKind.EService, Segment.PATN, "https://finit.garlican.com");
                break;
            case 70:
                // Fund cases are gated twice. With the fund feature off, neither target nor
                // loginPage is set, so the request is dropped instead of redirecting to login.
                if (appState.features.fundEnabled) {
                    if (equityOnline) {
                        target = createPage(PageKind.Fund, Segment.None, navParams.payload);
                        resetStack = true;
                    } else {
                        loginPage = PageType.LoginEquity;
                    }
                }
                break;
            case 72:
                if (appState.features.fundEnabled) {
                    if (equityOnline) {
                        target = createPage(PageKind.Ticket, Segment.Fund, navParams.payload);
                    } else {
                        loginPage = PageType.LoginEquity;
                    }
                }
                break;
            case 73:
                if (appState.features.fundEnabled) {
                    if (equityOnline) {
                        target = createPage(PageKind.OrderDetails, Segment.Fund, navParams.payload);
                    } else {
                        loginPage = PageType.LoginEquity;
                    }
                }
                break;
            case 74:
                if (appState.features.fundEnabled) {
                    if (equityOnline) {
                        target = createPage(PageKind.CancelOrder, Segment.Fund, navParams.payload);
                    } else {
                        loginPage = PageType.LoginEquity;
                    }
                }
                break;
            default:
                break;
        }
        // A built fragment takes precedence. Otherwise the chosen login page is requested through
        // this same method, with null params so its own defaults apply.
        if (target != null) {
            showPage(page, target, resetStack);
        } else if (loginPage != none) {
            navigateTo(loginPage, null);
        }
    }

    /**
     * Attaches a fragment for a page and keeps pageStack in step with the fragment manager. Any
     * popup is dismissed first. On a reset, or when the fragment is already attached, the
     * fragments above it are removed in one transaction and their stack entries popped. A new
     * fragment is then added on top in a second transaction. Example: fragments M, Q, C with stack
     * Main, Quote, Chart, and a call for Quote with Q, pops C, leaves Quote on top and refreshes Q
     * instead of adding it.
     */
    public final void showPage(PageType page, Fragment fragment, boolean resetStack) {
        if (page != PageType.None && fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction removal = manager.beginTransaction();
            List fragments = manager.getFragments();
            // contains is computed before anything is removed. It later decides both whether the
            // fragment is added and whether a stack entry is pushed.
            boolean contains = fragments.contains(fragment);
            Fragment popup = popupFragment;
            // The field is cleared after the dismissal is queued, so requestPage can record a new
            // popup once this call returns.
            if (popup != null) {
                UiUtils.runOnUi(new PageTransitionTask(this, popup, true, 0));
                popupFragment = null;
            }
            if (resetStack || contains) {
                // Remove every fragment above the requested one
                int index = fragments.size() - 1;
                boolean removed = false;
                // When resetting to a fragment that is not attached, no entry matches, so the loop
                // runs down to index 0 and removes every fragment. popPage still keeps the bottom
                // stack entry until the synchronized block below clears it.
                while (index >= 0) {
                    Fragment top = (Fragment) fragments.get(index);
                    if (top == fragment) {
                        break;
                    }
                    UiUtils.runOnUi(new PageTransitionTask(this, top, false, 1));
                    popPage();
                    removal.remove(top);
                    index--;
                    removed = true;
                }
                // Committing only when something was removed avoids an empty transaction when the
                // fragment was already on top.
                if (removed) {
                    removal.commit();
                }
            } else if (getCurrentPage() == PageType.StockSearch) {
                // Leaving the search page without a reset or pop still queues a transition task,
                // with a null fragment.
                UiUtils.runOnUi(new PageTransitionTask(this, null, false, 0));
            }
            if (!contains) {
                FragmentTransaction transaction = manager.beginTransaction();
                // Only pushes are animated: the fragment currently on top gets a transition task
                // and the new one slides in from the right. A reset adds the fragment without
                // animation.
                if (!resetStack) {
                    List current = manager.getFragments();
                    Fragment last = (Fragment) (current != null && current.size() != 0 ? current.get(current.size() - 1) : null);
                    UiUtils.runOnUi(new PageTransitionTask(this, last, true, 1));
                    transaction.setCustomAnimations(Anims.slide_in_right, Anims.slide_out_left);
                }
                // Fragments are tracked through pageStack rather than the framework back stack.
                // They go into the navCtrl container bound in onCreate.
                transaction.disallowAddToBackStack();
                transaction.add(ViewIds.navCtrl, fragment, null);
                transaction.commit();
            } else {
                // An already-attached fragment is not added again; a ViewUpdateTask is queued for
                // it instead.
                UiUtils.runOnUi(new ViewUpdateTask(fragment, true, 3));
            }
            // Every read and write of pageStack in this class holds its monitor. A reset clears
            // the stack, so the new page becomes its only entry. When the fragment was already
            // present, its page is the top entry once the entries above it were popped.
            synchronized (pageStack) {
                if (resetStack && pageStack.size() > 0) {
                    pageStack.clear();
                }
                if (resetStack || !contains) {
                    pageStack.add(page);
                }
            }
            // Refreshes the menu so its selection follows the new top of pageStack.
            updateMenu();
        }
    }

    /**
     * Entry point for pages asking to navigate. Popup requests carry the popup fragment in
     * params.payload, and any other payload type is ignored. A different fragment replaces the
     * current popup, while the same fragment again does nothing. All other page types go through
     * navigateTo.
     */
    @Override
    public final void requestPage(PageType page, NavParams params) {
        PageType popup = PageType.Popup;
        if (page == popup) {
            Object payload = params.payload;
            if (payload instanceof Fragment) {
                Fragment fragment = (Fragment) payload;
                if (fragment != null) {
                    Fragment current = popupFragment;
                    if (current != fragment) {
                        if (current != null) {
                            UiUtils.runOnUi(new PageTransitionTask(this, current, true, 0));
                            popupFragment = null;
                        }
                        // popupFragment is set only after showPage, because showPage dismisses
                        // whatever popup is recorded at the time it runs.
                        showPage(popup, fragment, false);
                        popupFragment = fragment;
                    }
                }
            }
        } else {
            navigateTo(page, params);
        }
    }

    /**
     * Rebuilds the menu from a fixed list of six top-level pages and marks the current one.
     * visibleCount is capped at six, which equals the list size here.
     */
    public final void updateMenu() {
        ArrayList list = new ArrayList<>();
        list.add(PageType.Main);
        list.add(PageType.EquityInfo);
        list.add(PageType.News);
        list.add(PageType.OpenAccount);
        list.add(PageType.EService);
        list.add(PageType.UserProfile);
        ViewSet views = viewHolder;
        UCMenuView menu = (UCMenuView) views.menuView;
        if (menu != null) {
            menu.visibleCount = Math.min(6, list.size());
            ((UCMenuView) views.menuView).setItems(list, getCurrentPage());
        }
    }

    /**
     * Closes the popup when one is shown and ignores the page argument in that case; otherwise it
     * queues a transition for the given page. pageStack is not changed here.
     */
    @Override
    public final void closePage(BasePage page) {
        Fragment popup = popupFragment;
        if (popup != null) {
            if (popup != null) {
                UiUtils.runOnUi(new PageTransitionTask(this, popup, true, 0));
                popupFragment = null;
            }
        } else {
            UiUtils.runOnUi(new PageTransitionTask(this, page, true, 0));
        }
    }

    @Override
    public final void onPageOpened() {
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void onPageRefresh() {
    }

    /**
     * Menu selections take the same path as navigation from code, so gated entries lead to login
     * and the current page is not rebuilt.
     */
    @Override
    public final void onMenuSelected(PageType page) {
        navigateTo(page, null);
    }

    /**
     * Inflates the root layout and binds the navigation container, menu, status bar and number pad
     * into viewHolder. It then makes this activity the current ActivityHost and asks the data
     * manager to connect.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.root_mx_view_ctrl);
        FrameLayout layout = (FrameLayout) findViewById(ViewIds.navCtrl);
        ViewSet views = viewHolder;
        views.navContainer = layout;
        views.menuView = (UCMenuView) findViewById(ViewIds.viewChoice);
        views.statusView = (UCStatusView) findViewById(ViewIds.viewStatus);
        views.numPadView = (TCUCNumPadView) findViewById(ViewIds.numPadView);
        ActivityHost.current = new ActivityHost(this);
        appState.dataManager.connectInfo();
    }

    /**
     * The inflater calls this for inflated views, so it can run many times. The null checks make
     * sure each reusable page is built only once and gets this activity as its listener. The menu
     * listener is set only after the menu has been bound.
     */
    @Override
    public final View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        UCMenuView menu = (UCMenuView) viewHolder.menuView;
        if (menu != null) {
            menu.listener = this;
        }
        if (stockSearchPage == null) {
            (stockSearchPage = new StockSearchPage()).listener = this;
        }
        if (orderPage == null) {
            (orderPage = new PanelPage()).listener = this;
        }
        if (quotePage == null) {
            PanelPage page = new PanelPage();
            quotePage = page;
            page.quoteMode = Boolean.TRUE;
            page.listener = this;
        }
        return super.onCreateView(view, name, context, attributeSet);
    }

    /**
     * Removes exactly the observers onResume adds, so property changes are not delivered while the
     * activity is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        settings.removeObserver(this, DataField.CurrLang);
        settings.removeObserver(this, DataField.CurrTheme);
        settings.removeObserver(this, DataField.CurrRatio);
        settings.removeObserver(this, DataField.CurrOrientationUI);
        prefs.removeObserver(this, DataField.G2FFConnStatus);
        prefs.removeObserver(this, DataField.G2SOFConnStatus);
        prefs.removeObserver(this, DataField.TradeReqStatus);
    }

    @Override
    public final void onResume() {
        super.onResume();
        settings.addObserver(this, DataField.CurrLang);
        settings.addObserver(this, DataField.CurrTheme);
        settings.addObserver(this, DataField.CurrRatio);
        settings.addObserver(this, DataField.CurrOrientationUI);
        prefs.addObserver(this, DataField.G2FFConnStatus);
        prefs.addObserver(this, DataField.G2SOFConnStatus);
        prefs.addObserver(this, DataField.TradeReqStatus);
        // On the first resume the stack is empty, so Main becomes the starting page; later resumes
        // keep the current page.
        if (getCurrentPage() == PageType.None) {
            navigateTo(PageType.Main, null);
        }
        // Reapplies language, theme and font scale from the current settings, because changes made
        // while paused were not observed.
        updateStatus(settings.language);
        applyTheme(settings.theme);
        applyFontScale(settings.fontRatio);
    }

    @Override
    public final void onPageLoaded() {
    }

    /**
     * Returns null for PageKind.None. Otherwise it asks the page factory for a page, makes this
     * activity its listener and passes on a non-null payload. A null from the factory is returned
     * as is, which navigateTo treats like having no target.
     */
    public final BasePage createPage(PageKind kind, Segment segment, Object payload) {
        if (kind == PageKind.None) {
            return null;
        }
        BasePage page = (BasePage) appState.pageFactory.create(kind, segment, true);
        if (page != null) {
            page.listener = this;
            if (payload != null) {
                page.setPayload(payload);
            }
        }
        return page;
    }

    /**
     * Reads the top of pageStack under its lock. It returns None when the stack is empty, as it is
     * before the first navigation.
     */
    public final PageType getCurrentPage() {
        PageType page = PageType.None;
        synchronized (pageStack) {
            if (pageStack.size() > 0) {
                page = (PageType) Utils.lastOf(pageStack);
            }
        }
        return page;
    }

    public final void updateStatus(Language language) {
        ViewSet views = viewHolder;
        UCStatusView statusView = (UCStatusView) views.statusView;
        if (statusView != null) {
            String copyright = UiUtils.getString(LabelKey.LBL_COPYRIGHT);
            String delayRemark = UiUtils.getString(LabelKey.LBL_UPDATE_DELAY_REMARK);
            if (DisplayFlags.compactStatus) {
                copyright = String.format(Locale.US, "%s %s", copyright, delayRemark);
            }
            StatusViews labels = statusView.views;
            TextView copyrightLabel = labels.copyrightLabel;
            if (copyrightLabel != null) {
                copyrightLabel.setText(copyright);
            }
            TextView remarkLabel = labels.remarkLabel;
            if (remarkLabel != null) {
                remarkLabel.setText(delayRemark);
            }
            TextView updateLabel = labels.updateLabel;
            if (updateLabel != null) {
                updateLabel.setText(UiUtils.getString(LabelKey.LBL_UPD));
            }
            statusView.updateConnStatus(DataField.FreeInfoConnStatus, statusView.infoConnStatus);
            statusView.refresh();
        }
        UCMenuView menu = (UCMenuView) views.menuView;
        if (menu != null) {
            menu.applyLanguage(language);
        }
        TCUCNumPadView numPad = (TCUCNumPadView) views.numPadView;
        if (numPad != null) {
            numPad.applyLanguage(language);
        }
    }

    /**
     * Reacts to the settings and session fields registered in onResume. Settings changes reapply
     * the language, theme, font ratio or orientation. Session changes read the connection state
     * matching the field and, when it is End, start the session-end flow unless a login page is
     * already on the stack.
     */
    @Override
    public final void onPropertyChanged(ObservableData source, DataField property) {
        boolean fromSettings = source instanceof AppSettings;
        boolean loginOpen = true;
        if (fromSettings) {
            AppSettings changed = (AppSettings) source;
            // These are DataField ordinals: 4 reapplies the language, 5 the theme, 6 the font ratio
            // and 16 the orientation. Reordering DataField breaks this mapping.
            int ordinal = property.ordinal();
            if (ordinal != 4) {
                if (ordinal != 5) {
                    if (ordinal != 6) {
                        if (ordinal == 16) {
                            // Any orientation value other than 2 is passed as true to the update
                            // task; applyFontScale queues the same task at its end.
                            boolean standardOrientation = settings.orientation != 2;
                            UiUtils.runOnUi(new ViewUpdateTask(this, standardOrientation, 4));
                        }
                    } else {
                        applyFontScale(changed.fontRatio);
                    }
                } else {
                    applyTheme(changed.theme);
                }
            } else {
                updateStatus(changed.language);
            }
        } else if (source instanceof TradeSession) {
            TradeSession status = (TradeSession) source;
            ConnectionState connStatus = ConnectionState.None;
            // Field ordinal 26 reads tradeState, 28 reads ffConnStatus and 29 reads sofConnStatus.
            // Any other field leaves None, which never triggers the End handling.
            int ordinal = property.ordinal();
            if (ordinal != 26) {
                if (ordinal != 28) {
                    if (ordinal == 29) {
                        connStatus = status.sofConnStatus;
                    }
                } else {
                    connStatus = status.ffConnStatus;
                }
            } else {
                connStatus = status.tradeState;
            }
            if (connStatus == ConnectionState.End) {
                getCurrentPage();
                // The ended session is only handled when no login page is on the stack
                synchronized (pageStack) {
                    // loginOpen starts true and is cleared only when the iterator runs out without
                    // meeting any of the three login page types.
                    Iterator iterator = pageStack.iterator();
                    PageType stacked;
                    do {
                        if (!iterator.hasNext()) {
                            loginOpen = false;
                            break;
                        }
                        stacked = (PageType) iterator.next();
                    } while (stacked != PageType.LoginEquity && stacked != PageType.LoginDerivatives && stacked != PageType.LoginStockOpts);
                }
                if (!loginOpen) {
                    UiUtils.runOnUi(new SessionEndTask(this, 0));
                }
            }
        }
    }

    public final void applyFontScale(float ratio) {
        ViewSet views = viewHolder;
        UCMenuView menu = (UCMenuView) views.menuView;
        if (menu != null) {
            menu.applyFontRatio(ratio);
        }
        UCStatusView statusView = (UCStatusView) views.statusView;
        if (statusView != null) {
            TextUtil.setHeight(statusView, UiUtils.scaledSize(20));
            UCStatusView status = (UCStatusView) views.statusView;
            float smallestSize = UiUtils.getDimen(DimenKey.fontsize_xx_small);
            float smallSize = UiUtils.getDimen(DimenKey.fontsize_small);
            StatusViews labels = status.views;
            TextView timeLabel = labels.timeLabel;
            if (timeLabel != null) {
                TextUtil.setTextSize(timeLabel, smallSize, true);
            }
            TextView updateLabel = labels.updateLabel;
            if (updateLabel != null) {
                TextUtil.setTextSize(updateLabel, smallSize, true);
            }
            TextView updateTimeLabel = labels.updateTimeLabel;
            if (updateTimeLabel != null) {
                TextUtil.setTextSize(updateTimeLabel, smallSize, true);
            }
            TextView copyrightLabel = labels.copyrightLabel;
            if (copyrightLabel != null) {
                TextUtil.setTextSize(copyrightLabel, DisplayFlags.compactStatus ? UiUtils.getDimen(DimenKey.fontsize_xxxx_small) : smallestSize, true);
            }
            TextView titleLabel = labels.titleLabel;
            if (titleLabel != null) {
                TextUtil.setTextSize(titleLabel, DisplayFlags.compactStatus ? UiUtils.getDimen(DimenKey.fontsize_xxx_small) : smallestSize, true);
            }
        }
        TCUCNumPadView numPad = (TCUCNumPadView) views.numPadView;
        if (numPad != null) {
            numPad.applyFontRatio(ratio);
        }
        boolean standardOrientation = settings.orientation != 2;
        // Ends by queuing the same ViewUpdateTask as an orientation change, using the current
        // orientation setting.
        UiUtils.runOnUi(new ViewUpdateTask(this, standardOrientation, 4));
    }

    /**
     * Recolours the window background and status bar from theme lookups and forwards the theme to
     * the menu and number pad. The compact status bar takes the plain root colour, while the full
     * one takes a title image. Main text labels get the top colour and secondary labels the sub
     * colour.
     */
    public final void applyTheme(ThemeConfig theme) {
        View view = decorView;
        if (view != null) {
            view.setBackgroundColor(UiUtils.getThemeColor(ColorKey.BGCOLOR_ROOTVIEW));
        }
        ViewSet views = viewHolder;
        UCStatusView statusView = (UCStatusView) views.statusView;
        if (statusView != null) {
            if (DisplayFlags.compactStatus) {
                statusView.setBackgroundColor(UiUtils.getThemeColor(ColorKey.BGCOLOR_ROOTVIEW));
            } else {
                statusView.setBackgroundResource(UiUtils.getThemeResId(ColorKey.IMG_BG_TITLE));
            }
            int textColor = UiUtils.getThemeColor(ColorKey.FGCOLOR_TEXT_TOP);
            int subTextColor = UiUtils.getThemeColor(ColorKey.FGCOLOR_TEXT_TOP_SUB);
            StatusViews labels = statusView.views;
            TextView remarkLabel = labels.remarkLabel;
            if (remarkLabel != null) {
                remarkLabel.setTextColor(subTextColor);
            }
            TextView copyrightLabel = labels.copyrightLabel;
            if (copyrightLabel != null) {
                copyrightLabel.setTextColor(subTextColor);
            }
            TextView titleLabel = labels.titleLabel;
            if (titleLabel != null) {
                titleLabel.setTextColor(textColor);
            }
            TextView updateLabel = labels.updateLabel;
            if (updateLabel != null) {
                updateLabel.setTextColor(subTextColor);
            }
            TextView updateTimeLabel = labels.updateTimeLabel;
            if (updateTimeLabel != null) {
                updateTimeLabel.setTextColor(textColor);
            }
            // The connection indicator and refresh button images depend on the theme, so they are
            // reapplied before the final refresh.
            statusView.updateConnStatus(DataField.FreeInfoConnStatus, statusView.infoConnStatus);
            ImageView refreshButton = labels.refreshButton;
            if (refreshButton != null) {
                refreshButton.setImageResource(UiUtils.getThemeResId(ColorKey.IMG_BTN_REFRESH2));
            }
            statusView.refresh();
        }
        UCMenuView menu = (UCMenuView) views.menuView;
        if (menu != null) {
            menu.applyTheme(theme);
        }
        TCUCNumPadView numPad = (TCUCNumPadView) views.numPadView;
        if (numPad != null) {
            numPad.applyTheme(theme);
        }
    }

    @Override
    public final void onPageReady() {
    }

    /**
     * Drops the top entry only when more than one remains, so the bottom page always survives.
     * showPage relies on this while popping and clears the stack itself on a reset.
     */
    public final void popPage() {
        synchronized (pageStack) {
            if (pageStack.size() > 1) {
                ArrayList list = pageStack;
                if (list != null && list.size() != 0) {
                    list.remove(list.size() - 1);
                }
            }
        }
    }

    @Override
    public final void onPageClosed() {
    }

    /**
     * Refreshes the menu each time the activity becomes visible, so the selection matches the
     * current page.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateMenu();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
