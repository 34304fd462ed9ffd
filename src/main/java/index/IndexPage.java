/*
 * An index page that adds nothing to BasePage's behaviour.
 */
package index;

import page.BasePage;

public class IndexPage extends BasePage {
}
