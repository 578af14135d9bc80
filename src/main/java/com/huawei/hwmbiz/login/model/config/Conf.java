/*
 * Plain bean of meeting numbers and device lists from the server configuration. Int fields read 0
 * and list fields null when nothing sets them, so a reader cannot tell an unset limit from a limit
 * of 0. Lists are stored and returned as the same reference, with no copy made.
 */
package com.huawei.hwmbiz.login.model.config;

import java.util.List;

/**
 * Meeting limits and device lists the server configures.
 */
public class Conf {
    /**
     * Display number as text; outgoingShowNumberCNAndEN is kept separately and nothing here
     * derives one from the other.
     */
    private String outgoingShowNumber;

    private String outgoingShowNumberCNAndEN;

    private int attendeeNumberLimit;

    private int audienceNumberLimit;

    private int inactiveConfMaxConfLen;

    /**
     * Holds the very list passed in, so changes a caller makes to it are seen by every reader of
     * this object.
     */
    private List<String> use16VideoPadHardwareWhiteList;

    /**
     * No setter exists, so this list is filled only by writing the field directly and is null
     * otherwise.
     */
    private List<String> foldDeviceList;

    /**
     * A range in days held as an int; reads 0 when unset.
     */
    private int confListDayRange;

    /**
     * This list and the two limits below have only setters, so their values can be written but not
     * read through this class.
     */
    private List<String> hideNewFuctionTips;

    private int smartRooms360PVideoCountLimit;

    private int smartRoomsMaxGalleryVideoView;

    public String getOutgoingShowNumber() {
        return outgoingShowNumber;
    }

    public void setOutgoingShowNumber(String outgoingShowNumber) {
        this.outgoingShowNumber = outgoingShowNumber;
    }

    public String getOutgoingShowNumberCNAndEN() {
        return outgoingShowNumberCNAndEN;
    }

    public void setOutgoingShowNumberCNAndEN(String outgoingShowNumberCNAndEN) {
        this.outgoingShowNumberCNAndEN = outgoingShowNumberCNAndEN;
    }

    public int getAttendeeNumberLimit() {
        return attendeeNumberLimit;
    }

    public void setAttendeeNumberLimit(int attendeeNumberLimit) {
        this.attendeeNumberLimit = attendeeNumberLimit;
    }

    public int getAudienceNumberLimit() {
        return audienceNumberLimit;
    }

    public void setAudienceNumberLimit(int audienceNumberLimit) {
        this.audienceNumberLimit = audienceNumberLimit;
    }

    public int getInactiveConfMaxConfLen() {
        return inactiveConfMaxConfLen;
    }

    public void setInactiveConfMaxConfLen(int inactiveConfMaxConfLen) {
        this.inactiveConfMaxConfLen = inactiveConfMaxConfLen;
    }

    public List<String> getUse16VideoPadHardwareWhiteList() {
        return use16VideoPadHardwareWhiteList;
    }

    public void setUse16VideoPadHardwareWhiteList(List<String> use16VideoPadHardwareWhiteList) {
        this.use16VideoPadHardwareWhiteList = use16VideoPadHardwareWhiteList;
    }

    public List<String> getFoldDeviceList() {
        return foldDeviceList;
    }

    public int getConfListDayRange() {
        return confListDayRange;
    }

    public void setConfListDayRange(int confListDayRange) {
        this.confListDayRange = confListDayRange;
    }

    public void setHideNewFuctionTips(List<String> hideNewFuctionTips) {
        this.hideNewFuctionTips = hideNewFuctionTips;
    }

    public void setSmartRooms360PVideoCountLimit(int smartRooms360PVideoCountLimit) {
        this.smartRooms360PVideoCountLimit = smartRooms360PVideoCountLimit;
    }

    public void setSmartRoomsMaxGalleryVideoView(int smartRoomsMaxGalleryVideoView) {
        this.smartRoomsMaxGalleryVideoView = smartRoomsMaxGalleryVideoView;
    }
}
