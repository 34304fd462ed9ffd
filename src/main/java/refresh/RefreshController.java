/*
 * A flag-guarded refresh: canRefresh only reports refreshEnabled, which starts false, and refresh
 * does nothing.
 */
package refresh;

/** Refreshes a page's data when allowed; refreshEnabled turns that on. */
public class RefreshController {
  public boolean refreshEnabled;

  public boolean canRefresh() {
    return refreshEnabled;
  }

  public void refresh() {
    // Stands for a page that is not in this project: it holds no data to refresh.
  }
}
