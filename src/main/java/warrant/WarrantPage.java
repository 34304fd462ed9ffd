/*
 * Declares the warrant page with BasePage's behaviour unchanged.
 */
package warrant;

import page.BasePage;

public class WarrantPage extends BasePage {
}
