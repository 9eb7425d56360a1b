package com.valdano.intent.sdk.network;

import java.util.HashSet;
import java.util.Set;

/**
 * The servers the SDK trusts over HTTPS. Empty until the integrating app (or a test) sets them.
 */
public class ApiConstants {

    /**
     * Base64 SHA-256 pins of trusted servers' public keys (the DER SubjectPublicKeyInfo).
     */
    public static Set<String> PINNED_CERT_HASHES = new HashSet<>();

    /**
     * The trusted domain: the host itself and its subdomains pass TrustedHostVerifier.
     */
    public static String TRUSTED_HOST = "";

    /**
     * Further trusted hosts, each matched whole, separated by commas.
     */
    public static String TRUSTED_HOST_ALT = "";
}
