/*
 * Decides whether this device and the current meeting can use a virtual background, applies the
 * saved background choice to the native SDK, checks user-picked images, and turns image-check
 * results and SDK background errors into localized messages. initVirtualBackground reads the saved
 * item from ConfUIConfig and runs the isSupportVirtualBackground gate. It maps the item to an SDK
 * mode, switches to open mode when a chosen image file is gone, then calls setVirtualBackground.
 * The static isInit flag turns later init calls into no-ops until resetInitStatus clears it.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.BgTypeErr;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class VirtualBackgroundUtils {
    public static final String TAG = VirtualBackgroundUtils.class.getSimpleName();
    /**
     * Raw mode value for image replacement; it reaches the SDK only after
     * VirtualBackgroundMode.enumOf converts it.
     */
    private static final int VIRTUAL_MODE_BACKGROUND_INSTEAD = 2;

    /**
     * Accepted image bounds in pixels for validateImage; both message methods format these same
     * four values, in this order, into the limit-condition text shown to users.
     */
    private static final int MIN_WIDTH = 360;

    private static final int MIN_HEIGHT = 640;

    private static final int MAX_WIDTH = 6144;

    private static final int MAX_HEIGHT = 8192;

    /**
     * Shared by initVirtualBackground and resetInitStatus; it is set before the support check, so
     * even a first call that finds no support blocks further calls.
     */
    private static boolean isInit = false;

    /**
     * 虚拟背景初始化
     */
    public static void initVirtualBackground() {
        int virtualMode;
        String path = null;
        HCLog.i(TAG, " initVirtualBackground start. ");
        if (isInit) {
            HCLog.i(TAG, " initVirtualBackground has init, return.");
            return;
        }
        // Set before the support check, so an unsupported device is not rechecked on every call
        // until resetInitStatus runs.
        isInit = true;
        if (!isSupportVirtualBackground()) {
            HCLog.w(TAG, "VirtualBackground init failed, not support");
            return;
        }

        //获取自定义的背景
        VirtualBackgroundItem backgroundItem = getBackgroundStatus();
        // A missing saved status becomes a BACKGROUND_NULL item with no path, so the type checks
        // below never touch a null item.
        if (backgroundItem == null) {
            backgroundItem = new VirtualBackgroundItem();
            backgroundItem.setType(VirtualBackgroundType.BACKGROUND_NULL.getType());
            backgroundItem.setPath(null);
        }
        //映射为SDK的虚拟背景模式：虚化/关闭，或图片替换
        if (backgroundItem.getType() <= VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            virtualMode = backgroundItem.getType() == VirtualBackgroundType.BACKGROUND_VIRTUAL.getType() ? VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_OPEN.getValue() : VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_CLOSE.getValue();
        } else {
            virtualMode = VIRTUAL_MODE_BACKGROUND_INSTEAD;
            path = backgroundItem.getPath();
        }

        //文件被删除，status设置为开
        String bitmapPath = backgroundItem.getPath();
        // Runs only for image types; the storage-permission lookup is only logged, and when the
        // file is missing the SDK gets open mode with a null path while the saved status is reset.
        if (backgroundItem.getType() > VirtualBackgroundType.BACKGROUND_VIRTUAL.getType() && !BitmapUtil.checkBitmapExist(bitmapPath)) {
            Activity curActivity = HCActivityManager.getInstance().getCurrentActivity();
            if (curActivity != null){
                boolean permission = CLPermissionHelper.hasPermissionWithType(
                        curActivity, "STORAGE_PERMISSION");
                HCLog.i(TAG, "STORAGE permission is " + permission);
            }
            HCLog.i(TAG, " bitmap is not exist " + backgroundItem.getPath());
            //设置为开，并把背景状态重置为虚化
            virtualMode = VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_OPEN.getValue();
            path = null;
            // Keeps the saved status consistent with the open mode just chosen, so the next init
            // does not retry the missing file.
            resetBackgrounds();
        }

        VirtualBackgroundInfo virtualInfo = new VirtualBackgroundInfo();
        virtualInfo.setImagePath(path);
        virtualInfo.setMode(VirtualBackgroundMode.enumOf(virtualMode));
        PrivateNativeSDK.getPrivateDeviceMgrApi().setVirtualBackground(virtualInfo);
    }

    /**
     * Saves the first list item of type BACKGROUND_VIRTUAL as the current status and stops there;
     * a null or empty list, or a list without such an item, leaves the saved status unchanged.
     */
    private static void resetBackgrounds() {
        List<VirtualBackgroundItem> list = ConfUIConfig.getInstance().getBackgroundList();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (VirtualBackgroundItem item : list) {
            if (item.getType() == VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
                setBackgroundStatus(item);
                return;
            }
        }
    }

    /**
     * 获取虚拟背景状态
     *
     * @return VirtualBackgroundItem
     */
    public static VirtualBackgroundItem getBackgroundStatus() {
        HCLog.i(TAG, " getBackgroundStatus start.");
        return ConfUIConfig.getInstance().getBackgroundStatus();
    }

    /**
     * 设置虚拟背景状态
     *
     * @param backgroundItem 背景item
     */
    public static void setBackgroundStatus(VirtualBackgroundItem backgroundItem) {
        HCLog.i(TAG, " setBackgroundStatus to config start.");
        ConfUIConfig.getInstance().setBackgroundStatus(backgroundItem);
    }

    /**
     * 图片校验
     *
     * @param path 图片路径
     * @return ImageCheckResult
     */
    public static ImageCheckResult validateImage(String path) {
        HCLog.i(TAG, " checkImage path == " + path);
        // Checks run in a fixed order and the first failure wins: empty path, decode, extension,
        // maximum size, then minimum size; a file that cannot be decoded reports
        // RESULT_IMAGE_DELETED even if its extension is wrong.
        if (TextUtils.isEmpty(path)) {
            return ImageCheckResult.RESULT_PATH_IS_NULL;
        }
        Bitmap bitmap = BitmapUtil.decodeFileSafe(path);
        if (bitmap == null) {
            HCLog.i(TAG, " checkImage image has been deleted! ");
            return ImageCheckResult.RESULT_IMAGE_DELETED;
        }
        // Splits at the last dot in the whole path, so a dot in a directory name does not move
        // the split when the file name has an extension.
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex < 0) {
            HCLog.i(TAG, " checkImage format is invalid, find dot failed ! ");
            return ImageCheckResult.RESULT_FORMAT_INVALID;
        }
        String prefix = path.substring(0, dotIndex);
        // Takes the text after the last dot and needs it to contain "jpg", case-sensitive: "a.jpg"
        // passes, while "a.jpeg", "a.JPG" and "a.jpg.png" fail.
        String format = path.substring(prefix.length() + 1);
        if (!format.contains("jpg")) {
            HCLog.i(TAG, " checkImage format is invalid! ");
            return ImageCheckResult.RESULT_FORMAT_INVALID;
        }
        int width = bitmap.getWidth();
        int heigh = bitmap.getHeight();
        // Maximum is checked before minimum, so a 7000x500 image reports RESULT_SIZE_MAX_INVALID;
        // a 4000x3000 image passes both (4000 ≤ 6144, 3000 ≤ 8192, 4000 ≥ 360, 3000 ≥ 640), while
        // 300x700 fails the minimum.
        if (width > MAX_WIDTH || heigh > MAX_HEIGHT) {
            HCLog.i(TAG, " checkImage size max invalid! ");
            return ImageCheckResult.RESULT_SIZE_MAX_INVALID;
        }
        if (width < MIN_WIDTH || heigh < MIN_HEIGHT) {
            HCLog.i(TAG, " checkImage size min invalid! ");
            return ImageCheckResult.RESULT_SIZE_MIN_INVALID;
        }
        return ImageCheckResult.RESULT_OK;
    }

    /**
     * 根据结果返回信息
     *
     * @param result ImageCheckResult
     * @return String
     */
    public static String getDescriptionFromResult(ImageCheckResult result) {
        // The result is serialized for the log before the null check; a null result then returns
        // null, not a message.
        HCLog.i(TAG, " getDescriptionFromResult start. result = " + new Gson().toJson(result));
        String description;
        if (null == result) {
            HCLog.i(TAG, " getDescriptionFromResult result == null! ");
            return null;
        }
        switch (result) {
            case RESULT_PATH_IS_NULL:
            case RESULT_IMAGE_DELETED:
                description = Utils.getResContext().getString(R.string.hwmconf_virtual_image_already_deleted);
                break;
            case RESULT_SIZE_MAX_INVALID:
            case RESULT_SIZE_MIN_INVALID:
            case RESULT_FORMAT_INVALID:
                // Placeholders must match the resource string's order: max width, max height, min
                // width, min height.
                description = String.format(Utils.getResContext().getString(R.string.hwmconf_virtual_limit_condition), 
                    MAX_WIDTH, MAX_HEIGHT, MIN_WIDTH, MIN_HEIGHT);
                break;
            default:
                // Reached for RESULT_OK, which gets this fixed English text rather than a resource
                // string.
                description = "the process is success.";
                break;
        }
        HCLog.i(TAG, " getDescriptionFromResult description = " + description);
        return description;
    }

    /**
     * 处理虚拟背景状态
     *
     * @param bgTypeErr 虚拟背景类型
     * @return 提示信息
     */
    public static String handleVirtualBackgroundErrorNotify(BgTypeErr bgTypeErr) {
        String retInfo;
        // Codes with nothing to tell the user, successful model loading and any unlisted value,
        // return an empty string.
        switch (bgTypeErr) {
            case BG_ERROR_IMG_PATH:
                retInfo = Utils.getResContext().getString(R.string.hwmconf_virtual_image_already_deleted);
                break;
            case BG_ERROR_IMG_TYPE:
            case BG_ERROR_IMG_SIZE:
                retInfo = String.format(Utils.getResContext().getString(R.string.hwmconf_virtual_limit_condition), 
                    MAX_WIDTH, MAX_HEIGHT, MIN_WIDTH, MIN_HEIGHT);
                break;
            case BG_ERROR_SEGMENT_PATH:
            case BG_ERROR_LOADING_SEGMENT_PROCESS:
                retInfo = Utils.getResContext().getString(R.string.hwmconf_virtual_file_broken);
                break;
            case BG_STATUS_LOADING_MODEL_SUCCESS:
                HCLog.i(TAG, " loading model success ");
                retInfo = "";
                break;
            case BG_STATUS_LOADING_MODEL:
            case BG_STATUS_HANDLE_FRAME_OVERTIME:
                retInfo = Utils.getResContext().getString(R.string.hwmconf_gpu_too_high);
                // The camera's on state is stored as a backup before it is turned off, so the
                // stored flag reflects the state before this call; openCamera(false) is called
                // only when the camera is on.
                ConfUIConfig.getInstance().setOpenCameraBackup(NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON);
                if (NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON) {
                    NativeSDK.getDeviceMgrApi().openCamera(false);
                }
                break;
            case BG_STATUS_LOADING_MODEL_FAILED:
            case BG_STATUS_LOADING_MODEL_OVERTIME:
                retInfo = Utils.getResContext().getString(R.string.hwmconf_virtual_background_not_support);
                break;
            case BG_ERROR_RELOADING_SEGMENT:
                retInfo = Utils.getResContext().getString(R.string.hwmconf_restart_app_when_virtual);
                break;
            default:
                retInfo = "";
                HCLog.i(TAG, "cameraStartErrorType is " + bgTypeErr);
                break;
        }
        return retInfo;
    }

    /**
     * 是否支持虚拟背景
     *
     * @return boolean
     */
    public static boolean isSupportVirtualBackground() {
        // Gates in order: device performance level must be above zero, the user must not be an
        // audience member, and the AI capability must report background processing; after that,
        // MCU meetings need model files plus the switch, and every other case goes to the MMR
        // check.
        if (DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(Utils.getApp()) <= 0) {
            HCLog.i(TAG, "isSupportVirtualBackground false, DEVICE_LEVEL_LOW");
            return false;
        }
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isAudience = selfRole == ConfRole.ROLE_AUDIENCE;
        if (isAudience) {
            return false;
        }
        // A switch value of 0 means enabled; a disabled switch is only logged here and takes
        // effect in the MCU condition below.
        boolean enableMcuVrbk = USGConfigCache.getInstance(Utils.getApp()).getSwitchConfig().isDisableHMEVrbk() == 0;
        if (!enableMcuVrbk) {
            HCLog.i(TAG, "isSupportVirtualBackground, usg config enableMcuVrbk is false");
        }
        AICapability aiCapability = PrivateNativeSDK.getPrivateDeviceMgrApi().getAICapability();
        boolean isSupportProcess = aiCapability != null && aiCapability.getSupportBackgroundProcess();
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        ConfServerType confServerType = meetingInfo == null ? null : meetingInfo.getConfServerType();
        HCLog.i(TAG, "isSupportVirtualBackground confServerType = " + confServerType);
        if (!isSupportProcess) {
            HCLog.i(TAG, "<DynamicModel> isSupportBackgroundProcess is false");
            return false;
        }

        String parentDir = DynamicModelManager.getVirtualBackgroundModelPath();
        // The model counts as present only when the path is non-empty and listing it returns at
        // least one entry; listFiles returns null for a missing path or one that is not a
        // directory.
        File[] modelFiles = TextUtils.isEmpty(parentDir) ? null : new File(parentDir).listFiles();
        boolean isVirtualBackgroundModelExist = modelFiles != null && modelFiles.length > 0;
        if (confServerType == ConfServerType.MCU && isVirtualBackgroundModelExist && enableMcuVrbk) {
            return true;
        }
        HCLog.i(TAG, "<DynamicModel> isVirtualBackgroundModelExist:"
                + isVirtualBackgroundModelExist);
        return isSupportMMRVirtualBackground(confServerType);
    }

    /**
     * Same pattern for MMR meetings: true only when the server type is MMR, the MMR model
     * directory lists at least one entry and the 360 switch is 0; any other server type, null
     * included, gives false.
     */
    private static boolean isSupportMMRVirtualBackground(ConfServerType confServerType) {
        boolean enableMMRVrbk = USGConfigCache.getInstance(Utils.getApp()).getSwitchConfig().isDisable360Vrbk() == 0;
        if (!enableMMRVrbk) {
            HCLog.i(TAG, "isSupportVirtualBackground, usg config enableMMRVrbk is false");
        }
        String parentDir = DynamicModelManager.getMMRVirtualBackgroundModelPath();
        File[] modelFiles = TextUtils.isEmpty(parentDir) ? null : new File(parentDir).listFiles();
        boolean isMMRVirtualBackgroundModelExist = modelFiles != null && modelFiles.length > 0;
        if (confServerType == ConfServerType.MMR && isMMRVirtualBackgroundModelExist && enableMMRVrbk) {
            return true;
        }
        HCLog.i(TAG, "<DynamicModel> isMMRVirtualBackgroundModelExist:"
                + isMMRVirtualBackgroundModelExist);
        return false;
    }


    /**
     * Lets the next initVirtualBackground run in full and push the saved background to the SDK
     * again.
     */
    public static void resetInitStatus() {
        isInit = false;
    }
}
