package webasset;

/** Handler of the requests a path rule matches. */
public interface RequestHandler {
}
