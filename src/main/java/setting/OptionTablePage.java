/*
 * A settings page whose one table is reached through viewBinding.mainTable.
 */
package setting;

import page.BasePage;

public class OptionTablePage extends BasePage {
  public final TablePageBinding viewBinding = new TablePageBinding();
}
