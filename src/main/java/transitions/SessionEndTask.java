package transitions;

import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;

import types.PageType;

/** Kind 0: a trade session ended, so the root screen goes back to its main page. */
public final class SessionEndTask implements Runnable {
  private final RootMXViewCtrl root;
  private final int kind;

  public SessionEndTask(RootMXViewCtrl root, int kind) {
    this.root = root;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      root.navigateTo(PageType.Main, null);
    }
  }
}
