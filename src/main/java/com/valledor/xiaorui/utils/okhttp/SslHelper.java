/*
 * Hands out the JVM's default SSL socket factory and default host-name verifier.
 */
package com.valledor.xiaorui.utils.okhttp;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings for the image client: the platform's default trust and host-name checks.
 */
public class SslHelper {

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            // getDefault fails only when no default context can be built; the failure is rethrown
            // unchecked, so callers need no try.
            return SSLContext.getDefault().getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
