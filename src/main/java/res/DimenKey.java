package res;

import com.taltelin.mobilecore.R;

/** R.dimen ids under the names the code uses. */
public final class DimenKey {
  public static final int fontsize_large = R.dimen.fontsize_large;
  public static final int fontsize_medium = R.dimen.fontsize_medium;
  public static final int fontsize_small = R.dimen.fontsize_small;
  public static final int fontsize_x_large = R.dimen.fontsize_x_large;
  public static final int fontsize_x_small = R.dimen.fontsize_x_small;
  public static final int fontsize_xx_large = R.dimen.fontsize_xx_large;

  private DimenKey() {
  }
}
