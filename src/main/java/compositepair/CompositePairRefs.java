/*
 * Plain holder of three view references that start null and are filled in by the owning page.
 */
package compositepair;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/** Views of a composite pair page: composite control, refresh layout and list table. */
public class CompositePairRefs {
  public CompositeCtrl composite;
  public SwipeRefreshLayout refreshLayout;
  public UITableView listTable;
}
