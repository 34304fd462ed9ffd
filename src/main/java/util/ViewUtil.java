package util;

/** Small helpers shared by the app's views and pages. */
public final class ViewUtil {
  private ViewUtil() {
  }

  /** True for null or empty text. */
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  /** The two parts joined in order; a null part adds nothing. */
  public static String combine(String first, String second) {
    if (first == null) {
      return second;
    }
    return second == null ? first : first.concat(second);
  }
}
