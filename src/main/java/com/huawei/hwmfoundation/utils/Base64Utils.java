package com.huawei.hwmfoundation.utils;

import android.util.Base64;

import com.huawei.hwmlogger.HCLog;

import java.nio.charset.StandardCharsets;

/**
 * Base64 helpers.
 */
public class Base64Utils {
    private static final String TAG = Base64Utils.class.getSimpleName();

    private Base64Utils() {
    }

    /**
     * Decodes Base64 text into the UTF-8 text it encodes.
     *
     * @return the decoded text, or "" for null or invalid input
     */
    public static String decodeString(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, "decodeString failed: " + e.getMessage());
            return "";
        }
    }
}
