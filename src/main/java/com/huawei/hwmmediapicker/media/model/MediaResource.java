/*
 * Abstract base for a media attachment. It holds type codes, size, duration, pixel sizes, an
 * access code and one path that resourceType marks as local or remote. initResource stores the
 * path and type, and the constructors fill in the rest. getExtraParam and parseExtraParam pack
 * width, height and access code into one width;height;code string. toString(String) and
 * toLocalString build a token framed by MediaConstant's UM markers, and subclasses supply
 * getThumbnail.
 */
package com.huawei.hwmmediapicker.media.model;

import android.graphics.Bitmap;

import com.huawei.hwmmediapicker.media.MediaConstant;
import com.huawei.hwmmediapicker.media.util.StringUtil;
import com.huawei.hwmmediapicker.media.util.UmUtil;

import java.io.Serializable;

public abstract class MediaResource implements Serializable {
    private static final long serialVersionUID = 3897100052040304326L;
    /**
     * MEDIA_TXT makes getReplacedData return originalContent instead of the "[]" detail string.
     */
    public static final int MEDIA_TXT = 99;
    public static final int MEDIA_FAX = 98;

    // media type
    public static final int MEDIA_AUDIO = 0x1;
    public static final int MEDIA_VIDEO = 0x2;
    public static final int MEDIA_PICTURE = 0x3;
    public static final int MEDIA_FILE = 0x4;
    public static final int MEDIA_JSON_MULTI = 0x5;
    public static final int MEDIA_MULTI_RESOURCE = 0x8;
    /**
     * Listed out of numeric order: SHARE_CARD is 0x7 and MULTI_RESOURCE is 0x8. isShareType treats
     * 0x7 and MEDIA_CARD_W3 (0xa) as share types.
     */
    public static final int MEDIA_SHARE_CARD = 0x7;
    public static final int MEDIA_JSON_MAIL = 0x9;

    // w3 type
    public static final int MEDIA_CARD_W3 = 0xa;
    public static final int MEDIA_OPR_W3 = 0xb;

    // 上传路径的类型
    public static final int RES_URL = 0x0;
    /**
     * Only RES_LOCAL is tested explicitly. initResource stores the path as remote for every other
     * value, but getRemotePath returns it only for RES_URL.
     */
    public static final int RES_LOCAL = 0x1;

    // 发送类型
    public static final int TYPE_NORMAL = 0x0;

    //记录表示发送类型，1表示umservice,2表示http/https
    public static final int SOURCE_UM = 0x1;
    public static final int SOURCE_HTTP = 0x2;

    public static final int MEDIA_RECORD = 12;

    private int duration;    // 记录长度，时长

    private int size;

    /**
     * Until set, mediaType is MEDIA_FILE and sourceType is SOURCE_UM; the copy constructor takes
     * both from its source.
     */
    protected int mediaType = MEDIA_FILE;

    protected int sourceType = SOURCE_UM;

    private int mediaId;

    private String filePath;

    /**
     * Width and height start at 0, and getExtraParam resets both to 0 whenever either is not
     * positive.
     */
    private int width = 0;

    private int height = 0;

    private String accessCode;

    /**
     * thumbWidth and thumbHeight start at 0 and are only read here, through their getters.
     */
    private int thumbWidth = 0;

    private int thumbHeight = 0;

    private String originalContent;

    private int resourceType = RES_LOCAL;

    private String localPath = null;

    private String remotePath = null;

    protected MediaResource() {

    }
    /**
     * 从已有资源中初始化
     */
    public MediaResource(MediaResource source) {
        // A null source leaves all defaults. resourceType is copied, so the copy exposes the same
        // path as the source. filePath, mediaId,
        // originalContent and the thumb sizes are not copied.
        if (source != null) {
            this.resourceType = source.resourceType;
            this.setLocalPath(source.getLocalPath());
            this.setRemotePath(source.getRemotePath());

            this.sourceType = source.sourceType;
            this.mediaType = source.mediaType;
            this.setSize(source.getSize());

            this.setDuration(source.getDuration());
            // Width, height and access code travel through the source's getExtraParam, which also
            // changes the source. It zeroes the source's width and height if either is not
            // positive and turns a null accessCode into an empty string.
            this.parseExtraParam(source.getExtraParam());
        }
    }

