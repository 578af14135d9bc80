/*
 * Works out which file a MediaResource should be loaded from: the local path when it is set,
 * otherwise a path built by UmUtil.createResPath, and in either case the thumbnail variant when
 * thumbnail is true. getPath caches its first answer, so thumbnail must be set before that first
 * call. getKey and toString reuse the cached path, while getFullPath ignores both the cache and
 * the flag.
 */
package com.huawei.hwmmediapicker.mediapicker.logic;

import android.text.TextUtils;

import com.huawei.hwmmediapicker.media.model.MediaResource;
import com.huawei.hwmmediapicker.media.util.EncryptUtil;
import com.huawei.hwmmediapicker.media.util.UmUtil;

public class FetcherData {
    private MediaResource resource;
    private String path;
    public boolean thumbnail;
    public int width;
    public FetcherData(MediaResource resource) {
        this.resource = resource;
    }

    public MediaResource getResource() {
        return resource;
    }
    
    /**
     * When UmUtil.mustEncrypt(resource) is true, the cached path is passed through
     * EncryptUtil.getMdmPath; otherwise the path itself is the key.
     */
    public String getKey() {
        return UmUtil.mustEncrypt(resource) ? EncryptUtil.getMdmPath(getPath()) : getPath();
    }

    /**
     * Example: with a local path set and thumbnail true, the result is
     * UmUtil.getThumbnailPath(local). Changing thumbnail after that has no effect, because the
     * path is already stored.
     */
    public String getPath() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String local = resource.getLocalPath();
        if (!TextUtils.isEmpty(local)) {
            local = thumbnail ? UmUtil.getThumbnailPath(local) : local;
        } else {
            local = UmUtil.createResPath(resource, thumbnail);
        }
        path = local;
        return local;
    }
    
    /**
     * 原图路径：优先本地路径，否则按资源生成路径
     * @return 原图路径
     */
    public String getFullPath() {
        String localPath = resource.getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        return UmUtil.createResPath(resource, false);
    }

    @Override
    public String toString() {
        return path == null ? super.toString() : path;
    }

    public boolean isVideo() {
        return resource.getMediaType() == 2;
    }
}
