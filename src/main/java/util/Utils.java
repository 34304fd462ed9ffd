/*
 * Two small helpers: an emptiness check that goes through ViewUtil, and the last element of a
 * list.
 */
package util;

import java.util.List;

public final class Utils {
  private Utils() {
  }

  public static boolean isEmpty(String text) {
    return ViewUtil.isEmpty(text);
  }

  public static Object lastOf(List list) {
    // An empty list throws, since the index is -1.
    return list.get(list.size() - 1);
  }
}
