/*
 * Calls that open a page with parameters, close a given page, or react to a menu choice.
 */
package dispatch;

import nav.NavParams;

import page.BasePage;

import types.PageType;

/** Opens and closes pages of the root screen. */
public interface PageNavigator {
  void requestPage(PageType page, NavParams params);

  void closePage(BasePage page);

  void onMenuSelected(PageType page);
}
