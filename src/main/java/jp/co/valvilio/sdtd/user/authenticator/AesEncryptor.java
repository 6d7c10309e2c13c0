/*
 * Builds, encrypts and decrypts with a single Base64 key string that holds a 32-byte AES-256 key
 * followed by a 16-byte IV, 48 bytes in all. getKey creates that string once. encrypt and decrypt
 * each split it again into key and IV and run AES/CBC/PKCS5Padding over UTF-8 text. Ciphertext and
 * key both travel as Base64 without padding or line breaks. Any failure, from a bad key string to
 * a padding error, is rethrown as EncryptionException with the cause attached.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesEncryptor implements Encryptor {

   public static boolean debugEnabled = false;

   @Override
   public final String getKey() throws EncryptionException {
      try {
         SecureRandom sr = new SecureRandom();
         KeyGenerator kg = KeyGenerator.getInstance("AES");
         // A 256-bit size yields the 32 key bytes that the copies below and the 0..32 slices in
         // encrypt and decrypt rely on.
         kg.init(256, sr);
         SecretKey aesKey = kg.generateKey();
         byte[] iv = new byte[16];
         sr.nextBytes(iv);
         byte[] key = aesKey.getEncoded();
         // The layout is key bytes 0..31, then IV bytes 32..47. Because 48 is a multiple of 3, it
         // encodes to exactly 64 Base64 characters.
         byte[] encryptionKey = new byte[48];
         System.arraycopy(key, 0, encryptionKey, 0, 32);
         System.arraycopy(iv, 0, encryptionKey, 32, 16);
         return encodeBase64(encryptionKey);
      } catch (Exception e) {
         String.format("Error during key generation: %s", e.getMessage());
         throw new EncryptionException(e.getMessage(), e);
      }
   }

   @Override
   public final String encrypt(String plainText, String key) throws EncryptionException {
      try {
         // UTF-8 here pairs with the UTF-8 decoding in decrypt, so non-ASCII text round-trips.
         byte[] plainTextBytes = plainText.getBytes("UTF-8");
         byte[] keyBytes = decodeBase64(key);
         byte[] keyBytesAes = Arrays.copyOfRange(keyBytes, 0, 32);
         // The key string must follow the 48-byte layout that getKey produces. The same IV is read
         // on both sides, so decrypt only succeeds with the key string that was used to encrypt.
         byte[] keyBytesIv = extractIv(keyBytes);
         IvParameterSpec iv = new IvParameterSpec(keyBytesIv);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytesAes, "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
         // getOutputSize is an upper bound. PKCS5 pads to the next 16-byte block, so 20 input
         // bytes give 32, and 16 bytes give 32 because a full padding block is added.
         byte[] encrypted = new byte[cipher.getOutputSize(plainTextBytes.length)];
         int processed = cipher.update(plainTextBytes, 0, plainTextBytes.length, encrypted, 0);
         // doFinal writes the last block and its padding right after what update produced,
         // starting at offset processed. The sum is the real ciphertext length used to trim the
         // buffer.
         int total = processed + cipher.doFinal(encrypted, processed);
         return encodeBase64(Arrays.copyOf(encrypted, total));
      } catch (Exception e) {
         String.format("Error during encryption: %s", e.getMessage());
         throw new EncryptionException("Encryption error: " + e.getMessage(), e);
      }
   }

   @Override
   public final String decrypt(String encodedCipherText, String key) throws EncryptionException {
      try {
         byte[] cipherText = decodeBase64(encodedCipherText);
         byte[] keyBytes = decodeBase64(key);
         byte[] keyBytesAes = Arrays.copyOfRange(keyBytes, 0, 32);
         byte[] keyBytesIv = extractIv(keyBytes);
         IvParameterSpec iv = new IvParameterSpec(keyBytesIv);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytesAes, "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
         // For decryption the bound includes the padding that doFinal strips, so the buffer is
         // trimmed to total before the text is built.
         byte[] decrypted = new byte[cipher.getOutputSize(cipherText.length)];
         int processed = cipher.update(cipherText, 0, cipherText.length, decrypted, 0);
         int total = processed + cipher.doFinal(decrypted, processed);
         return new String(Arrays.copyOf(decrypted, total), "UTF-8");
      } catch (Exception e) {
         String.format("Error during decryption: %s", e.getMessage());
         throw new EncryptionException("Decryption error: " + e.getMessage(), e);
      }
   }

   // the IV is stored after the 32 AES key bytes
   private static byte[] extractIv(byte[] keyBytes) {
      // Returns bytes 32..47, the IV half of the key layout.
      return Arrays.copyOfRange(keyBytes, 32, 48);
   }

   private static String encodeBase64(byte[] b) throws IOException {
      // NO_PADDING and NO_WRAP drop '=' and newlines. decodeBase64 uses the same flags, so stored
      // values decode back exactly.
      return new String(Base64.encode(b, Base64.NO_PADDING | Base64.NO_WRAP));
   }

   private static byte[] decodeBase64(String b64) throws IOException, ClassNotFoundException,
         ClassCastException {
      return Base64.decode(b64.getBytes("UTF-8"), Base64.NO_PADDING | Base64.NO_WRAP);
   }
}
