/*
 * Posted UI step that rebuilds a quote pair view's items.
 */
package tasks;

import com.taltelin.mobilecore.mxworkspace.quote.UCQuotePairView;

/** Posted UI step; kind 17 rebuilds a UCQuotePairView's items and rebinds its cells. */
public final class QuoteItemsTask implements Runnable {
  public final int kind;
  public final Object target;

  public QuoteItemsTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    if (kind == 17) {
      UCQuotePairView view = (UCQuotePairView) target;
      // Items load before reloadData so the collection reads the new list; without a collection
      // the items still load.
      view.loadItems();
      if (view.collectionHolder.collection != null) {
        view.collectionHolder.collection.reloadData();
      }
    }
  }
}
