/*
 * Built by the gallery strategies as an immutable holder. The list is stored as given, not copied,
 * so later changes to it show through getAttendeeList.
 */
package com.huawei.hwmconf.presentation.model;

import java.util.List;

/**
 * One gallery page: its attendees and its number (from 1).
 */
public class GalleryVideoPagerEntity {

    private final List<ConfAttendeeEntity> attendeeList;

    private final int pagerNo;

    public GalleryVideoPagerEntity(List<ConfAttendeeEntity> attendeeList, int pagerNo) {
        this.attendeeList = attendeeList;
        this.pagerNo = pagerNo;
    }

    public List<ConfAttendeeEntity> getAttendeeList() {
        return attendeeList;
    }

    public int getPagerNo() {
        return pagerNo;
    }
}
