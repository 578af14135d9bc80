/* Stand-in for the IM SDK's result callback of a message send (see HwMClient). */
package com.huawei.imsdk;

public interface HwMResultCallback<T> {
    void onSuccess(String clientMsgId, T data);

    void onFailure(String clientMsgId, int errCode, String errInfo);
}
