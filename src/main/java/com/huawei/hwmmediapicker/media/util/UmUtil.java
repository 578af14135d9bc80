package com.huawei.hwmmediapicker.media.util;

import android.text.TextUtils;

import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.MediaConfig;
import com.huawei.hwmmediapicker.media.model.MediaResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Paths of media resources from the UM (unified messaging) server: thumbnails sit in a
 * "thumbnail" folder beside their file, downloaded resources in the picker's resource folder
 * under a name made from their URL.
 */
public final class UmUtil {
    private static final String TAG = UmUtil.class.getSimpleName();

    private static final String THUMBNAIL_DIR = "thumbnail";

    private UmUtil() {
    }

    /**
     * Resources downloaded from the UM server are stored encrypted.
     */
    public static boolean mustEncrypt(MediaResource resource) {
        return resource != null && resource.getSourceType() == MediaResource.SOURCE_UM
                && resource.getResourceType() == MediaResource.RES_URL;
    }

    public static String getThumbnailPath(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        File file = new File(localPath);
        File parent = file.getParentFile();
        return new File(new File(parent == null ? "" : parent.getPath(), THUMBNAIL_DIR), file.getName()).getPath();
    }

    /**
     * Where a remote resource is (or will be) stored; null when it has no remote URL.
     */
    public static String createResPath(MediaResource resource, boolean thumbnail) {
        if (resource == null || TextUtils.isEmpty(resource.getRemoteUrl())) {
            return null;
        }
        String name = md5(resource.getRemoteUrl());
        String path = new File(MediaConfig.getResDir(), name).getPath();
        return thumbnail ? getThumbnailPath(path) : path;
    }

    /**
     * A GIF by its file header when the file exists, else by its extension.
     */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isFile()) {
            byte[] header = new byte[4];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(header) == header.length) {
                    return "GIF8".equals(new String(header, StandardCharsets.US_ASCII));
                }
            } catch (IOException e) {
                MPLog.e(TAG, "read header failed");
            }
        }
        return path.toLowerCase(Locale.ENGLISH).endsWith(".gif");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
