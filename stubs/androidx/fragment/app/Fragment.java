/*
 * Stand-in for androidx.fragment.app.Fragment, which is served only as an AAR (Maven puts it on no
 * class path) and which the app calls under its R8 names. It holds a page's view and runs the
 * lifecycle hooks that its FragmentManager drives: m1 create, n1 create view, x1 view created,
 * v1 start, t1 resume, s1 pause, w1 stop, p1 destroy view, o1 destroy, q1 detach. H is the flag each
 * hook sets to say the base was called.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
  public boolean H;
  Activity activity;
  FragmentManager manager;
  View view;
  boolean resumed;
  FragmentManager childManager;

  public void onAttach(Context context) {
    H = true;
  }

  public void m1(Bundle savedState) {
    H = true;
  }

  public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    return onCreateView(inflater, container, savedState);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    return null;
  }

  public void x1(View view, Bundle savedState) {
    onViewCreated(view, savedState);
  }

  public void onViewCreated(View view, Bundle savedState) {
  }

  public void v1() {
    H = true;
  }

  public void t1() {
    H = true;
  }

  public void s1() {
    H = true;
  }

  public void w1() {
    H = true;
  }

  public void p1() {
    H = true;
  }

  public void o1() {
    H = true;
  }

  public void q1() {
    H = true;
  }

  /** The activity the fragment is attached to; throws when it is not attached. */
  public final Activity Z0() {
    if (activity == null) {
      throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
    }
    return activity;
  }

  /** The manager of the fragments shown inside this fragment's view. */
  public final FragmentManager getChildFragmentManager() {
    if (childManager == null) {
      childManager = new FragmentManager(this);
    }
    return childManager;
  }

  public final View getView() {
    return view;
  }

  /** The manager of the fragments this one shows (R8 name of getChildFragmentManager). */
  public final FragmentManager Y0() {
    return getChildFragmentManager();
  }

  /** Whether the fragment is resumed (R8 name of isResumed). */
  public final boolean i1() {
    return resumed;
  }

  public final boolean isAdded() {
    return manager != null;
  }
}
