/*
 * Keeps the given rule list by reference, so later changes to that list show here.
 */
package loader;

import java.util.List;

import webasset.PathRule;

/** The path rules under which a WebView is served local content, tried in order. */
public final class AssetLoader {
  public final List<PathRule> rules;

  public AssetLoader(List<PathRule> rules) {
    this.rules = rules;
  }
}
