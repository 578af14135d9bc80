/*
 * Handles the vendor's floating-window permission and pop-up front-camera state through its system
 * content providers and settings screens. checkFloatWindowPermission queries one permission
 * provider by this app's package name and falls back to a second provider when the first returns
 * no cursor or no row. applyPermission walks an ordered list of settings activities and starts the
 * first one the package manager can resolve. getFrontCamState filters by model name first, then
 * reads this package's row from the camera-control provider. All methods are static and keep no
 * state between calls.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

public class VivoUtils {
    private static final String TAG = VivoUtils.class.getSimpleName();

    /**
     * Provider URI read by getFrontCamState; rows are selected by the pkgname column.
     */
    public static final String POP_CAMERA_CONTROL =
            "content://com.vivo.permissionmanager.provider.permission/pop_camera_control";

    /**
     * 检查悬浮窗权限
     *
     * @return 是否允许悬浮窗
     */
    public static boolean checkFloatWindowPermission(Context context) {
        // The context must be non-null, because checkop reads the package name from it at once.
        return checkop(context);
    }

    /**
     * 申请悬浮窗权限
     */
    public static void applyPermission(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = applyIntent(context);
        // applyIntent returns null when no candidate screen resolves on this device, and then
        // nothing is started.
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            HCLog.e(TAG, "[applyPermission]: " + e.toString());
        }
    }

    /**
     * applyIntent tries these candidates in list order and uses the first that resolves, so
     * reordering changes which screen opens. Only the first two carry this app's package name as
     * the packagename extra.
     */
    private static List<Intent> intentList(Context context) {
        List<Intent> intents = new ArrayList<>();
        Intent one = new Intent();
        one.putExtra("packagename", context.getPackageName());
        one.setComponent(new ComponentName(
                "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intents.add(one);
        Intent two = new Intent();
        two.putExtra("packagename", context.getPackageName());
        two.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager"));
        intents.add(two);
        Intent four = new Intent();
        four.setComponent(new ComponentName(
                "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        intents.add(four);
        Intent five = new Intent();
        five.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
        intents.add(five);
        Intent six = new Intent();
        six.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity"));
        intents.add(six);
        return intents;
    }

    /**
     * 判断Intent是否可用
     */
    private static boolean canQueryIntent(Context context, Intent intent) {
        // True when at least one activity matches the explicit component, meaning that package and
        // activity exist on this device.
        return context.getPackageManager().queryIntentActivities(intent, 4096).size() > 0;
    }

    /**
     * 设定可用的 Intent
     */
    private static Intent applyIntent(Context context) {
        List<Intent> list = intentList(context);
        if (list.isEmpty()) {
            return null;
        }
        for (Intent intent : list) {
            if (canQueryIntent(context, intent)) {
                return intent;
            }
        }
        return null;
    }

    /**
     * 检测是否获取悬浮窗权限
     */
    private static boolean checkop(Context context) {
        String packageName = context.getPackageName();
        // First provider; rows are matched by the pkgname column against this app's package name.
        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        String[] selectionArgs = new String[] {packageName};
        Cursor cursor = null;
        try {
            cursor = context
                    .getContentResolver()
                    .query(uri, null, "pkgname = ?", selectionArgs, null);
            // No cursor means this provider gave no answer, so the second provider decides.
            if (cursor == null) {
                return checkop2(context);
            }
            if (cursor.moveToFirst()) {
                // A stored mode of 0 is read as permission granted, and any other value as denied.
                int selectRes = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                cursor.close();
                return selectRes == 0;
            } else {
                cursor.close();
                return checkop2(context);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException raised while querying or reading the row is answered as
            // permission granted.
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 检测是否获取悬浮窗权限，第一个Uri查询无结果时使用
     */
    private static boolean checkop2(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String[] selectionArgs = new String[] {packageName};
        Cursor cursor = null;
        try {
            cursor = context
                    .getContentResolver()
                    .query(uri, null, "pkgname = ?", selectionArgs, null);
            // Unlike checkop, a missing cursor or row here means denied. Exceptions are not caught
            // here, so they reach the caller of checkop.
            if (cursor == null) {
                return false;
            }
            if (cursor.moveToFirst()) {
                int selectRes = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
                // Same rule as the first provider: a mode of 0 means granted.
                return selectRes == 0;
            } else {
                cursor.close();
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * vivo系统控制前置摄像头的当前状态
     *
     * @return -1表示始终拒绝，否则为查询到的当前状态，无记录或异常时为0
     */
    public static int getFrontCamState(Context context) {
        // 0 is the answer for a null context, a model without a pop-up camera, a missing cursor,
        // no matching row or a runtime failure.
        if (context == null) {
            return 0;
        }
        if (!isPopFrontCamPhone()) {
            HCLog.i(TAG, "not popFrontCamPhone");
            return 0;
        }
        Uri uri = Uri.parse(POP_CAMERA_CONTROL);
        //查询权限表，如果无记录则返回0
        String packageName = context.getPackageName();
        Cursor cursor = null;
        int currentState = 0;
        int alwaysDeny = 0;
        try {
            cursor = context.getContentResolver()
                    .query(uri, null, "pkgname=?", new String[] {packageName}, null);
            if (cursor == null) {
                HCLog.i(TAG, "hasFrontCamPer cursor == null");
                return 0;
            }
            // Only the first matching row is read; when there is no row, both values stay 0.
            if (cursor.moveToNext()) {
                currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                alwaysDeny = cursor.getInt(cursor.getColumnIndex("alwaysdeny"));
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, "hasFrontCamPer:" + e.getMessage());
            currentState = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Any non-zero always-deny flag overrides the stored state; for example, currentstate 1
        // with alwaysdeny 1 returns -1.
        if (alwaysDeny != 0) {
            return -1;
        }
        return currentState;
    }

    /**
     * 返回弹出式前置摄像头机型
     *
     * @return true是弹出式，false不是弹出式
     */
    public static boolean isPopFrontCamPhone() {
        String phoneModel = Build.MODEL;
        // Plain substring tests on the model name, so any model containing one of the three
        // markers counts, even inside a longer token.
        return phoneModel.contains("NEX") || phoneModel.contains("X27") || phoneModel.contains("S1");
    }
}
