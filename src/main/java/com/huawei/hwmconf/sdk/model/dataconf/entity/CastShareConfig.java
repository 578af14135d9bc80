/*
 * Holds the mutable settings of one cast share: its source, audio choice, frame size and rate, and
 * capture type. Nothing is validated, so unset numbers stay 0 and unset references stay null.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

import java.io.Serializable;

public class CastShareConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field set stays compatible.
     */
    private static final long serialVersionUID = 4869094625081612900L;
    private String castCameraId;
    private CastType castType;
    private boolean isShareAudio;
    private int width;
    private int height;
    private int frameRate;
    private VideoCaptureType captureType;

    public String getCastCameraId() {
        return this.castCameraId;
    }

    public void setCastCameraId(String castCameraId) {
        this.castCameraId = castCameraId;
    }

    public CastType getCastType() {
        return this.castType;
    }

    public void setCastType(CastType castType) {
        this.castType = castType;
    }

    public boolean isShareAudio() {
        return isShareAudio;
    }

    public void setShareAudio(boolean shareAudio) {
        isShareAudio = shareAudio;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setCaptureType(VideoCaptureType captureType) {
        this.captureType = captureType;
    }

    public VideoCaptureType getCaptureType() {
        return captureType;
    }

    @Override
    public String toString() {
        // Lists every field with the camera ID in single quotes; null fields print as the text
        // null.
        return "CastShareConfig{" +
                "castCameraId='" + castCameraId + '\'' +
                ", castType=" + castType +
                ", isShareAudio=" + isShareAudio +
                ", width=" + width +
                ", height=" + height +
                ", frameRate=" + frameRate +
                ", captureType=" + captureType +
                '}';
    }
}
