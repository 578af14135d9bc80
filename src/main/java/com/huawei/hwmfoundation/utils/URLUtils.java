package com.huawei.hwmfoundation.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * URL checks.
 */
public class URLUtils {
    private URLUtils() {
    }

    /**
     * A URL is valid when it is https (or http) and its host is the server's host or a sub-domain
     * of it.
     *
     * @param url URL to check
     * @param serverAddress server address, with or without scheme and port
     * @return true if the URL belongs to the server
     */
    public static boolean isValidUrl(String url, String serverAddress) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(serverAddress)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        String server = serverAddress.contains("://") ? Uri.parse(serverAddress).getHost()
            : Uri.parse("https://" + serverAddress).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(server)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        server = server.toLowerCase(Locale.ROOT);
        return host.equals(server) || host.endsWith("." + server);
    }
}
