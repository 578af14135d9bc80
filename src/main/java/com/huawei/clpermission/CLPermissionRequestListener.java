package com.huawei.clpermission;

import java.util.Map;

/**
 * Result of a CLEasyPermission request.
 */
public interface CLPermissionRequestListener {
    /**
     * The request finished: every requested permission with its result.
     *
     * @param grantResults result per permission, in request order
     * @param requestCode request code of the request
     */
    void onGrant(Map<String, CLGrantResult> grantResults, int requestCode);

    /**
     * The request was dropped without an answer (e.g. the dialog was interrupted).
     *
     * @param type the permissions requested, comma separated
     */
    void onCancel(String type);
}
