/*
 * Receives SDK notices about configuration changes and turns them into sticky EventBus events and
 * notification-handler calls. A configuration change arrives as a JSON string. Its "configuration"
 * member is parsed into a Configuration, logged with any part of the experience-meeting URLs from
 * "Signature" onward cut off, and handed to UsgConfigImpl. ConfigChangeState is posted only when
 * that Rx stream emits. Corporate config changes post record, SMS and AI-minutes permission
 * states, and a join-audit notice posts HasNewInvitee.
 */
package com.huawei.cloudlink.applicationdi;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.AiMinutesState;
import com.huawei.hwmbiz.eventbus.ConfigChangeState;
import com.huawei.hwmbiz.eventbus.HasNewInvitee;
import com.huawei.hwmbiz.eventbus.RecordPermissionState;
import com.huawei.hwmbiz.eventbus.SmsPermissionState;
import com.huawei.hwmbiz.login.model.config.Configuration;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.PrivateLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigChangeCallback extends PrivateLoginNotifyCallback {
    private static final String TAG = ConfigChangeCallback.class.getSimpleName();

    /**
     * Used here only to obtain the UsgConfigImpl instance.
     */
    private Application application;

    public ConfigChangeCallback(Application application) {
        this.application = application;
    }

    /**
     * 配置变更通知：打印配置并处理USG配置
     */
    @Override
    public void onConfigInfoChanged(String configResult) {
        HCLog.i(TAG, " onConfigInfoChanged");
        // A null or empty result is ignored, so no event is posted.
        if (TextUtils.isEmpty(configResult)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(configResult);
            // Read leniently with optString, so a missing member does not throw here. This runs
            // before printConfig changes jsonObj, so the Configuration keeps the untrimmed URLs.
            Configuration configuration = GsonUtil.fromJson(
                    jsonObj.optString("configuration"), Configuration.class);
            // printConfig catches its own JSONException, so a missing section costs only the log
            // line and USG handling still runs.
            printConfig(jsonObj);
            // notifyConfigChanged runs on emission and logConfigChangeError on error. The emitted
            // Boolean is not inspected.
            UsgConfigImpl.getInstance(application).dealWithUsgConfig(configuration).subscribe(
                    aBoolean -> notifyConfigChanged(aBoolean),
                    throwable -> logConfigChangeError(throwable));
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
    }

    /**
     * Any emitted value, true or false, posts the sticky ConfigChangeState, so subscribers that
     * register later still get it.
     */
    private static void notifyConfigChanged(Boolean aBoolean) throws Throwable {
        EventBus.getDefault().postSticky(new ConfigChangeState());
        HCLog.i(TAG, "dealWithUsgConfig success and notify config change");
    }

    private static void logConfigChangeError(Throwable throwable) throws Throwable {
        HCLog.e(TAG, "onConfigChange error=" + throwable.toString());
    }

    @Override
    public void onCorpConfigInfoChanged(CorpConfigParam param) {
        // A null param is logged and dropped without posting any permission state.
        if (param == null) {
            HCLog.e(TAG, " onCorpConfigInfoChanged var1 is null.");
            return;
        }
        HCLog.i(TAG, " onCorpConfigInfoChanged getHasRecordPerm: " + param.getHasRecordPerm());
        EventBus.getDefault().postSticky(new RecordPermissionState(param.getHasRecordPerm()));
        // The handler is optional. Without it only the EventBus events below go out.
        if (HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() != null) {
            HWMBizSdk.getBizSdkConfig().getBizNotificationHandler().onRecordPermissionChanged(param.getHasRecordPerm());
            HWMBizSdk.getBizSdkConfig().getBizNotificationHandler().onBookConfSmsPermissionChanged(param.getIsSMSEnable());
        }

        HCLog.i(TAG, " onCorpConfigInfoChanged getM_isSendSMS: " + param.getIsSMSEnable());
        EventBus.getDefault().postSticky(new SmsPermissionState(param.getIsSMSEnable()));

        HCLog.i(TAG, " onCorpConfigInfoChanged " + param.getEnableAiConfRecord());
        EventBus.getDefault().postSticky(new AiMinutesState(param.getEnableAiConfRecord()));

        // The PSTN number is only logged, passed through StringUtil.formatString first. No event
        // carries it.
        HCLog.i(TAG, " onCorpConfigInfoChanged pstnNumber: " + StringUtil.formatString(param.getPstnNumber()));
    }

    /**
     * 入会提示新的成员审核
     */
    @Override
    public void onJoinCorpAuditing() {
        HCLog.i(TAG, "onJoinCorpAuditing");
        // Always posts true, sticky, so a page opened later still sees a pending audit.
        EventBus.getDefault().postSticky(new HasNewInvitee(true));
    }

    /**
     * 输出配置信息
     *
     * @param jsonObj config json
     */
    private void printConfig(JSONObject jsonObj) {
        // getJSONObject and get throw when a key is missing, so any absent section ends the whole
        // log at the catch below.
        try {
            StringBuilder msg = new StringBuilder(System.getProperty("line.separator"));

            JSONObject config = jsonObj.getJSONObject("configuration");
            msg.append("switchConfig: ").append(config.getJSONObject("switchConfig").toString()).append(System.getProperty("line.separator"));

            JSONObject addressConfig = config.getJSONObject("addressConfig");
            String mobileExperienceMeetingUrlEN = (String) addressConfig.get("mobileExperienceMeetingUrlEN");
            // When "Signature" is present, everything from its first occurrence onward is cut off.
            // For example, "abcSignature=xyz" becomes "abc".
            int index = mobileExperienceMeetingUrlEN.indexOf("Signature");
            if (mobileExperienceMeetingUrlEN.contains("Signature")) {
                mobileExperienceMeetingUrlEN = mobileExperienceMeetingUrlEN.substring(0, index);
                // The value is written back so the addressConfig dump below shows the trimmed
                // value. This changes the caller's jsonObj, not the Configuration already parsed.
                addressConfig.put("mobileExperienceMeetingUrlEN", mobileExperienceMeetingUrlEN);
            }
            String mobileExperienceMeetingUrlCN = (String) addressConfig.get("mobileExperienceMeetingUrlCN");
            int indexcn = mobileExperienceMeetingUrlCN.indexOf("Signature");
            if (mobileExperienceMeetingUrlCN.contains("Signature")) {
                mobileExperienceMeetingUrlCN = mobileExperienceMeetingUrlCN.substring(0, indexcn);
                addressConfig.put("mobileExperienceMeetingUrlCN", mobileExperienceMeetingUrlCN);
            }
            msg.append("addressConfig: ").append(config.getJSONObject("addressConfig").toString()).append(System.getProperty("line.separator"));
            msg.append("bizConfig: ").append(config.getJSONObject("bizConfig").toString()).append(System.getProperty("line.separator"));
            // The last section gets no trailing line separator.
            msg.append("dynamicResConfig: ").append(config.getJSONObject("dynamicResConfig").toString());

            HCLog.i(TAG, "config: " + msg.toString());
        } catch (JSONException jsonException) {
            HCLog.e(TAG, "printConfig failed. " + jsonException.toString());
        }
    }
}
