package selection;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/** Told when a tab of a tab strip is picked. */
public interface TabListener {
  void onTabSelected(UCTextSelectView view, int index);
}
