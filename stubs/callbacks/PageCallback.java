/*
 * Stand-in for androidx.viewpager2's ViewPager2.OnPageChangeCallback (served only as an AAR), under
 * the name the app uses: told which page became the current one.
 */
package callbacks;

public abstract class PageCallback {
  public void onPageSelected(int position) {
  }
}
