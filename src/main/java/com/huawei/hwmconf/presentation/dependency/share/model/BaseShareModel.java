package com.huawei.hwmconf.presentation.dependency.share.model;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;

/**
 * A share target that sends the meeting's invitation text: subject, meeting ID, password and
 * join link (whatever of them the ConfInfo carries; the share code blanks what must not go out).
 */
public abstract class BaseShareModel implements IShareModel {

    private ConfInfo confInfo;

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public void setConfInfo(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    /**
     * The invitation text, one line per known detail; "" without a ConfInfo.
     */
    protected String buildShareText() {
        if (confInfo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        appendLine(builder, R.string.hwmconf_share_subject, confInfo.getConfSubject());
        appendLine(builder, R.string.hwmconf_share_conf_id, confInfo.getConfId());
        String pwd = !TextUtils.isEmpty(confInfo.getConfPwd()) ? confInfo.getConfPwd() : confInfo.getAudienceJoinPwd();
        appendLine(builder, R.string.hwmconf_share_password, pwd);
        String link = !TextUtils.isEmpty(confInfo.getConfGuestUri())
                ? confInfo.getConfGuestUri() : confInfo.getAudienceJoinUri();
        appendLine(builder, R.string.hwmconf_share_link, link);
        return builder.toString().trim();
    }

    /**
     * The link to join, guest link first, else the audience link; may be empty.
     */
    protected String getJoinLink() {
        if (confInfo == null) {
            return "";
        }
        return !TextUtils.isEmpty(confInfo.getConfGuestUri()) ? confInfo.getConfGuestUri()
                : (confInfo.getAudienceJoinUri() == null ? "" : confInfo.getAudienceJoinUri());
    }

    private static void appendLine(StringBuilder builder, int formatRes, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.append(Utils.getResContext().getString(formatRes, value)).append('\n');
        }
    }
}
