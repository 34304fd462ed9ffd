/*
 * Holds, for a path rule, which app source serves the matched requests and the asset reader used
 * for them.
 */
package webasset;

import asset.AssetReader;

/** Serves matched paths from the app: kind 0 from its assets, any other kind from its resources. */
public final class LocalRequestHandler implements RequestHandler {
  public final int kind;
  public final AssetReader helper;

  public LocalRequestHandler(int kind, AssetReader helper) {
    this.kind = kind;
    this.helper = helper;
  }
}
