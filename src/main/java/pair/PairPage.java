/*
 * A pair page type of the root screen that adds nothing to BasePage.
 */
package pair;

import page.BasePage;

public class PairPage extends BasePage {
}
