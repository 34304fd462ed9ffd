/*
 * A sector page type that adds nothing to BasePage.
 */
package sector;

import page.BasePage;

public class SectorPage extends BasePage {
}
