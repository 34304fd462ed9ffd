/*
 * A news page type of the root screen that adds nothing to BasePage.
 */
package news;

import page.BasePage;

public class NewsPage extends BasePage {
}
