/*
 * Splits a conference's attendees into gallery pages that each begin with an entity for yourself,
 * built from the SDK's self info. Each page then takes up to the configured page size minus one
 * attendees, in list order starting from index 1, so the entry at index 0 is never placed. Seven
 * attendees with a page size of 4 give page 1 with self and entries 1 to 3, and page 2 with self
 * and entries 4 to 6. A list holding one attendee gives no pages. The same self entity object is
 * shared by every page.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FourVideoContainSelfStrategy implements GalleryVideoStrategy {
    private static final String TAG = FourVideoContainSelfStrategy.class.getSimpleName();

    @Override
    public List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeSet) {
        if (attendeeSet == null || attendeeSet.isEmpty()) {
            HCLog.w(TAG, " attendeeSet is empty ");
            return Collections.emptyList();
        }

        int count  = attendeeSet.size();
        List<GalleryVideoPagerEntity> entities = new ArrayList<>();
        ConfAttendeeEntity selfEntity = getSelfEntity();
        int num = 1; // 第几页
        int maxUserNumInOneGalleryPage = ConfUIState.getInstance().getMaxUserNumInOneGalleryPage();
        // i moves forward only inside the inner loop, so the loop relies on a page size of at
        // least 2.
        for (int i = 1; i < count;) {
            List<ConfAttendeeEntity> attendees = new ArrayList<>();
            attendees.add(selfEntity);
            for (int j = 1;  j < maxUserNumInOneGalleryPage && i < count; ++j, ++i) {
                AttendeeInfo attendeeInfo = attendeeSet.get(i);
                ConfAttendeeEntity attendeeEntity = new ConfAttendeeEntity();
                attendeeEntity.setUserId(attendeeInfo.getUserId());
                attendeeEntity.setSelf(false);
                attendees.add(attendeeEntity);
            }

            // Page numbers start at 1 and go up by one for each page.
            GalleryVideoPagerEntity entity = new GalleryVideoPagerEntity(attendees, num++);
            entities.add(entity);
        }

        return entities;
    }

    private ConfAttendeeEntity getSelfEntity() {
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        ConfAttendeeEntity entity = new ConfAttendeeEntity();
        entity.setSelf(true);
        // Without self info, the self entity keeps no user id but is still placed on every page.
        if (selfConstantInfo != null) {
            entity.setUserId(selfConstantInfo.getUserId());
        }
        return entity;
    }
}
