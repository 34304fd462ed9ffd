/*
 * A host implements these lifecycle callbacks together with PageNavigator's navigation, so one
 * object both hears a page's life and moves between pages.
 */
package page;

import dispatch.PageNavigator;

/** Told of a page's life on screen; pages navigate through it. */
public interface PageListener extends PageNavigator {
  void onPageOpened();

  void onPageHidden();

  void onPageRefresh();

  void onPageLoaded();

  void onPageReady();

  void onPageClosed();
}
