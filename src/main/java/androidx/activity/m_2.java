package androidx.activity;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import java.util.ArrayList;

/** UI step of a view; kind 13 shows the fund ticket's input tabs with one selected. */
public final class m_2 implements Runnable {
  private final Object target;
  private final ArrayList<String> texts;
  private final int index;
  private final int kind;

  public m_2(Object target, ArrayList<String> texts, int index, int kind) {
    this.target = target;
    this.texts = texts;
    this.index = index;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 13) {
      UCFundTicketInputView view = (UCFundTicketInputView) target;
      if (view.viewRefs.viewSelectInput != null) {
        view.viewRefs.viewSelectInput.setSelections(texts);
        view.viewRefs.viewSelectInput.setSelectedIndex(index);
      }
    }
  }
}
