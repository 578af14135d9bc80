package com.huawei.hwmconf.presentation.model;

/**
 * A section header row of the participant list (not an attendee); searches keep it.
 */
public interface IAttendeeHeaderModel {

    /**
     * Title of the section.
     */
    String getHeaderTitle();
}
