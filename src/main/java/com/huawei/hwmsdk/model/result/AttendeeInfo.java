/*
 * Extends MeetingAttendeeBaseInfo with one attendee's live state: media type, camera state,
 * sharing and broadcast flags, speaking permission, role options, capability flags and interpreter
 * data. Most fields have getters only. confMediaType and hasPrivateChatCapability also have
 * setters that return this. When a field is not filled, booleans read false and objects read null.
 */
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

    /**
     * Role and capability flags have no setters here, so each reads false unless filled by other
     * code.
     */
    private boolean canBeSetAsAudience;

    private boolean canBeSetAsCohost;

    private boolean hasLocalRecordCapability;

    private boolean hasMoveWaitRoomCapability;

    private boolean hasPrivateChatCapability;

    /**
     * Interpreter details, null when not filled. The name interpreInfo is used as it stands, both
     * for this field and for its getter.
     */
    private InterpreterInfo interpreInfo;

    public AttendeeInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ParticipantCameraState getCameraState() {
        return cameraState;
    }

    public boolean getIsSharing() {
        return isSharing;
    }

    public boolean getIsBroadcasted() {
        return isBroadcasted;
    }

    public boolean getIsRollCall() {
        return isRollCall;
    }

    public boolean getAllowSpeaking() {
        return allowSpeaking;
    }

    public boolean getCanBeSetAsAudience() {
        return canBeSetAsAudience;
    }

    public boolean getCanBeSetAsCohost() {
        return canBeSetAsCohost;
    }

    public boolean getHasLocalRecordCapability() {
        return hasLocalRecordCapability;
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

    public InterpreterInfo getInterpreInfo() {
        return interpreInfo;
    }
}
