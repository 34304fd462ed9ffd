package util;

public final class ViewUtil {
  private ViewUtil() {
  }

  public static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }
}
