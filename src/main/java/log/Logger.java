/*
 * Logs at debug level; a message without arguments skips String.format, so a stray % in it cannot
 * throw.
 */
package log;

import android.util.Log;

import java.util.Locale;

/** The app's debug log: a tag and a message, formatted with its arguments when there are any. */
public final class Logger {

  public static void log(String tag, String format, Object... args) {
    Log.d(tag, args.length == 0 ? format : String.format(Locale.US, format, args));
  }
}
