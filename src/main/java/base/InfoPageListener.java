/*
 * Callback interface that receives the info page that was shown.
 */
package base;

/** Told when an info page shows another child page. */
public interface InfoPageListener {
  void onChildFragmentChanged(BaseInfoFragment page);
}
