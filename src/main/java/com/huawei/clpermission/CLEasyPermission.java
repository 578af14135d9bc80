package com.huawei.clpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission request over Android's API:
 * {@code CLEasyPermission.with(activity).addPermissions(perms).setRequestCode(code).request(listener)}.
 * Permissions already held are answered at once; the others are asked through a headless fragment
 * added to the activity, which receives the system's result and tells the listener.
 */
public class CLEasyPermission {
    private static final String TAG = CLEasyPermission.class.getSimpleName();

    private static final String FRAGMENT_TAG = "cl_permission_request";

    private final Activity activity;

    private final List<String> permissions = new ArrayList<>();

    private int requestCode;

    private CLEasyPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * @throws IllegalArgumentException for a null activity
     */
    public static CLEasyPermission with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new CLEasyPermission(activity);
    }

    public CLEasyPermission addPermissions(String... perms) {
        if (perms != null) {
            for (String perm : perms) {
                if (perm != null && !permissions.contains(perm)) {
                    permissions.add(perm);
                }
            }
        }
        return this;
    }

    public CLEasyPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Asks for the permissions not held yet; the listener gets the result of all of them.
     *
     * @throws IllegalArgumentException when no permission was added
     */
    public void request(CLPermissionRequestListener listener) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        if (CLPermissionHelper.hasPermissionWithPerm(activity, permissions.toArray(new String[0]))) {
            Map<String, CLGrantResult> results = new LinkedHashMap<>();
            for (String perm : permissions) {
                results.put(perm, CLGrantResult.GRANT);
            }
            if (listener != null) {
                listener.onGrant(results, requestCode);
            }
            return;
        }
        HCLog.i(TAG, "request " + permissions + " code " + requestCode);
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.requestCode = requestCode;
        fragment.listener = listener;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * @return true when the system would show its rationale for the permission, i.e. the user
     *     denied it before without choosing "don't ask again"
     */
    public static boolean shouldShowRationalDialog(Activity activity, String permission) {
        return activity != null && permission != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Headless fragment that owns one request and removes itself when answered.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;

        int requestCode;

        CLPermissionRequestListener listener;

        private boolean requested;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (!requested) {
                requested = true;
                requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (grantResults == null || grantResults.length == 0) {
                listener.onCancel(String.join(",", Arrays.asList(permissions)));
                return;
            }
            Map<String, CLGrantResult> results = new LinkedHashMap<>();
            for (String perm : permissions) {
                results.put(perm, getActivity() != null && getActivity().checkSelfPermission(perm)
                    == PackageManager.PERMISSION_GRANTED ? CLGrantResult.GRANT : CLGrantResult.DENIED);
            }
            for (int i = 0; i < perms.length && i < grantResults.length; i++) {
                results.put(perms[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                    ? CLGrantResult.GRANT : CLGrantResult.DENIED);
            }
            listener.onGrant(results, requestCode);
        }
    }
}
