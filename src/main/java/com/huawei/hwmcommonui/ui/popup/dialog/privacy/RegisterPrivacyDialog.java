/*
 * Shows a non-cancelable registration dialog whose message comes from a format string filled with
 * the service-terms and privacy-terms phrases, each then made into a blue link with no underline.
 * The constructor stores both URLs and the context before init inflates the layout, styles the
 * message and places the layout ahead of the container's first child, which it hides. A tap on a
 * link passes Router a launcher URI with the encoded URL and page title. After the links are set,
 * one more resource phrase, if the message contains it, is made bold and dark gray.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.mapp.hccommonui.R;

/**
 * 注册页隐私条款弹窗
 *
 */
public class RegisterPrivacyDialog extends BaseDialog {

    private LinearLayout mDialogLayout;

    private TextView mPrivacyMessage;

    /**
     * The same string is inserted by String.format and then searched for, so its link range is
     * found whenever the format string uses that argument.
     */
    private String mPrivacyStr;

    String mPrivacyUrl;

    /**
     * The builder holds exactly this text, so indices computed on it are valid positions in the
     * builder.
     */
    private String mPrivacyMessageStr;

    private String mServiceStr;

    String mServiceUrl;

    /**
     * constructor
     *
     * @param context context
     * @param serviceUrl 服务条款链接
     * @param privacyUrl 隐私条款链接
     */
    RegisterPrivacyDialog(Context context, String serviceUrl, String privacyUrl) {
        super(context);
        // With cancelable false, the back key does not dismiss the dialog.
        setCancelable(false);
        this.mServiceUrl = serviceUrl;
        this.mPrivacyUrl = privacyUrl;
        // mContext must be set before init, because the color lookups in initMessageStyle use it.
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(mRootView);
        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_register_dialog_privacy, null);
        mPrivacyMessage = mDialogLayout.findViewById(R.id.register_privacy_dialog_message);
        initMessageStyle();
        // Hides any view already at index 0, and the insert below pushes that hidden view to index
        // 1.
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        mDialogContainer.addView(mDialogLayout, 0);
    }

    private void initMessageStyle() {
        mPrivacyStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy);
        mServiceStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_agreement);
        // The service phrase is passed first and the privacy phrase second. Positional
        // placeholders receive them in that order, so "Agree to %1$s and %2$s" becomes "Agree to
        // <service> and <privacy>".
        mPrivacyMessageStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_need_agree_popup),
                mServiceStr, mPrivacyStr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(mPrivacyMessageStr);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        // indexOf finds only the first occurrence. For example, in "Agree to Terms and Privacy"
        // the phrase "Privacy" spans 19 to 26. A phrase that is absent gives -1, which setSpan
        // rejects.
        spannableStringBuilder.setSpan(span1, mPrivacyMessageStr.indexOf(mPrivacyStr),
                mPrivacyMessageStr.indexOf(mPrivacyStr) + mPrivacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2, mPrivacyMessageStr.indexOf(mServiceStr),
                mPrivacyMessageStr.indexOf(mServiceStr) + mServiceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because updateDrawState is overridden without calling super, the default link color is
        // not applied and the blue ForegroundColorSpan on the same range decides the color.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // 去除下划线
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Uri.encode turns the URL's ':', '/', '?', '&' and '=' into escapes so they stay
                // inside the requestUrl value.
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" +
                        Uri.encode(mPrivacyUrl) + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_page_privacy_title)));
            }
        }, mPrivacyMessageStr.indexOf(mPrivacyStr), mPrivacyMessageStr.indexOf(mPrivacyStr) + mPrivacyStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // 去除下划线
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" +
                        Uri.encode(mServiceUrl) + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_page_service_title)));
            }
        }, mPrivacyMessageStr.indexOf(mServiceStr), mPrivacyMessageStr.indexOf(mServiceStr) + mServiceStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs after the link spans, and its bold and gray spans only touch the range of their own
        // phrase.
        setInternetConnectionBold(spannableStringBuilder);
        mPrivacyMessage.setText(spannableStringBuilder);
        mPrivacyMessage.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans receive no taps, and the transparent
        // highlight stops a tapped phrase from flashing.
        mPrivacyMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Finds the first occurrence of the hwmconf_sep_92 string in the message and, if it is there,
     * bolds it and colors it dark gray.
     */
    private void setInternetConnectionBold(SpannableStringBuilder spannableStringBuilder) {
        String str = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_sep_92);
        int index = mPrivacyMessageStr.indexOf(str);
        // If the phrase is missing, the method returns with no change rather than passing -1 to
        // setSpan.
        if (index < 0) {
            return;
        }
        int endIndex = index + str.length();
        int color = mContext.getResources().getColor(R.color.hwmconf_color_gray_333333);
        // With INCLUSIVE_INCLUSIVE, the spans would also cover text inserted at either boundary of
        // the phrase.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                index, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                index, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
