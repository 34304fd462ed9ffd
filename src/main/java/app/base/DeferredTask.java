/*
 * Runs one deferred UI update on a target object, with the kind fixed at construction choosing
 * both the action and the type that target is cast to. Most kinds either set a flag on a page,
 * fragment or host (appeared, refreshEnabled, pending) or reload a table. Kind 0 lazily builds and
 * shows a biometric login prompt, and kind 13 posts a further ViewTask rather than acting
 * directly. Kind and target are final, so each run of one instance repeats the same action.
 */
package app.base;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;
import com.google.android.material.slider.Slider;

import account.AccountForm;

import chart.ChartHost;

import composite.CompositeHost;
import composite.CompositeRefs;

import res.ColorKey;
import res.LabelKey;

import index.IndexPage;

import base.BaseInfoFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import news.NewsFragment;
import news.NewsPage;

import page.BasePage;

import compositeview.CompositePairHost;
import pair.PairPage;

import app.portfolio.PortfolioFragment;

import refresh.RefreshController;

import sector.SectorPage;
import sector.SectorTableHost;

import setting.ItemTablePage;
import setting.ListTablePage;
import setting.OptionTablePage;
import setting.SliderPage;

import summary.SummaryPage;

import toolbar.ToolbarHost;
import toolbar.ToolbarItem;

import trade.DescriptionView;
import trade.DetailView;
import trade.LoginHost;
import trade.OrderBookHost;
import trade.OrderTab;
import trade.OrderTableHost;
import trade.TradePage;
import trade.ViewTask;

import warrant.WarrantFragment;
import warrant.WarrantPage;
import toolbar.ToolbarLabels;

/**
 * Runnable that performs one of several deferred UI updates, selected by {@code kind}.
 */
