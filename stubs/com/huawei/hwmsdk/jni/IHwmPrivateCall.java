/* Stand-in for the native SDK: JNI entry of the private call API, answered by MeetingEngine. */
package com.huawei.hwmsdk.jni;

import static com.huawei.hwmsdk.jni.MeetingEngine.*;

/**
 * Point-to-point calls of the logged-in user.
 */
public final class IHwmPrivateCall {
    private static final IHwmPrivateCall INSTANCE = new IHwmPrivateCall();

    private IHwmPrivateCall() {
    }

    public static IHwmPrivateCall getInstance() {
        return INSTANCE;
    }

    public void setPrivateCallNotifyCallback(long pointer) {
        setCallback(PRIVATE_CALL, pointer);
    }

    public int startCall(String number, boolean isVideo) {
        return MeetingEngine.startCall(number, isVideo);
    }

    public int endCall() {
        return MeetingEngine.endCall();
    }

    public boolean isInCall() {
        return inCall;
    }

    public boolean isCallConnected() {
        return callConnected;
    }

    public boolean isVideoCall() {
        return inCall && videoCall;
    }
}
