package selection;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/** Told the position of the tab tapped on a tab strip. */
public interface TabListener {
  void onTabSelected(UCTextSelectView view, int index);
}
