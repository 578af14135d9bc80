/*
 * Implemented per GalleryVideoMode and handed out by GalleryVideoStrategyFactory, turning an
 * attendee list into GalleryVideoPagerEntity pages.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * Splits the video attendees into gallery pages.
 */
public interface GalleryVideoStrategy {
    List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeSet);
}
