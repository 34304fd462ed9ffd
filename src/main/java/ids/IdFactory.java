/*
 * Returns a new random (version 4) UUID in its 36-character text form.
 */
package ids;

import java.util.UUID;

/** Makes ids that are unique across logins. */
public final class IdFactory {
  public static String create() {
    return UUID.randomUUID().toString();
  }
}
