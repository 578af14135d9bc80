package com.huawei.hwmconf.presentation.adapter;

import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;

import java.util.List;

/**
 * How the video pager builds and refreshes its gallery pages (normally, or during AR assist).
 */
public interface ViewPagerStrategy {
    void initViewPager(List<GalleryVideoPagerEntity> galleryVideoPagerEntities, GalleryVideoMode mode);

    void refreshViewPager(List<GalleryVideoPagerEntity> galleryVideoPagerEntities, GalleryVideoMode mode);
}
