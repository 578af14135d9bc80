/*
 * A clickable span over the privacy title. It draws without an underline, and on tap it routes to
 * the in-app launcher's Privacy page with the privacy URL and the localized title as query
 * parameters.
 */
package com.huawei.hwmconf.presentation.util;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.utils.route.Router;

final class PrivacyClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    @Throttle
    public void onClick(@NonNull View widget) {
        // Uri.encode escapes reserved characters, so a privacy URL carrying its own ? or & stays a
        // single requestUrl value.
        Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&"
                + "requestUrl=" + Uri.encode(HWMBizSdk.getPrivacyApi().getPrivacyUrl("")) + "&"
                + "pageTitle=" + Uri.encode(Utils.getResContext().getString(R.string.hwmconf_privacy_page_privacy_title)));
    }
}
