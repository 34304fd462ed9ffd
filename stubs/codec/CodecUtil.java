/*
 * Stand-in for the app's codec of the data it keeps hidden (the EService page's pinned certificate).
 * By the owners' rule nothing hidden is decoded: decode gives nothing, so no pinned certificate is
 * made and the page's untrusted-certificate check cancels. transform and toBytes do the plain text
 * work their caller names.
 */
package codec;

import java.nio.charset.StandardCharsets;

public final class CodecUtil {

  /** Hidden data stays hidden: nothing is decoded. */
  public static byte[] decode(String data) {
    return null;
  }

  /** The bytes from start as UTF-8 text (the only form, flags 0), or null for none. */
  public static String transform(byte[] data, int start, int flags) {
    return data == null ? null : new String(data, start, data.length - start, StandardCharsets.UTF_8);
  }

  /** The text's UTF-8 bytes, or null when there is no text. */
  public static byte[] toBytes(String text) {
    return (text == null || text.isEmpty()) ? null : text.getBytes(StandardCharsets.UTF_8);
  }
}
