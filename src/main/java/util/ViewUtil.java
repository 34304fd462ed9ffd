package util;

/** View and text helpers. */
public final class ViewUtil {
  public static boolean isEmpty(String text) {
    return text == null || text.trim().isEmpty();
  }
}
