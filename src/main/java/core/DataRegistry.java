/*
 * A singleton created when the class loads, with no state or methods beyond getInstance.
 */
package core;

/** The registry of the app's shared data. */
public class DataRegistry {
  private static final DataRegistry instance = new DataRegistry();

  public static DataRegistry getInstance() {
    return instance;
  }
}
