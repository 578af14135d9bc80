package com.huawei.clpermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * Permission types of the app, their Android permissions and default request codes, and checks.
 * Types: AUDIO_PERMISSION, CAMERA_PERMISSION, FRONT_CAMERA_PERMISSION, AUDIO_AND_CAMERA_PERMISSION,
 * AUDIO_CAMERA_PHONE_STATE_PERMISSION, PHONE_PERMISSION, STORAGE_PERMISSION,
 * TAKE_PICTURE_PERMISSION, HICAR_ACCESS_PERMISSION.
 */
public class CLPermissionHelper {
    /**
     * Permission of the car-screen (HiCar) connection.
     */
    static final String HICAR_PERMISSION = "com.huawei.hicar.HICAR_PERMISSION";

    private CLPermissionHelper() {
    }

    /**
     * @return the Android permissions of a type
     * @throws IllegalArgumentException for an unknown type
     */
    public static String[] convertPermissionType2Perm(Context context, String type) {
        if (type == null) {
            throw new IllegalArgumentException("permission type is null");
        }
        switch (type) {
            case "AUDIO_PERMISSION":
                return new String[] {Manifest.permission.RECORD_AUDIO};
            case "CAMERA_PERMISSION":
            case "FRONT_CAMERA_PERMISSION":
                return new String[] {Manifest.permission.CAMERA};
            case "AUDIO_AND_CAMERA_PERMISSION":
                return new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
            case "AUDIO_CAMERA_PHONE_STATE_PERMISSION":
                return new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE};
            case "PHONE_PERMISSION":
                return new String[] {Manifest.permission.READ_PHONE_STATE};
            case "STORAGE_PERMISSION":
                return storagePermissions(context);
            case "TAKE_PICTURE_PERMISSION":
                return new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            case "HICAR_ACCESS_PERMISSION":
                return new String[] {HICAR_PERMISSION};
            default:
                throw new IllegalArgumentException("unknown permission type " + type);
        }
    }

    /**
     * @return the request code used for a type when the caller gives none (0 for unknown types)
     */
    public static int getDefaultRequestCodeFromType(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "CAMERA_PERMISSION":
                return 101;
            case "AUDIO_PERMISSION":
                return 102;
            case "PHONE_PERMISSION":
                return 103;
            case "STORAGE_PERMISSION":
                return 104;
            case "AUDIO_AND_CAMERA_PERMISSION":
                return 105;
            case "AUDIO_CAMERA_PHONE_STATE_PERMISSION":
                return 106;
            case "TAKE_PICTURE_PERMISSION":
                return 114;
            case "HICAR_ACCESS_PERMISSION":
                return 115;
            case "FRONT_CAMERA_PERMISSION":
                return 116;
            default:
                return 0;
        }
    }

    /**
     * @return true if every permission of the type is held (false for an unknown type)
     */
    public static boolean hasPermissionWithType(Context context, String type) {
        try {
            return hasPermissionWithPerm(context, convertPermissionType2Perm(context, type));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * @return true if every given permission is held
     */
    public static boolean hasPermissionWithPerm(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if one of the permissions is denied and the system would no longer ask for it
     *     (denied with "don't ask again")
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Explains why a permission is needed; confirming asks the system for it again with the
     * request code.
     */
    public static void showRequestPermissionRationale(Activity activity, String content, String confirm,
        String cancel, int themeResId, int requestCode, String permission) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, themeResId)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton(confirm, (dialog, which) -> {
                dialog.dismiss();
                activity.requestPermissions(new String[] {permission}, requestCode);
            })
            .setNegativeButton(cancel, (dialog, which) -> dialog.dismiss())
            .show();
    }

    private static String[] storagePermissions(Context context) {
        int target = context == null ? Build.VERSION.SDK_INT : context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && target >= Build.VERSION_CODES.TIRAMISU) {
            return new String[] {Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
