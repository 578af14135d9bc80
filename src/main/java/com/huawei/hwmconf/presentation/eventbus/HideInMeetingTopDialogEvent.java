/*
 * Carries one DialogUsageType, fixed at construction and read through getUsageType, that names
 * which kind of in-meeting floating content to hide.
 */
package com.huawei.hwmconf.presentation.eventbus;

import com.huawei.hwmcommonui.ui.popup.dialog.base.DialogUsageType;

/**
 * 隐藏会中悬浮内容事件
 *
 */


public class HideInMeetingTopDialogEvent {
    private DialogUsageType usageType;

    /**
     * 构造函数
     * @param type 类型
     */
    public HideInMeetingTopDialogEvent(DialogUsageType type) {
        this.usageType = type;
    }


    public DialogUsageType getUsageType() {
        return usageType;
    }
}
