package androidx.fragment.app;

import android.view.View;

/** Holds a toolbar's labels: h the breadcrumbs, i the previous page. */
public final class f_2 {
  public View h;
  public View i;
}
