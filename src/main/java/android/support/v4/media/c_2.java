package android.support.v4.media;

import android.view.View;

/** Holds views: c a page's root, e and f two buttons. */
public final class c_2 {
  public View c;
  public View e;
  public View f;
}
