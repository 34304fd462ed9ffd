/*
 * Stand-in for androidx.fragment.app.Fragment, which is served only as an AAR (Maven puts it on no
 * class path). It holds a page's view and runs the lifecycle hooks that its FragmentManager drives.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
  Activity activity;
  FragmentManager manager;
  View view;
  boolean resumed;
  FragmentManager childManager;

  public void onAttach(Context context) {
  }

  public void onCreate(Bundle savedState) {
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    return null;
  }

  public void onViewCreated(View view, Bundle savedState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroyView() {
  }

  public void onDestroy() {
  }

  public void onDetach() {
  }

  /** The activity the fragment is attached to; throws when it is not attached. */
  public final Activity requireActivity() {
    // This stub returns an Activity, where androidx returns a FragmentActivity.
    if (activity == null) {
      throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
    }
    return activity;
  }

  /** The manager of the fragments shown inside this fragment's view. */
  public final FragmentManager getChildFragmentManager() {
    // This stub makes a child manager even before attach; androidx throws IllegalStateException
    // when the fragment is not attached.
    if (childManager == null) {
      childManager = new FragmentManager(this);
    }
    return childManager;
  }

  public final View getView() {
    return view;
  }

  public final boolean isResumed() {
    return resumed;
  }

  public final boolean isAdded() {
    return manager != null;
  }
}
