package res;

import com.taltelin.mobilecore.R;

/** Dimensions (R.dimen). */
public final class DimenKey {
  public static final int fontsize_medium = R.dimen.fontsize_medium;
  public static final int fontsize_x_large = R.dimen.fontsize_x_large;

  private DimenKey() {
  }
}
