/*
 * Converts a native data-conference parameter message into a QoS snapshot. transform reads nine
 * numeric parameters from fixed positions and stores frame rate, width, height and codec type as
 * strings. It joins width and height into one resolution string and maps the codec version to
 * display text through the nested enum. Byte rate, packet loss, delay and jitter stay numeric.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

import com.huawei.media.data.ConfExtendAsParamMsg;

public class DataQosInfo {
    private String frameRate;
    private long byteRate;
    private String width;
    private String height;
    private String codecVersion;
    private String codecType;
    private String resolution;
    private long packetLoss;
    private long delay;
    private long jitter;

    public static DataQosInfo transform(ConfExtendAsParamMsg confMsg) {
        // A null message yields null rather than an empty snapshot, so callers must check the
        // result.
        if (confMsg == null) {
            return null;
        }
        DataQosInfo data = new DataQosInfo();
        // Appending an empty string turns the numeric parameter into its decimal text.
        data.setFrameRate(confMsg.getUlParam1() + "");
        data.setByteRate(confMsg.getUlParam2());
        data.setWidth(confMsg.getUlParam3() + "");
        data.setHeight(confMsg.getUlParam4() + "");
        data.setCodecVersion(DataConfDecodeVersionEnum.versionOfDesc(confMsg.getUlParam5()));
        data.setCodecType(confMsg.getUlParam6() + "");
        // Joins width and height with an asterisk; for example, parameters 1920 and 1080 give
        // "1920*1080".
        String resolution = confMsg.getUlParam3() + "" + "*" + confMsg.getUlParam4();
        data.setResolution(resolution);
        // The last three parameters are copied unchanged, in whatever units the native message
        // carries.
        data.setPacketLoss(confMsg.getUlParam7());
        data.setDelay(confMsg.getUlParam8());
        data.setJitter(confMsg.getUlParam9());
        return data;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public long getByteRate() {
        return byteRate;
    }

    public void setByteRate(long byteRate) {
        this.byteRate = byteRate;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCodecVersion() {
        return codecVersion;
    }

    public void setCodecVersion(String codecVersion) {
        this.codecVersion = codecVersion;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(long packetLoss) {
        this.packetLoss = packetLoss;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getJitter() {
        return jitter;
    }

    public void setJitter(long jitter) {
        this.jitter = jitter;
    }

    /**
     * 解码版本及其显示文本，未知版本显示为 "--"
     */
    @SuppressWarnings("PMD")
    public enum DataConfDecodeVersionEnum {
        /**
         * Two codes share the placeholder text "--". CONF_DECODE_VER_1_0 is also the fallback for
         * codes that match nothing.
         */
        CONF_DECODE_VER_1_0(0, "--"),

        CONF_DECODE_VER_BOARD(2, "--"),

        CONF_DECODE_VER_H264(3, "H.264"),

        CONF_DECODE_VER_H265(4, "H.265"),

        CONF_DECODE_VER_H265_SCC(5, "H.265 SCC");

        private long decodeVersion;
        private String decodeVersionDesc;

        DataConfDecodeVersionEnum(long version, String desc) {
            this.decodeVersion = version;
            this.decodeVersionDesc = desc;

        }

        /**
         * Linear scan: 4 gives "H.265", while an unlisted code such as 1 takes the
         * CONF_DECODE_VER_1_0 fallback.
         */
        public static String versionOfDesc(long version) {
            DataConfDecodeVersionEnum ret = CONF_DECODE_VER_1_0;
            for (DataConfDecodeVersionEnum item : DataConfDecodeVersionEnum.values()) {
                if (item.decodeVersion == version) {
                    ret = item;
                    break;
                }
            }
            return ret.decodeVersionDesc;
        }

    }

}
