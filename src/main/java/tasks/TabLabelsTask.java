/*
 * Fills a UCTextSelectView tab strip with labels and a selected index on the UI thread. The kind
 * decides which view owns the strip, an info tabs page (7) or a fund ticket input view (13), and
 * target is cast to that type. Any other kind does nothing.
 */
package tasks;

import app.info.InfoTabsFragment;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import java.util.List;

/**
 * UI-thread task, by kind: 7 gives an info page's tab strip its labels and selected index, 13 the
 * fund ticket's input tabs.
 */
public final class TabLabelsTask implements Runnable {
  private final Object target;
  private final List<String> labels;
  private final int index;
  private final int kind;

  public TabLabelsTask(Object target, List<String> labels, int index, int kind) {
    this.target = target;
    this.labels = labels;
    this.index = index;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 7: {
        UCTextSelectView strip = (UCTextSelectView) ((InfoTabsFragment) target).views.selectView;
        if (strip != null) {
          // Labels are set before the index, so the index points into the new list; for example,
          // index 1 selects the second new label.
          strip.setSelections(labels);
          strip.setSelectedIndex(index);
        }
        // A null strip, not yet bound, skips the update without failing.
        break;
      }
      case 13: {
        UCTextSelectView strip = ((UCFundTicketInputView) target).viewRefs.viewSelectInput;
        if (strip != null) {
          strip.setSelections(labels);
          strip.setSelectedIndex(index);
        }
        break;
      }
      default:
        break;
    }
  }
}
