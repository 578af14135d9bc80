/*
 * Requests Android runtime permissions through CLEasyPermission and turns the outcome into an
 * onGrant or onDeny call on a CLPPermissionGrentListener. Both request entry points register a
 * callback that sends grant results to handlePermissionGranted. That method dispatches on the
 * request code, first in handlePermissionPartOne and then in handlePermissionPartTwo, and most
 * branches ignore the per-permission results and re-check the app's actual state with
 * hasPermission. On denial a settings dialog may be offered, and cancellations post a
 * PermissionCancel event on the default EventBus. On Vivo devices, camera grants also pass a
 * front-camera check that can open the camera and wait on a content observer.
 */
package com.huawei.hwmconf.presentation.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.rom.VivoUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * 使用CLEasyPermission申请权限
     */
    public static void requestPermissionWithPerm(Activity activity, String[] perms,
        int requestCode, boolean showRationale, CLPPermissionGrentListener clpPermissionGrentListener) {
        HCLog.i(TAG, "call requestPermissions. perms: " + Arrays.toString(perms));
        try {
            if (activity == null || clpPermissionGrentListener == null) {
                HCLog.e(TAG, " requestPermission activity or clpPermissionGrentListener is null ");
                return;
            }
            CLEasyPermission.with(activity).addPermissions(perms).setRequestCode(requestCode)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, CLGrantResult> grantList, int requestCode) {
                        HCLog.i(TAG, "requestPermissionWithPerm on grant:" + grantList.toString()
                            + " , requestCode:" + requestCode);
                        handlePermissionGranted(activity, showRationale, grantList, requestCode, clpPermissionGrentListener);
                    }

                    @Override
                    public void onCancel(String type) {
                        HCLog.w(TAG, "requestPermissionWithPerm onCancel");
                        // The cancel event is posted before onDeny, so event subscribers see it
                        // ahead of the listener; it carries the request code given to this method.
                        EventBus.getDefault().post(new PermissionCancel(true, requestCode));
                        clpPermissionGrentListener.onDeny();
                    }
                });
        } catch (IllegalArgumentException exception) {
            HCLog.e(TAG, exception.toString());
        }
    }

    /**
     * 按权限类型申请权限
     */
    public static void requestPermission(Activity activity, String permissionType, int requestCode, CLPPermissionGrentListener clpPermissionGrentListener) {
        // Sets showRationale to true; a requestCode of 0 is replaced by the type's default code in
        // the overload it calls.
        requestPermission(activity, permissionType, requestCode, true, clpPermissionGrentListener);
    }

    /**
     * Calls the private overload directly with showRationale true, so unlike requestPermission it
     * does no null check and no type-to-permission conversion.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, CLPPermissionGrentListener clpPermissionGrentListener) {
        requestPermissions(activity, permissions, requestCode, true, clpPermissionGrentListener);
    }

    /**
     * 按权限类型申请权限，请求码为0时使用该类型的默认请求码
     */
    public static void requestPermission(Activity activity, String permissionType, int requestCode, boolean showRationale,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        HCLog.i(TAG, "call requestPermission. type: " + permissionType);
        try {
            if (activity == null || clpPermissionGrentListener == null) {
                HCLog.e(TAG, " requestPermission activity or clpPermissionGrentListener is null ");
                return;
            }
            // Zero means no code was given, so the library's default code for the type is used;
            // that code decides the branch taken later in handlePermissionGranted.
            if (requestCode == 0) {
                requestCode = CLPermissionHelper.getDefaultRequestCodeFromType(permissionType);
            }
            String[] permissions = CLPermissionHelper.convertPermissionType2Perm(activity, permissionType);
            requestPermissions(activity, permissions, requestCode, showRationale, clpPermissionGrentListener);
        } catch (IllegalArgumentException exception) {
            HCLog.e(TAG, exception.toString());
        }
    }

    /**
     * 使用CLEasyPermission申请权限
     */
    private static void requestPermissions(Activity activity, String[] perms,
        int requestCode, boolean showRationale, CLPPermissionGrentListener clpPermissionGrentListener) {
        HCLog.i(TAG, "call requestPermissions");
        try {
            CLEasyPermission.with(activity).addPermissions(perms).setRequestCode(requestCode)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, CLGrantResult> grantList, int requestCode) {
                        HCLog.i(TAG, "request permission on grant:" + grantList.toString());
                        HCLog.i(TAG, "on grant requestCode" + requestCode);
                        handlePermissionGranted(activity, showRationale, grantList, requestCode, clpPermissionGrentListener);
                    }

                    @Override
                    public void onCancel(String type) {
                        HCLog.w(TAG, "requestPermission onCancel");
                        EventBus.getDefault().post(new PermissionCancel(true, requestCode));
                        clpPermissionGrentListener.onDeny();
                    }
                });
        } catch (IllegalArgumentException exception) {
            HCLog.e(TAG, exception.toString());
        }
    }

    /**
     * Request codes 102, 101 and 105 are settled in handlePermissionPartOne, which then returns
     * true; any other code falls through to handlePermissionPartTwo.
     */
    private static void handlePermissionGranted(Activity activity, boolean showRationale,
        Map<String, CLGrantResult> grantList, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        if (handlePermissionPartOne(activity, showRationale, grantList, requestCode, clpPermissionGrentListener)) {
            return;
        }

        handlePermissionPartTwo(activity, showRationale, grantList, requestCode, clpPermissionGrentListener);
    }

    /**
     * Checks against the application context, so the answer does not depend on which activity made
     * the request.
     */
    public static boolean hasPermission(String permissionType) {
        return CLPermissionHelper.hasPermissionWithType(Utils.getApp(), permissionType);
    }

    public static boolean hasPermissionWithPerm(String permission) {
        return CLPermissionHelper.hasPermissionWithPerm(Utils.getApp(), permission);
    }

    private static boolean handlePermissionPartOne(Activity activity, boolean showRationale,
        Map<String, CLGrantResult> grantList, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        // Code 102 re-checks audio and offers the settings dialog on denial. Code 101 re-checks
        // the camera, offers that dialog only when showRationale is true, and grants without the
        // Vivo front-camera check that code 116 applies.
        if (requestCode == 102) {
            handlePermission(activity, grantList, requestCode, clpPermissionGrentListener, "AUDIO_PERMISSION");
            return true;
        } else if (requestCode == 101) {
            if (!hasPermission("CAMERA_PERMISSION")) {
                if (showRationale) {
                    handlePermissionReject(activity, grantList, requestCode, false);
                }
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        } else if (requestCode == 105) {
            if (!hasPermission("AUDIO_AND_CAMERA_PERMISSION")) {
                // When showRationale is false, the camera entry is removed from the library's
                // result map, so handlePermissionReject can raise a dialog only for the remaining
                // permissions, such as audio. The dialog is attempted and onDeny is called
                // whenever the combined type is not fully held.
                if (!showRationale) {
                    grantList.remove(Manifest.permission.CAMERA);
                }
                handlePermissionReject(activity, grantList, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                handleCameraPermissionGranted(clpPermissionGrentListener, showRationale);
            }
            return true;
        }
        return false;
    }

    /**
     * On Vivo phones with a pop-up front camera, the grant waits for
     * checkAndRequestFrontCameraPermission, which may answer later from a content observer; on
     * other phones it is immediate.
     */
    private static void handleCameraPermissionGranted(CLPPermissionGrentListener clpPermissionGrentListener, boolean showRationale) {
        if (VivoUtils.isPopFrontCamPhone()) {
            checkAndRequestFrontCameraPermission(clpPermissionGrentListener, showRationale);
        } else {
            clpPermissionGrentListener.onGrant();
        }
    }

    private static void handlePermissionPartTwo(Activity activity, boolean showRationale,
        Map<String, CLGrantResult> grantList, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        if (requestCode == 105) {
            if (!hasPermission("AUDIO_AND_CAMERA_PERMISSION")) {
                if (!showRationale) {
                    grantList.remove(Manifest.permission.CAMERA);
                }
                handlePermissionReject(activity, grantList, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                handleCameraPermissionGranted(clpPermissionGrentListener, showRationale);
            }
        } else if (requestCode == 104) {
            // Codes 104, 114 and 115 share handlePermission: the settings dialog and onDeny when
            // the type is not held, otherwise onGrant.
            handlePermission(activity, grantList, requestCode, clpPermissionGrentListener, "STORAGE_PERMISSION");
        } else if (requestCode == 114) {
            handlePermission(activity, grantList, requestCode, clpPermissionGrentListener, "TAKE_PICTURE_PERMISSION");
        } else if (requestCode == 115) {
            handlePermission(activity, grantList, requestCode, clpPermissionGrentListener, "HICAR_ACCESS_PERMISSION");
        } else if (requestCode == 116) {
            // Code 116 matches 101, except that a grant goes through the Vivo front-camera check.
            if (!hasPermission("CAMERA_PERMISSION")) {
                if (showRationale) {
                    handlePermissionReject(activity, grantList, requestCode, false);
                }
                clpPermissionGrentListener.onDeny();
            } else {
                handleCameraPermissionGranted(clpPermissionGrentListener, showRationale);
            }
        } else {
            HCLog.i(TAG, "unknown request code");
            processUnknownRequest(grantList, clpPermissionGrentListener);
        }
    }

    /**
     * Unknown codes trust the library's per-permission results instead of re-checking. Any entry
     * other than GRANT denies, while an empty map grants, and no dialog is shown on this path.
     */
    private static void processUnknownRequest(Map<String, CLGrantResult> grantList,
        CLPPermissionGrentListener clpPermissionGrentListener) {
        boolean isAnyDenied = false;
        for (CLGrantResult grantResult : grantList.values()) {
            if (grantResult != CLGrantResult.GRANT) {
                isAnyDenied = true;
                break;
            }
        }
        if (isAnyDenied) {
            clpPermissionGrentListener.onDeny();
        } else {
            clpPermissionGrentListener.onGrant();
        }
    }

    /**
     * The last parameter is a permission type string such as "STORAGE_PERMISSION", not only the
     * camera type. The re-check uses it, while the dialog is chosen from the denied entries in
     * grantList.
     */
    private static void handlePermission(Activity activity, Map<String, CLGrantResult> grantList, int requestCode,
        CLPPermissionGrentListener clpPermissionGrentListener, String cameraPermission) {
        if (!hasPermission(cameraPermission)) {
            handlePermissionReject(activity, grantList, requestCode, false);
            clpPermissionGrentListener.onDeny();
        } else {
            clpPermissionGrentListener.onGrant();
        }
    }

    /**
     * Shows at most one dialog, for the first DENIED entry in the map's iteration order, after
     * which the loop breaks. Every call in this class passes showCancel false, so from here the
     * settings dialog is the one attempted, and showPermissionSettingDialog may still decline to
     * show it.
     */
    private static void handlePermissionReject(Activity activity, Map<String, CLGrantResult> grantList, int requestCode,
        boolean showCancel) {
        if (activity == null) {
            return;
        }
        for (Map.Entry<String, CLGrantResult> entry : grantList.entrySet()) {
            String permission = entry.getKey();
            CLGrantResult rejectResult = grantList.get(permission);
            if (rejectResult != null && rejectResult.getValue() == CLGrantResult.DENIED.getValue()) {
                if (CLEasyPermission.shouldShowRationalDialog(activity, permission) && showCancel) {
                    showPermissionRationaleDialog(activity, permission, requestCode);
                } else {
                    showPermissionSettingDialog(activity, permission, requestCode);
                }
                break;
            }
        }

    }

    private static void showPermissionRationaleDialog(Activity activity, String permission,
        int requestCode) {
        if (activity == null) {
            return;
        }
        // The rationale template is filled with the localized name of the permission. Permissions
        // other than audio, camera and storage leave id at -1, and then no dialog is shown; read
        // and write storage share one label.
        String content = Utils.getResContext().getString(R.string.hwmconf_permission_rationale);
        int id = -1;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                id = R.string.hwmconf_permission_audio;
                break;
            case Manifest.permission.CAMERA:
                id = R.string.hwmconf_permission_camera;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                id = R.string.hwmconf_launcher_permission_storage;
                break;
            default:
                break;
        }
        if (id == -1) {
            return;
        }
        content = String.format(Locale.getDefault(), content, Utils.getResContext().getString(id));

        CLPermissionHelper.showRequestPermissionRationale(activity, content,
            Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
            Utils.getResContext().getString(R.string.hwmconf_permission_dialog_cancel_string),
            com.huawei.hwmmobileconfui.R.style.hwmconf_PermissionTheme, requestCode, permission);
    }

    public static void showAudioPermissionSettingDialog(Activity activity) {
        // Request code 0 is passed on to the settings screen launch and to the PermissionCancel
        // events.
        showPermissionSettingDialog(activity, Manifest.permission.RECORD_AUDIO, 0);
    }

    private static void showPermissionSettingDialog(Activity activity, String permission, int reqCode) {
        HCLog.i(TAG, "showPermissionSettingDialog ENTER");
        if (activity == null) {
            return;
        }
        // When CLEasyPermission reports that a rationale should be shown, the method returns
        // without any dialog; the settings dialog is offered only in the other case.
        if (CLEasyPermission.shouldShowRationalDialog(activity, permission)) {
            HCLog.i(TAG, "not should setting alert");
            return;
        }
        String content = Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3);
        // Each supported branch fills the same go-to-settings template with a permission label.
        // Phone state is supported here, though not in the rationale dialog, and any other
        // permission is logged and gets no dialog.
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            content = String.format(Locale.getDefault(), content, Utils.getResContext().getString(R.string.hwmconf_permission_audio));
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            content = String.format(Locale.getDefault(),
                Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3),
                Utils.getResContext().getString(R.string.hwmconf_permission_camera));
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
            || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            content = String.format(Locale.getDefault(),
                Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3),
                Utils.getResContext().getString(R.string.hwmconf_launcher_permission_storage));
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            content = String.format(Locale.getDefault(),
                Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3),
                Utils.getResContext().getString(R.string.hwmconf_launcher_permission_phone));
        } else {
            HCLog.e(TAG, "perm error");
            return;
        }
        showDoalog(activity, reqCode, content);
    }

    /**
     * Cancel posts PermissionCancel(true, reqCode). Confirm opens this app's details page in
     * system settings with startActivityForResult under reqCode, and posts PermissionCancel(false,
     * reqCode) only if the launch did not throw; the dialog is dismissed either way.
     */
    private static void showDoalog(Activity activity, int reqCode, String content) {
        ConfUI.getInstance();
        ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(null, content,
            Utils.getResContext().getString(R.string.hwmconf_cancel_text),
            (dialog, button, which) -> {
                dialog.dismiss();
                EventBus.getDefault().post(new PermissionCancel(true, reqCode));
            }, Utils.getResContext().getString(R.string.hwmconf_confirm),
            (dialog, button, which) -> {
                try {
                    activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.getPackageName(), null)), reqCode);
                    EventBus.getDefault().post(new PermissionCancel(false, reqCode));
                } catch (ActivityNotFoundException e) {
                    HCLog.e(TAG, "ACTION_APPLICATION_DETAILS_SETTINGS ActivityNotFoundException");
                }
                dialog.dismiss();
            }, activity);
    }

    public static void checkAndRequestPermission(Activity activity, String permType,
        CLPPermissionGrentListener listener) {
        checkAndRequestPermission(activity, permType, true, listener);
    }

    /**
     * A type that is already held is granted at once without a request, except that the
     * front-camera-related types on a Vivo ROM also pass checkAndRequestFrontCameraPermission. A
     * missing type is requested with code 0, so its default request code selects the handling
     * branch.
     */
    public static void checkAndRequestPermission(Activity activity, String permType,
        boolean showRationale, CLPPermissionGrentListener listener) {
        if (hasPermission(permType)) {
            if (("FRONT_CAMERA_PERMISSION".equals(permType) || "AUDIO_AND_CAMERA_PERMISSION".equals(permType)
                || "AUDIO_CAMERA_PHONE_STATE_PERMISSION".equals(permType)) && RomUtils.checkIsVivoRom()) {
                checkAndRequestFrontCameraPermission(listener, showRationale);
            } else {
                listener.onGrant();
            }
        } else {
            requestPermission(activity, permType, 0, showRationale, listener);
        }
    }

    /**
     * On a Vivo ROM the camera permission alone is not enough: getFrontCamState must also return
     * 0, and any other value makes the result false. On other ROMs only the camera permission
     * counts.
     */
    public static boolean hasCamPermission() {
        boolean hasPermission = hasPermission("CAMERA_PERMISSION");
        if (hasPermission && RomUtils.checkIsVivoRom()) {
            if (VivoUtils.getFrontCamState(Utils.getApp()) == 0) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * Returns the permissions the app's manifest requests, or null on any exception. An app that
     * requests none has a null requestedPermissions array, which makes Arrays.asList throw, so
     * that case also yields null.
     */
    static List<String> getManifestPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            return Arrays.asList(requestedPermissions);
        } catch (Exception e) {
            return null;
        }
    }

    public static void requestPhoneStatePermission(Activity activity, Bundle data,
        CLPPermissionGrentListener listener) {
        // The manifest check runs only on a non-null, non-empty list. If READ_PHONE_STATE is not
        // declared, the method logs and returns without calling the listener at all.
        List<String> permissions = getManifestPermissions(activity);
        if (permissions != null) {
            if (permissions.size() != 0 && !permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                HCLog.e(TAG, "you must add this permission:" + Manifest.permission.READ_PHONE_STATE + " to AndroidManifest");
                return;
            }
        }
        // A null bundle likewise returns with no callback.
        if (data == null) {
            HCLog.e(TAG, "[requestPhoneStatePermission] empty bundle.");
            return;
        }
        // A missing from_new_intent key reads as false. When the flag is true, or the phone
        // permission is already held, the listener is granted directly; otherwise the request uses
        // code 0, so the phone type's default code is used.
        if (!data.getBoolean("from_new_intent")) {
            if (!hasPermission("PHONE_PERMISSION")) {
                requestPermission(activity, "PHONE_PERMISSION", 0, new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        listener.onGrant();
                    }

                    @Override
                    public void onDeny() {
                        listener.onDeny();
                    }
                });
                return;
            }
        }
        listener.onGrant();
    }

    private static void checkAndRequestFrontCameraPermission(CLPPermissionGrentListener listener,
        boolean showRationale) {
        // The result is a single onGrant or onDeny, except with a null listener, which is logged
        // and ignored.
        if (listener == null) {
            HCLog.e(TAG, "checkAndRequestFrontCameraPermission listener is null");
            return;
        }
        if (hasCamPermission()) {
            listener.onGrant();
        } else {
            int isFrontCamState = VivoUtils.getFrontCamState(Utils.getApp());
            // At -1 the listener is denied first. Then, if showRationale is true, the camera
            // settings dialog is offered on the current activity, which
            // showPermissionSettingDialog skips if that activity is null.
            if (isFrontCamState == -1) {
                HCLog.i(TAG, "checkAndRequestPermission vivo front cam:" + isFrontCamState);
                listener.onDeny();
                if (showRationale) {
                    showPermissionSettingDialog(HCActivityManager.getInstance().getCurActivity(),
                        Manifest.permission.CAMERA, 0);
                }
            } else {
                // opening the front camera triggers the pop-up camera permission prompt; wait for its result
                Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                camera.release();
                Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission"
                    + "/pop_camera_control");
                // The observer is registered after the camera is released and runs on the global
                // message handler. It unregisters itself on its first change notification, so it
                // answers the listener once, with the result of hasCamPermission at that moment.
                Utils.getApp().getContentResolver().registerContentObserver(uri, true,
                    new ContentObserver(ConfMsgHandler.getInstance().getGlobalHandler()) {
                        @Override
                        public void onChange(boolean selfChange) {
                            super.onChange(selfChange);
                            Utils.getApp().getContentResolver().unregisterContentObserver(this);
                            if (hasCamPermission()) {
                                listener.onGrant();
                            } else {
                                listener.onDeny();
                            }
                        }
                    });
            }
        }
    }

    /**
     * Uses the current activity and denies at once when there is none. The reqCode is passed on
     * unchanged, including 0, with no default substitution, and a code not matched by any branch
     * ends in processUnknownRequest.
     */
    public static void requestPermission(String permission, int reqCode, CLPPermissionGrentListener listener) {
        Activity activity = HCActivityManager.getInstance().getCurrentActivity();
        if (activity == null) {
            listener.onDeny();
            HCLog.e(TAG, "no activity found");
        } else {
            requestPermissions(activity, new String[] {permission}, reqCode, listener);
        }
    }
}
