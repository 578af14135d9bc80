/*
 * Drives the in-meeting screen for the ordinary attendee role by choosing view pages, pager items,
 * page-index dots and remote-video watch requests. Each callback gets the InMeetingView and, where
 * it needs conference state, reads it from NativeSDK.getConfStateApi(). The class holds no
 * instance state, so every decision rests on those two sources at the moment of the call.
 * Waiting-room and guest-waiting join states skip the video layout and show a whole-page waiting
 * layout. Gallery paging uses a threshold: fewer than three attendees give one page, and otherwise
 * the FOUR_VIDEO_CONTAINS_SELF gallery strategy splits the list into pager entities.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.view.View;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

import java.util.Collections;
import java.util.List;

/**
 * 普通与会者的动作
 */
public class AttendeeStrategy implements ConfRoleStrategy {
    /**
     * Gallery threshold: 2 attendees produce no pager entities and a single page, while 3 or more
     * are split into pages by the gallery strategy.
     */
    private static final int SHOW_GALLERY_VIDEO_NUM = 3;

    private static final String TAG = AttendeeStrategy.class.getSimpleName();


    /**
     * Changes the layout first, then sets the current item and the index dot, and sets the
     * orientation last; a null view does nothing.
     */
    @Override
    public void startData(InMeetingView inMeetingView) {
        if (inMeetingView != null) {
            // 切换到Data视图
            inMeetingView.switchViewPage(2);
            // 设置当前Fragment位置在Data视图
            inMeetingView.setViewPageCurrentItem(0);
            // 设置滑动圆点在DataFragment
            inMeetingView.refreshPageIndex(0);
            inMeetingView.setScreenOrientation(4);
        }
    }

    @Override
    public void stopData(InMeetingView inMeetingView) {
        if (inMeetingView != null) {
            inMeetingView.setScreenOrientation(4);
            // Taken before switchViewPage(0) so that it reflects the page that was showing while
            // data was on.
            boolean currLargeVideo = (inMeetingView.getCurrentFragment() instanceof LargeVideoFragment);
            // 切换视图
            inMeetingView.switchViewPage(0);
            // The pager goes back to item 0 only if large video was showing; otherwise the current
            // item stays and the dot just follows it.
            if (currLargeVideo) {
                inMeetingView.setViewPageCurrentItem(0);
            }
            // 切换滑动圆点
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        }
    }


