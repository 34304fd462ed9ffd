/*
 * Routes a button tap by the kind the handler was built with. Only kind 4 acts: it asks the target
 * page's listener for the stock search page, with fresh empty navigation parameters, and does
 * nothing when there is no listener.
 */
package actions;

import android.view.View;

import nav.NavParams;

import page.BasePage;
import page.PageListener;

import types.PageType;

/** Click handler of the app's buttons by kind: 4 asks the page's root screen to open the stock search page. */
public final class ClickAction implements View.OnClickListener {
  private final int kind;
  private final Object target;

  public ClickAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 4: {
        // For kind 4, target must be a BasePage, or this cast throws ClassCastException.
        PageListener listener = ((BasePage) target).listener;
        if (listener != null) {
          listener.requestPage(PageType.StockSearchPanel, new NavParams());
        }
        break;
      }
      default:
        break;
    }
  }
}
