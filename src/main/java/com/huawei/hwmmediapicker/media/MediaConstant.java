/*
 * Shared keys and values for the media picker: string keys, file-extension names, the delimiters
 * MediaResource uses to build media tokens, numeric codes, enums for source and camera mode, and
 * date-format patterns.
 */
package com.huawei.hwmmediapicker.media;

public class MediaConstant {
    public static final String PATH = "oldPath";
    public static final String NEW_PATH = "newPath";
    public static final String OPPOACCOUNT = "oppoAccount";
    public static final String FILE_MAX_SIZE = "fileMaxsize";
    public static final String SELECT_PATHS = "selectpaths";
    public static final String DIRECTORY = "directory";
    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_TIME = "videoTime";
    public static final String BUCKET_ID = "bucket_id";
    public static final String STATUS = "status";
    public static final String MSG_ID = "msg_id";
    public static final String SEND_MESSAGE = "send_message";
    public static final String CHOOSE = "choose_media";
    public static final String TOPIC_PIC_SELECTED = "topic_pic_selected";
    public static final String MEDIA_FILE_TYPE = "mediaFileType";
    public static final String MAX_COUNT = "max_count";
    public static final String LOCAL_RESOURCE = "LOCAL_";
    public static final String BTN_COMPLETE = "complete";
    public static final String BTN_SEND = "send";
    public static final String BTN_TYPE = "media_type";
    public static final String DOT = ".";
    public static final String FROM_ACTIVITY = "from_activity";
    public static final String IS_VIDEO = "is_video";
    public static final String SCAN_TYPE = "scan_type";
    public static final String SELECT_FULL_IMG = "select_full_img";
    /**
     * UM_START, UM_SPLIT and UM_END frame and separate the token built in
     * MediaResource.toUriString, e.g. /:um_begin{name|Img|10||0|0;0;}/:um_end, and LOCAL_RESOURCE
     * prefixes the name. To split with String.split, the pipe must be escaped because it is a
     * regex operator.
     */
    public static final String UM_SPLIT = "|";
    public static final String UM_START = "/:um_begin{";
    public static final String UM_END = "}/:um_end";

    public static final String PNG = "png";
    public static final String JPG = "jpg";
    public static final String AMR = "amr";
    public static final String WAV = "wav";
    public static final String MP4 = "mp4";
    /**
     * Not final, so any caller can change this shared default of 9 for every later reader.
     */
    public static int maxNumber = 9;

    public static final int PROCESS_UM_MEDIA = 0x80;

    public static enum SourceAct {
        IM_CHAT,     // 即时通讯、多方会话
        TOPIC_LIST,  // 话题
        PUBNO_CHAT;  // 公众号列表
    };

    public enum CameraMode {
        ONLY_CAPTURE,
        ONLY_RECORDER,
        BOTH
    }

    public static interface ConstantPool {
        /**
         * Codes are offsets from 0x80: CAMERA 0xC0 (192), CAMERA_SCAN 0xF0 (240), VIDEO_SCAN 0xFF
         * (255), VIDEO 0xFE (254), NFCP_PICTURE_SEND 0xFD (253), CAMERA_AND_VIDEO 0xFC (252),
         * CLIP_IMAGE 0xFB (251). All are distinct, so a new code must avoid these sums.
         */
        int PROCESS_UM_MEDIA = 0x80;
        int PROCESS_UM_CAMERA = PROCESS_UM_MEDIA + 0x40;
        int PROCESS_UM_CAMERA_SCAN = PROCESS_UM_MEDIA + 0x70;
        int PROCESS_UM_VIDEO_SCAN = PROCESS_UM_MEDIA + 0x7F;
        int PROCESS_UM_VIDEO = PROCESS_UM_MEDIA + 0x7e;
        int PROCESS_UM_NFCP_PICTURE_SEND = PROCESS_UM_MEDIA + 0x7d;
        int PROCESS_UM_CLIP_IMAGE = PROCESS_UM_MEDIA + 0x7b;
        int PROCESS_UM_CAMERA_AND_VIDEO = PROCESS_UM_MEDIA + 0x7c;
    }

    public static final class DataType {
        public static final String FMT_YHMDHM_OBLIQUE = "yyyy/MM/dd HH:mm";
        public static final String FMT_YHMDHM_STRIKE = "yyyy-MM-dd HH:mm";
        public static final String FMT_MS = "mm:ss";
        public static final String FMT_HMS = "HH:mm:ss";
        /**
         * FMT_HM_12 differs from FMT_HM_24 only in hh versus HH, and neither pattern carries an
         * AM/PM field.
         */
        public static final String FMT_HM_12 = "hh:mm";
        public static final String FMT_HM_24 = "HH:mm";
    }
}
