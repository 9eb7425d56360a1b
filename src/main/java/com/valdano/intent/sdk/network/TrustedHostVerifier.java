/*
 * Decides during the TLS handshake whether a host name is acceptable. A host passes if it equals
 * or is a subdomain of TRUSTED_HOST, or if it appears as a whole token inside TRUSTED_HOST_ALT.
 * Matching ignores case, and an empty host is always rejected and logged.
 */
package com.valdano.intent.sdk.network;

import android.text.TextUtils;

import com.valdano.intent.sdk.device.Logger;

import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Class responsible for handling the host verification (SSL) callback.
 */
public class TrustedHostVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        if (TextUtils.isEmpty(host) || !(isHostOrSubdomain(host, ApiConstants.TRUSTED_HOST) || isTrustedHost(host))) {
            Logger.error("Detected an SSLSession coming from an unknown host. Aborting !!!");
            return false;
        }
        return true;
    }

    /**
     * Verifies if the host is under the trusted domain.
     * @param actualHost the actual host
     * @return if the host is trusted
     */
    private boolean isTrustedHost(String actualHost) {
        if (TextUtils.isEmpty(ApiConstants.TRUSTED_HOST_ALT)) {
            return false;
        }
        String hosts = ApiConstants.TRUSTED_HOST_ALT.toLowerCase(Locale.US);
        String host = actualHost.toLowerCase(Locale.US);
        int from = 0;
        int index;
        // Scans every occurrence of the host. For example, host "x.com" inside "a.x.com" is
        // skipped because the preceding '.' is a host character, and the search resumes one
        // position later.
        while ((index = hosts.indexOf(host, from)) >= 0) {
            int end = index + host.length();
            if ((index == 0 || !isHostChar(hosts.charAt(index - 1)))
                    && (end == hosts.length() || !isHostChar(hosts.charAt(end)))) {
                return true;
            }
            from = index + 1;
        }
        return false;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domain.toLowerCase(Locale.US);
        // The added dot stops suffix lookalikes: "example.com" accepts "api.example.com" but not
        // "myexample.com". A domain written with a leading dot matches subdomains only.
        return h.equals(d) || h.endsWith(d.startsWith(".") ? d : "." + d);
    }

    private static boolean isHostChar(char c) {
        // Any other character, such as a comma or a space, acts as a separator between entries in
        // TRUSTED_HOST_ALT.
        return Character.isLetterOrDigit(c) || c == '.' || c == '-';
    }
}
