package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the nickname prompt and the nickname history. History is stored as a JSON list under
 * "mjet_preferences" plus the login uuid, or under plain "mjet_preferences" when anonymous.
 */
public class CheckNickNameUtil {
    private static final String TAG = CheckNickNameUtil.class.getSimpleName();

    public static final String SAVED_NICK_NAMES = "saved nick names";
    public static final String NICKNAME_CHANGED = "nickname changed";

    /**
     * 检查用户昵称，必要时弹出修改昵称弹出框
     *
     */
    public static boolean checkNickName(Activity activity, String nickname, HwmCallback callback) {
        // 用户昵称判空
        if (TextUtils.isEmpty(nickname)) {
            String deviceName = BluetoothAdapter.getDefaultAdapter().getName();
            showNickNameDialog(
                activity, Utils.getResContext().getString(R.string.hwmconf_joinconf_your_nickname),
                Utils.getResContext().getString(R.string.hwmconf_joinconf_input_your_nickname), "", deviceName,
                false,
                (basePopupDialog, button, which) -> {
                    String nickName = ((EditDialog) basePopupDialog).getInput();
                    Foundation.getUTHandle()
                        .addUTActionCounter("ut_event_name_alert_rename", "",
                            nickName.equals(deviceName) ? "0" : "1");
                    callback.onSuccess(nickName);
                    basePopupDialog.dismiss();
                });
            return false;
        }

        // 账号判断是否需要修改昵称
        boolean changeNickName = PreferenceUtils
            .read("mjet_preferences", NICKNAME_CHANGED, false, Utils.getApp());
        if (changeNickName) {
            showNickNameDialog(activity, Utils.getResContext().getString(R.string.hwmconf_joinconf_your_nickname),
                Utils.getResContext().getString(R.string.hwmconf_joinconf_input_your_nickname),
                Utils.getResContext().getString(R.string.hwmconf_joinconf_nickname_changed), nickname, false,
                (basePopupDialog, button, which) -> {
                    String nickName = ((EditDialog) basePopupDialog).getInput();
                    Foundation.getUTHandle()
                        .addUTActionCounter("ut_event_confirm_name_alert_rename", "",
                                nickName.equals(nickname) ? "0" : "1");
                    callback.onSuccess(nickName);
                    basePopupDialog.dismiss();
                });
            // The flag is cleared as soon as the dialog is shown, so this prompt appears once per
            // change whatever the user does in the dialog.
            PreferenceUtils.save("mjet_preferences", NICKNAME_CHANGED, false, Utils.getApp());
            return false;
        }

        return true;
    }

