/*
 * HttpClient SSL socket factory whose sockets come from its own TLS SSLContext, which is
 * initialised with TrustAllManager. Certificate checks therefore go through that manager, not
 * through the key store given to the base class. getInstance builds one shared instance lazily,
 * with an empty key store, under a class-level lock. HttpClientProvider uses it below API level 8
 * and sets its host name verifier.
 */
package com.sankuai.common.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory
{
  private static TrustAllSocketFactory instance;
  /**
   * Initialised right after the base constructor runs, so construction throws
   * NoSuchAlgorithmException if TLS is unavailable.
   */
  private SSLContext sslContext = SSLContext.getInstance("TLS");

  private TrustAllSocketFactory(KeyStore keyStore)
    throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);
    // Only trust managers are supplied; the null key managers and random source leave those
    // choices to the provider defaults.
    this.sslContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
  }

  public static synchronized TrustAllSocketFactory getInstance()
    throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
  {
    // If construction throws, instance stays null and the next call tries again.
    if (instance == null)
    {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream creates an empty store.
      keyStore.load(null, null);
      instance = new TrustAllSocketFactory(keyStore);
    }
    return instance;
  }

  public final Socket createSocket()
    throws IOException
  {
    // Returns an unconnected socket, which the base class connects; its connectSocket runs the
    // host name check itself.
    return this.sslContext.getSocketFactory().createSocket();
  }

  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    // Wraps an already connected socket, such as a proxy tunnel, in TLS for the given host.
    Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    // Layered sockets skip the base class host name check, so it is done here
    getHostnameVerifier().verify(host, (SSLSocket)sslSocket);
    return sslSocket;
  }
}
