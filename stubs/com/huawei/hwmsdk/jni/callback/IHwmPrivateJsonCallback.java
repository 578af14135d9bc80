/* Stand-in for the native SDK: listener interface that the native side calls back. */
package com.huawei.hwmsdk.jni.callback;

/**
 * Generic listener of the private SDK: a message id with its JSON text.
 */
public interface IHwmPrivateJsonCallback {
    void notifyMsgFunPtr(int message, String msg);
}
