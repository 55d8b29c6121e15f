/*
 * Encrypts and decrypts strings through CipherUtil and carries the ciphertext as Base64 text. The
 * key is derived once with PBKDF2 and cached in the singleton. Both directions map null or empty
 * input to an empty string without deriving the key, and wrap any failure in ConfigException.
 */
package com.peltara.utils;

import com.peltara.ConfigException;
import com.peltara.security.crypto.CipherUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.spongycastle.util.encoders.Base64;

public class StringCipher{
  private static StringCipher instance;
  private SecretKey key;

  public static synchronized StringCipher getInstance() {
    if (instance == null) {
      instance = new StringCipher();
    }
    return instance;
   
  }

  public String encrypt(String strPlainText) throws ConfigException {
    String strEncrypted;
    if (strPlainText == null || strPlainText.isEmpty()) {
      strEncrypted = "";
    }
    else {
      // The bytes come from the platform default charset, and decrypt rebuilds the string with
      // that same default, so both ends need matching charsets for a round trip.
      ByteArrayInputStream bais = new ByteArrayInputStream(strPlainText.toString().getBytes());
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        CipherUtil.encrypt(bais, baos, deriveKey());
        strEncrypted = new String(Base64.encode(baos.toByteArray()));
      }
      catch (Exception e) {
        throw new ConfigException("Failed to encode.", e);
      }
    }
    return strEncrypted;
  }
  
  public String decrypt(String strEncrypted) throws ConfigException {
    String strPlainText;
    if (strEncrypted == null || strEncrypted.isEmpty()) {
      strPlainText = "";
    }
    else {
      ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(strEncrypted.getBytes()));
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        CipherUtil.decrypt(bais, baos, deriveKey());
        strPlainText = baos.toString();
      }
      catch (Exception e) {
        throw new ConfigException("Failed to decode.", e);
      }
    }
    return strPlainText;
  }
  
  /**
   * Derives the key lazily on first use and returns the cached key on every later call. PBKDF2
   * with HMAC-SHA1 runs 1000 iterations and asks for a 256-bit key.
   */
  private SecretKey deriveKey() throws ConfigException {
    if (key == null) {
      char[] password = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
      byte[] salt = new String("SALT_PLACEHOLDER").getBytes();

      try {
        SecretKeyFactory sSecretKeyFactory = SecretKeyFactory.getInstance(new String(
            "PBKDF2WithHmacSHA1"));
        KeySpec keySpec = new PBEKeySpec(password, salt, 1000, 256);
        key = sSecretKeyFactory.generateSecret(keySpec);
        // The password characters are blanked only after the key has been built successfully.
        Arrays.fill(password, ' ');
      }
      catch (Exception e) {
        throw new ConfigException("Could not init key.", e);
      }
    }
    
    return key;
  }

}
