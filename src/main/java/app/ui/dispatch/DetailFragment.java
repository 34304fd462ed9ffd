/*
 * An info page whose prepare and refresh hooks are both empty, so calling them, in either order,
 * has no effect.
 */
package app.ui.dispatch;

import base.BaseInfoFragment;

/** A detail page; shown again, it prepares and then refreshes its content. */
public class DetailFragment extends BaseInfoFragment {
  public void prepareContent() {
    // No detail page is in this project: there is no content to prepare.
  }

  public void refreshContent() {
    // No detail page is in this project: there is no content to refresh.
  }
}