    private static void showNickNameDialog(Activity activity, String title, String hint,
        String headMessage, String defaultValue, boolean showCheckbox,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        List<String> nickNameList = getNickNameListInPreference();

        // 弹出用户昵称修改框
        EditDialogBuilder editDialogBuilder = new EditDialogBuilder(activity)
            .setTitle(title)
            .setTitlePosition(Gravity.CENTER)
            .setHint(hint)
            .setDefaultValue(defaultValue)
            .setHeadMessage(headMessage)
            .setHeadMessagePosition(Gravity.CENTER)
            .setShowInput(false)
            .setEditHistory(nickNameList, nickName -> doDeleteNickNameRecord(nickName, true))
            .setMaxLength(64)
            .setTitleColor(com.huawei.hwmmobileconfui.R.color.hwmconf_dialog_title_gray)
            .setTitleSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_20)
            .setTitleMargin(0,0,0,0)
            .addAction(
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), onDialogButtonClick);

        if (showCheckbox) {
            editDialogBuilder.addCheckboxBelow(Utils.getResContext()
                    .getString(R.string.hwmconf_change_nick_name_save), false);
        }
        editDialogBuilder.show();
    }

    public static void doDeleteNickNameRecord(String nickName, boolean anonymous) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "doDeleteNickNameRecord nickname is empty");
            return;
        }
        List<String> nickNameList = anonymous ? getNickNameListInPreferenceAnonymous() :
            getNickNameListInPreference();
        if (nickNameList == null || nickNameList.isEmpty()) {
            HCLog.e(TAG, "doDeleteNickNameRecord nickNameList is empty");
            return;
        }
        if (nickNameList.contains(nickName)) {
            nickNameList.remove(nickName);
        }

        // 存储列表
        String nickNameRecord = GsonUtil.toJson(nickNameList);

        LoginStateInfo loginInfo = NativeSDK.getLoginApi().getLoginStateInfo();
        // The edited list is written only when login info exists, and it goes under the
        // uuid-suffixed key.
        if (loginInfo != null) {
            PreferenceUtils.save("mjet_preferences" + loginInfo.getUuid(), "saved nick names", nickNameRecord,
                    Utils.getApp());
        }
    }

    public static void doSaveNickNameRecord(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "doSaveNickNameRecord nickname is empty");
            return;
        }

        List<String> nickNameList = getNickNameListInPreference();
        LoginStateInfo loginInfo = NativeSDK.getLoginApi().getLoginStateInfo();
        if (loginInfo != null) {
            doSaveNickNameRecordLogic(nickNameList, nickName, loginInfo.getUuid());
        }
    }

    /**
     * Keeps at most five names, newest first, without duplicates. Example: [b,c,d,e,f] plus "a"
     * gives [a,b,c,d,e]. [a,b,c,d,e] plus "c" gives [c,a,b,d,e].
     */
    private static void doSaveNickNameRecordLogic(List<String> nickNameList, String nickName, String uuid) {
        if (nickNameList == null) {
            nickNameList = new ArrayList<>();
        }

        // 存储用户昵称列表，倒序，只保留最新的5条
        int size = nickNameList.size();
        if (nickNameList.contains(nickName)) {
            nickNameList.remove(nickName);
        }
        if (size < 5) {
            nickNameList.add(0, nickName);
        } else {
            nickNameList = nickNameList.subList(0, 4);
            nickNameList.add(0, nickName);
        }
        // 存储列表
        String nickNameRecord = GsonUtil.toJson(nickNameList);
        PreferenceUtils.save("mjet_preferences" + uuid, "saved nick names", nickNameRecord, Utils.getApp());
    }

    public static void doSaveNickNameRecordAnonymous(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "doSaveNickNameRecordAnonymous nickname is empty");
            return;
        }

        List<String> nickNameList = getNickNameListInPreferenceAnonymous();
        // An empty uuid makes the record go to plain "mjet_preferences", the same key the
        // anonymous getter reads.
        doSaveNickNameRecordLogic(nickNameList, nickName, "");
    }

    public static void saveNickNameToDB(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "saveNicnKaneToDB return nickName empty");
            return;
        }
        // Runs asynchronously. The result and any error are only logged.
        ConfSysDaoImpl.getInstance(Utils.getApp())
                .saveNickName(nickName).subscribe((result) ->
                        HCLog.d(TAG, "saveNickName result:" + result),
                        (error) -> HCLog.e(TAG, "doSaveNickNameRecord saveNickName " + error.toString())
                );
    }

    public static List<String> getNickNameListInPreference() {
        LoginStateInfo loginInfo = NativeSDK.getLoginApi().getLoginStateInfo();
        String uuid = "";
        if (loginInfo != null) {
            uuid = loginInfo.getUuid();
        }
        String lastTimePersistData = PreferenceUtils
                .read("mjet_preferences" + (uuid == null ? "" : uuid), "saved nick names", "", Utils.getApp());

        return GsonUtil.fromJson(lastTimePersistData, List.class);
    }

    public static List<String> getNickNameListInPreferenceAnonymous() {
        String lastTimePersistData = PreferenceUtils
                .read("mjet_preferences", "saved nick names", "", Utils.getApp());
        return GsonUtil.fromJson(lastTimePersistData, List.class);
    }
}