    public MediaResource(String filePath, int resourceType) {
        // Sets only the path and resourceType; size, duration, dimensions and media type keep
        // their defaults.
        initResource(resourceType, filePath);
    }

    /**
     * @param filePath     资源名称或路径
     * @param resourceType 资源的类型：LOCAL,URL
     * @param mediaType    业务类型
     * @param size         数据大小
     * @param duration     播放时间长度
     * @param extraParam   扩展参数
     */
    public MediaResource(String filePath, int resourceType, int mediaType, int size,
                         int duration, String originalContent, String extraParam) {
        this(filePath, resourceType, mediaType, size, duration, originalContent, extraParam, false);
    }

    public MediaResource(String filePath, int resourceType, int mediaType, int size,
                         int duration, String originalContent, String extraParam, boolean isTruncate) {

        // The three-argument initResource ignores isTruncate here. Because it is protected, a
        // subclass override runs during this constructor, before that subclass's field
        // initializers.
        initResource(resourceType, filePath, isTruncate);

        setMediaType(mediaType);
        setSize(size);
        setDuration(duration);
        parseExtraParam(extraParam);
    }

    /**
     * Case-insensitive lookup of a type name: "img" gives 0x3 and "other" gives 0, while null or
     * an unknown name gives -1.
     */
    public static int getMediaType(String media) {
        if (media == null) {
            return -1;
        }

        for (MediaType e : MediaType.values()) {
            if (e.getMediaStr().equalsIgnoreCase(media)) {
                return e.getType();
            }
        }

        return -1;
    }

    /**
     * Returns the first constant with a matching code, else Other. MEDIA_PICTURE (0x3) maps to
     * ShareCard and so to "Img", while MEDIA_VIDEO (0x2) maps to Other.
     */
    private static MediaType getMyMediaType(int mediaType) {
        MediaType types[] = MediaType.values();
        for (MediaType iMediaType : types) {
            if (iMediaType.getType() == mediaType) {
                return iMediaType;
            }
        }
        return MediaType.Other;
    }

