package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * A menu item whose visibility and checked state depend on an attendee (e.g. camera on/off).
 */
public interface IConfMenuWithState extends IConfMenu {

    boolean isVisible(AttendeeInfo attendeeInfo);

    boolean isChecked(AttendeeInfo attendeeInfo);

    /**
     * Name of the control action a tap on the item triggers in its current state.
     */
    String getItemType(AttendeeInfo attendeeInfo);
}
