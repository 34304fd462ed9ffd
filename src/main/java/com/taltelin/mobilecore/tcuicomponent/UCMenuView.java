/*
 * Builds a horizontal row of menu buttons from a page list and keeps their labels, selection
 * colours and text size in step. setItems copies at most visibleCount pages into items and
 * inflates one button per page; each button's click forwards its page to listener. It then runs
 * the three apply methods so new buttons start with the current labels, colours and size. The
 * apply methods pair child i with items.get(i), so children and items must keep the same order and
 * count. applyLanguage and applyTheme read the selected field and the resources, not their
 * arguments.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import dispatch.PageNavigator;

import java.util.ArrayList;
import java.util.List;

import locale.Language;

import res.ColorKey;
import res.DimenKey;
import res.LabelKey;
import res.LayoutIds;

import types.PageType;
import types.ThemeConfig;

import util.ResourceUtil;

/** The root screen's menu: one button per page, the current one selected. */
public class UCMenuView extends LinearLayout {
  public PageNavigator listener;
  /** How many of the items get a button. */
  public int visibleCount;
  public final ArrayList<PageType> items = new ArrayList<>();
  public PageType selected = PageType.None;
  public float fontRatio = 1.0F;

  public UCMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void setItems(List<PageType> pages, PageType current) {
    items.clear();
    // Takes the first visibleCount pages: with visibleCount at its default 0 the menu is empty,
    // and visibleCount 4 with 6 pages keeps pages 0 to 3. Math.min keeps subList in range when
    // fewer pages than visibleCount are given.
    items.addAll(pages.subList(0, Math.min(visibleCount, pages.size())));
    selected = current;
    removeAllViews();
    for (PageType page : items) {
      Button button = (Button) LayoutInflater.from(getContext()).inflate(LayoutIds.uc_menu_item, this, false);
      // Each lambda captures the page of its own button. The listener is read at tap time, so a
      // listener set later still gets the tap, and with none the tap does nothing.
      button.setOnClickListener(v -> {
        if (listener != null) {
          listener.onMenuSelected(page);
        }
      });
      addView(button);
    }
    // Runs only after every button exists, since each apply method walks the current children.
    // Passing null is fine because applyLanguage and applyTheme do not read their argument.
    applyLanguage(null);
    applyTheme(null);
    applyFontRatio(fontRatio);
  }

  /** The label of a menu page. */
  public static int labelOf(PageType page) {
    switch (page) {
      case Main: return LabelKey.LBL_MENU_MAIN;
      case EquityInfo: return LabelKey.LBL_MENU_INFO;
      case News: return LabelKey.LBL_MENU_NEWS;
      case OpenAccount: return LabelKey.LBL_MENU_OPEN_ACCOUNT;
      case EService: return LabelKey.LBL_MENU_ESERVICE;
      // Every page not listed above, None included, gets the profile label.
      default: return LabelKey.LBL_MENU_PROFILE;
    }
  }

  public void applyLanguage(Language language) {
    for (int i = 0; i < getChildCount(); i++) {
      ((Button) getChildAt(i)).setText(ResourceUtil.getString(labelOf(items.get(i))));
    }
  }

  /**
   * Stores ratio so the next setItems sizes its buttons the same way. Each button gets the small
   * font dimension times ratio, in pixels: a 24 px small font with ratio 1.5 gives 36 px.
   */
  public void applyFontRatio(float ratio) {
    fontRatio = ratio;
    for (int i = 0; i < getChildCount(); i++) {
      ((Button) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(DimenKey.fontsize_small) * ratio);
    }
  }

  public void applyTheme(ThemeConfig theme) {
    for (int i = 0; i < getChildCount(); i++) {
      // Only the button whose page equals selected is marked. selected changes only through
      // setItems or the public field, so set it before calling this.
      getChildAt(i).setSelected(items.get(i) == selected);
      ((Button) getChildAt(i)).setTextColor(ResourceUtil.getColor(items.get(i) == selected ? ColorKey.FGCOLOR_TEXT_TOP : ColorKey.FGCOLOR_TEXT_TOP_SUB));
    }
  }

  /** Enables or disables every menu button. */
  public static void updateEnabled(UCMenuView menu, boolean enabled) {
    // Acts only on the buttons that exist now, so it must run again after setItems rebuilds them.
    for (int i = 0; i < menu.getChildCount(); i++) {
      menu.getChildAt(i).setEnabled(enabled);
    }
  }
}
