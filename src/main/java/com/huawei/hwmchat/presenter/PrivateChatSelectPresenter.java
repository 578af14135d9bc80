/*
 * Keeps the list of people the user may pick for a private chat in step with the conference. The
 * constructor only stores the view; onCreate registers the state callback and onDestroy removes
 * it, so those two must be called in pairs. updateList merges attendees, and for webinar hosts or
 * co-hosts the audience, puts the "everyone" target first, keeps only targets allowed by the
 * current permission, and closes the page or sets an empty hint. Permission changes for non-hosts
 * also reset the stored chat target through PrivateChatManager before the list is rebuilt.
 */
package com.huawei.hwmchat.presenter;

import android.os.Bundle;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.view.PrivateChatSelectView;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.ConfTypeUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateChatSelectPresenter {

    private static final String TAG = "PrivateChatSelectPresenter";
    private PrivateChatSelectView privateChatSelectView;

    /**
     * Each callback rebuilds the whole list from the SDK; the passed lists are not used.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onAudienceListChanged(AttendeeList attendeeList) {
            // Audience changes matter only to a webinar host or co-host, the only case in which
            // updateList includes the audience.
            if (ConfTypeUtil.isWebinar() && ConfRoleUtil.isHostOrCoHostSelf()) {
                updateList();
            }
        }

        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            updateList();
        }

        @Override
        public void onChatPermissionChanged(ChatPermission chatPermission) {
            // Hosts and co-hosts keep their page and target when the permission changes.
            if (ConfRoleUtil.isHostOrCoHostSelf()) {
                return;
            }

            // Closing does not return early: the target is still reset and the list rebuilt.
            if (PrivateChatManager.isSelfInMute()) {
                closePage();
            }

            resetChatTarget();
            updateList();
        }


    };


    public PrivateChatSelectPresenter(PrivateChatSelectView privateChatSelectView) {
        HCLog.i(TAG, " AudiencePresenter " + this);
        this.privateChatSelectView = privateChatSelectView;
    }

    /**
     * Must be paired with onDestroy, which removes the same callback.
     */
    public void onCreate(Bundle savedInstanceState) {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void onCreateView() {
        if (privateChatSelectView == null) {
            HCLog.e(TAG, " mAudienceView obj is null ");
            return;
        }
        updateList();
    }

    private void updateList() {
        // A fresh list, so inserting "everyone" at index 0 leaves the SDK's lists unchanged; null
        // lists are skipped.
        List<AttendeeInfo> result = new ArrayList<>();
        List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
        if (attendeeList != null) {
            result.addAll(attendeeList);
        }
        List<AttendeeInfo> audienceList = NativeSDK.getConfStateApi().getAudienceList();
        if (ConfTypeUtil.isWebinar() && ConfRoleUtil.isHostOrCoHostSelf() && audienceList != null) {
            result.addAll(audienceList);
        }
        List<AttendeeInfo> finalResult = new ArrayList<>();
        PrivateChatTarget everyone = PrivateChatManager.INSTANCE.getEveryone();
        result.add(0, everyone);
        int count = 0;
        for (AttendeeInfo info : result) {
            // "Everyone" goes through the same permission check as real attendees, so it can be
            // filtered out too.
            if (PrivateChatManager.INSTANCE.isValidityTargetInPermission(info)) {
                finalResult.add(info);
            }
            // Counts hosts and co-hosts among all entries, whether or not they passed the
            // permission check.
            if (ConfRoleUtil.isHostOrCoHost(info)) {
                count++;
            }
        }

        // True only when private-only chat is active, at least one host exists, and nobody is
        // selectable; e.g. one host, no valid targets gives count 1, empty result, so the page
        // stays open with the "unable host" hint.
        boolean onlyHost =
            PrivateChatManager.getCurrentChatPermission() == ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY && count != 0
                && finalResult.isEmpty();
        // An empty list closes the page unless onlyHost explains why it is empty; the list is
        // still pushed to the view afterwards.
        if (finalResult.isEmpty() && !onlyHost) {
            closePage();
        }
        setEmptyResultHint(onlyHost);
        processAudience(finalResult);
    }

    private void setEmptyResultHint(boolean onlyHost) {
        // Chooses between the host-specific hint and the generic no-result hint.
        String hint = Utils.getResContext().getString(onlyHost ? R.string.hwmconf_dm_unable_host : R.string.hwmconf_no_search);
        if (privateChatSelectView != null) {
            privateChatSelectView.setEmptyResultHint(hint);
        }
    }

    private void closePage() {
        if (privateChatSelectView == null) {
            return;
        }
        privateChatSelectView.closePage();
    }

    private void processAudience(List<AttendeeInfo> audienceInfoList) {
        if (privateChatSelectView == null) {
            HCLog.e(TAG, " audienceInfoList is null");
            return;
        }
        // A null list is replaced by an empty one so the view never receives null.
        privateChatSelectView.updateAudienceList(audienceInfoList == null ? Collections.<AttendeeInfo>emptyList()
            : audienceInfoList);
    }

    /**
     * A muted user gets the manager's full reset; otherwise the target is cleared to "none" only
     * if the new permission no longer allows it.
     */
    private void resetChatTarget() {
        if (PrivateChatManager.isSelfInMute()) {
            PrivateChatManager.INSTANCE.resetChatTarget();
        } else {
            PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTarget();
            if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(privateChatTarget)) {
                PrivateChatTarget none = PrivateChatManager.INSTANCE.getNone();
                PrivateChatManager.INSTANCE.setPrivateChatTarget(none);
            }
        }
    }

    public void onDestroy() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }
}
