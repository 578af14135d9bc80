/*
 * Wraps a single MoveGroupType, with a setter that returns this and a getter that returns null
 * until the setter has run.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.MoveGroupType;

public class MoveBreakoutConfAttendeeResult {
    private MoveGroupType moveType;

    public MoveBreakoutConfAttendeeResult setMoveType(MoveGroupType moveType) {
        this.moveType = moveType;
        return this;
    }

    public MoveGroupType getMoveType() {
        return moveType;
    }
}
