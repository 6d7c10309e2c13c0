/*
 * Holds the calling package and version per thread; AuthenticatorMaster sets it before dispatching
 * so code running on that thread can read who called.
 */
package jp.co.valvilio.sdtd.user.account;

/**
 * Stores the requesting client's ID and version for the current thread.
 *
 */
public class InvocationContext {

  private static ThreadLocal<InvocationContext> CURRENT = new ThreadLocal<InvocationContext>() {
    @Override
    protected final InvocationContext initialValue() {
      // A thread that never called set gets an empty package name and version "1.0", so get()
      // never returns null.
      return new InvocationContext("", "1.0");
    }
  };

  final String callerPackageName;
  final String callerVersion;

  public InvocationContext(String callerPackageName, String callerVersion) {
    this.callerPackageName = callerPackageName;
    this.callerVersion = callerVersion;
  }

  public static InvocationContext get() {
    return CURRENT.get();
  }

  public static void set(InvocationContext ctx) {
    CURRENT.set(ctx);
  }

  public String getCallerPackageName() {
    return callerPackageName;
  }

  public String getCallerVersion() {
    return callerVersion;
  }
}
