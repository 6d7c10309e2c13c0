/*
 * Writes the login SDK's Android log lines, indented by a per-thread block depth so that
 * concurrent threads do not disturb each other's nesting.
 */
package jp.co.valvilio.sdtd.user;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the login SDK. Lines inside a block (beginBlock/endBlock) are indented, so nested
 * operations can be told apart. Plain lines are written only when {@link #debug} is set.
 */
public class UserLog {

  /**
   * Writes the plain log lines, and asks the authenticators for debug output.
   */
  public static boolean debug = false;

  private static final ThreadLocal<Integer> depth = new ThreadLocal<Integer>() {
    @Override
    protected Integer initialValue() {
      return 0;
    }
  };

  private UserLog() {
  }

  public static void beginBlock() {
    depth.set(depth.get() + 1);
  }

  public static void endBlock() {
    // Clamped at zero, so an extra endBlock cannot make the depth negative.
    depth.set(Math.max(0, depth.get() - 1));
  }

  public static void log(String tag, String format, Object... args) {
    if (debug) {
      Log.d(tag, format(format, args));
    }
  }

  public static void logImportant(String tag, String format, Object... args) {
    // Written regardless of debug, as logError is too.
    Log.w(tag, format(format, args));
  }

  public static void logError(String tag, String message, Throwable error) {
    Log.e(tag, format(message), error);
  }

  private static String format(String format, Object... args) {
    StringBuilder sb = new StringBuilder();
    // The first block adds no indent: depth 1 gives none, and depth 3 gives four spaces.
    for (int i = 1; i < depth.get(); i++) {
      sb.append("  ");
    }
    // Messages without arguments may be formatted already and contain '%'.
    sb.append(args.length == 0 ? format : String.format(Locale.ENGLISH, format, args));
    return sb.toString();
  }

}