public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run; 0 to 28 have their own cases, and every other value, negative
     * ones included, falls to the DetailView branch.
     */
    public final int kind;
    /**
     * Object whose runtime type must match what the chosen branch casts to; a mismatch throws
     * ClassCastException when run executes, not at construction.
     */
    public final Object target;

    public DeferredTask(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.kind) {

            case 0:
                SplashBaseActivity splash = ((SplashBaseActivity) this.target);
                String biometricLbl = util.ResourceUtil.getLabel(LabelKey.LBL_BIOMETRIC);

                // Nothing is shown unless the login configuration enables biometrics, so this kind
                // does nothing otherwise.
                if (splash.loginConfig.biometricEnabled) {

                    // The prompt is built once and cached on the splash activity, so later runs
                    // reuse the same prompt, executor and callback.
                    if (splash.biometricPrompt == null) {

                        // BiometricPrompt delivers its authentication callbacks on this executor,
                        // which is a dedicated single background thread rather than the main
                        // thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        splash.biometricPrompt = new BiometricPrompt(splash, executor, new BiometricLoginCallback(1, splash));
                    }

                    // A missing label falls back to empty text, so the title passed to the builder
                    // is not null.
                    if (biometricLbl == null) biometricLbl = "";
                    String subtitle = "";
                    BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
                    builder.setTitle(biometricLbl);
                    builder.setSubtitle(subtitle);
                    // PromptInfo.Builder.build requires negative button text when device
                    // credentials are not allowed, so the Cancel label is set here.
                    builder.setNegativeButtonText(util.ResourceUtil.getLabel(LabelKey.BTN_CANCEL));
                    final BiometricPrompt.PromptInfo promptInfo = builder.build();

                    BiometricPrompt biometricPrompt = splash.biometricPrompt;
                    if (biometricPrompt != null) biometricPrompt.authenticate(promptInfo);
                }

                break;

            case 1:
                RefreshController controller = (RefreshController) this.target;
                // Only re-enables refreshing on the controller; this task does not itself trigger
                // a refresh.
                controller.refreshEnabled = true;

                break;

            case 2:
                CompositeHost compositeHost = (CompositeHost) this.target;
                CompositeCtrl composite = compositeHost.refs.composite;
                // refresh(true) runs only when the composite control is present in the host's
                // references.
                if (composite != null) composite.refresh(true);
                break;

            case 3:
                BasePage summaryPage = (SummaryPage) this.target;
                // Kinds 3, 4, 6, 8, 10, 12 and 27 only mark a page as appeared, setting the flag
                // through the shared BasePage field.
                summaryPage.appeared = true;
                break;

            case 4:
                BasePage pairPage = (PairPage) this.target;
                pairPage.appeared = true;
                break;

            case 5:
                CompositePairHost pairHost = (CompositePairHost) this.target;
                // The table reload kinds (5, 7, 19, 20, 21, 23, 25, 28) read the table from the
                // host's bindings and skip the reload when it is null, so a run after the table is
                // gone does nothing.
                UITableView pairTable = pairHost.refs.listTable;
                if (pairTable != null) pairTable.reloadTable();
                break;

            case 6:
                BasePage sectorPage = (SectorPage) this.target;
                sectorPage.appeared = true;
                break;

            case 7:
                UITableView sectorTable = ((SectorTableHost) this.target).binding.tableView;
                if (sectorTable != null) sectorTable.reloadTable();
                break;

            case 8:
                BasePage warrantPage = (WarrantPage) this.target;
                warrantPage.appeared = true;
                break;

            case 9:
                BaseInfoFragment warrantFragment = (WarrantFragment) this.target;
                // Like kinds 1 and 17, this only sets refreshEnabled and leaves the actual refresh
                // to the fragment.
                warrantFragment.refreshEnabled = true;
                break;

            case 10:
                BasePage indexPage = (IndexPage) this.target;
                indexPage.appeared = true;
                break;

            case 11:
                NewsFragment newsFragment = (NewsFragment) this.target;
                newsFragment.refreshContent();
                break;

            case 12:
                BasePage newsPage = (NewsPage) this.target;
                newsPage.appeared = true;
                break;

            case 13:
                ChartHost chartHost = (ChartHost) this.target;
                UCChartTLogView chartView = chartHost.binding.chartView;
                if (chartView != null) {
                    // The chart work is posted again as ViewTask kind 25 through
                    // ResourceUtil.post, adding a second deferral instead of touching the chart
                    // here.
                    util.ResourceUtil.post(new ViewTask(25, chartView));
                }
                break;

            case 14:
                ToolbarHost toolbar = ((ToolbarHost) this.target);
                // hideLabels hides both labels and clearing it shows them again.
                int visibility = toolbar.hideLabels ? View.GONE : View.VISIBLE;
                ToolbarLabels labels = toolbar.labelHolder;
                // Either label may be null; each is updated on its own, so a missing breadcrumb
                // label does not stop the previous label from changing.
                TextView tb_breadcrumbs = (TextView) labels.breadcrumbs;
                if (tb_breadcrumbs != null) tb_breadcrumbs.setVisibility(visibility);
                TextView tb_previous = (TextView) labels.previous;
                if (tb_previous != null) tb_previous.setVisibility(visibility);

                break;

            case 15:
                ToolbarItem item = (ToolbarItem) this.target;
                // Clears the pending flag on the item's host, not on the item itself.
                item.host.pending = false;
                break;

            case 16:
                AccountForm passport = (AccountForm) this.target;
                CompositeRefs passportRefs = passport.binding;

                // Each of the three inputs is filled from the matching form value, with null
                // written as empty text so a cleared value also clears the field.
                TextView tbKid = passportRefs.firstInput;
                if (tbKid != null) {
                    String kid = passport.firstValue;
                    if (kid == null) kid = "";
                    tbKid.setText(kid);
                }

                TextView tbKkc = passportRefs.secondInput;
                if (tbKkc != null) {
                    String kkc = passport.secondValue;
                    if (kkc == null) kkc = "";
                    tbKkc.setText(kkc);
                }

                TextView tbPpt = passportRefs.thirdInput;
                if (tbPpt != null) {
                    String pptno = passport.thirdValue;
                    if (pptno == null) pptno = "";
                    tbPpt.setText(pptno);
                }

                break;

            case 17:
                BaseInfoFragment portfolio = (PortfolioFragment) this.target;
                portfolio.refreshEnabled = true;
                break;

            case 18:
                SliderPage sliderPage = (SliderPage) this.target;
                Slider tbSlider = sliderPage.viewBinding.thirdInput;
                // The model level is scaled by ten for the slider, so a level of 3 sets the slider
                // to 30.0.
                if (tbSlider != null) tbSlider.setValue(sliderPage.model.level * 10.0F);
                break;

            case 19:
                UITableView optionTable = ((OptionTablePage) this.target).viewBinding.mainTable;
                if (optionTable != null)
                    optionTable.reloadTable();
                break;

            case 20:
                ListTablePage listTablePage = ((ListTablePage) this.target);
                UITableView listTable = listTablePage.viewBinding.mainTable;
                if (listTable != null)
                    listTable.reloadTable();
                break;

            case 21:
                ItemTablePage itemTablePage = ((ItemTablePage) this.target);
                UITableView itemTable = itemTablePage.viewBinding.mainTable;
                if (itemTable != null)
                    itemTable.reloadTable();
                break;

            case 22:
                OrderTab orderTab = (OrderTab) this.target;
                // Delegates the whole update to the tab's own reload.
                orderTab.reload();
                break;

            case 23:
                UITableView orderTable = ((OrderTableHost) this.target).tableBinding.listView;
                if (orderTable != null) orderTable.reloadTable();
                break;

            case 24:
                // Kind 24 and the default branch apply the same FGCOLOR_TEXT_VAL text colour, to
                // DescriptionView and DetailView targets respectively.
                TextView descriptionText = ((DescriptionView) this.target).descBinding.valueText;
                if (descriptionText != null)
                    descriptionText.setTextColor(util.ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
                break;

            case 25:
                UITableView orderBookTable = ((OrderBookHost) this.target).binding.detailTable;
                if (orderBookTable != null) orderBookTable.reloadTable();
                break;

            case 26:
                LoginHost loginHost = (LoginHost) this.target;
                // When contentGroup is a UCFundOrderBookView, refs.listView is passed as the
                // order book view; otherwise showOrderBook receives null.
                UCFundOrderBookView orderBookView = ((loginHost.contentGroup != null) && (loginHost.contentGroup instanceof UCFundOrderBookView)) ? (UCFundOrderBookView) ((loginHost).refs.listView) : null;
                loginHost.showOrderBook(orderBookView);
                break;

            case 27:
                BasePage tradePage = (TradePage) this.target;
                tradePage.appeared = true;
                break;

            case 28:
                UITableView fundTable = ((UCFundAvailView) this.target).views.availTable;
                if (fundTable != null) fundTable.reloadTable();
                break;

            default:
                // Reached for any kind outside 0 to 28, so such a task must carry a DetailView
                // target.
                TextView detailText = ((DetailView) this.target).descBinding.valueText;
                if (detailText != null)
                    detailText.setTextColor(util.ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
                break;
        }
    }

}
