/*
 * Gives local web content access to the app's files. openResource maps a type/name path to a
 * resource stream, and guessMimeType picks a content type from the file name, falling back to
 * text/plain. The reader keeps the context it is built with and uses it for every lookup.
 */
package asset;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/** Opens the app's assets and resources for local web content. */
public final class AssetReader {
  public final Context context;

  public AssetReader(Context context) {
    this.context = context;
  }

  /**
   * Opens a path "type/name.ext" as the app resource of that type and name, e.g.
   * "raw/page.html" opens R.raw.page; a missing resource throws Resources.NotFoundException.
   */
  public InputStream openResource(String path) throws IOException {
    // A leading slash is dropped first, so "/raw/page.html" and "raw/page.html" both split into
    // raw and page.html; any other segment count is rejected.
    String[] parts = (path.startsWith("/") ? path.substring(1) : path).split("/");
    if (parts.length != 2) {
      throw new IOException("Incorrect resource path: " + path);
    }
    String name = parts[1];
    int dot = name.lastIndexOf('.');
    // Only the last extension is cut, so "a.b.css" looks up a.b; a name that starts with its only
    // dot stays whole.
    if (dot > 0) {
      name = name.substring(0, dot);
    }
    Resources resources = context.getResources();
    // getIdentifier returns 0 for an unknown name or type, and openRawResource then throws the
    // NotFoundException.
    return resources.openRawResource(resources.getIdentifier(name, parts[0], context.getPackageName()));
  }

  /** The MIME type the file name suggests, or text/plain. */
  public static String guessMimeType(String path) {
    String type = URLConnection.guessContentTypeFromName(path);
    return type == null ? "text/plain" : type;
  }
}
