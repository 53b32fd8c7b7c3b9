// Stand-in for org.rustls.platformverifier.CertificateVerifier (the Android side of
// rustls-platform-verifier, of which no artifact is served): a(keyStore) gives the platform's
// X.509 trust manager for that key store.
package org.rustls.platformverifier;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificateVerifier {
    private CertificateVerifier() {
    }

    public static X509TrustManager a(KeyStore keyStore) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }
}
