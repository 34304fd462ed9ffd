package news;

import base.BaseInfoFragment;

/** News list; refreshContent reloads it (counted in refreshCount). */
public class NewsFragment extends BaseInfoFragment {
  public int refreshCount;

  public void refreshContent() {
    refreshCount++;
  }
}
