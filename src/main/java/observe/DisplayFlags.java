/*
 * Holds one global display switch as a static field that any code may set.
 */
package observe;

/** Display switches: compactStatus shows the status bar in its compact form. */
public final class DisplayFlags {
  public static boolean compactStatus;

  private DisplayFlags() {
  }
}
