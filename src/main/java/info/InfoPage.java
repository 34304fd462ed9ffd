package info;

import page.BasePage;

/** The equity info page of the root screen. */
public class InfoPage extends BasePage {
}
