/*
 * X509 trust manager that hands every client and server certificate check to the platform's
 * default X509 trust manager. That manager is found through a TrustManagerFactory initialised with
 * the default key store. When none is found, both checks throw CertificateException and the
 * accepted issuer list is empty. TrustAllSocketFactory installs this manager in its TLS context.
 */
package com.sankuai.common.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
  implements X509TrustManager
{
  private final X509TrustManager platformManager;

  TrustAllManager(TrustAllSocketFactory factory)
    throws NoSuchAlgorithmException, KeyStoreException
  {
    // Certificates are checked against the platform's trusted roots
    TrustManagerFactory managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory load the system default trust store.
    managerFactory.init((KeyStore)null);
    X509TrustManager found = null;
    // The first X509TrustManager in the returned array is kept, and the rest are ignored.
    for (TrustManager manager : managerFactory.getTrustManagers())
    {
      if (manager instanceof X509TrustManager)
      {
        found = (X509TrustManager)manager;
        break;
      }
    }
    this.platformManager = found;
  }

  public final void checkClientTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    // Rejects the chain outright rather than accepting it unchecked.
    if (this.platformManager == null)
      throw new CertificateException("No trust manager available");
    this.platformManager.checkClientTrusted(chain, authType);
  }

  public final void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    if (this.platformManager == null)
      throw new CertificateException("No trust manager available");
    this.platformManager.checkServerTrusted(chain, authType);
  }

  public final X509Certificate[] getAcceptedIssuers()
  {
    // Returns an empty array rather than null when no platform manager exists.
    return this.platformManager == null ? new X509Certificate[0] : this.platformManager.getAcceptedIssuers();
  }
}
