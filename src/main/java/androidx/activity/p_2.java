package androidx.activity;

import app.portfolio.PortfolioFragment;

import java.util.ArrayList;

import util.ResourceUtil;

/** Background step of a page; kind 11 hands the portfolio's symbols to its subscriptions on the UI thread. */
public final class p_2 implements Runnable {
  private final Object target;
  private final int kind;
  private final Object value;

  public p_2(Object target, int kind, Object value) {
    this.target = target;
    this.kind = kind;
    this.value = value;
  }

  @Override
  public void run() {
    if (kind == 11) {
      ResourceUtil.post(() -> ((PortfolioFragment) target).updateSubscriptions((ArrayList<String>) value));
    }
  }
}
