/*
 * Lists the conference's online attendees so the user can hand the host role to one of them and
 * then leave. updateAttendeeList reads the attendees from the SDK, filters and sorts them, and
 * passes them to the adapter. Typing in the search box runs the adapter's filter, whose outcome
 * comes back through onSearchResult to show or hide the empty-result text. Tapping a row opens a
 * confirm dialog, and confirming calls grantHostRole. After success or most failures the activity
 * leaves the conference through leaveConf; only the two "participant missing" errors keep the user
 * here with a refreshed list.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.TransferChairParticipantAdapter;
import com.huawei.hwmconf.presentation.eventbus.LeaveOrEndConfActivelyState;
import com.huawei.hwmconf.presentation.presenter.InMeetingBasePresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.KeyboardUtil;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.sdk.util.ParticipantListComparator;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity implements the adapter's Listener, so row taps arrive in onItemClicked and filter
 * outcomes arrive in onSearchResult.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=transferchairparticipant")
public class TransferChairParticipantActivity extends InMeetingBaseActivity implements TransferChairParticipantAdapter.Listener {
    private static final String TAG = TransferChairParticipantActivity.class.getSimpleName();
    private RecyclerView mTransferChairParticipantRecyclerView;
    private SearchLayout mSearchLayout;
    private TextView mSearchResultEmptyLayout;
    private TransferChairParticipantAdapter mTransferChairParticipantAdapter;
    /**
     * When getAttendeeList returns non-null, this holds that same list object, and
     * Collections.sort reorders it in place.
     */
    private List<AttendeeInfo> attendeeInfoList;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_transfer_chair_participant_layout;
    }

    @Override
    public void initView() {
        mTransferChairParticipantRecyclerView = (RecyclerView) findViewById(R.id.hwmconf_transfer_chair_participant_list);
        mSearchLayout = (SearchLayout) findViewById(R.id.hwmconf_transfer_chair_participant_search_layout);
        mSearchLayout.setEmptyView(findViewById(R.id.hwmconf_empty_view));
        mSearchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters, including clearing the box, which passes an empty
                // string through to the filter.
                searchParticipant(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchResultEmptyLayout = (TextView) findViewById(R.id.hwmconf_search_result_empty);

        if (mTransferChairParticipantRecyclerView != null) {
            mTransferChairParticipantRecyclerView.setLayoutManager(new CustomLayoutManager(getApplicationContext()));
            mTransferChairParticipantRecyclerView.setHasFixedSize(true);
            // Zero change and move durations, plus turning off change animations, stop rows from
            // flashing when updateParticipant or the filter rebinds them.
            if (mTransferChairParticipantRecyclerView.getItemAnimator() != null) {
                mTransferChairParticipantRecyclerView.getItemAnimator().setChangeDuration(0);
                mTransferChairParticipantRecyclerView.getItemAnimator().setMoveDuration(0);
                ((SimpleItemAnimator) mTransferChairParticipantRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        // The adapter is created even if the RecyclerView lookup failed, so searchParticipant and
        // updateAttendeeList still have an adapter to call.
        mTransferChairParticipantAdapter = new TransferChairParticipantAdapter(this);
        if (mTransferChairParticipantRecyclerView != null) {
            mTransferChairParticipantRecyclerView.setAdapter(mTransferChairParticipantAdapter);
        }
    }

    @Override
    public void initNavigation() {
        // The title is read from the permission module's strings through Utils.getResContext, and
        // the secondary navigation text is left empty.
        String title = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_set_host_leave);
        initNavigationBar(title, "");
    }

    @Override
    public void initData() {
        // The list is filled here once, and later only when a transfer fails because the chosen
        // attendee cannot be found.
        updateAttendeeList();
    }

    @Override
    public void setPresenter() {
        HCLog.i(TAG, "setPresenter");
        // The presenter is built with this view and is not kept in any field of this class.
        new InMeetingBasePresenter(this);
    }

    @Override
    public void onItemClicked(AttendeeInfo attendeeInfo) {
        String name = attendeeInfo.getName();
        // The confirm text is produced by String.format with the attendee's name as its single
        // argument.
        showBaseDialog(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_set_host_leave_confirm), name),
            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
            (dialogView, view, which) -> dialogView.dismiss(),
            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
            (dialogView, view, which) -> {
                // grantHostRole is asynchronous, so the dialog is dismissed right after the
                // request is sent, without waiting for its callback.
                processTransferChairman(attendeeInfo);
                dialogView.dismiss();
            });
    }

    @Override
    public void onSearchResult(boolean isEmpty) {
        if (mSearchResultEmptyLayout != null) {
            mSearchResultEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null keys are ignored. Android's Filter runs off the calling thread and publishes its result
     * later, not before filter returns.
     */
    private void searchParticipant(String key) {
        if (mTransferChairParticipantAdapter != null && key != null) {
            mTransferChairParticipantAdapter.getFilter().filter(key);
        }
    }

    private void processTransferChairman(AttendeeInfo item) {
        HCLog.i(TAG, "processTransferChairman");
        // The host role is granted by the attendee's user id, not by name.
        NativeSDK.getConfCtrlApi().grantHostRole(item.getUserId(), new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "processTransferChairman onSuccess");
                Foundation.getUTHandle().addUTActionCounter("ut_event_transfer_success", null);
                // After a successful handover the user leaves the conference rather than staying
                // in it.
                leaveConf();
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, "processTransferChairman onFailed" + error);
                Foundation.getUTHandle().addUTActionCounter("ut_event_transfer_failed", error.getDescription());
                // Only these two errors keep the screen open: a centered toast shows for 2000 ms
                // and the list reloads so another attendee can be chosen. Any other error still
                // leaves the conference, even though the host role was not granted.
                if (error == SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST
                    || error == SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED) {
                    showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_set_host_leave_fail), 2000, Gravity.CENTER);
                    updateAttendeeList();
                } else {
                    leaveConf();
                }
            }
        });
    }

    private void leaveConf() {
        HCLog.i(TAG, " leaveConf ");
        // Success and failure run the same teardown: stop the foreground service, close the UI,
        // clear conference UI resources, then call onLeaveConf(0) when both the biz config and its
        // handler exist. So the screen closes even if leaving fails.
        NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " leaveConf onSuccess joinConfType: " + ConfRouter.getJoinConfType());
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                finishUi();
                ConfUIConfig.getInstance().clearConfUIResource();
                if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null) {
                    HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
                }
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, " leaveConf on failed retCode: " + sdkerr);
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                finishUi();
                ConfUIConfig.getInstance().clearConfUIResource();
                if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null) {
                    HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
                }
            }
        });
        // This event is posted right after the leave request is issued, before either callback
        // runs, so subscribers are not kept waiting on the SDK.
        EventBus.getDefault().post(new LeaveOrEndConfActivelyState());
    }

    private void updateAttendeeList() {
        List<AttendeeInfo> attendeeInfos = NativeSDK.getConfStateApi().getAttendeeList();
        // A null SDK result becomes an empty list, so filtering, sorting and the size check below
        // never receive null.
        attendeeInfoList = attendeeInfos == null ? new ArrayList<>() : attendeeInfos;
        ParticipantFilterUtil.filterOnlineAttendees(attendeeInfoList, false);
        Collections.sort(attendeeInfoList, new ParticipantListComparator());
        if (mTransferChairParticipantAdapter != null) {
            mTransferChairParticipantAdapter.updateParticipant(attendeeInfoList);
        }
        if (mSearchResultEmptyLayout != null) {
            // With zero attendees the text becomes hwmconf_oct_11; otherwise it becomes
            // hwmconf_no_search. This way onSearchResult later shows whichever fits when it makes
            // the view visible.
            mSearchResultEmptyLayout.setText(attendeeInfoList != null && attendeeInfoList.size() == 0
                ? com.huawei.cloudlink.permission.R.string.hwmconf_oct_11 : com.huawei.cloudlink.permission.R.string.hwmconf_no_search);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, KeyboardUtil decides from the focused view and the touch point
        // whether to hide the keyboard and clear edit-text focus. The event still goes on to
        // normal dispatch, so taps on rows keep working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                hideSoftInput();
                clearEditTextFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
