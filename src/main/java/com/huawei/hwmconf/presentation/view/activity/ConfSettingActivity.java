/*
 * Hosts the in-meeting settings screen as a thin view. Lifecycle events go to a
 * ConfSettingPresenter, and the presenter's display calls go to the ConfSetting page component
 * found in the layout. The presenter is registered as the page's listener only if initView has
 * already found the page, and initNavigation reads its title from that page's component helper.
 * Leaving the screen finishes it and, while a conference or call is still active, opens the
 * in-meeting screen again in a new task.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.view.ComponentUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.ConfSettingPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.ConfSettingView;
import com.huawei.hwmconf.presentation.view.component.ConfSetting;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confsetting")
public class ConfSettingActivity extends InMeetingBaseActivity implements ConfSettingView {
    private static final String TAG = ConfSettingActivity.class.getSimpleName();

    /**
     * Created in setPresenter and set back to null in destroy, so the null checks below turn late
     * lifecycle calls into no-ops.
     */
    private ConfSettingPresenter mConfSettingPresenter;
    /**
     * Looked up once in initView; every forwarding method below depends on this lookup having
     * found the component.
     */
    private ConfSetting mConfSettingPage;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        // 不允许息屏
        LayoutUtil.setKeepScreenOn(this);

        // initNavigation, setSelfRoleChanged and setConfLocked use this field without a null
        // check, so the layout must contain this id.
        mConfSettingPage = findViewById(R.id.conf_setting_page);
    }

    @Override
    public void setPresenter() {
        mConfSettingPresenter = new ConfSettingPresenter(this);
        // 加入监听
        if (mConfSettingPage != null) {
            // The presenter becomes the page's listener, so user actions on the page reach the
            // presenter, which answers through the ConfSettingView methods below.
            mConfSettingPage.setListener(mConfSettingPresenter);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_setting_layout;
    }

    @Override
    public void initNavigation() {
        // The title comes from the page's component helper, and the same helper is then made
        // VISIBLE.
        NavigationBar navigationBar = initNavigationBar(mConfSettingPage.getComponentHelper().getTitle(), null);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
        ComponentUtil.setComponentVisibility(this, mConfSettingPage.getComponentHelper(), View.VISIBLE);
    }

    @Override
    public void initData() {
        if (mConfSettingPresenter != null) {
            // The presenter reads whatever the launching intent carries; if setPresenter has not
            // created it, no data is loaded.
            mConfSettingPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();

        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onResume();
        }
        // 更新菜单
        updateRouterMenuWithText();
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());

        if (mConfSettingPresenter != null) {
            // The presenter is released and the field cleared, so any callback that arrives later
            // skips it.
            mConfSettingPresenter.onDestroy();
            mConfSettingPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mConfSettingPresenter != null) {
            // super.onBackPressed is not called, so pressing back leaves only if the presenter
            // decides to, for example by calling leaveConfSettingActivity.
            mConfSettingPresenter.onBackPressed();
        }
    }

    @Override
    public void leaveConfSettingActivity() {
        // The screen finishes first; the in-meeting screen is then reopened only while the
        // conference API reports a conference or the private call API reports a call.
        finish();
        if (NativeSDK.getConfMgrApi().isInConf() || PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            // FLAG_ACTIVITY_NEW_TASK lets the in-meeting activity start in a task of its own,
            // apart from the one of the screen being finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void setEnableWaitingRoomAreaVisibility(int vis) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setEnableWaitingRoomAreaVisibility(vis);
        }
    }

    @Override
    public void setChatPermissionVisibility(int vis) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setChatPermissionVisibility(vis);
        }
    }

    @Override
    public void setAllowJoinConfAreaVisibility(int visibility) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowJoinConfAreaVisibility(visibility);
        }
    }

    @Override
    public void goRouteNetworkDetectionActivity(String url) {
        runOnUiThread(() -> {
            String confId = "";
            // The conference id is added only when a conference is active and its meeting info is
            // present; otherwise it stays an empty string.
            if (NativeSDK.getConfMgrApi().isInConf() && NativeSDK.getConfStateApi().getMeetingInfo() != null) {
                confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
            }
            // The entrance value is an enum ordinal: InMeeting during a conference, otherwise
            // InCalling.
            int netDetectEntrance = NativeSDK.getConfMgrApi().isInConf()
                    ? NetworkDetectionActivity.Entrance.InMeeting.ordinal()
                    : NetworkDetectionActivity.Entrance.InCalling.ordinal();
            // For a url "u" in a conference with id "123", this gives "u?entrance=<InMeeting
            // ordinal>&confId=123"; in a call it gives "u?entrance=<InCalling ordinal>&confId=".
            // The "?" is appended unconditionally, so the url is expected to carry no query.
            String realUrl = url + "?entrance=" + netDetectEntrance + "&confId=" + confId;
            Router.openUrl(realUrl);
        });
    }

    @Override
    public void goRouteCameraDirectionActivity(String path) {
        // runOnUiThread lets the presenter call these route methods from any thread.
        runOnUiThread(() -> Router.openUrl(path));
    }

    @Override
    public void goRouteFeedBackActivity(String url) {
        runOnUiThread(() -> Router.openUrl(url));
    }

    @Override
    public void setSelfRoleChanged() {
        mConfSettingPage.setSelfRoleChanged();
    }

    private void updateRouterMenuWithText() {
        if (mConfSettingPage != null) {
            mConfSettingPage.updateRouterMenuWithText();
        }
    }

    @Override
    public void showBottomSheet(List<PopWindowItem> topListMenu, String headText, PopupWindowItemCallBack cb) {
        // The bottom sheet is full-width and full-height, has a header showing headText and dims
        // the area outside it. It is anchored at the bottom of the settings page, and cb receives
        // the chosen item.
        new PopupWindowBuilder(this)
                .setItemList(topListMenu)
                .setPopupWindowItemCallBack(cb)
                .setmWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setmHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(headText)
                .setHasRootLayout(true).setOutsideDark(true)
                .showAtLocation(mConfSettingPage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setConfLocked(boolean locked) {
        mConfSettingPage.setConfLocked(locked);
    }

    @Override
    public void setTextMenuRightText(int index, String text) {
        // index selects which text menu row of the page gets the new right-hand text.
        if (mConfSettingPage != null) {
            mConfSettingPage.setTextMenuRightText(index, text);
        }
    }

    @Override
    public void setEnableWaitingRoomSwitchChecked(boolean checked) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setEnableWaitingRoomSwitchChecked(checked);
        }
    }

    @Override
    public void setAllowUnMuteSwitchChecked(boolean checked) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowUnMuteSwitchChecked(checked);
        }
    }

    @Override
    public void setShareLockedSwitchChecked(boolean checked) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setShareLockedSwitchChecked(checked);
        }
    }

    @Override
    public void setAllowRenameSwitchChecked(boolean checked) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowRenameSwitchChecked(checked);
        }
    }

    @Override
    public void setClientRecMode() {
        if (mConfSettingPage != null) {
            mConfSettingPage.setClientRecMode();
        }
    }

    @Override
    public void setAllowOpenCameraSwitchChecked(boolean checked) {
        if (mConfSettingPage != null) {
            mConfSettingPage.setAllowOpenCameraSwitchChecked(checked);
        }
    }
}
