/*
 * Two drawable resource ids copied from R.drawable under the same names.
 */
package resources;

import com.taltelin.mobilecore.R;

/** R.drawable ids under the names the code uses. */
public final class DrawableIds {
  public static final int bd_round_gray = R.drawable.bd_round_gray;
  public static final int ic_arrow_down_n = R.drawable.ic_arrow_down_n;
}
