/*
 * Every page of the root screen extends this fragment; setPayload only stores the object, so each
 * page reads payload itself when it needs it.
 */
package page;

import androidx.fragment.app.Fragment;

/** A page of the root screen: the listener it reports to and the payload it was opened with. */
public class BasePage extends Fragment {
  public PageListener listener;
  /** Set once the page has appeared on screen. */
  public boolean appeared;
  public Object payload;

  public void setPayload(Object payload) {
    this.payload = payload;
  }
}
