/*
 * Static aliases for two animation resource ids. The private constructor stops instances from
 * being made.
 */
package core;

import com.taltelin.mobilecore.R;

/** The app's R.anim values under the names the code uses. */
public final class Anims {
  public static final int slide_in_right = R.anim.slide_in_right;
  public static final int slide_out_left = R.anim.slide_out_left;

  private Anims() {
  }
}
