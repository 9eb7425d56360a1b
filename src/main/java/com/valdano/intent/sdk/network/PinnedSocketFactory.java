/*
 * A TLS socket factory whose server check first asks the platform's default trust manager. Only
 * when the platform rejects the chain does it look at the pins, and it accepts the chain if any
 * certificate in it has a SHA-256 public-key hash listed in ApiConstants.PINNED_CERT_HASHES. The
 * constructor puts this trust manager into a new TLS SSLContext, and every socket and cipher-suite
 * method forwards to that context's factory. The pin set is read again each time the platform
 * rejects a chain, so changes to it apply to later handshakes.
 */
package com.valdano.intent.sdk.network;

import android.util.Base64;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets that trust a server when the platform trusts its chain, or when one certificate of
 * the chain carries a public key pinned in ApiConstants.PINNED_CERT_HASHES.
 */
public class PinnedSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    public PinnedSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted CAs.
        factory.init((KeyStore) null);
        // Only the first trust manager is taken, cast to X509TrustManager.
        final X509TrustManager platform = (X509TrustManager) factory.getTrustManagers()[0];
        X509TrustManager pinned = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Client checks go straight to the platform, and pins play no part in them.
                platform.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    platform.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    // When no pin matches, the platform's own exception is rethrown, so the caller
                    // sees the original reason. With an empty pin set this always happens.
                    if (!hasPinnedKey(chain)) {
                        throw e;
                    }
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return platform.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        // Passes no key managers, so no client certificate is offered, and the default
        // SecureRandom.
        context.init(null, new TrustManager[]{pinned}, null);
        delegate = context.getSocketFactory();
    }

    private static boolean hasPinnedKey(X509Certificate[] chain) throws CertificateException {
        try {
            for (X509Certificate certificate : chain) {
                // Hashes the DER-encoded public key rather than the whole certificate, so a
                // reissued certificate with the same key still matches. The leaf and each issuer
                // are tried in chain order.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
                // NO_WRAP gives one-line Base64 with no trailing newline, and the set's entries
                // must be in that exact form to match.
                if (ApiConstants.PINNED_CERT_HASHES.contains(Base64.encodeToString(digest, Base64.NO_WRAP))) {
                    return true;
                }
            }
            return false;
        } catch (GeneralSecurityException e) {
            // A missing SHA-256 provider becomes a CertificateException, so the handshake fails.
            throw new CertificateException(e);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layering TLS over an already-connected socket also goes through the trust manager built
        // above.
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
