package actions;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Click handler of the app's buttons by kind: 4 asks the page's screen to open the stock search page. */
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
        Activity screen = ((Fragment) target).Z0();
        if (screen instanceof StockSearchOpener) {
          ((StockSearchOpener) screen).openStockSearch();
        }
        break;
      }
      default:
        break;
    }
  }
}
