/*
 * Checked exception thrown by Encryptor's methods; it wraps the cause of a failed key, encryption
 * or decryption step.
 */
package jp.co.valvilio.sdtd.user.authenticator;

/**
 * Key generation, encryption or decryption failed.
 */
public class EncryptionException extends Exception {
   public EncryptionException(String message, Throwable cause) {
      super(message, cause);
   }
}
