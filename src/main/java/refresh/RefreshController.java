package refresh;

/** Refreshes a page's data when allowed; refreshEnabled turns that on. */
public class RefreshController {
  public boolean refreshEnabled;
  public int refreshCount;

  public boolean canRefresh() {
    return refreshEnabled;
  }

  public void refresh() {
    refreshCount++;
  }
}
