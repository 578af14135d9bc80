/*
 * Mutable holder of one user's avatar state: the uuid, an etag per size and the local file path,
 * all changed in place through the setters.
 */
package com.huawei.hwmbiz.contact.cache.model;

/**
 * A user's avatar: the local file and the server's etag of each size (to ask for changes only).
 */
public class HeadPortraitInfoModel {
    /**
     * Defaults are empty strings, which HeadPortraitInfoDBImpl treats as "keep the stored value"
     * when saving; the five-argument constructor stores its arguments as given, null included.
     */
    private String uuid = "";

    private String etagSmall = "";

    private String etagMiddle = "";

    private String etagLarge = "";

    private String path = "";

    public HeadPortraitInfoModel() {
    }

    /**
     * Copies all five fields, so setters called on the copy leave the original unchanged.
     */
    public HeadPortraitInfoModel(HeadPortraitInfoModel other) {
        this(other.uuid, other.etagSmall, other.etagMiddle, other.etagLarge, other.path);
    }

    /**
     * HeadPortraitInfoDBImpl builds models this way from a stored row, passing "" for any missing
     * column.
     */
    public HeadPortraitInfoModel(String uuid, String etagSmall, String etagMiddle, String etagLarge, String path) {
        this.uuid = uuid;
        this.etagSmall = etagSmall;
        this.etagMiddle = etagMiddle;
        this.etagLarge = etagLarge;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEtagSmall() {
        return etagSmall;
    }

    public void setEtagSmall(String etagSmall) {
        this.etagSmall = etagSmall;
    }

    public String getEtagMiddle() {
        return etagMiddle;
    }

    public void setEtagMiddle(String etagMiddle) {
        this.etagMiddle = etagMiddle;
    }

    public String getEtagLarge() {
        return etagLarge;
    }

    public void setEtagLarge(String etagLarge) {
        this.etagLarge = etagLarge;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
