/*
 * Builds the consent sentence by formatting a template with the agreement and privacy titles, then
 * colors each title blue and attaches a click span that opens its page. The result is computed
 * once into the static message field. getMessage returns that cached value, and setMessage can
 * replace it.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;

public class PrivacyAndServiceHelper {
    /**
     * Runs during class initialization, so the first use of this class needs the resource context
     * from Utils to be ready. Later locale changes are not picked up unless setMessage is called.
     */
    private static CharSequence message = getPrivacyAndServiceMessage();

    public static CharSequence getMessage() {
        return message;
    }

    public static void setMessage(CharSequence message) {
        PrivacyAndServiceHelper.message = message;
    }
    public static CharSequence getPrivacyAndServiceMessage() {
        String serviceString = Utils.getResContext().getString(R.string.hwmconf_agreement);
        String privacyString = Utils.getResContext().getString(R.string.hwmconf_privacy);
        String messageWrapper = String.format(Utils.getResContext()
                .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_need_agree_confirm),
                serviceString, privacyString);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(messageWrapper);
        // Two span objects are needed because setting an already attached span again on a
        // SpannableStringBuilder moves it instead of adding a second copy.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Utils.getApp().getResources().getColor(com.huawei.hwmmobileconfui.R.color.hwmconf_color_blue));
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Utils.getApp().getResources().getColor(com.huawei.hwmmobileconfui.R.color.hwmconf_color_blue));
        // The end offset is the index of the first occurrence plus its length. For example, "Agree
        // to Terms and Privacy" with service "Terms" at index 9 gives an end of 14, so only the
        // first occurrence is styled.
        int serviceEnd = messageWrapper.indexOf(serviceString) + serviceString.length();
        int privacyEnd = messageWrapper.indexOf(privacyString) + privacyString.length();
        builder.setSpan(foregroundColorSpan, messageWrapper.indexOf(serviceString), serviceEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyColorSpan, messageWrapper.indexOf(privacyString), privacyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click spans cover exactly the colored ranges. With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either boundary later is not included in the span.
        builder.setSpan(new ServiceClickSpan(), messageWrapper.indexOf(serviceString), serviceEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyClickSpan(), messageWrapper.indexOf(privacyString), privacyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
