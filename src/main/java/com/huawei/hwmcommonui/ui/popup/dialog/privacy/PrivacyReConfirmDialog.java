/*
 * Shows a non-cancelable dialog whose message turns two phrases into blue links with no underline,
 * one opening the privacy terms and one the service terms. The constructor stores both term URLs
 * and the context, then init inflates the layout, finds the title and message views, builds the
 * styled message, and places the layout ahead of the container's existing first child, which it
 * hides. A tap on either link hands Router a launcher URI carrying the matching encoded URL and
 * page title. The title setters depend on init having assigned mTitle during construction.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.mapp.hccommonui.R;

/**
 * 隐私条款弹窗
 *
 */
public class PrivacyReConfirmDialog extends BaseDialog {
    private LinearLayout mDialogLayout;

    private TextView mTitle;

    private TextView mMessage;

    /**
     * Full message text. Both phrases below must occur in it, because the first indexOf position
     * of each phrase bounds its spans.
     */
    private String mMessageStr;

    private String mPrivacyColorStr;

    /**
     * Read when the privacy link is tapped, not when the span is built, so a later assignment
     * changes the page that opens.
     */
    String mPrivacyUrl;

    private String mServiceColorStr;

    String mServiceUrl;

    /**
     * constructor
     *
     * @param context context
     * @param serviceUrl 服务条款链接
     * @param privacyUrl 隐私条款链接
     */
    public PrivacyReConfirmDialog(Context context, String serviceUrl, String privacyUrl) {
        super(context);
        // With cancelable false, the back key does not dismiss the dialog.
        setCancelable(false);
        this.mServiceUrl = serviceUrl;
        this.mPrivacyUrl = privacyUrl;
        // mContext must be set before init, because initMessageStyle resolves colors through it.
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(mRootView);
        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_privacy_re_confirm, null);
        mTitle = mDialogLayout.findViewById(R.id.privacy_dialog_title);
        mMessage = mDialogLayout.findViewById(R.id.privacy_dialog_message);
        initMessageStyle();
        // Hides any view already at index 0 so only this layout shows in that slot; the insert
        // below then pushes the hidden view to index 1.
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }
        mDialogContainer.addView(mDialogLayout, 0);
    }

    private void initMessageStyle() {
        mPrivacyColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_privacy_color);
        mServiceColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_service_color);
        mMessageStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_re_confirm_dialog_message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(mMessageStr);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        // Each range covers the phrase's first occurrence. For example, with message "See the
        // Privacy Policy" and phrase "Privacy Policy", the span runs from 8 to 22. A phrase
        // missing from the message gives -1, and setSpan rejects that range with an exception.
        spannableStringBuilder.setSpan(span1, mMessageStr.indexOf(mPrivacyColorStr), mMessageStr.indexOf(mPrivacyColorStr) + mPrivacyColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2, mMessageStr.indexOf(mServiceColorStr), mMessageStr.indexOf(mServiceColorStr) + mServiceColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span shares the blue span's range. Overriding updateDrawState without
        // calling super drops the default link color and underline, so the blue color span sets
        // the look.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Uri.encode escapes the URL's own characters, for example ':' to %3A and '/' to
                // %2F, so its '?', '&' and '=' cannot split the launcher query into extra
                // parameters.
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" +
                        Uri.encode(mPrivacyUrl) + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_page_privacy_title)));
            }
        }, mMessageStr.indexOf(mPrivacyColorStr), mMessageStr.indexOf(mPrivacyColorStr) + mPrivacyColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl=" +
                        Uri.encode(mServiceUrl) + "&pageTitle=" + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_page_service_title)));
            }
        }, mMessageStr.indexOf(mServiceColorStr), mMessageStr.indexOf(mServiceColorStr) + mServiceColorStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMessage.setText(spannableStringBuilder);
        // A transparent highlight stops a tapped phrase from flashing a background.
        mMessage.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod delivers taps to the ClickableSpans, and without it the links never
        // fire.
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * setTitle
     *
     * @param title title
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The size is in sp, the unit TextView.setTextSize(float) uses.
     */
    void setTitleSize(int titleSize) {
        mTitle.setTextSize(titleSize);
    }

    @Override
    public void setTitleColor(int color) {
        // The argument is a color resource id that is resolved here, so a raw ARGB value would be
        // looked up as an id.
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }
}