    public static String getMediaType(int mediaType) {
        return getMyMediaType(mediaType).getMediaStr();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public void setSizeNameAccessCode(int size, String accessCode) {
        this.size = size;
        this.accessCode = accessCode;
    }

    protected void initResource(int resourceType, String filePath, boolean isTruncate) {
        initResource(resourceType, filePath);
    }

    /**
     * Builds width;height;accessCode and normalizes its own fields on the way. Width 640, height 0
     * and a null accessCode give "0;0;" and leave the fields at 0, 0 and empty.
     */
    public String getExtraParam() {
        if (this.width <= 0 || this.height <= 0) {
            this.height = 0;
            this.width = 0;
        }
        if (null == accessCode) {
            accessCode = "";
        }
        return this.width + ";" + this.height + ";" + accessCode;
    }

    public void parseExtraParam(String extraParam) {
        if (extraParam == null) {
            return;
        }

        // String.split drops trailing empty parts, so "0;0;" yields two parts and leaves
        // accessCode unchanged. Parts after the third are ignored, and a ; inside an access code
        // cuts it short. Numbers go through StringUtil.stringToInt with 0 as the second argument.
        String[] params = extraParam.split(";");
        for (int index = 0; index < params.length; index++) {
            if (index == 0) {
                this.width = StringUtil.stringToInt(params[index], 0);
            }

            if (index == 1) {
                this.height = StringUtil.stringToInt(params[index], 0);
            }

            if (index == 2) {
                this.accessCode = params[index];
            }
        }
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

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * Returns the fixed text "[]".
     */
    public String getMediaTypeDetail() {
        StringBuilder builder = new StringBuilder();

        builder.append("[").append("").append("]");

        return builder.toString();
    }

    public String getMediaTypeStr() {
        return getMyMediaType(mediaType).getMediaStr();
    }

    public boolean isSameMediaType(int media) {
        return mediaType == media;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShareType() {
        return MEDIA_SHARE_CARD == mediaType || MEDIA_CARD_W3 == mediaType;
    }

    /**
     * 获取远程路径，非URL资源时返回null
     */
    public String getRemotePath() {
        // getRemoteUrl, by contrast, returns remotePath whatever the resource type.
        if (resourceType == RES_URL) {
            return remotePath;
        }

        return null;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * Only the field for the chosen type is written, and the other path field keeps any earlier
     * value. getLocalPath and getRemotePath hide that value by checking resourceType.
     */
    public void initResource(int resType, String path) {
        resourceType = resType;

        if (RES_LOCAL == resType) {
            this.localPath = path;
        } else {
            this.remotePath = path;
        }
    }

    public String getLocalPath() {
        if (RES_LOCAL == resourceType) {
            return localPath;
        }

        return null;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remotePath;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getThumbnailPath() {
        // Uses the localPath field directly, not getLocalPath, so a URL resource passes whatever
        // localPath holds.
        return UmUtil.getThumbnailPath(localPath);
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int type) {
        sourceType = type;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public String getReplacedData() {
        // Text resources (MEDIA_TXT) yield their original content, and every other type yields
        // getMediaTypeDetail's "[]".
        if (this.getMediaType() == MEDIA_TXT) {
            return this.getOriginalContent();
        } else {
            return this.getMediaTypeDetail();
        }
    }


    /**
     * An overload, not an override of Object.toString; it builds the token without the LOCAL_
     * prefix.
     */
    public String toString(String replacedStr) {
        return toUriString(replacedStr, false);
    }


    private String toUriString(String replacedStr, boolean isLocal) {
        // Token layout: UM_START, optional LOCAL_, name, type string, size, an empty field,
        // duration, extra param, then UM_END. For example, name "abc", MEDIA_PICTURE, size 1024,
        // duration 0, 640x480 and code "k" give /:um_begin{abc|Img|1024||0|640;480;k}/:um_end.
        // Building the token may zero width and height through getExtraParam.
        StringBuilder builder = new StringBuilder(MediaConstant.UM_START);
        if (isLocal) {
            builder.append(MediaConstant.LOCAL_RESOURCE);
        }

        builder.append(replacedStr)
                .append(MediaConstant.UM_SPLIT)
                .append(getMediaTypeStr())
                .append(MediaConstant.UM_SPLIT)
                .append(getSize())
                .append(MediaConstant.UM_SPLIT)
                .append(MediaConstant.UM_SPLIT)
                .append(getDuration())
                .append(MediaConstant.UM_SPLIT)
                .append(getExtraParam())
                .append(MediaConstant.UM_END);

        return builder.toString();
    }


    public String toLocalString(String replacedStr) {
        return toUriString(replacedStr, true);
    }

    public abstract Bitmap getThumbnail();

    /**
     * Holds only two constants. getMyMediaType returns the first match by code, so order matters
     * if a code is ever listed twice.
     */
    private enum MediaType {

        ShareCard(0x3, "Img", 0),
        Other(0, "Other", 0);

        private final int type;
        private final String mediaStr;
        private final int mediaRes;

        MediaType(int type, String str, int res) {
            this.type = type;
            this.mediaStr = str;
            this.mediaRes = res;
        }

        public int getType() {
            return type;
        }

        /**
         * @return the mediaStr
         */
        public String getMediaStr() {
            return mediaStr;
        }

        public int getMediaRes() {
            return mediaRes;
        }
    }
}
