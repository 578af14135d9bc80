/*
 * Shows the meeting's participants in a searchable list, and under the webinar route a second list
 * for the audience. initView reads the route action and wires up search. initData registers for
 * SDK list changes and draws the first list. Each change or keystroke reruns updateAttendeeList,
 * which filters, sorts, fills the adapters, sets the empty text and rebuilds the title bar menus.
 * Tapping a row builds the allowed actions, passes them through the meeting-kind UI strategy and
 * shows them as a bottom sheet. A chosen action goes to the device manager or to meeting control,
 * and a failure is logged and shown by logged().
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.adapter.ParticipantAdapter;
import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetOrCancelCoHostMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.RequestChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.presenter.InMeetingBasePresenter;
import com.huawei.hwmconf.presentation.presenter.ParticipantListPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.InMeetingUtils;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.MenuVisibleUtil;
import com.huawei.hwmconf.sdk.util.ParticipantListComparator;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.IConfCtrl;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * The meeting's participants, searchable; tapping one opens the actions MenuVisibleUtil allows on
 * them, passed through the UI strategy of the meeting kind. The webinar route also lists the
 * audience apart.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confparticipant")
public class ParticipantActivity extends InMeetingBaseActivity implements ParticipantAdapter.Listener {
    private static final String TAG = ParticipantActivity.class.getSimpleName();
    /**
     * Compared against the route's "action" extra; the constant sits on the left, so a missing
     * extra counts as a normal meeting.
     */
    private static final String WEBINAR_ACTION = "webinarconfparticipant";
    /**
     * In this class it is only used to record which menu item was clicked and in what state.
     */
    private final ParticipantListPresenter mParticipantListPresenter = new ParticipantListPresenter();
    private TextView mSearchResultEmptyLayout;
    private ParticipantAdapter mParticipantAdapter;
    /**
     * Created in every case so updates never find it null, but it is only attached to a list and
     * filled in a webinar.
     */
    private ParticipantAdapter mAudienceAdapter;
    /**
     * Set in initView and read on every updateAttendeeList to decide whether the audience list is
     * filled.
     */
    private boolean isWebinar;
    private String mSearchKey = "";

    /**
     * Both notices cause a full rebuild rather than a partial update. initData registers this
     * callback and destroy removes it.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            updateAttendeeList();
        }

        @Override
        public void onAudienceListChanged(AttendeeList audienceList) {
            updateAttendeeList();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_participant_layout;
    }

    @Override
    public void initView() {
        // Must be set before any list update, because updateAttendeeList branches on it.
        isWebinar = WEBINAR_ACTION.equals(getIntent().getStringExtra("action"));
        SearchLayout searchLayout = findViewById(R.id.hwmconf_participant_search_layout);
        searchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the new key and reruns the whole rebuild, including
                // reading the list again from the SDK.
                mSearchKey = s.toString();
                updateAttendeeList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchResultEmptyLayout = findViewById(R.id.hwmconf_search_result_empty);
        mParticipantAdapter = new ParticipantAdapter(this);
        initList(R.id.hwmconf_participant_list, mParticipantAdapter);
        mAudienceAdapter = new ParticipantAdapter(this);
        // Only the webinar route makes the audience title and list visible; otherwise this code
        // leaves them as the layout defines them.
        if (isWebinar) {
            findViewById(R.id.hwmconf_participant_audience_title).setVisibility(View.VISIBLE);
            initList(R.id.hwmconf_participant_audience_list, mAudienceAdapter).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the list so the caller can chain further view calls, as the audience branch does
     * with setVisibility.
     */
    private RecyclerView initList(int id, ParticipantAdapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new CustomLayoutManager(getApplicationContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void initNavigation() {
        initNavigationBar(Utils.getResContext().getString(R.string.hwmconf_toolbar_participants), "");
    }

    @Override
    public void initData() {
        // Registering before the first read means a change that arrives between the two still
        // triggers a rebuild.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        updateAttendeeList();
    }

    @Override
    public void setPresenter() {
        HCLog.i(TAG, "setPresenter");
        // The presenter is built with this view; no field here keeps it.
        new InMeetingBasePresenter(this);
    }

    @Override
    public void destroy() {
        // Unregisters the callback added in initData so the SDK stops calling into a destroyed
        // page.
        super.destroy();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * Back returns to the meeting screen, which closed when this page opened.
     */
    @Override
    public void onBackPressed() {
        // finish comes first; the meeting screen is only reopened while the SDK still reports a
        // meeting in progress.
        finish();
        if (NativeSDK.getConfMgrApi().isInConf()) {
            ConfRouter.returnToConf();
        }
    }

    /**
     * Lists the participants (those who left only while the UI shows them) in the comparator's
     * order, and in a webinar the audience, both narrowed by the search key.
     */
    private void updateAttendeeList() {
        List<AttendeeInfo> attendeeInfos = NativeSDK.getConfStateApi().getAttendeeList();
        // A null SDK list becomes an empty mutable list, because the left-attendee filter and the
        // sort below both change the list in place.
        List<AttendeeInfo> attendeeInfoList = attendeeInfos == null ? new ArrayList<>() : attendeeInfos;
        ParticipantFilterUtil.filterLeftAttendees(attendeeInfoList);
        // Sorting happens before the search filter, on the full list.
        Collections.sort(attendeeInfoList, new ParticipantListComparator());
        List<AttendeeInfo> shown = ParticipantFilterUtil.filterAttendeeList(attendeeInfoList, mSearchKey);
        mParticipantAdapter.updateParticipant(shown);
        // In a webinar, the empty notice shows only when neither list has a match. For example, 3
        // participants with no match and 2 audience members with 1 match leave isEmpty false.
        boolean isEmpty = shown.isEmpty();
        if (isWebinar) {
            List<AttendeeInfo> audience =
                ParticipantFilterUtil.filterAudienceList(NativeSDK.getConfStateApi().getAudienceList(), mSearchKey);
            mAudienceAdapter.updateParticipant(audience);
            isEmpty = isEmpty && audience.isEmpty();
        }
        // The text depends only on the participant list before search: with nobody in it the first
        // string is used, otherwise the no-search-result string. The audience is not counted here.
        mSearchResultEmptyLayout.setText(attendeeInfoList.isEmpty() ? R.string.hwmconf_oct_11 : R.string.hwmconf_no_search);
        mSearchResultEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Passes the list before the search filter, so the local attendee is still found when the
        // search key hides them.
        updateToolbarMenus(attendeeInfoList);
    }

    /**
     * The title bar's More (share, contacts) and Request host; the bar shows them only when the
     * integrating app gives ConfUI a menu handle.
     */
    private void updateToolbarMenus(List<AttendeeInfo> attendeeInfoList) {
        // Null when the list holds no local attendee; the Request host item is then left out.
        AttendeeInfo self = attendeeInfoList.stream().filter(AttendeeInfo::getIsSelf).findFirst().orElse(null);
        List<IConfMenu> menus = new ArrayList<>();
        if (MenuVisibleUtil.isMoreMenuVisible()) {
            menus.add(new MoreMenu());
        }
        // Request host is only offered to a local attendee who is not already host and whom
        // MenuVisibleUtil allows.
        if (self != null && self.getRole() != ConfRole.ROLE_HOST && MenuVisibleUtil.isChairmanMenuVisible(self)) {
            menus.add(new RequestChairmanMenu());
        }
        // The UI strategy has the final say on which items stay, and a click passes only the menu
        // id on.
        setMenuList(ConfUiStrategyFactory.getConfUiStrategy().filterParticipantToolbarMenuItems(menus),
            (view, menuId) -> onToolbarMenuClicked(menuId));
    }

    private void onToolbarMenuClicked(int menuId) {
        // Any id other than Request host opens the More sheet.
        if (menuId == R.id.hwmconf_participant_toolbar_request_chairman) {
            showRequestHostDialog();
            return;
        }
        Map<IConfMenu, Boolean> menus = new LinkedHashMap<>();
        // The LinkedHashMap keeps share before contacts; neither has a checked state.
        menus.put(new ParticipantShareMenu(), false);
        menus.put(new ContantMenu(), false);
        // With a null attendee the sheet has an empty title and no profile head.
        showMenu(null, toItems(menus, ConfUiStrategyFactory.getConfUiStrategy()::filterParticipantMoreMenuItems),
            (item, position) -> {
                if (item.getId() == R.id.hwmconf_participant_more_share) {
                    showSharePopWindow(ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo()),
                        ShareTypeEnum.SHARE_IN_CONF);
                } else if (item.getId() == R.id.hwmconf_participant_more_contact) {
                    ParticipantAddHelper.goRouteAddAttendeesPage(this);
                }
            });
    }

    @Override
    public void onItemClicked(AttendeeInfo attendeeInfo) {
        // The strategy may drop or reorder these items before the sheet is built.
        List<PopWindowItem> items = toItems(buildItemMenus(attendeeInfo),
            ConfUiStrategyFactory.getConfUiStrategy()::filterParticipantItemMenuItems);
        // The head above the items answers with no tag: it has no action.
        showMenu(attendeeInfo, items, (item, position) -> {
            if (item.getTag() != null) {
                // The click is recorded under the item's resource entry name and checked state
                // before the action runs.
                mParticipantListPresenter.addUTUiUserClickWithStatus(
                    getResources().getResourceEntryName(item.getId()), item.isChecked());
                onItemMenuClicked(item.getId(), attendeeInfo);
            }
        });
    }

    /**
     * The actions on a participant that MenuVisibleUtil allows, each with whether it is in its
     * checked state (e.g. muted: the item unmutes).
     */
    private Map<IConfMenu, Boolean> buildItemMenus(AttendeeInfo attendee) {
        // Insertion order is the order of the sheet, before the strategy filter. Each value is the
        // item's checked state, which picks its checked text.
        Map<IConfMenu, Boolean> menus = new LinkedHashMap<>();
        if (MenuVisibleUtil.isMuteMenuVisible(attendee)) {
            // Checked means already muted, so a muted attendee sees the cancel-mute text.
            menus.put(menu(R.id.hwmconf_participant_item_mute_unmute, R.string.hwmconf_participant_mute,
                R.string.hwmconf_cancel_mute), attendee.getIsMute());
        }
        boolean isCameraOn = isCameraOn(attendee);
        // The visibility check receives whether the camera is currently off.
        if (MenuVisibleUtil.isStartCameraMenuVisible(attendee, !isCameraOn)) {
            // The local attendee gets "open", others get the ask-to-open text; when the camera is
            // on, both get the close text.
            menus.put(menu(R.id.hwmconf_participant_item_camera, attendee.getIsSelf() ? R.string.hwmconf_open
                : R.string.hwmconf_participant_ask_open_camera, R.string.hwmconf_participant_close_camera), isCameraOn);
        }
        if (MenuVisibleUtil.isRenameMenuVisible(attendee)) {
            menus.put(menu(R.id.hwmconf_menu_rename, R.string.hwmconf_more_rename, R.string.hwmconf_more_rename), false);
        }
        if (MenuVisibleUtil.isHandsUpMenuVisible(attendee)) {
            menus.put(menu(R.id.hwmconf_participant_item_hands, R.string.hwmconf_more_hands_up,
                R.string.hwmconf_more_hands_down), attendee.getIsHandup());
        }
        if (MenuVisibleUtil.isChairmanMenuVisible(attendee)) {
            // Checked when the tapped attendee is host, which selects the release wording.
            menus.put(new ReleaseOrRequestChairManMenu(), attendee.getRole() == ConfRole.ROLE_HOST);
        }
        if (MenuVisibleUtil.isSetChairmanMenuVisible(attendee)) {
            menus.put(new SetChairmanMenu(), false);
        }
        if (MenuVisibleUtil.isCoHostMenuVisible(attendee)) {
            menus.put(new SetOrCancelCoHostMenu(), attendee.getRole() == ConfRole.ROLE_COHOST);
        }
        if (MenuVisibleUtil.isBroadcastMenuVisible(attendee)) {
            menus.put(new BroastAndCacelMenu(), attendee.getIsBroadcasted());
        }
        if (MenuVisibleUtil.isSelectWatchMenuVisible(attendee)) {
            menus.put(menu(R.id.hwmconf_participant_item_select_watch, R.string.hwmconf_participant_select_watch,
                R.string.hwmconf_participant_select_watch), false);
        }
        if (MenuVisibleUtil.isPrivateChatMenuVisible(attendee)) {
            menus.put(menu(R.id.hwmconf_participant_item_private_chat, R.string.hwmconf_participant_private_chat,
                R.string.hwmconf_participant_private_chat), false);
        }
        if (MenuVisibleUtil.isHangUpMenuVisible(attendee)) {
            menus.put(menu(R.id.hwmconf_participant_item_hang_up, R.string.hwmconf_participant_hang_up,
                R.string.hwmconf_participant_hang_up), false);
        }
        if (MenuVisibleUtil.isRemoveMenuVisible(attendee)) {
            menus.put(menu(R.id.hwmconf_participant_item_remove, R.string.hwmconf_participant_remove,
                R.string.hwmconf_participant_remove), false);
        }
        return menus;
    }

    /**
     * An action that has no menu class of its own.
     */
    private static IConfMenu menu(int id, int unCheckedText, int checkedText) {
        // Anonymous subclass with icon 0; the plain text and the unchecked text are the same
        // resource.
        return new BaseConfMenu(id, 0, unCheckedText, unCheckedText, checkedText) {
        };
    }

    private static boolean isCameraOn(AttendeeInfo attendee) {
        // The local attendee's camera state comes from the local device manager; for others it
        // comes from their attendee record.
        return attendee.getIsSelf() ? NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON
            : attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN;
    }

    private static List<PopWindowItem> toItems(Map<IConfMenu, Boolean> menus, UnaryOperator<List<IConfMenu>> filter) {
        List<PopWindowItem> items = new ArrayList<>();
        // The filter works on a copy of the key list. Each kept menu looks up its checked state in
        // the map by the same object.
        for (IConfMenu menu : filter.apply(new ArrayList<>(menus.keySet()))) {
            items.add(new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(menu.getTextRes()), menu.getId())
                .setItemUnCheckedName(Utils.getResContext().getString(menu.getUnCheckedText()))
                .setItemCheckedName(Utils.getResContext().getString(menu.getCheckedText()))
                .setChecked(menus.get(menu))
                .setHasItemIcon(false)
                .setTag(menu));
        }
        return items;
    }

    /**
     * A bottom sheet of the items; with an attendee, headed by their head and name.
     */
    private void showMenu(AttendeeInfo attendee, List<PopWindowItem> items, PopupDialogItemCallBack callBack) {
        PopupLayout popupLayout = new PopupLayout(this, R.style.hwmconf_popupLayout_dialog, items);
        popupLayout.setPopupDialogItemCallBack(callBack)
            .setShowMask(true)
            .setBackgroundRes(R.color.hwmconf_white)
            .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setItemList(items)
            .setTitleText(attendee == null ? "" : attendee.getName())
            .setFootText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text))
            .setHasHeadLayout(false).setHasTitleLayout(true).setHasFootLayout(true).setHasBottomLayout(false);
        // Height is set after the chained calls because setmHeight is not part of that chain.
        popupLayout.setmHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if (attendee != null) {
            // The head above the items comes from the participant adapter, so it matches the look
            // of the row.
            popupLayout.getPopupDialogStyle().setProfileItem(mParticipantAdapter.buildHeadItem(attendee));
        }
        popupLayout.show(Gravity.BOTTOM);
    }

    /**
     * The local attendee's mic and camera are its own devices; other attendees are acted on
     * through meeting control, and their change comes back in the attendee list.
     */
    private void onItemMenuClicked(int id, AttendeeInfo attendee) {
        // Toggles invert the state captured when the row was tapped. For example, a muted attendee
        // gets muteAttendee(userId, false).
        int userId = attendee.getUserId();
        IConfCtrl confCtrl = NativeSDK.getConfCtrlApi();
        if (id == R.id.hwmconf_participant_item_mute_unmute) {
            if (attendee.getIsSelf()) {
                // The local microphone is switched on the device, not through meeting control.
                NativeSDK.getDeviceMgrApi().muteMicrophone(!attendee.getIsMute());
            } else {
                confCtrl.muteAttendee(userId, !attendee.getIsMute(), logged("muteAttendee"));
            }
        } else if (id == R.id.hwmconf_participant_item_camera) {
            if (attendee.getIsSelf()) {
                NativeSDK.getDeviceMgrApi().openCamera(!isCameraOn(attendee));
            } else {
                confCtrl.openAttendeeCamera(userId, !isCameraOn(attendee), logged("openAttendeeCamera"));
            }
        } else if (id == R.id.hwmconf_menu_rename) {
            showRenameDialog(attendee);
        } else if (id == R.id.hwmconf_participant_item_hands) {
            confCtrl.raiseHand(userId, !attendee.getIsHandup(), logged("raiseHand"));
        } else if (id == R.id.hwmconf_menu_release_or_request_chairman) {
            // The tapped attendee's role decides the action: a host releases the role, anyone else
            // is asked for the host password.
            if (attendee.getRole() == ConfRole.ROLE_HOST) {
                confCtrl.releaseHostRole(logged("releaseHostRole"));
            } else {
                showRequestHostDialog();
            }
        } else if (id == R.id.hwmconf_participant_item_set_chairman) {
            confCtrl.grantHostRole(userId, logged("grantHostRole"));
        } else if (id == R.id.hwmconf_participant_item_set_cohost) {
            // Passes true to make the attendee co-host when they are not one, and false to remove
            // the role when they are.
            confCtrl.setCohost(userId, attendee.getRole() != ConfRole.ROLE_COHOST, logged("setCohost"));
        } else if (id == R.id.hwmconf_participant_item_broadcast) {
            confCtrl.broadcastAttendee(userId, !attendee.getIsBroadcasted(), logged("broadcastAttendee"));
        } else if (id == R.id.hwmconf_participant_item_select_watch) {
            // Sent without a callback. The page then goes back to the meeting so the chosen video
            // can be seen.
            confCtrl.generalWatch(Collections.singletonList(new GeneralWatchItemParam().setUserId(userId)));
            onBackPressed();
        } else if (id == R.id.hwmconf_participant_item_private_chat) {
            // The target is set before the chat route opens, so the chat page opens on this
            // attendee.
            PrivateChatManager.INSTANCE.setPrivateChatTarget(attendee);
            Router.openUrl("cloudlink://hwmeeting/conf?action=confmsg");
        } else if (id == R.id.hwmconf_participant_item_hang_up) {
            confCtrl.hangupAttendee(userId, logged("hangupAttendee"));
        } else if (id == R.id.hwmconf_participant_item_remove) {
            confCtrl.removeAttendee(userId, logged("removeAttendee"));
        }
    }

    private void showRenameDialog(AttendeeInfo attendee) {
        InMeetingUtils.buildEditDialog((dialog, button, which) -> {
            // The dialog is closed before the rename request is sent. It is cast to EditDialog to
            // read the typed name.
            dialog.dismiss();
            NativeSDK.getConfCtrlApi().rename(attendee.getUserId(), ((EditDialog) dialog).getInput(),
                new SdkCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToast(Utils.getResContext().getString(R.string.hwmconf_change_other_nick_name_success),
                            2000, Gravity.CENTER);
                    }

                    @Override
                    public void onFailed(SDKERR error) {
                        HCLog.e(TAG, "rename failed: " + error);
                        showToast(Utils.getResContext().getString(R.string.hwmconf_change_nick_name_failed),
                            2000, Gravity.CENTER);
                    }
                });
        }, this).setDefaultValue(attendee.getName()).show();
    }

    private void showRequestHostDialog() {
        InMeetingUtils.createPwdEditDialog(Utils.getResContext().getString(R.string.hwmconf_menu_request_chairman),
            Utils.getResContext().getString(R.string.hwmconf_participant_host_pwd_hint), (dialog, button, which) -> {
                dialog.dismiss();
                // The typed password goes to requestHostRole; the outcome is only logged, or shown
                // as a toast on failure.
                NativeSDK.getConfCtrlApi().requestHostRole(((EditDialog) dialog).getInput(), logged("requestHostRole"));
            }, this);
    }

    /**
     * A meeting-control answer whose effect comes back in the SDK's notices; a refusal shows the
     * error's text where it has one.
     */
    private <T> SdkCallback<T> logged(String action) {
        // One callback per request, labelled with the action name so log lines can be told apart.
        return new SdkCallback<T>() {
            @Override
            public void onSuccess(T result) {
                HCLog.i(TAG, action + " onSuccess");
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, action + " onFailed " + error);
                String tips = ErrorMessageFactory.create(error);
                // No toast appears when ErrorMessageFactory returns empty text for the error.
                if (!StringUtil.isEmpty(tips)) {
                    showToast(tips, 2000, Gravity.CENTER);
                }
            }
        };
    }
}
