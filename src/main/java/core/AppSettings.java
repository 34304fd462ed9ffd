package core;

import android.content.res.Resources;

/** The user's display settings. */
public class AppSettings {
  /** The font size the user chose, as a ratio of the standard size. */
  public float fontRatio = 1f;

  /** A size in dp, in pixels of this screen. */
  public int scale(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