    /**
     * If large video or data is on screen, it asks for high-resolution remote video and keeps the
     * page. Otherwise it jumps to the first page that is not data: item 1 when slot 0 holds a
     * DataFragment, else item 0.
     */
    @Override
    public void handleBroadcastChanged(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            HCLog.w(TAG, " handleBroadcastChanged inMeetingView is null ");
            return;
        }
        if ((inMeetingView.getCurrentFragment() instanceof LargeVideoFragment)
            || (inMeetingView.getCurrentFragment() instanceof DataFragment)) {
            HCLog.i(TAG, " handleBroadcastChanged currLargeVideo watchMode= 2 number= ");
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            return;
        }
        BaseFragment fragment = inMeetingView.getFragmentItem(0);
        if (fragment instanceof DataFragment) {
            inMeetingView.setViewPageCurrentItem(1);
        } else {
            inMeetingView.setViewPageCurrentItem(0);
        }
    }

    /**
     * Does not check inMeetingView for null, so callers must pass a non-null view. It only sends
     * the high-resolution watch request when large video or data is current, and otherwise does
     * nothing.
     */
    @Override
    public void handleFreeConfMode(InMeetingView inMeetingView) {
        if ((inMeetingView.getCurrentFragment() instanceof LargeVideoFragment)
            || (inMeetingView.getCurrentFragment() instanceof DataFragment)) {
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
        }
    }

    /**
     * Applies the same rule as handleBroadcastChanged: it keeps a large-video or data page and
     * asks for high resolution, and otherwise moves to item 1 when slot 0 is data, else item 0.
     */
    @Override
    public void handleRollCallChanged(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            HCLog.w(TAG, " handleRollCallChanged inMeetingView is null ");
            return;
        }
        if ((inMeetingView.getCurrentFragment() instanceof LargeVideoFragment)
            || (inMeetingView.getCurrentFragment() instanceof DataFragment)) {
            HCLog.i(TAG, " handleRollCallChanged currLargeVideo watchMode= 2 number= ");
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            return;
        }

        BaseFragment fragment = inMeetingView.getFragmentItem(0);
        if (fragment instanceof DataFragment) {
            inMeetingView.setViewPageCurrentItem(1);
        } else {
            inMeetingView.setViewPageCurrentItem(0);
        }
    }

    /**
     * Rebuilds the gallery pager from a fresh online attendee list and then moves the index dot to
     * the pager's current item. A null view or a null list returns before anything is sent or
     * refreshed.
     */
    @Override
    public void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeSet) {
        if (inMeetingView == null) {
            HCLog.w(TAG, " processOnlineAttendee inMeetingView is null ");
            return;
        }

        if (attendeeSet == null) {
            HCLog.w(TAG, " processOnlineAttendee attendeeSet is empty ");
            return;
        }

        // A null info list counts as 0 attendees, so it takes the single-page branch.
        int currentAttendeeSize = attendeeSet.getAttendeeInfos() == null ? 0
                : attendeeSet.getAttendeeInfos().size();
        // The count goes to ConfMsgHandler under message id 400009 before any page refresh, and it
        // is sent even when the count is 0.
        ConfMsgHandler.getInstance().noticeDataChange(400009, currentAttendeeSize);
        // 与会者人数不足3人，全部都是都放在同一页
        if (currentAttendeeSize < SHOW_GALLERY_VIDEO_NUM) {
            HCLog.i(TAG, " processOnlineAttendee attendee num is < 3");
            // Fewer than 3 attendees refresh the pager with an empty list, not null.
            inMeetingView.refreshViewPager(Collections.emptyList(), GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);

            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        } else {
            List mGalleryVideoPagerList = GalleryVideoStrategyFactory
                    .getStrategy(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF)
                    .getGalleryVideoPagerEntities(attendeeSet.getAttendeeInfos());

            // A null result from the strategy still reaches refreshViewPager; only the log line is
            // skipped.
            if (mGalleryVideoPagerList != null) {
                HCLog.i(TAG, " processOnlineAttendee divide pagers mGalleryVideoPagerList number : "
                        + mGalleryVideoPagerList.size());
            }

            inMeetingView.refreshViewPager(mGalleryVideoPagerList, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        }
    }

    /**
     * The join button is on only when audience joining is allowed and the webinar is not paused;
     * for example, allowed and paused gives false. An audience-role user stops after the button,
     * so only other roles get their watch tips updated.
     */
    @Override
    public void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused) {
        HCLog.i(TAG, " handleWebinarStateChanged isPaused: " +  isPaused);
        if (inMeetingView != null) {
            boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
            inMeetingView.updateAudienceJoinBtn(isAllowAudienceJoin && !isPaused);
            if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
                return;
            }
            inMeetingView.updateAudienceWatchTips(isAllowAudienceJoin, isPaused);
        }
    }

    /**
     * The attendee role ignores its own speaking state and only logs it.
     */
    @Override
    public void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean isSelfSpeaking) {
        HCLog.i(TAG, " handleSelfSpeakStateChanged " + isSelfSpeaking + " attendee do nothing ");
    }

    /**
     * The attendee role ignores audience layout changes and only logs them.
     */
    @Override
    public void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType layoutType) {
        HCLog.i(TAG, " handleLayoutTypeChanged " + layoutType + " attendee do nothing ");
    }

    /**
     * The new isAllow comes from the callback, but the pause state is read from the SDK. The
     * button is on only when isAllow is true and the conference is not paused. Meeting info and
     * watch tips are refreshed for every role, with no audience-role check.
     */
    @Override
    public void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean isAllow) {
        HCLog.i(TAG, " handleAllowAudienceJoinStateChanged isAllow: " + isAllow);
        if (inMeetingView != null) {
            boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
            inMeetingView.updateAudienceJoinBtn(isAllow && !isConfPaused);

            inMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
            inMeetingView.updateAudienceWatchTips(isAllow, isConfPaused);
        }

    }

    /**
     * Builds the first layout. A null view or a null join status aborts. Waiting states get the
     * whole-page waiting layout. Otherwise the video attendee count picks a single page or the
     * gallery pages.
     */
    @Override
    public void initView(InMeetingView inMeetingView, boolean isUseLastConfPage) {
        HCLog.i(TAG, " initView isWatch: " + isUseLastConfPage);
        if (inMeetingView == null) {
            HCLog.e(TAG, " initView mInMeetingView is null ");
            return;
        }

        JoinStatusType joinStatusType = NativeSDK.getConfStateApi().getJoinStatus();
        if (joinStatusType == null) {
            HCLog.e(TAG, " joinStatusType is null.");
            return;
        }
        HCLog.i(TAG, "isInWaitingRoom joinStatusType : " + joinStatusType.getDescription());
        if (joinStatusType == JoinStatusType.JOIN_STATUS_WAITINGROOM
            || joinStatusType == JoinStatusType.JOIN_STATUS_GUEST_WAITING_BEFORE_CONF) {
            refreshWholePageByJoinStatus(inMeetingView, joinStatusType);
            return;
        }

        // The list's size is read directly, so getVideoAttendeeList must not return null here.
        List<AttendeeInfo> currentAttendeeList = NativeSDK.getConfStateApi().getVideoAttendeeList();
        int currentAttendeeSize = currentAttendeeList.size();
        HCLog.i(TAG, " currentAttendeeSize = " + currentAttendeeSize);
        if (currentAttendeeSize < SHOW_GALLERY_VIDEO_NUM) {
            HCLog.i(TAG, " processOnlineAttendee attendee num is < 3");
            // Below the threshold the pager gets null rather than an empty list, and neither the
            // page index nor isUseLastConfPage is applied in this branch.
            inMeetingView.initViewPager(null, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
        } else {
            List mGalleryVideoPagerList = GalleryVideoStrategyFactory
                    .getStrategy(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF)
                    .getGalleryVideoPagerEntities(currentAttendeeList);

            inMeetingView.initViewPager(mGalleryVideoPagerList, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);

            // Only with 3 or more attendees does isUseLastConfPage pick the start item: 1 when
            // someone else is sharing, else 0.
            if (isUseLastConfPage) {
                boolean isOtherSharing = ConfShareUtil.isOtherSharing();
                // 正在共享覆盖
                inMeetingView.setViewPageCurrentItem(isOtherSharing ? 1 : 0);
            }
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        }
    }

    /**
     * Callers pass only WAITINGROOM or GUEST_WAITING_BEFORE_CONF, so any status other than
     * WAITINGROOM gets the waiting-before-conference layout. Meeting info is updated first. After
     * the layout switch, the dot is reset to 0, the waiting toolbar is shown and the bullet screen
     * is hidden.
     */
    private void refreshWholePageByJoinStatus(InMeetingView inMeetingView, JoinStatusType joinStatusType) {
        inMeetingView.updateMeetingInfo(NativeSDK.getConfStateApi().getMeetingInfo());

        if (joinStatusType == JoinStatusType.JOIN_STATUS_WAITINGROOM) {
            inMeetingView.switchOnlyAttendeeWaitingRoom();
        } else {
            inMeetingView.switchOnlyAttendeeWaitingBeforeConf();
        }

        inMeetingView.refreshPageIndex(0);

        inMeetingView.switchAttendeeWaitingBeforeConfOrWaitingRoomToolbar(true);
        inMeetingView.setBulletScreenLayoutVisibility(View.GONE);
    }

    /**
     * Restores the current fragment's view when isNeedRestore allows it. A null view or a null
     * current fragment returns early.
     */
    @Override
    public void restoreView(InMeetingView inMeetingView) {
        HCLog.i(TAG, "enter restoreView ");
        if (inMeetingView == null) {
            HCLog.e(TAG, " restoreView mInMeetingView is null ");
            return;
        }
        BaseFragment curFragment = inMeetingView.getCurrentFragment();
        if (curFragment == null) {
            HCLog.i(TAG, "restoreView curFragment == null ");
            return;
        }

        int currentItem = inMeetingView.getViewPageItemCount();
        // Clamps the saved restore index to the last pager item; for example, a saved index of 3
        // with 2 items gives min(3, 1) = 1, and 0 items gives -1.
        int index = Math.min(ConfUIConfig.getInstance().getRestorePageIndex(), currentItem - 1);
        if (isNeedRestore(inMeetingView, index)) {
            HCLog.i(TAG, " restoreSvcView ");
            curFragment.restoreView();
        }
    }

    /**
     * Leaves the layout as it is when the join status is null. Waiting states get the whole-page
     * waiting layout, and any other status shows only large video.
     */
    @Override
    public void switchVideoView(InMeetingView inMeetingView) {
        HCLog.i(TAG, " switchVideoView ");
        if (inMeetingView != null) {
            JoinStatusType joinStatusType = NativeSDK.getConfStateApi().getJoinStatus();
            if (joinStatusType == null) {
                HCLog.e(TAG, " joinStatusType is null.");
                return;
            }
            HCLog.i(TAG, "isInWaitingRoom joinStatusType : " + joinStatusType.getDescription());
            if (joinStatusType == JoinStatusType.JOIN_STATUS_WAITINGROOM
                || joinStatusType == JoinStatusType.JOIN_STATUS_GUEST_WAITING_BEFORE_CONF) {
                refreshWholePageByJoinStatus(inMeetingView, joinStatusType);
                return;
            }

            inMeetingView.switchOnlyLargeVideo();
        }
    }

    @Override
    public void createVideoFloatWindow(Constants.ViewType viewType) {
        HCLog.i(TAG, " createVideoFloatWindow viewType: " + viewType);
        // Creates the float window with the application context and the given view type.
        FloatWindowsManager.getInstance().createVideoFloatWindow(Utils.getApp(), true, true, viewType);
    }

    /**
     * showAudienceSizeInfo is read without a null check, so it must be non-null whenever the view
     * is. The tips use the SDK's current allow and pause flags, not the values passed in.
     */
    @Override
    public void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (inMeetingView != null) {
            inMeetingView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());
            inMeetingView.updateAudienceWatchTips(NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin(),
                    NativeSDK.getConfStateApi().getConfIsPaused());
        }
    }

    /**
     * For the attendee role this always returns true.
     */
    @Override
    public boolean isNeedSwitchToGalleryLayout() {
        return true;
    }

    /**
     * Returns true when data is the current fragment, when the index is 0, when a gallery fragment
     * is current, or when slot 0 holds data and the index is 1. For example, index 2 with large
     * video current and no data in slot 0 gives false.
     */
    private boolean isNeedRestore(InMeetingView inMeetingView, int index) {
        if (inMeetingView == null) {
            HCLog.i(TAG, " isNeedRestore inMeetingView is null ");
            return false;
        }
        BaseFragment curFragment = inMeetingView.getCurrentFragment();
        if (!(curFragment instanceof DataFragment)
            && !((inMeetingView.getFragmentItem(0) instanceof DataFragment) && index == 1) && index != 0
            && !(curFragment instanceof GalleryVideoFragment)) {
            HCLog.i(TAG, " isNeedRestore curFragment else");
            return false;
        }
        return true;
    }
}
