/*
 * Shows a paged mini view over a list of portfolio items. The constructor inflates the layout and
 * stores the pager and page indicator in pagerHolder. It also registers a page-select callback on
 * the pager. setDataContext replaces items under a lock, moves selectedIndex back to 0 when the
 * new list is too short, then calls refresh. refresh queues three tasks through ResourceUtil.post
 * in this order: a MiniViewTask with 0, a PageScrollTask to selectedIndex only when that index is
 * valid, and a MiniViewTask with 1.
 */
package com.taltelin.mobilecore.mxworkspace.portfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import paging.PageSelectCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import tasks.MiniViewTask;

import app.ui.dispatch.PageScrollTask;

import res.LayoutIds;

import res.ViewIds;

import paging.PagerHolder;

import java.util.ArrayList;

import base.BaseView;

import util.ResourceUtil;

import base.BaseInfoFragment;

import cells.PortfolioItemList;
import app.portfolio.PortfolioListener;

public class PortfolioMiniView extends BaseView {

    // MARK:- Static Member(s)
    public static final int INITIAL_INDEX = 0;


    // MARK:- Internal Member(s)
    /**
     * Internal members for subviews and data holdings
     */

    public final PagerHolder pagerHolder = new PagerHolder(13);
    /**
     * Untyped list of page data; setDataContext locks on this list itself while replacing its
     * contents.
     */
    public final ArrayList items = new ArrayList<>();

    // MARK:- Member Variables(s)
    public BaseInfoFragment controller;
    public PortfolioListener listener = null;
    public final PortfolioItemList itemList = new PortfolioItemList(this);
    /**
     * Page to scroll to on refresh; setDataContext keeps it below items.size() or at 0.
     */
    public int selectedIndex = 0;
    public boolean enabled = true;


    // MARK:- Public Method(s)
    public PortfolioMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //  inflate the basic layout
        final View mainView = inflater.inflate(LayoutIds.portfolio_mini_view, this, true);

        pagerHolder.viewPager = (ViewPager2) mainView.findViewById(ViewIds.viewPager);
        pagerHolder.pageIndicator = (CustPageIndicator) mainView.findViewById(ViewIds.viewIndicator);

        // page change callback bound to this view
        if (pagerHolder.pageCallback == null)
            pagerHolder.pageCallback = new PageSelectCallback(2, this);

        // If the layout has no pager, this is null and no page callback is registered.
        final ViewPager2 viewPager = (ViewPager2) pagerHolder.viewPager;
        if (viewPager != null)
            viewPager.registerOnPageChangeCallback(pagerHolder.pageCallback);
    }

    @Override
    public final void refresh() {
        ResourceUtil.post(new MiniViewTask(this, 0));
        final int index = selectedIndex;
        // For an empty list, index 0 fails 0 < 0, so no scroll task is queued between the two
        // MiniViewTasks.
        if (index >= 0 && index < items.size())
            ResourceUtil.post(new PageScrollTask(this, index, false, 1));

        ResourceUtil.post(new MiniViewTask(this, 1));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setDataContext(ArrayList dataContext) {
        synchronized (items) {
            if (items.size() > 0)
                items.clear();

            if (dataContext != null && dataContext.size() > 0)
                items.addAll(dataContext);
        }

        // With 3 items and selectedIndex 5, 3 <= 5 resets it to 0; with 0 items, 0 <= 0 also gives
        // 0.
        if (items.size() <= selectedIndex)
            selectedIndex = 0;
        refresh();
    }

}
