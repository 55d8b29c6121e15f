/*
 * Validates server certificate chains by handing them to the platform's default X509 trust
 * manager, which is looked up once at construction. Client chains pass with no checks, and the
 * accepted-issuers list is null.
 */
package com.peltara.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager2 implements X509TrustManager {
  final PinnedSocketFactory owner;
  private final X509TrustManager defaultTrustManager;

  TrustAllManager2(final PinnedSocketFactory owner) {
    super();
    this.owner = owner;
    this.defaultTrustManager = findDefaultTrustManager();
  }

  // Looks up the platform trust manager that validates against the system's trusted CAs.
  private static X509TrustManager findDefaultTrustManager() {
    try {
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory load the platform's default trusted
      // certificates.
      trustManagerFactory.init((KeyStore) null);
      for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    }
    catch (GeneralSecurityException e) {
      // no platform trust manager available
    }
    // A null result is handled later in checkServerTrusted.
    return null;
  }

  public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
  }

  public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
    // If no platform manager was found, every server chain is rejected rather than accepted.
    if (defaultTrustManager == null) {
      throw new CertificateException("No trust manager available");
    }
    defaultTrustManager.checkServerTrusted(chain, authType);
  }

  public X509Certificate[] getAcceptedIssuers() {
    return null;
  }
}
