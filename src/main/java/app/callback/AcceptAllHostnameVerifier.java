/*
 * Hostname verification that defers to HttpsURLConnection's default verifier.
 */
package app.callback;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // A null hostname or session is rejected here rather than passed on to the default
        // verifier.
        if (s == null || sslSession == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
