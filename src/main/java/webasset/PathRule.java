/*
 * Pairs an authority and a path prefix with the handler that serves matching requests; allowHttp
 * widens the match from https alone to http as well.
 */
package webasset;

/**
 * Serves URLs on one authority whose path starts with pathPrefix (https, and http when allowHttp)
 * through its handler.
 */
public final class PathRule {
  public final String authority;
  public final String pathPrefix;
  public final boolean allowHttp;
  public final RequestHandler handler;

  public PathRule(String authority, String pathPrefix, boolean allowHttp, RequestHandler handler) {
    this.authority = authority;
    this.pathPrefix = pathPrefix;
    this.allowHttp = allowHttp;
    this.handler = handler;
  }
}
