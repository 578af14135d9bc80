package com.huawei.hwmconf.presentation.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.VirtualBackgroundView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the list of virtual backgrounds (index 0 none, index 1 blur, then the user's images),
 * stored per account in ConfUIConfig, and applies the chosen one to the camera through the SDK.
 */
public class VirtualBackgroundPresenter {
    private static final String TAG = VirtualBackgroundPresenter.class.getSimpleName();

    private static final int BLUR_INDEX = 1;

    private VirtualBackgroundView mView;

    private List<VirtualBackgroundItem> backgrounds;

    public VirtualBackgroundPresenter(VirtualBackgroundView view) {
        this.mView = view;
        this.backgrounds = loadBackgrounds();
    }

    /**
     * The background chosen last (stored), or null when none was chosen yet.
     */
    public VirtualBackgroundItem getVirtualStatus() {
        return VirtualBackgroundUtils.getBackgroundStatus();
    }

    public List<VirtualBackgroundItem> getBackgrounds() {
        return backgrounds;
    }

    /**
     * True when the item needs no image or its image file still exists.
     */
    public boolean checkImage(VirtualBackgroundItem item) {
        if (item == null) {
            return false;
        }
        return item.getType() <= VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()
                || BitmapUtil.checkBitmapExist(item.getPath());
    }

    /**
     * Drops the image entries whose files are gone, stores and returns the list.
     */
    public List<VirtualBackgroundItem> checkBackgrounds() {
        boolean changed = false;
        for (Iterator<VirtualBackgroundItem> it = backgrounds.iterator(); it.hasNext(); ) {
            VirtualBackgroundItem item = it.next();
            if (!checkImage(item)) {
                HCLog.i(TAG, "remove missing background " + item.getPath());
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            ConfUIConfig.getInstance().setBackgroundList(backgrounds);
        }
        return backgrounds;
    }

    /**
     * Position of the entry in the list (matched by id), or the blur entry when it is not there.
     */
    public int getIndex(VirtualBackgroundItem item) {
        int index = item == null ? -1 : backgrounds.indexOf(item);
        return index >= 0 ? index : BLUR_INDEX;
    }

    /**
     * Applies the entry to the camera and stores it as the chosen background.
     */
    public void setVirtualBackground(VirtualBackgroundItem item) {
        if (item == null) {
            return;
        }
        VirtualBackgroundInfo info = new VirtualBackgroundInfo();
        if (item.getType() == VirtualBackgroundType.BACKGROUND_NULL.getType()) {
            info.setMode(VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_CLOSE);
        } else if (item.getType() == VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            info.setMode(VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_OPEN);
        } else {
            info.setMode(VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_REPLACE);
            info.setImagePath(item.getPath());
        }
        PrivateNativeSDK.getPrivateDeviceMgrApi().setVirtualBackground(info);
        VirtualBackgroundUtils.setBackgroundStatus(item);
        HCLog.i(TAG, "setVirtualBackground type " + item.getType());
    }

    /**
     * Falls back to blur and returns that entry.
     */
    public VirtualBackgroundItem resetVirtualBackground() {
        VirtualBackgroundItem blur = backgrounds.get(BLUR_INDEX);
        setVirtualBackground(blur);
        return blur;
    }

    /**
     * Adds a user image after the built-in entries and stores the list.
     */
    public List<VirtualBackgroundItem> addItem(VirtualBackgroundItem item) {
        if (item != null && !backgrounds.contains(item)) {
            backgrounds.add(item);
            ConfUIConfig.getInstance().setBackgroundList(backgrounds);
        }
        return backgrounds;
    }

    /**
     * Removes a user image (built-in entries stay) and stores the list.
     */
    public List<VirtualBackgroundItem> removeItem(VirtualBackgroundItem item) {
        if (item != null && item.getType() > VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()
                && backgrounds.remove(item)) {
            ConfUIConfig.getInstance().setBackgroundList(backgrounds);
        }
        return backgrounds;
    }

    public void onDestroy() {
        mView = null;
    }

    private static List<VirtualBackgroundItem> loadBackgrounds() {
        List<VirtualBackgroundItem> stored = ConfUIConfig.getInstance().getBackgroundList();
        List<VirtualBackgroundItem> list = new ArrayList<>();
        if (stored != null && stored.size() >= 2) {
            list.addAll(stored);
            return list;
        }
        list.add(new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_NULL.getType(),
                Utils.getResContext().getString(R.string.hwmconf_virtual_background_none), null, -1));
        list.add(new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_VIRTUAL.getType(),
                Utils.getResContext().getString(R.string.hwmconf_virtual_background_blur), null, -1));
        ConfUIConfig.getInstance().setBackgroundList(list);
        return list;
    }
}
