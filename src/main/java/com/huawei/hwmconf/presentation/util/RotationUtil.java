package com.huawei.hwmconf.presentation.util;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

/**
 * Camera direction: either automatic (follows the device orientation) or fixed by the user to one
 * of four quarter turns, stored under Constants.CAMERA_DIRECTION (-1 = automatic). Rotations are
 * counted in quarter turns 0..3 like android.view.Surface.ROTATION_*.
 */
public final class RotationUtil {

    /**
     * Stored value meaning "automatic".
     */
    public static final int CAMERA_DIRECTION_AUTO = -1;

    private static final String PREFERENCES = "mjet_preferences";

    private RotationUtil() {
    }

    /**
     * The stored camera direction: CAMERA_DIRECTION_AUTO or a quarter-turn count 0..3.
     */
    public static int getCameraDirectionFromPreference() {
        return PreferenceUtils.read(PREFERENCES, Constants.CAMERA_DIRECTION, CAMERA_DIRECTION_AUTO, Utils.getApp());
    }

    public static boolean isAutoCameraDirection() {
        return getCameraDirectionFromPreference() == CAMERA_DIRECTION_AUTO;
    }

    /**
     * The fixed quarter-turn count, 0 when the direction is automatic.
     */
    public static int getFixedRotation() {
        int direction = getCameraDirectionFromPreference();
        return direction == CAMERA_DIRECTION_AUTO ? 0 : direction & 3;
    }

    /**
     * Quarter turns for an orientation angle in degrees (nearest turn; unknown (-1) gives 0).
     */
    public static int getRotation(int degree) {
        if (degree < 0) {
            return 0;
        }
        return ((degree + 45) / 90) % 4;
    }

    /**
     * Text of a camera direction: "Auto" or the angle in degrees.
     */
    public static String getDisplayByRotation(int rotation) {
        if (rotation == CAMERA_DIRECTION_AUTO) {
            return Utils.getResContext().getString(R.string.hwmconf_camera_direction_auto);
        }
        return Utils.getResContext().getString(R.string.hwmconf_camera_direction_degree, (rotation & 3) * 90);
    }
}
