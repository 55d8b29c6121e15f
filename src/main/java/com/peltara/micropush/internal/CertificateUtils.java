package com.peltara.micropush.internal;

import android.content.res.AssetManager;
import android.util.Base64;

import com.peltara.AppLogger;
import com.peltara.security.crypto.CertificateMatcher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

/**
 * Simple utility methods that serve as wrappers for crypto-api functionality.
 */
public class CertificateUtils {

   /**
    * Determines whether the first certificate matches the second certificate.
    *
    * @return true if the first certificate matches the second certificate, false o/w
    */
   static boolean matchesCertificate(X509Certificate first, X509Certificate second) {
      // Only the first certificate is registered with the matcher, so the result says whether
      // second matches it.
      CertificateMatcher matcher = new CertificateMatcher();
      matcher.add(first);
      return matcher.matches(second);
   }

   /**
    * Given a Der encoded X509Certificate, return an instance.
    */
   static X509Certificate parseCertificate(byte[] bytes) throws CertificateException {
      ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      // Reads exactly one certificate from the bytes; unparseable input surfaces as
      // CertificateException to the caller.
      return (X509Certificate) cf.generateCertificate(bis);
   }

   /**
    * Reads an asset by name and returns the serialized bytes of the named
    * asset.
    */
   static byte[] readAssetBytes(AssetManager am, String assetName)
         throws IOException {
      InputStream is = null;
      try {
         is = am.open(assetName);
         // available() is taken as the whole asset size; if one read returns fewer bytes, the
         // method throws rather than returning a partly filled buffer.
         int size = is.available();
         byte[] buffer = new byte[size];
         int read = is.read(buffer);
         if (read != size) {
            throw new IOException("Only read [" + read + "] from input stream ["
                  + assetName + "] of size [" + size + "]");
         }

         return buffer;
      } finally {
         // is stays null when open throws, so this guard keeps the finally block from throwing
         // over the original exception.
         if (is != null) {
            is.close();
         }
      }
   }

   /**
    * Loads an asset with the given name and returns a X509certificate instance.
    */
   static X509Certificate loadCertificateAsset(
         AssetManager am, String certAssetName)
         throws IOException, CertificateException {

      InputStream is = null;
      CertificateFactory cf;

      try {
         cf = CertificateFactory.getInstance("X.509");
         is = am.open(certAssetName);
         X509Certificate cert = (X509Certificate)
               cf.generateCertificate(is);

         return cert;
      } finally {
         // The asset stream is closed on both success and failure, including when parsing throws.
         if (is != null) {
            is.close();
         }
      }
   }

   /**
    * Retrieves the modulus bytes of the given RSA public key, or null if
    * they are unavailable.
    *
    * @param key the public key to retrieve the modulus bytes from.
    */
   static byte[] getModulusBytes(RSAPublicKey key) {

      if (key == null) {
         AppLogger.logError("Couldn't get the public key from the certificate.");
         return null;
      }

      // Despite its name, exp holds the modulus, not the exponent.
      BigInteger exp = key.getModulus();
      if (exp == null) {
         AppLogger.logError("Couldn't get public key modulus from rsa public key.");
         return null;
      }

      // toByteArray gives two's-complement big-endian bytes, so a modulus with its top bit set
      // gains a leading zero byte; a 2048-bit modulus yields 257 bytes.
      return exp.toByteArray();
   }


   /**
    * Decodes pem encoded certificate to the DER encoded format.
    */
   static byte[] decodePemCertificate(byte[] pemBytes) {
      // Decoded with the platform default charset.
      String original = new String(pemBytes);

      // The begin marker must be followed by a bare newline; input with "\r\n" after it fails the
      // check below.
      int start = original.indexOf("-----BEGIN CERTIFICATE-----\n");
      int end = original.indexOf("-----END CERTIFICATE-----");

      // indexOf finds the first markers only, so just the first certificate in the input is
      // decoded.
      if (start < 0 || end < 0) {
         throw new IllegalArgumentException("Certificate not pem formatted.");
      }
      // Skips the begin marker and its newline so only the body between the markers is decoded.
      start += "-----BEGIN CERTIFICATE-----\n".length();

      return Base64.decode(original.substring(start, end), Base64.NO_WRAP);
   }
}
