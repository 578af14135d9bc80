package com.huawei.hwmconf.sdk.constant;

/**
 * Values of the data conference (screen, cast and whiteboard sharing).
 */
public final class DataConfConstant {
    private DataConfConstant() {
    }

    /**
     * What happened to a share: started, stopped, lost (network), the user was removed from the
     * conference, or a change that ends the own share without a reason (another user took the token).
     */
    public enum ShareEvent {
        TYPE_START,
        TYPE_STOP,
        TYPE_NETWORK_ERROR,
        TYPE_USER_EJECTED,
        TYPE_NULL
    }

    /**
     * State of the signalling or the media port of the data conference.
     */
    public enum PortConnectStatus {
        PORT_CONNECT,
        PORT_DISCONNECT
    }

    /**
     * What a sharer shares: the whole desktop or one application; the value is the engine's code.
     */
    public enum ScreenShareType {
        SCREEN(0),
        APP(1);

        private final int value;

        ScreenShareType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which share was showing when the data conference lost its connection, so the reconnect can be
     * announced for it.
     */
    public enum DisconnectNotifyType {
        TYPE_NULL,
        TYPE_AS,
        TYPE_WB
    }

    /**
     * Data-conference events reported to usage tracking; the code is the tracked type.
     */
    public enum DataConfStateType {
        HWM_JOIN_DATA_CONF(0),
        HWM_DATA_CONF_DISCONNECT(1),
        HWM_DATA_CONF_RECONNECT(2),
        HWM_RECEIVE_SCREEN_SHARE(3),
        HWM_START_SCREEN_SHARE(4);

        private final int typeCode;

        DataConfStateType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * Reasons a screen share could not start, as reported to usage tracking.
     */
    public enum ConfShareErrorCode {
        MEDIA_PROJECTION_PERMISSION_REJECTED(1);

        private final int errorCode;

        ConfShareErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
