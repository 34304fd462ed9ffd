package trade;

import android.view.View;

/** An order tab; reload reloads its table (counted in reloadCount). */
public class OrderTab {
  public final Binding binding = new Binding();
  public int reloadCount;

  public void reload() {
    reloadCount++;
  }

  public static final class Binding {
    public View tableView;
  }
}
