/*
 * A page type adding nothing to what BasePage already provides.
 */
package trade;

import page.BasePage;

public class TradePage extends BasePage {
}
