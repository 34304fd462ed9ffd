/*
 * Toolbar item that holds a reference to the toolbar it belongs to.
 */
package toolbar;

/** An item of a toolbar. */
public class ToolbarItem {
  public final ToolbarHost host;

  public ToolbarItem(ToolbarHost host) {
    this.host = host;
  }
}
