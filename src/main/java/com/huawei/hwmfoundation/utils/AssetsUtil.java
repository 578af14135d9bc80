package com.huawei.hwmfoundation.utils;

import android.content.Context;

import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files shipped in the assets to the app's folders.
 */
public class AssetsUtil {
    private static final String TAG = AssetsUtil.class.getSimpleName();

    /**
     * Asset folder that holds the KMC key files.
     */
    private static final String KMC_ASSET_FOLDER = "kmc";

    private AssetsUtil() {
    }

    /**
     * Copies the KMC key files from the assets folder "kmc" into destDir; files already there are
     * kept, so existing keys are never overwritten. Without that asset folder nothing is copied.
     */
    public static void copyKmcFile(Context context, String destDir) {
        String[] files;
        try {
            files = context.getAssets().list(KMC_ASSET_FOLDER);
        } catch (IOException e) {
            HCLog.e(TAG, "copyKmcFile list failed: " + e.getMessage());
            return;
        }
        if (files == null || files.length == 0 || !FileUtil.createOrExistsDir(destDir)) {
            return;
        }
        for (String name : files) {
            File dest = new File(destDir, name);
            if (dest.exists()) {
                continue;
            }
            try (InputStream in = context.getAssets().open(KMC_ASSET_FOLDER + "/" + name);
                OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                HCLog.e(TAG, "copyKmcFile " + name + " failed: " + e.getMessage());
                if (dest.exists() && !dest.delete()) {
                    HCLog.e(TAG, "copyKmcFile delete partial " + name + " failed");
                }
            }
        }
    }
}
