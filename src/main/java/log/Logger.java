package log;

import android.util.Log;

/** Writes the app's log lines. */
public final class Logger {
  public static void log(String tag, String format, Object... args) {
    Log.i(tag, String.format(format, args));
  }
}
