/*
 * Shows a meeting watermark on an ImageView when the conference supports watermarks. A registered
 * watermark handle supplies a bitmap directly; otherwise a text is built asynchronously and drawn
 * as a WaterMarkBg background on the main thread. Anonymous joins use the stored phone number, or
 * the conference ID plus a name; other joins use the cached user's mobile, email, or the
 * conference ID plus a name. An empty text leaves the view without a background and counts a
 * failure event.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmcommonui.utils.WaterMarkBg;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.PhoneNumUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public class WaterMarkStrategy {
    private static final String TAG = WaterMarkStrategy.class.getSimpleName();

    /**
     * 设置水印
     *
     * @param activity 水印activity
     * @param waterMarkImg 水印View
     */
    public static void setWaterMark(Activity activity, ImageView waterMarkImg) {
        // Both are needed before the SDK query runs, so a null argument returns before anything is
        // shown.
        if (null == activity || null == waterMarkImg) {
            HCLog.e(TAG, " activity or watermarkImg is null ");
            return;
        }

        // 支持水印，需要去显示水印
        if (NativeSDK.getConfStateApi().getConfSupportWatermark()) {
            // 获取水印的位图
            if (null != ConfUI.getWatermarkHandle()) {
                // A handle-supplied bitmap becomes the view's image content, centered and
                // unscaled, while the default path sets the view background instead.
                waterMarkImg.setImageBitmap(ConfUI.getWatermarkHandle().getWatermarkBitMap(activity));
                waterMarkImg.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                // The fallback fills in the background later on the main thread; the view is made
                // visible right away, before the text arrives.
                setDefaultWaterMark(waterMarkImg);
            }

            // 显示水印
            waterMarkImg.setVisibility(View.VISIBLE);
        }
    }

    private static void setDefaultWaterMark(View waterMarkView) {
        if (waterMarkView == null) {
            HCLog.e(TAG, "setDefaultWaterMark waterMarkView is null");
            return;
        }
        // Switches to the main thread because the emitted text is applied to the view; errors are
        // only logged and leave the view without a background.
        setDefaultWaterMark().observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    HCLog.i(TAG, "show waterMark is empty : " + TextUtils.isEmpty(text));
                    if (!TextUtils.isEmpty(text)) {
                        Drawable waterMarkBg = new WaterMarkBg(Utils.getApp()).setWaterMarkTxt(text);
                        waterMarkView.setBackground(waterMarkBg);
                    } else {
                        // An empty text draws nothing and only increments the failure counter.
                        Foundation.getUTHandle().addUTActionCounter(
                                "ut_event_common_conf_watermark_failed", null);
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                });
    }

    private static Observable<String> setDefaultWaterMark() {
        // Anonymous joins have no cached user profile, so they use the locally stored phone,
        // country code and nickname instead.
        if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(ConfRouter.getJoinConfType())) {
            return anonymityStrategy();
        } else {
            return commonStrategy();
        }
    }

    /**
     * 匿名入会：优先使用电话号码，电话号码为空时
     * 水印为：confId + 会中名称（为空时用昵称）
     *
     * @return 水印文本
     */
    private static Observable<String> anonymityStrategy() {
        StringBuilder watermarkBuilder = new StringBuilder();
        return Observable.create(emitter -> {
            // The three stored values are zipped; when both phone and country code are non-empty,
            // their concatenation (country code first) passes through formatPhoneNumber and
            // nothing else is used.
            Observable.zip(ConfSysDaoImpl.getInstance(Utils.getApp()).getPhoneNumber(),
                    ConfSysDaoImpl.getInstance(Utils.getApp()).getCountryCode(),
                    ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName(),
                    (phoneNumber, countryCode, name) -> {
                        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryCode)) {
                            // The builder is shared across zip results; only the phone branch
                            // clears it, and the conference-ID branch appends to what it holds.
                            watermarkBuilder.setLength(0);
                            watermarkBuilder.append(countryCode);
                            watermarkBuilder.append(phoneNumber);
                            String watermarkText = PhoneNumUtil.formatPhoneNumber(Utils.getApp(),
                                    watermarkBuilder.toString());
                            return watermarkText;
                        }
                        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                        String confId = meetingInfo != null ? meetingInfo.getConfId() : "";
                        // With an empty conference ID the text stays empty, so the caller counts a
                        // failure. For example, ID "123", no in-meeting name and nickname "Guest"
                        // give "123 Guest".
                        if (!TextUtils.isEmpty(confId)) {
                            watermarkBuilder.append(confId);
                            watermarkBuilder.append(" ");
                            NameInfo selfNameInfo = NativeSDK.getConfStateApi().getSelfName();
                            String selfName = selfNameInfo != null ? selfNameInfo.getName() : "";
                            if (!TextUtils.isEmpty(selfName)) {
                                watermarkBuilder.append(selfName);
                            } else if (!TextUtils.isEmpty(name)) {
                                watermarkBuilder.append(name);
                            }
                        }
                        return watermarkBuilder.toString();
                    }).subscribe(t -> emitter.onNext(t),
                    t -> emitter.onError(t));
        });
    }

    /**
     * 优先级：手机号码->邮箱->confId + 会中名称（为空时用账户名）
     *
     * @return 水印文本
     */
    private static Observable<String> commonStrategy() {
        // Priority: formatted mobile, then email as-is, then conference ID plus name; that last
        // branch runs only when the account name is non-empty.
        StringBuilder watermarkBuilder = new StringBuilder();
        return Observable.create(emitter -> {
            MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                    .subscribe(myInfoModel -> {
                        String mobile = myInfoModel.getMobile();
                        String email = myInfoModel.getEmail();
                        String userName = myInfoModel.getName();
                        // Cleared on every emission, so a second emission from the cache replaces
                        // the earlier text instead of extending it.
                        watermarkBuilder.setLength(0);
                        if (!TextUtils.isEmpty(mobile)) {
                            watermarkBuilder.append(PhoneNumUtil.formatPhoneNumber(Utils.getApp(), mobile));
                        } else if (!TextUtils.isEmpty(email)) {
                            watermarkBuilder.append(email);
                        } else if (!TextUtils.isEmpty(userName)) {
                            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                            String confId = meetingInfo != null ? meetingInfo.getConfId() : "";
                            // An empty conference ID, or an empty mobile, email and account name,
                            // leaves the text empty. Example: no mobile or email, account name
                            // "Guest", ID "123" and no in-meeting name give "123 Guest".
                            if (!TextUtils.isEmpty(confId)) {
                                watermarkBuilder.append(confId);
                                watermarkBuilder.append(" ");
                                NameInfo selfNameInfo = NativeSDK.getConfStateApi().getSelfName();
                                String selfName = selfNameInfo != null ? selfNameInfo.getName() : "";
                                if (!TextUtils.isEmpty(selfName)) {
                                    watermarkBuilder.append(selfName);
                                } else {
                                    watermarkBuilder.append(userName);
                                }
                            }
                        }
                        emitter.onNext(watermarkBuilder.toString());
                    }, err -> {
                        // Cache failures are passed on as errors, which setDefaultWaterMark only
                        // logs.
                        emitter.onError(err);
                    });
        });
    }


}
