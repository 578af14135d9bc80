/*
 * Carries one top-margin value, fixed at construction with no setter, for moving the conference
 * tips layout.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 通知会议tips布局位置修改
 */
public class ConfTipsPositionChangeEvent {
    private int topMargin;

    /**
     * 构造函数
     * @param topMargin 边距
     */
    public ConfTipsPositionChangeEvent(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }
}
