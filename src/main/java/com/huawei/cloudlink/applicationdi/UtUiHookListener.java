/*
 * Forwards UI hook callbacks to the IUTHandle analytics handle. Page start and close are reported
 * as page-status events, and close carries the milliseconds since the matching start. View clicks
 * are reported as user-click events, with "hwmconf_" removed from view names and page names cut to
 * their last dotted segment. pageStartTimes links onPageStart to onPageClose, so a close with no
 * recorded start is dropped. Clicks on a fixed set of in-meeting controls are only logged.
 */
package com.huawei.cloudlink.applicationdi;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.hook.uihook.UiHookListener;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面埋点监听，上报页面状态和用户点击
 *
 */
public class UtUiHookListener implements UiHookListener {
    private static final String TAG = UtUiHookListener.class.getSimpleName();
    private static final String EVENT_PAGE_START = "ut_event_common_page_start";
    private static final String EVENT_PAGE_CLOSED = "ut_event_common_page_close";
    /**
     * Dereferenced by every report without a null check, so it must be non-null.
     */
    private IUTHandle utHandle;

    public UtUiHookListener(IUTHandle utHandle) {
        this.utHandle = utHandle;
    }

    /**
     *不需要上报的视图名称：视频按钮，扬声器按钮，麦克风按钮，与会者静音按钮，扬声器view
     */
    private static final Set<String> ignoredViewNames = new HashSet<String>() {{
        // Built during class initialisation by turning resource ids into entry names, so
        // Utils.getApp() must already return the application when this class first loads. Click
        // names are compared against these raw entry names.
        add(Utils.getApp().getResources().getResourceEntryName(R.id.hwmconf_inmeeting_video_btn));
        add(Utils.getApp().getResources().getResourceEntryName(R.id.hwmconf_inmeeting_speaker_btn));
        add(Utils.getApp().getResources().getResourceEntryName(R.id.hwmconf_inmeeting_mic_btn));
        add(Utils.getApp().getResources().getResourceEntryName(R.id.hwmconf_participant_item_mute_unmute));
        add(Utils.getApp().getResources().getResourceEntryName(R.id.btn_speaker));
    }};

    /**
     * Page name to start time in milliseconds. A second start for the same page overwrites the
     * first time.
     */
    private Map<String, Long> pageStartTimes = new HashMap<>();

    /**
     * 如果包含包名，仅保留最后一段名称
     *
     * @param pageName 页面名
     * @return 页面名
     */
    private String buildPageName(String pageName) {
        try {
            if (TextUtils.isEmpty(pageName)) {
                return "";
            }
            // Keeps only the last dotted segment: "a.b.Page" becomes "Page". A name made only of
            // dots splits into an empty array, so it is returned unchanged.
            if (pageName.contains(".")) {
                String[] pagenameArray = pageName.split("\\.");
                if (pagenameArray.length > 0) {
                    pageName = pagenameArray[pagenameArray.length - 1];
                }
            }
        } catch (Exception e) {
            HCLog.e(TAG, " buildPageName failed: " + e.toString());
        }

        return pageName;
    }

    @Override
    public void onPageClose(String pageName) {
        if (pageStartTimes == null) {
            return;
        }
        // A close with no recorded start is skipped. This includes a second close for the same
        // page.
        if (pageStartTimes.get(pageName) == null) {
            return;
        }
        // The third argument is the elapsed time. A start at 1000 and a close at 4500 report
        // "3500".
        utHandle.addUTUiPageStatus(EVENT_PAGE_CLOSED, pageName,
                Long.toString((System.currentTimeMillis() - pageStartTimes.get(pageName))), null);
        // The entry is removed so a repeated close is not reported twice.
        pageStartTimes.remove(pageName);
        HCLog.i("UT_ui", "onPageClose: " + pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        // Keyed by the raw pageName, not buildPageName, so onPageClose must get exactly the same
        // string.
        pageStartTimes.put(pageName, System.currentTimeMillis());
        // The last paused activity is reported as the page the user came from.
        String onPageStartFrom = HCActivityManager.getInstance().getLastPausedActivity();
        utHandle.addUTUiPageStatus(EVENT_PAGE_START, pageName, onPageStartFrom, null);
        HCLog.i("UT_ui", "onPageStart: " + pageName + ", onPageStartFrom: " + onPageStartFrom);
    }

    @Override
    public void onViewClick(String pageName, String viewName) {
        if (TextUtils.isEmpty(viewName) || TextUtils.isEmpty(pageName)) {
            return;
        }
        // 不需要上报的视图只打印日志
        if (ignoredViewNames.contains(viewName)) {
            HCLog.i("UT_ui", "userClick: " + pageName + "-" + viewName);
            return;
        }
        // replace removes every occurrence, not just a prefix: "hwmconf_share_btn" becomes
        // "share_btn". The ignore check above uses the name before stripping.
        String viewNameND = viewName.replace("hwmconf_", "");
        String activityNameND = buildPageName(pageName);
        utHandle.addUTUiUserClick(activityNameND, viewNameND, null);
        HCLog.i("UT_ui", "userClick: " + activityNameND + "-" + viewNameND);
    }

    @Override
    public void onStatusViewClick(String pageName, String viewName, String status) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(viewName)) {
            return;
        }
        String activityNameND = buildPageName(pageName);
        String vienNameND = viewName.replace("hwmconf_", "");
        try {
            JSONObject params = new JSONObject();
            // "true" maps to 1 and any other value to 0. status must be non-null.
            params.put("status", status.equals("true") ? 1 : 0);
            utHandle.addUTUiUserClick(activityNameND, vienNameND, params);
            HCLog.i("UT_ui", "userClick: " + activityNameND + "-" + vienNameND + "-" + status);
        } catch (JSONException e) {
            HCLog.e("UT_ui", "addUTUiUserClick failed: " + e.toString());
        }
    }
}
