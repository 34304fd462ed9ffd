/*
 * Holds theme attribute ids, not colour values. Each constant copies an R.attr id, and
 * util.ResourceUtil looks it up in the current theme, so the same key gives different colours
 * under different themes. Code passes these ids to ResourceUtil.getColor before it sets a colour,
 * as PickerView and ChangeIndicatorView do. Each constant keeps the attribute's exact name, so
 * renaming an attribute means renaming its constant.
 */
package res;

import com.taltelin.mobilecore.R;

/** Theme colours and images (R.attr), resolved through the current theme by util.ResourceUtil. */
public final class ColorKey {
  public static final int BDCOLOR_SEP_DEF = R.attr.BDCOLOR_SEP_DEF;
  public static final int BGCOLOR_ADJUST_D = R.attr.BGCOLOR_ADJUST_D;
  public static final int BGCOLOR_ADJUST_H = R.attr.BGCOLOR_ADJUST_H;
  public static final int BGCOLOR_ADJUST_N = R.attr.BGCOLOR_ADJUST_N;
  /**
   * PickerView.applyTheme uses this as the list background.
   */
  public static final int BGCOLOR_APPLICATION = R.attr.BGCOLOR_APPLICATION;
  public static final int BGCOLOR_ASK_D = R.attr.BGCOLOR_ASK_D;
  public static final int BGCOLOR_ASK_H = R.attr.BGCOLOR_ASK_H;
  public static final int BGCOLOR_ASK_N = R.attr.BGCOLOR_ASK_N;
  public static final int BGCOLOR_BID_D = R.attr.BGCOLOR_BID_D;
  public static final int BGCOLOR_BID_H = R.attr.BGCOLOR_BID_H;
  public static final int BGCOLOR_BID_N = R.attr.BGCOLOR_BID_N;
  public static final int BGCOLOR_BTN_DEF_H = R.attr.BGCOLOR_BTN_DEF_H;
  public static final int BGCOLOR_BTN_HISTORDER_D = R.attr.BGCOLOR_BTN_HISTORDER_D;
  public static final int BGCOLOR_BTN_ORDERBOOK_D = R.attr.BGCOLOR_BTN_ORDERBOOK_D;
  public static final int BGCOLOR_BTN_POSITION_D = R.attr.BGCOLOR_BTN_POSITION_D;
  public static final int BGCOLOR_EDIT_DEF = R.attr.BGCOLOR_EDIT_DEF;
  public static final int BGCOLOR_MENU_D = R.attr.BGCOLOR_MENU_D;
  public static final int BGCOLOR_MENU_H = R.attr.BGCOLOR_MENU_H;
  public static final int BGCOLOR_ROOTVIEW = R.attr.BGCOLOR_ROOTVIEW;
  public static final int BGCOLOR_TAB_SEL = R.attr.BGCOLOR_TAB_SEL;
  public static final int BGCOLOR_VIEW_TOP = R.attr.BGCOLOR_VIEW_TOP;
  public static final int BGCOLOR_VIEW_TOPMENU = R.attr.BGCOLOR_VIEW_TOPMENU;
  public static final int FGCOLOR_ADJUST_N = R.attr.FGCOLOR_ADJUST_N;
  /**
   * ChangeIndicatorView colours a negative percentage change with this.
   */
  public static final int FGCOLOR_DOWN = R.attr.FGCOLOR_DOWN;
  public static final int FGCOLOR_MENU_TOP_H = R.attr.FGCOLOR_MENU_TOP_H;
  public static final int FGCOLOR_TAB_SEL = R.attr.FGCOLOR_TAB_SEL;
  public static final int FGCOLOR_TEXT_TOP = R.attr.FGCOLOR_TEXT_TOP;
  public static final int FGCOLOR_TEXT_TOP_SUB = R.attr.FGCOLOR_TEXT_TOP_SUB;
  /**
   * The default value colour: ChangeIndicatorView resets each value to it, and PickerView draws
   * every row with it.
   */
  public static final int FGCOLOR_TEXT_VAL = R.attr.FGCOLOR_TEXT_VAL;
  public static final int FGCOLOR_TEXT_VAL_SUB = R.attr.FGCOLOR_TEXT_VAL_SUB;
  /**
   * ChangeIndicatorView colours a positive percentage change with this.
   */
  public static final int FGCOLOR_UP = R.attr.FGCOLOR_UP;
  /**
   * The image keys resolve through the theme in the same way as the colours.
   */
  public static final int IMG_BG_BOX = R.attr.IMG_BG_BOX;
  public static final int IMG_BG_SEP_HEAD = R.attr.IMG_BG_SEP_HEAD;
  public static final int IMG_BG_TITLE = R.attr.IMG_BG_TITLE;
  public static final int IMG_BTN_BACK_D = R.attr.IMG_BTN_BACK_D;
  public static final int IMG_BTN_BACK_H = R.attr.IMG_BTN_BACK_H;
  public static final int IMG_BTN_BACK_N = R.attr.IMG_BTN_BACK_N;
  public static final int IMG_BTN_CLICK_DISABLE_H = R.attr.IMG_BTN_CLICK_DISABLE_H;
  public static final int IMG_BTN_CLICK_DISABLE_N = R.attr.IMG_BTN_CLICK_DISABLE_N;
  public static final int IMG_BTN_CLICK_ENABLE_H = R.attr.IMG_BTN_CLICK_ENABLE_H;
  public static final int IMG_BTN_CLICK_ENABLE_N = R.attr.IMG_BTN_CLICK_ENABLE_N;
  public static final int IMG_BTN_REFRESH2 = R.attr.IMG_BTN_REFRESH2;
  public static final int IMG_BTN_SEARCH_MAG = R.attr.IMG_BTN_SEARCH_MAG;
  public static final int IMG_BTN_SEARCH_MAG_H = R.attr.IMG_BTN_SEARCH_MAG_H;
  public static final int IMG_BTN_SEARCH_MAG_N = R.attr.IMG_BTN_SEARCH_MAG_N;
  public static final int TC_DRAW_INDICATOR_LAYOUT_OVERLAY = R.attr.TC_DRAW_INDICATOR_LAYOUT_OVERLAY;

  /**
   * Private so that the class only holds constants.
   */
  private ColorKey() {
  }
}
