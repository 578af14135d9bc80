package com.huawei.hwmsdk.enums;

public enum ParticipantCameraState {
    PARTICIPANT_CAMERA_STATE_UNKNOW,
    PARTICIPANT_CAMERA_STATE_NO_CAMERA,
    PARTICIPANT_CAMERA_STATE_OPEN;
}
