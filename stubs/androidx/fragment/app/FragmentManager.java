/*
 * Stand-in for androidx.fragment.app.FragmentManager (served only as an AAR). It adds a fragment's
 * view to its container and runs its lifecycle hooks up to resumed, and removes it the reverse way;
 * getFragments() lists the fragments it holds, oldest first. A fragment's child manager does the
 * same in containers inside that fragment's view.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
  final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
  final Activity host;
  final Fragment parent;

  public FragmentManager(Activity host) {
    this.host = host;
    this.parent = null;
  }

  /** The manager of the fragments shown inside parent's view (its child fragment manager). */
  FragmentManager(Fragment parent) {
    this.host = null;
    this.parent = parent;
  }

  void add(int containerId, Fragment fragment) {
    Activity host = parent != null ? parent.activity : this.host;
    ViewGroup container = parent != null ? parent.view.findViewById(containerId) : host.findViewById(containerId);
    fragment.activity = host;
    fragment.manager = this;
    // This stub makes no duplicate check; androidx throws IllegalStateException when the fragment
    // is already added.
    fragments.add(fragment);
    fragment.onAttach(host);
    fragment.onCreate(null);
    fragment.view = fragment.onCreateView(LayoutInflater.from(host), container, null);
    if (fragment.view != null) {
      // A missing container gives a NullPointerException here; androidx throws
      // IllegalArgumentException that names the missing view id.
      container.addView(fragment.view);
      fragment.onViewCreated(fragment.view, null);
    }
    fragment.onStart();
    fragment.onResume();
    fragment.resumed = true;
  }

  void remove(Fragment fragment) {
    if (!fragments.remove(fragment)) {
      return;
    }
    fragment.resumed = false;
    fragment.onPause();
    fragment.onStop();
    if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
      ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
    }
    fragment.onDestroyView();
    fragment.view = null;
    fragment.onDestroy();
    fragment.onDetach();
    fragment.manager = null;
    fragment.activity = null;
  }

  public FragmentTransaction beginTransaction() {
    return new FragmentTransaction(this);
  }

  public List<Fragment> getFragments() {
    return new ArrayList<Fragment>(fragments);
  }
}
