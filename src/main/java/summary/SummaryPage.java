/*
 * A page type adding nothing to what BasePage already provides.
 */
package summary;

import page.BasePage;

public class SummaryPage extends BasePage {
}
