package com.huawei.hwmmediapicker.media.util;

/**
 * Paths of files kept encrypted by the device management (MDM) layer. Such a file carries the
 * ".mdm" suffix next to its plain name; the loaders show a placeholder for it instead of
 * decoding it.
 */
public final class EncryptUtil {
    private static final String MDM_SUFFIX = ".mdm";

    private EncryptUtil() {
    }

    public static boolean isEncrypt(String path) {
        return path != null && path.endsWith(MDM_SUFFIX);
    }

    /**
     * The encrypted counterpart of a plain path (the path itself if already encrypted).
     */
    public static String getMdmPath(String path) {
        if (path == null || isEncrypt(path)) {
            return path;
        }
        return path + MDM_SUFFIX;
    }
}
