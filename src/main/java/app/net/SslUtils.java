/*
 * Builds TLS trust and key managers. The shared trustManager passes every check to the platform's
 * default X509 trust manager, which is looked up afresh on each call. createKeyManagers and
 * createTrustManagers build managers from streams the caller supplies, either a BKS client
 * keystore or one or more X.509 certificates. Both builders print any failure and return null
 * instead of throwing, so callers must handle a null array.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Each method looks up the platform manager anew, so a failed lookup surfaces as a
     * CertificateException from the check methods.
     */
    public static X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // A lookup failure is reported as no accepted issuers rather than as an exception,
                // because getAcceptedIssuers cannot throw checked exceptions.
                return new X509Certificate[0];
            }
        }
    };

    // The platform's default trust manager, so that certificates are really checked
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store, and the
            // first X509TrustManager among its managers is returned.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }


    /**
     * The same password unlocks both the keystore and its private keys. Null input returns null,
     * and the stream is not closed here, so the caller still owns it.
     */
    public static KeyManager[] createKeyManagers(InputStream stream, String password) {
        if (stream == null || password == null) {
            return null;
        }
        KeyManager[] keyManagers = null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(stream, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
            keyManagers = null;
        }
        return keyManagers;
    }

    /**
     * 创建默认加密管理器
     *
     * @param stream 证书文件
     * @return TrustManager[]
     */
    public static TrustManager[] createTrustManagers(InputStream... stream) {
        // A call with no arguments passes an empty array and returns null.
        if (stream == null || stream.length <= 0) {
            return null;
        }
        TrustManager[] trustManagers = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null);
            int index = 0;
            for (InputStream inputStream : stream) {
                Certificate certificate = certificateFactory.generateCertificate(inputStream);
                // Aliases are the stream positions, so three streams give entries 0, 1 and 2. The
                // trust store starts empty, so only these certificates are trusted.
                trustStore.setCertificateEntry(Integer.toString(index++), certificate);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            trustManagers = trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            trustManagers = null;
        }
        return trustManagers;
    }
}
