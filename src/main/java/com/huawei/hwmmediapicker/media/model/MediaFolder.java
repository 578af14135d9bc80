/*
 * Groups the media beans of one bucket into three lists kept side by side. Every added bean goes
 * into the combined list, and images or videos also go into their own list. Lookups take a
 * MediaFileType and pick the image list or the video list. Any other value, including null and
 * TYPE_IMAGE_AND_VIDEO, picks the combined list. The lists are final and are handed to callers
 * live.
 */
package com.huawei.hwmmediapicker.media.model;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements Serializable {

    private static final long serialVersionUID = 69321685L;
    private static final String TAG = MediaFolder.class.getSimpleName();

    /**
     * getType gives 0, 1 or 3 and getDescription a readable label; MediaBean uses this enum for
     * its own type field.
     */
    public enum MediaFileType implements Serializable {
        TYPE_IMAGE(0,"image"),
        TYPE_VIDEO(1,"video"),
        TYPE_IMAGE_AND_VIDEO(3,"image and video");

        private int type;
        private String description;

        MediaFileType(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    private final List<MediaBean> mediaBeanList = new ArrayList<>();

    private final List<MediaBean> imageBeanList = new ArrayList<>();

    private final List<MediaBean> videoBeanList = new ArrayList<>();

    private long bucketId;

    /**
     * Starts as an empty string rather than null, so getBucketName returns non-null unless
     * setBucketName stores null.
     */
    private String bucketName = "";

    private MediaFileType mediaFileType = MediaFileType.TYPE_IMAGE_AND_VIDEO;

    public MediaFolder(long bucketId) {
        this.bucketId = bucketId;
    }

    public long getBucketId() {
        return bucketId;
    }

    public MediaFolder setBucketId(long bucketId) {
        this.bucketId = bucketId;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public MediaFolder setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    /**
     * Falls back to the combined list when the typed list is empty. Asking for TYPE_IMAGE in a
     * folder holding only a video returns that video's path. The result is null only when the
     * folder is empty.
     */
    public String getThumbnailPath(MediaFileType mediaFileTye) {
        if (mediaFileTye == MediaFileType.TYPE_IMAGE) {
            if (imageBeanList.size() > 0) {
                return imageBeanList.get(0).getFilePath();
            }
        } else if (mediaFileTye == MediaFileType.TYPE_VIDEO) {
            if (videoBeanList.size() > 0) {
                return videoBeanList.get(0).getFilePath();
            }
        }

        if (mediaBeanList.size() > 0) {
            return mediaBeanList.get(0).getFilePath();
        }
        return null;

    }

    public MediaFileType getMediaFileType() {
        return mediaFileType;
    }

    public MediaFolder setMediaFileType(MediaFileType mediaFileType) {
        this.mediaFileType = mediaFileType;
        return this;
    }

    public MediaBean getMediaBean(int position, MediaFileType mediaFileTye) {
        if (mediaFileTye == MediaFileType.TYPE_IMAGE) {
            // Only position >= size is caught, logged and answered with null. A negative position
            // reaches ArrayList.get, which throws IndexOutOfBoundsException.
            if (imageBeanList.size() <= position) {
                MPLog.e(TAG,"position index out of imageBeanList bounds" + imageBeanList.size());
                return null;
            }

            return imageBeanList.get(position);
        } else if (mediaFileTye == MediaFileType.TYPE_VIDEO) {
            if (videoBeanList.size() <= position) {
                MPLog.e(TAG,"position index out of videoBeanList bounds");
                return null;
            }

            return videoBeanList.get(position);
        }

        if (mediaBeanList.size() <= position) {
            MPLog.e(TAG,"position index out of mediaBeanList bounds");
            return null;
        }

        return mediaBeanList.get(position);
    }

    /**
     * Returns the internal list itself, so adding to or removing from it changes the folder and
     * can put the combined and typed lists out of step.
     */
    public List<MediaBean> getMediaBeanList(MediaFileType mediaFileTye) {
        if (mediaFileTye == MediaFileType.TYPE_IMAGE) {
            return imageBeanList;
        } else if (mediaFileTye == MediaFileType.TYPE_VIDEO) {
            return videoBeanList;
        }

        return mediaBeanList;
    }

    public void addMediaBean(MediaBean mediaBean) {
        if (mediaBean != null) {
            MediaFileType fileType = mediaBean.getMediaFileType();
            // A bean of TYPE_IMAGE_AND_VIDEO or with a null type lands only in the combined list.
            // The image and video counts can therefore sum to less than the combined count.
            if (fileType == MediaFileType.TYPE_IMAGE) {
                imageBeanList.add(mediaBean);
            } else if (fileType == MediaFileType.TYPE_VIDEO) {
                videoBeanList.add(mediaBean);
            }
            mediaBeanList.add(mediaBean);
        }
    }

    public int getMediaCount(MediaFileType mediaFileTye) {
        if (mediaFileTye == MediaFileType.TYPE_IMAGE) {
            return imageBeanList.size();
        } else if (mediaFileTye == MediaFileType.TYPE_VIDEO) {
            return videoBeanList.size();
        }

        return mediaBeanList.size();
    }

    /**
     * Only the lists are cleared; bucketId, bucketName and mediaFileType keep their values.
     */
    public void clearMediaFolder() {
        mediaBeanList.clear();
        imageBeanList.clear();
        videoBeanList.clear();
    }

    public void transMediaBeanFromFolder(MediaFolder mediaFolder) {
        // Clearing comes first, so passing this folder itself leaves it empty. The beans are
        // shared with the source folder, not copied.
        clearMediaFolder();
        mediaBeanList.addAll(mediaFolder.getMediaBeanList(MediaFileType.TYPE_IMAGE_AND_VIDEO));
        imageBeanList.addAll(mediaFolder.getMediaBeanList(MediaFileType.TYPE_IMAGE));
        videoBeanList.addAll(mediaFolder.getMediaBeanList(MediaFileType.TYPE_VIDEO));
    }
}
