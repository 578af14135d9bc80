package com.huawei.hwmconf.presentation.interactor;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.CloudLiveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.VoteMenu;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Things shared by meetings and calls: the QoS panel, the more menu and the video pager.
 */
public class CommonHelper {
    private static final String TAG = CommonHelper.class.getSimpleName();

    private InMeetingView mInMeetingView;

    public CommonHelper(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    public void addListener() {
        HCLog.i(TAG, " addListener ");
    }

    public void removeListener() {
        HCLog.i(TAG, " removeListener ");
    }

    public void destroy() {
        mInMeetingView = null;
    }

    public void showQos() {
        if (mInMeetingView != null) {
            mInMeetingView.setQosVisibility(View.VISIBLE);
        }
    }

    public void closeQos() {
        if (mInMeetingView != null) {
            mInMeetingView.setQosVisibility(View.GONE);
        }
    }

    public void onPageSelected(int position) {
        if (mInMeetingView != null) {
            mInMeetingView.onPageSelected(position);
            mInMeetingView.refreshPageIndex(position);
        }
    }

    /**
     * Once the pager comes to rest, the videos of the page now shown are requested.
     */
    public void onPageScrollStateChanged(int state) {
        if (mInMeetingView != null && state == ViewPager.SCROLL_STATE_IDLE) {
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
        }
    }

    /**
     * The more menu of a call offers camera and audio/video switches; that of a meeting the
     * meeting functions, with the hand and record entries showing their current state.
     */
    public List<PopWindowItem> getMoreItemList() {
        List<PopWindowItem> items = new ArrayList<>();
        if (PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            boolean isVideo = PrivateNativeSDK.getPrivateCallApi().isVideoCall();
            if (isVideo) {
                items.add(item(R.string.hwmconf_more_switch_camera, R.id.hwmconf_more_menu_switch_camera, false));
                items.add(item(R.string.hwmconf_more_to_audio, R.id.hwmconf_more_menu_video_to_audio, false));
            } else {
                items.add(item(R.string.hwmconf_more_to_video, R.id.hwmconf_more_menu_audio_to_video, false));
            }
            return items;
        }
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            return items;
        }
        boolean isHandUp = NativeSDK.getConfStateApi().getSelfHandup();
        items.add(item(isHandUp ? R.string.hwmconf_more_hands_down : R.string.hwmconf_more_hands_up,
            R.id.hwmconf_inmeeting_hands_up_toast, isHandUp));
        items.add(item(R.string.hwmconf_more_share_link, R.id.hwmconf_menu_share_conf_link, false));
        // The rename entry's checked state tells the presenter whether renaming is allowed.
        boolean isRenameAllowed = NativeSDK.getConfStateApi().getConfIsAllowRename() || ConfRoleUtil.isHostOrCoHostSelf();
        items.add(item(R.string.hwmconf_more_rename, R.id.hwmconf_menu_rename, isRenameAllowed));
        items.add(item(R.string.hwmconf_more_virtual_bg, R.id.hwmconf_inmeeting_virtual_bg, false));
        if (NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened()) {
            items.add(item(R.string.hwmconf_more_interpret, R.id.hwmconf_inmeeting_simul_interpret, false));
        }
        // Invite, record (start or stop) and the live stream are the host's and co-host's; vote only
        // once a vote is there for this role (InMeetingUtils.handleVoteDisplay). The meeting's UI
        // strategy drops those a breakout room does not offer.
        List<IConfMenu> menus = new ArrayList<>();
        if (ConfRoleUtil.isHostOrCoHostSelf()) {
            menus.add(new InviteMoreMenu());
            menus.add(new OpenOrCloseRecordMenu());
            menus.add(new CloudLiveMenu());
        }
        if (ConfUIState.getInstance().isDisplayVoteMenu()) {
            menus.add(new VoteMenu());
        }
        CloudRecordInfo recordInfo = NativeSDK.getConfStateApi().getConfCloudRecord();
        boolean isRecording = recordInfo != null && recordInfo.getCloudRecordState() == CloudRecordState.CLOUD_RECORD_RUNNING;
        for (IConfMenu menu : ConfUiStrategyFactory.getConfUiStrategy().filterMoreMenuItems(menus)) {
            boolean isChecked = menu instanceof OpenOrCloseRecordMenu && isRecording;
            items.add(item(menu instanceof OpenOrCloseRecordMenu ? (isChecked ? menu.getCheckedText()
                : menu.getUnCheckedText()) : menu.getTextRes(), menu.getId(), isChecked));
        }
        // AR assist (MMR meetings with the stored support flag): start it, or stop it while it runs.
        if (ArUtil.isSupportArAssist()) {
            boolean isArAssisting = ArUtil.isArAssisting();
            items.add(item(isArAssisting ? R.string.hwmconf_more_stop_ar_assist : R.string.hwmconf_more_ar_assist,
                isArAssisting ? R.id.hwmconf_stop_ar_assist_btn : R.id.hwmconf_ar_assist_btn, false));
        }
        items.add(item(R.string.hwmconf_more_setting, R.id.hwmconf_inmeeting_conf_setting, false));
        return items;
    }

    private PopWindowItem item(int textRes, int menuId, boolean checked) {
        return new MoreMenuItem(Utils.getApp(), Utils.getResContext().getString(textRes), menuId, checked);
    }
}
