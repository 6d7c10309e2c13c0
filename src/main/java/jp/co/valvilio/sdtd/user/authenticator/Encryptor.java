/*
 * Contract for turning stored passwords into text and back with a text key; getDefaultEncryptor in
 * AuthenticatorUtils supplies the AES one.
 */
package jp.co.valvilio.sdtd.user.authenticator;

/**
 * Encrypts the passwords the authenticator stores.
 */
public interface Encryptor {
   /**
    * @return A new key, encoded as text.
    */
   String getKey() throws EncryptionException;

   String encrypt(String plainText, String key) throws EncryptionException;

   String decrypt(String cipherText, String key) throws EncryptionException;
}
