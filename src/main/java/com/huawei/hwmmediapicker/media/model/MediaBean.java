/*
 * Describes one picked media item: file path, bucket id, modification time, file type, duration,
 * list position, thumbnail path and two flags. Setters return this for chaining. Identity rests on
 * filePath alone, while ordering uses dateModified, so two beans can compare as 0 yet be unequal.
 */
package com.huawei.hwmmediapicker.media.model;

import java.io.Serializable;

@SuppressWarnings({"serial"})
public class MediaBean implements Serializable, Comparable<MediaBean> {
    private static final long serialVersionUID = 38695421L;

    private String filePath;

    private long buckedId;

    // Seconds since the epoch, from the MediaStore's DATE_MODIFIED.
    private long dateModified;

    // Defaults to TYPE_IMAGE_AND_VIDEO, and MediaFolder.addMediaBean files a bean of this type
    // only in its combined list.
    private MediaFolder.MediaFileType mediaFileType = MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO;

    private long duration;

    private int position;

    private String thumbnailPath;

    private boolean isDel;

    private boolean isFullImage;

    public String getFilePath() {
        return filePath;
    }

    public MediaBean setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public long getBuckedId() {
        return buckedId;
    }

    public MediaBean setBuckedId(long buckedId) {
        this.buckedId = buckedId;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public MediaBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MediaFolder.MediaFileType getMediaFileType() {
        return mediaFileType;
    }

    public MediaBean setMediaFileType(MediaFolder.MediaFileType mediaFileType) {
        this.mediaFileType = mediaFileType;
        return this;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public MediaBean setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        return this;
    }

    // dateModified has no getter; within this class it is read only by compareTo.
    public MediaBean setDateModified(long dateModified) {
        this.dateModified = dateModified;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public MediaBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public boolean isDel() {
        return isDel;
    }

    public MediaBean setDel(boolean del) {
        isDel = del;
        return this;
    }

    public boolean isFullImage() {
        return isFullImage;
    }

    public MediaBean setIsFullImage(boolean fullImage) {
        isFullImage = fullImage;
        return this;
    }

    // Orders by dateModified, oldest first.
    @Override
    public int compareTo(MediaBean that) {
        // Long.compare avoids the overflow that a subtraction cast to int could hit with large
        // second counts.
        return Long.compare(dateModified, that.dateModified);
    }

    @Override
    public int hashCode() {
        // Matches equals, since both look only at filePath; a null path hashes to 0.
        return filePath == null ? 0 : filePath.hashCode();
    }

    @Override
    public boolean equals(Object obit) {
        boolean equal = false;

        if (obit instanceof MediaBean) {
            MediaBean iBitmapData = (MediaBean) obit;
            // A bean with a null filePath equals no bean, itself included. Two beans with the same
            // path are equal whatever their other fields hold.
            if (this.filePath != null && this.filePath.equals(iBitmapData.getFilePath())) {
                equal = true;
            }
        }

        return equal;
    }
}
