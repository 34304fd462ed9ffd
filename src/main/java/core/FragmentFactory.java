package core;

import androidx.fragment.app.Fragment;

import types.FragmentKind;
import types.MarketRegion;

/** Creates the child pages of the info screens. */
public final class FragmentFactory {
  private FragmentFactory() {
  }

  /**
   * The page for kind and region, or null when this project holds no such page: the equity (by
   * market), grey market, fund, crypto, futures and options info pages are not part of it, and
   * their callers treat null as no page.
   */
  public static Fragment create(FragmentKind kind, MarketRegion region, boolean embedded) {
    return null;
  }
}
