/*
 * Encodes an authenticator failure as text that fits the account manager's error string, and
 * decodes it again. toString and parse must stay in step with PATTERN.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Error reply of an authenticator. {@link #toString()} is the text sent as the error message of
 * the account manager reply; {@link #parse(String)} reads it back on the caller's side.
 * <p>
 * Form: <tt>AuthenticatorError[uid:version:code] message</tt>. A null uid, version or message is
 * sent as empty text and read back as null.
 */
public class AuthenticatorError {

   /**
    * Uid and version may not contain ':' or ']', or the text no longer matches and parse returns
    * null. DOTALL lets the message span several lines.
    */
   private static final Pattern PATTERN = Pattern.compile(
         "AuthenticatorError\\[([^:\\]]*):([^:\\]]*):(-?\\d+)\\] (.*)", Pattern.DOTALL);

   private final String authenticatorUid;
   private final String authenticatorVersion;
   private final int errorCode;
   private final String errorMessage;

   public AuthenticatorError(String authenticatorUid, String authenticatorVersion, int errorCode,
         String errorMessage) {
      this.authenticatorUid = authenticatorUid;
      this.authenticatorVersion = authenticatorVersion;
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }

   /**
    * @return The error, or null if the text is not an authenticator error.
    */
   public static AuthenticatorError parse(String text) {
      if (text == null) return null;
      Matcher m = PATTERN.matcher(text);
      if (!m.matches()) return null;
      try {
         // For example, "AuthenticatorError[:v2:5] x" gives a null uid, version "v2", code 5 and
         // message "x".
         return new AuthenticatorError(emptyToNull(m.group(1)), emptyToNull(m.group(2)),
               Integer.parseInt(m.group(3)), emptyToNull(m.group(4)));
      } catch (NumberFormatException e) {
         // Digits beyond the int range, e.g. 99999999999, fail parseInt, so the text is treated as
         // unreadable instead of throwing.
         return null;
      }
   }

   public String getAuthenticatorUid() {
      return authenticatorUid;
   }

   public String getAuthenticatorVersion() {
      return authenticatorVersion;
   }

   public int getErrorCode() {
      return errorCode;
   }

   public String getErrorMessage() {
      return errorMessage;
   }

   @Override
   public String toString() {
      return String.format(Locale.ENGLISH, "AuthenticatorError[%s:%s:%d] %s",
            nullToEmpty(authenticatorUid), nullToEmpty(authenticatorVersion), errorCode,
            nullToEmpty(errorMessage));
   }

   private static String nullToEmpty(String s) {
      return s == null ? "" : s;
   }

   private static String emptyToNull(String s) {
      // An empty message is also read back as null, so empty and null do not survive as different
      // values.
      return s.isEmpty() ? null : s;
   }
}
