package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

/**
 * Opens {@code cloudlink://hwmeeting/...} route URLs: the activity comes from RouterMap, the URL's
 * query parameters go into the intent as String extras, and the URL itself is the intent data.
 */
public class Router {
    private static final String TAG = Router.class.getSimpleName();

    private Router() {
    }

    public static void openUrl(String url) {
        open(url, 0);
    }

    /**
     * Like openUrl, but an existing instance of the target is brought to the front and the
     * activities above it are finished.
     */
    public static void openUrlClearTop(String url) {
        open(url, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private static void open(String url, int flags) {
        String className = RouterMap.getInstance().getActivityPackageName(url);
        if (TextUtils.isEmpty(className)) {
            HCLog.e(TAG, "no route for " + url);
            return;
        }
        Activity activity = HCActivityManager.getInstance().getCurrentActivity();
        Context context = activity;
        if (context == null) {
            context = HCActivityManager.getInstance().getApplication();
        }
        if (context == null) {
            HCLog.e(TAG, "no context to open " + url);
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.setData(uri);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.addFlags(flags);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            HCLog.i(TAG, "open " + className);
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "open " + url + " failed: " + e);
        }
    }
}
