/*
 * Pairs a count with a list of MoveBeforeBreakoutConfAttendeeInfo entries; the two are set
 * separately through setters that return this.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class MoveBeforeBreakoutConfAttendeeList {
    /**
     * Stored independently of the list, so it is not updated when the list changes and can differ
     * from its size; an unset count reads as 0.
     */
    private int moveBeforeBreakoutConfAttendeeCount;

    private List<MoveBeforeBreakoutConfAttendeeInfo> moveBeforeBreakoutConfAttendee;

    public MoveBeforeBreakoutConfAttendeeList setMoveBeforeBreakoutConfAttendeeCount(
            int moveBeforeBreakoutConfAttendeeCount) {
        this.moveBeforeBreakoutConfAttendeeCount = moveBeforeBreakoutConfAttendeeCount;
        return this;
    }

    public int getMoveBeforeBreakoutConfAttendeeCount() {
        return moveBeforeBreakoutConfAttendeeCount;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through the getter.
     */
    public MoveBeforeBreakoutConfAttendeeList setMoveBeforeBreakoutConfAttendee(
            List<MoveBeforeBreakoutConfAttendeeInfo> moveBeforeBreakoutConfAttendee) {
        this.moveBeforeBreakoutConfAttendee = moveBeforeBreakoutConfAttendee;
        return this;
    }

    public List<MoveBeforeBreakoutConfAttendeeInfo> getMoveBeforeBreakoutConfAttendee() {
        return moveBeforeBreakoutConfAttendee;
    }
}
