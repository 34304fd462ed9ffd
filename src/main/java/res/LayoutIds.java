package res;

import com.taltelin.mobilecore.R;

/** The layouts (R.layout) the app's files inflate, under the names they use. */
public final class LayoutIds {
  public static final int test_login = R.layout.test_login;
}
