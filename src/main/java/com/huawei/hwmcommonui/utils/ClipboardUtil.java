/*
 * Puts text on the system clipboard as a plain-text clip labelled "text". It logs and returns when
 * an argument is null or there is no clipboard service.
 */
package com.huawei.hwmcommonui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.hwmlogger.HCLog;

/**
 * Copies plain text to the system clipboard.
 */
public final class ClipboardUtil {
    private static final String TAG = ClipboardUtil.class.getSimpleName();

    private ClipboardUtil() {
    }

    public static void doCopy(String text, Context context) {
        if (text == null || context == null) {
            HCLog.e(TAG, "doCopy param is null");
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            HCLog.e(TAG, "no clipboard service");
            return;
        }
        // This replaces any earlier clip. An empty string is still copied, because only null is
        // rejected.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
