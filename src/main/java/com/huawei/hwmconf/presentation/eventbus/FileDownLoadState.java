/*
 * Pairs a download URL with a success flag, both fixed at construction, to report how one file
 * download ended.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class FileDownLoadState {
    private String url;
    private boolean success;

    /**
     * 构造函数
     */
    public FileDownLoadState(String url, boolean success) {
        this.url = url;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
