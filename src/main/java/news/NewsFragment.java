/*
 * Adds to the base info fragment a refreshContent that leaves the page as it is.
 */
package news;

import base.BaseInfoFragment;

/** The news list page. */
public class NewsFragment extends BaseInfoFragment {
  public void refreshContent() {
    // The news page is not in this project: it holds no list to reload.
  }
}
