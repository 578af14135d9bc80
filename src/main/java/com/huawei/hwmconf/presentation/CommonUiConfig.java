/*
 * Holds two process-wide UI switches in a lazily created singleton: whether the default webinar
 * toolbar is in use and whether sharing is allowed.
 */
package com.huawei.hwmconf.presentation;

import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ConfWebinarToolbarHandle;

/**
 * 业务UI配置
 *
 */
public class CommonUiConfig {

    private static volatile CommonUiConfig mInstance;

    // 是否使用默认工具栏
    private boolean isDefaultConfWebinarToolbar = false;
    // 是否有共享权限
    private boolean hasSharePermission = true;

    private CommonUiConfig (){

    }

    /**
     * Synchronized lazy creation; the volatile field publishes the instance to other threads.
     */
    public synchronized static CommonUiConfig getInstance(){
        if (mInstance == null){
            mInstance = new CommonUiConfig();
        }
        return mInstance;
    }

    public boolean isDefaultConfWebinarToolbar() {
        // True if the flag was set or the toolbar proxy's handle is a ConfWebinarToolbarHandle, so
        // setting false alone can't make it false; it relies on ConfUI.getToolBarMenuProxy()
        // returning non-null.
        return isDefaultConfWebinarToolbar || ConfUI.getToolBarMenuProxy().getConfWebinarToolbarHandle()
                instanceof ConfWebinarToolbarHandle;
    }

    public void setDefaultConfWebinarToolbar(boolean defaultConfWebinarToolbar) {
        isDefaultConfWebinarToolbar = defaultConfWebinarToolbar;
    }

    /**
     * Defaults to true until set.
     */
    public boolean isHasSharePermission() {
        return hasSharePermission;
    }

    public void setHasSharePermission(boolean hasSharePermission) {
        this.hasSharePermission = hasSharePermission;
    }
}
