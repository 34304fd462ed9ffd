/*
 * Hosts a row of text tabs, one per info category, and swaps a child page in to match the chosen
 * tab. onViewCreated builds one child page per category and has the select view call back
 * onTabSelected. onStart rebuilds the ordered category list, then selects the saved or first
 * category. selectType maps the category to its page, posts a FragmentTask when that page differs
 * from currentFragment, and calls refreshTabs, which resolves each tab's label and posts the
 * labels with the selected index to the UI thread. selectedType persists across stop and start, so
 * the same tab comes back while it is still in the list.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.FragmentTask;
import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import actions.ClickAction;

import base.BaseInfoFragment;
import base.InfoPageListener;

import core.AppSettings;
import core.FragmentFactory;

import locale.Language;

import res.ColorKey;
import res.DimenKey;
import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;

import selection.TabListener;

import types.FragmentKind;
import types.InfoType;
import types.MarketRegion;
import types.ThemeConfig;

import util.ResourceUtil;
import util.TextUtil;

import viewholders.ViewRefs;

import util.ViewUtil;
import tasks.TabLabelsTask;

public class InfoTabsFragment extends BaseInfoFragment implements TabListener, InfoPageListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Compared by reference in selectType, so no swap is posted when the chosen page is already
     * the current one; onPause also reads it.
     */
    public Fragment currentFragment;
    public BaseInfoFragment cryptoFragment;
    public BaseInfoFragment equityAhFragment;
    public BaseInfoFragment equityHkFragment;
    public BaseInfoFragment equityUsFragment;
    public BaseInfoFragment fundFragment;
    public BaseInfoFragment futuresFragment;
    public BaseInfoFragment greyMktFragment;
    /**
     * Tab order: position i in the select view is category infoTypes.get(i). It is filled only in
     * onStart, under a lock on the list itself.
     */
    public final ArrayList<InfoType> infoTypes;
    public BaseInfoFragment optionsFragment;
    /**
     * Not reset by onStop or onStart, so the tab last picked is selected again when the fragment
     * restarts.
     */
    public InfoType selectedType;
    /**
     * Holds the views found in onCreateView; any may be null, hence the null checks in the theme,
     * font and language handlers.
     */
    public final ViewRefs views;

    public InfoTabsFragment() {
        this.views = new ViewRefs((Object) null);
        this.infoTypes = new ArrayList<>();
        this.currentFragment = null;
        this.equityHkFragment = null;
        this.equityUsFragment = null;
        this.equityAhFragment = null;
        this.greyMktFragment = null;
        this.fundFragment = null;
        this.cryptoFragment = null;
        this.futuresFragment = null;
        this.optionsFragment = null;
        // None means nothing has been picked yet. selectType and onStart then fall back to the
        // first type in the list.
        this.selectedType = InfoType.None;
    }

    /**
     * Builds one label per entry of infoTypes in list order, so tab i shows the label of
     * infoTypes.get(i). The labels and the selected index are posted together to the UI thread.
     */
    public final void refreshTabs() {
        ArrayList arrayList = new ArrayList();
        // This is -1 when the selected type is not in the list, for example before onStart has
        // filled it.
        int indexOf = this.infoTypes.indexOf(this.selectedType);
        // Label key is not reset per type; an unmatched type repeats the previous label.
        int labelKey = 0;
        Iterator<InfoType> it = this.infoTypes.iterator();
        while (it.hasNext()) {
            // The cases are InfoType ordinals, so this mapping and the one in selectType depend on
            // the enum's declaration order and must change with it.
            switch (it.next().ordinal()) {
                case 18:
                    labelKey = LabelKey.TT_EQUITY_HK;
                    break;
                case 19:
                    labelKey = LabelKey.TT_EQUITY_US;
                    break;
                case 20:
                    labelKey = LabelKey.TT_EQUITY_AH;
                    break;
                case 22:
                    labelKey = LabelKey.TT_CRYPTO;
                    break;
                case 23:
                    labelKey = LabelKey.TT_FUTURES;
                    break;
                case 24:
                    labelKey = LabelKey.TT_OPTIONS;
                    break;
                case 60:
                    labelKey = LabelKey.TT_GREYMKT;
                    break;
                case 70:
                    labelKey = LabelKey.TT_FUND;
                    break;
                default:
                    break;
            }
            // Zero means no case has matched yet, so if the first entry has no case its tab shows
            // a dash.
            arrayList.add(labelKey != 0 ? ResourceUtil.getString(labelKey) : "-");
        }
        ResourceUtil.runOnUiThread(new TabLabelsTask(this, arrayList, indexOf, 7));
    }

    /**
     * A category not in infoTypes, including None, becomes the first entry, so infoTypes must be
     * non-empty here or get(0) throws IndexOutOfBoundsException; onStart fills it before calling
     * in. Example: with fundEnabled false, selectType(Fund) finds indexOf -1 and switches to
     * EquityInfoHK.
     */
    public final void selectType(InfoType infoType) {
        if (this.infoTypes.indexOf(infoType) < 0 || this.infoTypes.indexOf(infoType) >= this.infoTypes.size()) {
            infoType = InfoType.None;
        }
        this.selectedType = infoType;
        if (infoType == InfoType.None) {
            this.selectedType = this.infoTypes.get(0);
        }
        // Page for the selected type, chosen by the type's ordinal
        BaseInfoFragment baseInfoFragment = null;
        // A category without a case leaves the page null, and that null is posted as the page to
        // show if it differs from currentFragment.
        switch (this.selectedType.ordinal()) {
            case 18:
                baseInfoFragment = this.equityHkFragment;
                break;
            case 19:
                baseInfoFragment = this.equityUsFragment;
                break;
            case 20:
                baseInfoFragment = this.equityAhFragment;
                break;
            case 22:
                baseInfoFragment = this.cryptoFragment;
                break;
            case 23:
                baseInfoFragment = this.futuresFragment;
                break;
            case 24:
                baseInfoFragment = this.optionsFragment;
                break;
            case 60:
                baseInfoFragment = this.greyMktFragment;
                break;
            case 70:
                baseInfoFragment = this.fundFragment;
                break;
        }
        // Only a different page triggers a swap, so tapping the current tab again just reposts the
        // labels.
        if (this.currentFragment != baseInfoFragment) {
            ResourceUtil.runOnUiThread(new FragmentTask(this, 15, baseInfoFragment));
        }
        // Runs on every call so the highlighted index follows the new selection.
        refreshTabs();
    }

    @Override
    public final void onTabSelected(UCTextSelectView uCTextSelectView, int index) {
        // A position past the end maps to None, which selectType turns into the first category.
        // Example: with fund enabled there are eight tabs, so index 8 selects EquityInfoHK.
        selectType(index < this.infoTypes.size() ? this.infoTypes.get(index) : InfoType.None);
    }

    /**
     * The page, refresh, session, data and attach callbacks in this class take no action.
     */
    @Override
    public final void onChildFragmentChanged(BaseInfoFragment baseInfoFragment) {
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onLanguageChanged(Language languageType) {
        updateLabels();
        // Labels are resolved to strings when built, so the title and every tab label must be read
        // again after a language change.
        if (this.views.titleLabel != null) {
            ((TextView) this.views.titleLabel).setText(ResourceUtil.getString(LabelKey.TT_MENU_INFO));
        }
        refreshTabs();
    }

    @Override
    public final void onFontSizeChanged(float scale) {
        // The title size is read again from the x-large dimension resource; the select view
        // resizes its own tab text.
        TextView titleLabel = (TextView) this.views.titleLabel;
        if (titleLabel != null) {
            TextUtil.setTextSize(titleLabel, ResourceUtil.getDimension(DimenKey.fontsize_x_large), true);
        }
        UCTextSelectView selectView = (UCTextSelectView) this.views.selectView;
        if (selectView != null) {
            selectView.refreshFontSize();
        }
    }

    @Override
    public final void onSessionChanged() {
    }

    @Override
    public final void applyTheme(ThemeConfig themeConfig) {
        // The base class runs first; the lines below then set this layout's own background, text
        // and button colours.
        super.applyTheme(themeConfig);
        if (baseViews.rootView != null) {
            ((ViewGroup) baseViews.rootView).setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_APPLICATION));
        }
        if (this.views.titleLabel != null) {
            ((TextView) this.views.titleLabel).setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
        }
        if (this.views.topView != null) {
            ((ViewGroup) this.views.topView).setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_VIEW_TOP));
        }
        if (this.views.topMenuView != null) {
            ((ViewGroup) this.views.topMenuView).setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_VIEW_TOPMENU));
        }
        // With state images the search button gets separate normal and pressed images; otherwise
        // it gets one image.
        if (BaseInfoFragment.useStateImages) {
            ViewUtil.setStateImages((ImageButton) this.views.searchButton, ResourceUtil.getImageId(ColorKey.IMG_BTN_SEARCH_MAG_N), ResourceUtil.getImageId(ColorKey.IMG_BTN_SEARCH_MAG_H), 0);
        } else if (this.views.searchButton != null) {
            ((ImageButton) this.views.searchButton).setImageResource(ResourceUtil.getImageId(ColorKey.IMG_BTN_SEARCH_MAG));
        }
        if (this.views.selectView != null) {
            ((UCTextSelectView) this.views.selectView).refreshColors();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        View inflate = layoutInflater.inflate(LayoutIds.mx_info_comp_ctrl, viewGroup, false);
        baseViews.rootView = (ViewGroup) inflate;
        this.views.titleLabel = (TextView) inflate.findViewById(ViewIds.lblTitle);
        this.views.searchButton = (ImageButton) inflate.findViewById(ViewIds.btnSearch);
        this.views.iconView = (ImageView) inflate.findViewById(ViewIds.imgIcon);
        this.views.topView = (ViewGroup) inflate.findViewById(ViewIds.viewTop);
        this.views.topMenuView = (ViewGroup) inflate.findViewById(ViewIds.viewTopMenu);
        this.views.selectView = (UCTextSelectView) inflate.findViewById(ViewIds.viewSelect);
        this.views.navView = (FrameLayout) inflate.findViewById(ViewIds.navCtrl);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onAttachedToUi() {
    }

    @Override
    public final void onPause() {
        // When a child page is current, posts a FragmentTask with a null page in its place;
        // onStart later selects a page again.
        super.onPause();
        if (this.currentFragment != null) {
            ResourceUtil.runOnUiThread(new FragmentTask(this, 15, null));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        InfoType infoType;
        super.onStart();
        // The list is cleared and rebuilt on each start so a change to AppSettings.fundEnabled
        // takes effect. Fund sits between GreyMkt and CryptoInfo, so without it every later tab
        // moves down one, e.g. CryptoInfo from index 5 to 4.
        synchronized (this.infoTypes) {
            if (this.infoTypes.size() > 0) {
                this.infoTypes.clear();
            }
            ArrayList<InfoType> arrayList = this.infoTypes;
            infoType = InfoType.EquityInfoHK;
            arrayList.add(infoType);
            this.infoTypes.add(InfoType.EquityInfoUS);
            this.infoTypes.add(InfoType.EquityInfoAH);
            this.infoTypes.add(InfoType.GreyMkt);
            if (AppSettings.fundEnabled) {
                this.infoTypes.add(InfoType.Fund);
            }
            this.infoTypes.add(InfoType.CryptoInfo);
            this.infoTypes.add(InfoType.FuturesInfo);
            this.infoTypes.add(InfoType.OptionsInfo);
        }
        // This first refresh can post index -1 when nothing is selected yet; selectType below
        // refreshes again with the resolved index. Example: on first start selectedType is None,
        // so this posts -1, then selectType(EquityInfoHK) posts 0.
        refreshTabs();
        // infoType still holds the first entry added to the list, used when no tab has been
        // picked.
        InfoType type = this.selectedType;
        if (type == InfoType.None) {
            type = infoType;
        }
        selectType(type);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.views.searchButton != null) {
            ((ImageButton) this.views.searchButton).setOnClickListener(new ClickAction(4, this));
        }
        // Each child page is created once per host instance; the null checks keep the same pages
        // when the view is created again, so the reference comparison in selectType still matches.
        // The Fund page is built even when fundEnabled is false, because the list is only decided
        // in onStart.
        if (this.equityHkFragment == null) {
            this.equityHkFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.EquityInfo, MarketRegion.HK, true);
        }
        if (this.equityUsFragment == null) {
            this.equityUsFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.EquityInfo, MarketRegion.US, true);
        }
        if (this.equityAhFragment == null) {
            this.equityAhFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.EquityInfo, MarketRegion.AH, true);
        }
        if (this.greyMktFragment == null) {
            this.greyMktFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.GreyMkt, MarketRegion.None, true);
        }
        if (this.fundFragment == null) {
            this.fundFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.Fund, MarketRegion.None, true);
        }
        if (this.cryptoFragment == null) {
            this.cryptoFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.CryptoInfo, MarketRegion.None, true);
        }
        if (this.futuresFragment == null) {
            this.futuresFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.FuturesInfo, MarketRegion.None, true);
        }
        if (this.optionsFragment == null) {
            this.optionsFragment = (BaseInfoFragment) FragmentFactory.create(FragmentKind.OptionsInfo, MarketRegion.None, true);
        }
        if (this.views.selectView != null) {
            UCTextSelectView uCTextSelectView = (UCTextSelectView) this.views.selectView;
            uCTextSelectView.displayMode = 4;
            // Setting the listener routes tab taps to onTabSelected.
            uCTextSelectView.listener = this;
        }
    }

    @Override
    public final void onDataCleared() {
    }

    @Override
    public final void onDetachedFromUi() {
    }
}
