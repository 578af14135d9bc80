/*
 * Shows a consent dialog that cannot be cancelled and puts its own inflated layout into the
 * container inherited from BaseDialog, hiding the child that was first in that container. The two
 * message lines change with isFirstSign. In the second line, the privacy phrase and the service
 * phrase are blue and clickable; each opens an in-app page through Router, passing its URL and a
 * localized title, both URL-encoded. A third line links to a privacy-change page. It is hidden on
 * first sign and also whenever the SDK returns an empty change URL. The constructor does all the
 * layout and styling, so the title setters can be used any time after construction.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.view.MaxHeightScrollView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.utils.route.Router;
import com.mapp.hccommonui.R;

public class PrivacyDialog extends BaseDialog {

    /**
     * The click span reads this field when it is tapped, not when it is built, so a value assigned
     * after construction is the one that gets opened.
     */
    String serviceUrl;
    private LinearLayout mDialogLayout;
    private MaxHeightScrollView mScrollview;
    private TextView mTitle;
    private TextView mMessage1;
    private TextView mMessage2;
    private TextView mPrivacyUpdateLink;
    private String message2Str;
    /**
     * Both phrases are located in message2Str by their first occurrence, and that occurrence is
     * the one that gets styled.
     */
    private String privacyColorStr, serviceColorStr;
    /**
     * Selects the first-sign or update text for both messages and turns the bold phrase on or off.
     */
    private boolean isFirstSign;
    /**
     * Like serviceUrl, this is read when the link is tapped.
     */
    String privacyUrl;

    /**
     * The fields and mContext must be assigned before init(), because init() reads isFirstSign and
     * calls mContext.getResources().
     */
    PrivacyDialog(Context context, boolean isFirstSign, String serviceUrl, String privacyUrl) {
        super(context);
        // The back key and outside touches cannot dismiss the dialog, so it closes only through
        // code such as a button handler.
        setCancelable(false);
        this.isFirstSign = isFirstSign;
        this.serviceUrl = serviceUrl;
        this.privacyUrl = privacyUrl;
        mContext = context;
        init();
    }

    private void init() {
        setContentView(mRootView);

        mDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.hwmconf_comui_dialog_privacy, null);
        mTitle = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_title);
        mScrollview = (MaxHeightScrollView) mDialogLayout.findViewById(R.id.privacy_dialog_scrollview);
        mMessage1 = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_message1);
        mMessage2 = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_message2);
        mPrivacyUpdateLink = (TextView) mDialogLayout.findViewById(R.id.privacy_dialog_update_detail);
        // The update link starts hidden on first sign; initPrivacyUpdateLinkStyle can hide it but
        // never makes it visible.
        if (isFirstSign) {
            mPrivacyUpdateLink.setVisibility(View.GONE);
        }
        mMessage1.setText(Utils.getResContext().getString(isFirstSign ? com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1_first : com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1));
        initMessage2Style();
        initPrivacyUpdateLinkStyle();

        // Hides the container's existing first child; the new layout is then added at index 0,
        // which moves that hidden child to index 1.
        if (mDialogContainer.getChildCount() > 0) {
            mDialogContainer.getChildAt(0).setVisibility(View.GONE);
        }

        // The scroll area's cap is 342dp minus the title's fixed pixel height. For example, at
        // density 3 with a 150px title, the cap is 1026 - 150 = 876px.
        mScrollview.setMaxHeight(DensityUtil.dp2px(342) - mTitle.getLayoutParams().height);
        mDialogContainer.addView(mDialogLayout, 0);
    }

    private void initMessage2Style() {
        privacyColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_privacy_color);
        serviceColorStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_service_color);
        // Kept in a field because setInternetConnectionBold searches the same text.
        message2Str = Utils.getResContext().getString(isFirstSign ? com.huawei.cloudlink.permission.R.string.hwmconf_sep_52 : com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message2);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(message2Str);

        // Two separate span objects are needed, because attaching one instance a second time would
        // move it instead of adding a copy.
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        ForegroundColorSpan serviceColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        // Each phrase must occur in message2Str; if indexOf returns -1, the start is negative and
        // setSpan throws.
        spannableStringBuilder.setSpan(privacyColor, message2Str.indexOf(privacyColorStr),
                message2Str.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(serviceColor, message2Str.indexOf(serviceColorStr),
                message2Str.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding this method drops ClickableSpan's default underline and link color,
                // so the ForegroundColorSpan set above decides the color.
                ds.setUnderlineText(false);
            }

            @Override
            @Throttle
            public void onClick(View widget) {
                // Both query values are URL-encoded, so any '&' or '=' inside the document URL or
                // the title cannot split the deep-link parameters.
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl="
                        + Uri.encode(privacyUrl) + "&pageTitle="
                        + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_page_privacy_title)));
            }
        };
        ClickableSpan serviceprivate = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            @Throttle
            public void onClick(View widget) {
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl="
                        + Uri.encode(serviceUrl) + "&pageTitle="
                        + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_page_service_title)));
            }
        };
        // The click targets cover exactly the ranges of the color spans, so the blue text and the
        // tappable text match.
        spannableStringBuilder.setSpan(privacyClick, message2Str.indexOf(privacyColorStr),
                message2Str.indexOf(privacyColorStr) + privacyColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(serviceprivate, message2Str.indexOf(serviceColorStr),
                message2Str.indexOf(serviceColorStr) + serviceColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs after the click spans are set; it only adds styling, and only on first sign.
        setInternetConnectionBold(spannableStringBuilder);
        mMessage2.setText(spannableStringBuilder);

        // The transparent highlight removes the pressed-state background. LinkMovementMethod is
        // what passes taps on the TextView to the ClickableSpans.
        mMessage2.setHighlightColor(android.graphics.Color.TRANSPARENT);
        mMessage2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initPrivacyUpdateLinkStyle() {
        // An empty or null result hides the whole line and skips building the spans.
        final String privacyChangeUrl = HWMBizSdk.getPrivacyApi().getPrivacyChangeUrl("");
        if (TextUtils.isEmpty(privacyChangeUrl)) {
            mPrivacyUpdateLink.setVisibility(View.GONE);
            return;
        }
        String message = Utils.getResContext().getString(R.string.hwmconf_private_change_detail);
        String linkText = Utils.getResContext().getString(R.string.hwmconf_private_change_detail_link);
        // For example, with the message "See details here" and the link text "details", the span
        // runs from 4 to 11. The link text must occur in the message, for the same reason as in
        // the second message.
        int privateChangeDetailColorStart = message.indexOf(linkText);
        int privateChangeDetailColorEnd = privateChangeDetailColorStart + linkText.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(message);
        ForegroundColorSpan privacyChangeColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.hwmconf_color_blue));
        spannableStringBuilder.setSpan(privacyChangeColor, privateChangeDetailColorStart,
                privateChangeDetailColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyChangeSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            @Throttle
            public void onClick(View widget) {
                // Uses the final local captured when the span was built, so each tap opens the
                // same change URL.
                Router.openUrl("cloudlink://hwmeeting/launcher?page=Privacy&requestUrl="
                        + Uri.encode(privacyChangeUrl) + "&pageTitle="
                        + Uri.encode(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_privacy_change_detail)));
            }
        };
        spannableStringBuilder.setSpan(privacyChangeSpan, privateChangeDetailColorStart,
                privateChangeDetailColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyUpdateLink.setText(spannableStringBuilder);
        mPrivacyUpdateLink.setHighlightColor(android.graphics.Color.TRANSPARENT);
        mPrivacyUpdateLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    void setTitleSize(int size) {
        mTitle.setTextSize(size);
    }

    @Override
    public void setTitleColor(int color) {
        // Takes a color resource id and resolves it, not an ARGB value.
        mTitle.setTextColor(mContext.getResources().getColor(color));
    }

    void setTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    /**
     * Sets both messages as plain resource strings and leaves the update-link line unchanged.
     */
    public void setFirstSign(boolean isFirstSign) {
        this.isFirstSign = isFirstSign;
        mMessage1.setText(Utils.getResContext().getString(this.isFirstSign ? com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1_first : com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message1));
        mMessage2.setText(Utils.getResContext().getString(this.isFirstSign ? com.huawei.cloudlink.permission.R.string.hwmconf_sep_52 : com.huawei.cloudlink.permission.R.string.hwmconf_privacy_dialog_message2));
    }

    // On first sign, highlights the internet connection phrase of the message in bold dark gray
    private void setInternetConnectionBold(SpannableStringBuilder stringBuilder) {
        if (!isFirstSign) {
            return;
        }
        final String internet = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_sep_92);
        // A negative index means the phrase is not in the text, and the method then returns
        // without styling anything.
        int start = message2Str.indexOf(internet);
        if (start < 0) {
            return;
        }
        int end = start + internet.length();
        int color = mContext.getResources().getColor(R.color.hwmconf_color_gray_333333);
        // The bold style and the dark-gray color share one range, so the phrase is styled as a
        // single unit.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
