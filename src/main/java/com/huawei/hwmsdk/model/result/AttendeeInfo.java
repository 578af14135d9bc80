package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ParticipantCameraState;

/**
 * An attendee of the current meeting with its in-meeting state.
 */
public class AttendeeInfo extends MeetingAttendeeBaseInfo {
    private ConfMediaType confMediaType;

    private ParticipantCameraState cameraState;

    private boolean isSharing;

    private boolean isBroadcasted;

    private boolean isRollCall;

    private boolean allowSpeaking;

    private boolean canBeSetAsAudience;

    private boolean canBeSetAsCohost;

    private boolean hasLocalRecordCapability;

    private boolean hasMoveWaitRoomCapability;

    private boolean hasPrivateChatCapability;

    private InterpreterInfo interpreInfo;

    public AttendeeInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public AttendeeInfo setCameraState(ParticipantCameraState cameraState) {
        this.cameraState = cameraState;
        return this;
    }

    public ParticipantCameraState getCameraState() {
        return cameraState;
    }

    public AttendeeInfo setIsSharing(boolean isSharing) {
        this.isSharing = isSharing;
        return this;
    }

    public boolean getIsSharing() {
        return isSharing;
    }

    public AttendeeInfo setIsBroadcasted(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
        return this;
    }

    public boolean getIsBroadcasted() {
        return isBroadcasted;
    }

    public AttendeeInfo setIsRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
        return this;
    }

    public boolean getIsRollCall() {
        return isRollCall;
    }

    public AttendeeInfo setAllowSpeaking(boolean allowSpeaking) {
        this.allowSpeaking = allowSpeaking;
        return this;
    }

    public boolean getAllowSpeaking() {
        return allowSpeaking;
    }

    public AttendeeInfo setCanBeSetAsAudience(boolean canBeSetAsAudience) {
        this.canBeSetAsAudience = canBeSetAsAudience;
        return this;
    }

    public boolean getCanBeSetAsAudience() {
        return canBeSetAsAudience;
    }

    public AttendeeInfo setCanBeSetAsCohost(boolean canBeSetAsCohost) {
        this.canBeSetAsCohost = canBeSetAsCohost;
        return this;
    }

    public boolean getCanBeSetAsCohost() {
        return canBeSetAsCohost;
    }

    public AttendeeInfo setHasLocalRecordCapability(boolean hasLocalRecordCapability) {
        this.hasLocalRecordCapability = hasLocalRecordCapability;
        return this;
    }

    public boolean getHasLocalRecordCapability() {
        return hasLocalRecordCapability;
    }

    public AttendeeInfo setHasMoveWaitRoomCapability(boolean hasMoveWaitRoomCapability) {
        this.hasMoveWaitRoomCapability = hasMoveWaitRoomCapability;
        return this;
    }

    public boolean getHasMoveWaitRoomCapability() {
        return hasMoveWaitRoomCapability;
    }

    public AttendeeInfo setHasPrivateChatCapability(boolean hasPrivateChatCapability) {
        this.hasPrivateChatCapability = hasPrivateChatCapability;
        return this;
    }

    public boolean getHasPrivateChatCapability() {
        return hasPrivateChatCapability;
    }

    public AttendeeInfo setInterpreInfo(InterpreterInfo interpreInfo) {
        this.interpreInfo = interpreInfo;
        return this;
    }

    public InterpreterInfo getInterpreInfo() {
        return interpreInfo;
    }
}
