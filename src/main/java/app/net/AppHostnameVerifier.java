/*
 * Hostname verifier that passes every check to HttpsURLConnection's default verifier, shared
 * through one static instance.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AppHostnameVerifier implements HostnameVerifier {
    public static final AppHostnameVerifier instance = new AppHostnameVerifier();

    @Override
    public final boolean verify(String hostName, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
