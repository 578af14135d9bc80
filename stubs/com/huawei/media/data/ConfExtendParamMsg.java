/* Stand-in for the TupConf data-conference engine (a conference parameter update: its name and XML data). */
package com.huawei.media.data;

public class ConfExtendParamMsg extends ConfExtendMsg {
    private final String paramName;

    private final byte[] paramData;

    public ConfExtendParamMsg(String paramName, byte[] paramData) {
        this.paramName = paramName;
        this.paramData = paramData == null ? null : paramData.clone();
    }

    public String getParamName() {
        return paramName;
    }

    public byte[] getParamData() {
        return paramData == null ? null : paramData.clone();
    }
}
