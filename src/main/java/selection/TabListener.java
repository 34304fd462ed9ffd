/*
 * One callback that gives the tab strip view and the index of the tapped tab.
 */
package selection;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/** Told which tab of a tab strip was tapped. */
public interface TabListener {
  void onTabSelected(UCTextSelectView view, int index);
}
