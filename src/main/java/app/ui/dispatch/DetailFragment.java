package app.ui.dispatch;

import base.BaseInfoFragment;

/** A detail page; shown again, it prepares and then refreshes its content. */
public class DetailFragment extends BaseInfoFragment {
  public int prepareCount;
  public int refreshCount;

  public void prepareContent() {
    prepareCount++;
  }

  public void refreshContent() {
    refreshCount++;
  }
}
