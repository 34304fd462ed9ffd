/*
 * Plain holder of view references with no behaviour; every field is null until the owning page
 * assigns it.
 */
package composite;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/** Views of a composite page: its composite control, refresh layout and inputs. */
public class CompositeRefs {
  public CompositeCtrl composite;
  public SwipeRefreshLayout refreshLayout;
  public EditText firstInput;
  public EditText secondInput;
  public EditText thirdInput;
}
