package com.huawei.hwmsdk.model.result;

/**
 * ApplyDocOperRightResult
 */
public class ApplyDocOperRightResult {
    /**
     * Null until setTempAccessUrl runs. The URL is stored unchanged, with no format check.
     */
    private String tempAccessUrl;

    /**
     * setTempAccessUrl 临时访问地址 .
     *
     * @param tempAccessUrl 临时访问地址
     * @return param ApplyDocOperRightResult
     */
    public ApplyDocOperRightResult setTempAccessUrl(String tempAccessUrl) {
        this.tempAccessUrl = tempAccessUrl;
        return this;
    }

    /**
     * getTempAccessUrl 临时访问地址.
     *
     * @return String 临时访问地址
     */
    public String getTempAccessUrl() {
        return tempAccessUrl;
    }
}
