package com.huawei.hwmcommonui.ui.popup.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class for customizing Toast
 */

public class ToastBuilder {
    private static final int LONG_DELAY = 3500;

    private static final int SHORT_DELAY = 2000;

    private static final String TAG = ToastBuilder.class.getSimpleName();

    private WeakReference<Context> mContextReference;

    private static volatile ToastBuilder instance = null;

    private String mText = "";

    private volatile int mMaxTextWidth;

    private Toast mToast;

    private volatile boolean mIsSingleLine = false;

    private volatile TextUtils.TruncateAt mTruncateAt;

    private static final int DEFAULT_GRAVITY = -1;

    private int mGravity = Gravity.CENTER;

    private int mDuration = Toast.LENGTH_SHORT;//2s

    private boolean isForeground = true; //app是否处于前台

    private boolean isBackgroundShow = false; //应用不在前台时是否显示

    private Handler myHandler;
    private Runnable cancelTask;

    /**
     * Being a singleton, the instance stays registered with EventBus and is never unregistered.
     * isForeground stays true until the first ApplicationState event arrives.
     */
    private ToastBuilder() {
        cancelTask = new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
            }
        };
        myHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
    }

    public static synchronized ToastBuilder getInstance() {
        if (instance == null) {
            instance = new ToastBuilder();
        }
        return instance;
    }

    /**
     * Show toast directly in fragment or activity
     *
     * @param text        The text is expected to be displayed in toast
     * @param duration    0: displayed for 2s, otherwise displayed for 3.5s
     * @param gravity     Location where toast should be displayed
     * @param maxWidth    Maximum width of toast text
     * @param isSingleLIn Whether to display in single line
     * @param mTruncateAt specifies how showing text should be truncated
     */
    public static void showToast(String text, int duration, int gravity, int maxWidth,
        boolean isSingleLIn, TextUtils.TruncateAt mTruncateAt) {
        // The instance is shared, so every setting persists between calls. Both static overloads
        // set all style fields so that nothing leaks from an earlier toast.
        synchronized (ToastBuilder.class) {
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setMaxTextWidth(maxWidth)
                    .setSingleLine(isSingleLIn)
                    .setTruncateAt(mTruncateAt)
                    .setmText(text)
                    .setmDuration(duration)
                    .setmGravity(gravity)
                    .showToast();
        }
    }

    /**
     * Show toast directly in fragment or activity
     *
     * @param text     The text is expected to be displayed in toast
     * @param duration 0: displayed for 2s, otherwise displayed for 3.5s
     * @param gravity  Location where toast should be displayed
     */
    public static void showToast(String text, int duration, int gravity) {
        synchronized (ToastBuilder.class) {
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(text)
                    .setSingleLine(false)
                    .setTruncateAt(null)
                    .setMaxTextWidth(0)
                    .setmDuration(duration)
                    .setmGravity(gravity)
                    .showToast();
        }
    }

    /**
     * To set context
     *
     * @param context
     * @return ToastBuilder
     */
    public ToastBuilder setmContextReference(Context context) {
        mContextReference = new WeakReference<>(context);
        return this;
    }

    /**
     * To set text
     *
     * @param mText is expected to be displayed in toast
     * @return ToastBuilder
     */
    public ToastBuilder setmText(String mText) {
        this.mText = mText;
        return this;
    }

    /**
     * To set gravity
     *
     * @param mGravity sets the location of toast
     * @return ToastBuilder
     */
    public ToastBuilder setmGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

    /**
     * Set whether need to show when not in the foreground
     *
     * @param show whether to show in the background
     * @return ToastBuilder
     */
    public ToastBuilder setBackgroundShow(boolean show) {
        this.isBackgroundShow = show;
        return this;
    }

    /**
     * To set mDuration
     *
     * @param duration decides how long to display toast, 0: displayed for 2s, otherwise displayed for 3.5s
     * @return ToastBuilder
     */
    public ToastBuilder setmDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    /**
     * To set max text width
     *
     * @param maxTextWidth Maximum width of toast text
     * @return ToastBuilder
     */
    public ToastBuilder setMaxTextWidth(int maxTextWidth) {
        this.mMaxTextWidth = maxTextWidth;
        return this;
    }

    /**
     * To set single line if isSingleLIn is equal to true
     *
     * @param isSingleLIn Whether to display in single line
     * @return ToastBuilder
     */
    public ToastBuilder setSingleLine(boolean isSingleLIn) {
        this.mIsSingleLine = isSingleLIn;
        return this;
    }

    /**
     * To set truncate at
     *
     * @param truncateAt specifies how showing text should be truncated
     * @return ToastBuilder
     */
    public ToastBuilder setTruncateAt(TextUtils.TruncateAt truncateAt) {
        this.mTruncateAt = truncateAt;
        return this;
    }

    /**
     * Show toast with customized text
     */
    public void showToast() {
        final WeakReference<Context> contextReference = mContextReference;
        final String text = mText;
        final int maxTextWidth = mMaxTextWidth;
        final boolean isSingleLine = mIsSingleLine;
        final TextUtils.TruncateAt truncateAt = mTruncateAt;
        final int gravity = mGravity;
        final int duration = mDuration;
        final boolean backgroundShow = isBackgroundShow;
        HwmContext.getInstance().runOnMainThread(() -> {
            mContextReference = contextReference;
            mText = text;
            mMaxTextWidth = maxTextWidth;
            mIsSingleLine = isSingleLine;
            mTruncateAt = truncateAt;
            mGravity = gravity;
            mDuration = duration;
            isBackgroundShow = backgroundShow;
            // Remove the pending cancel first so that the timer left by the previous toast cannot
            // close this new one early.
            myHandler.removeCallbacks(cancelTask);
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            // If the context reference is unset or has been cleared, mToast stays null here. hook
            // logs it and the method returns without showing anything.
            buildToast();
            hook(mToast);
            if(mToast == null) {
                return;
            }
            // isBackgroundShow is one-shot. It is reset after a single show, so each background
            // toast must set it again. A toast built while the app is in the background without
            // that flag is dropped unshown.
            if (isForeground || isBackgroundShow) {
                isBackgroundShow = false;
                mToast.show();
                // The cancel timer follows mDuration. LENGTH_SHORT (0) gives 2000 ms, and any
                // other value, not only LENGTH_LONG, gives 3500 ms.
                myHandler.postDelayed(cancelTask, mDuration == Toast.LENGTH_SHORT ? SHORT_DELAY : LONG_DELAY);
            }else {
                mToast = null;
            }
        });
    }

    /**
     * To build toast
     *
     */
    private void buildToast() {
        if (mContextReference != null && mContextReference.get() != null) {
            // The text is passed empty because buildView replaces the whole view (null would fail
            // under Robolectric's Toast). The Toast uses the application context, while the layout
            // is inflated from the stored context.
            mToast = Toast.makeText(mContextReference.get().getApplicationContext(), "", mDuration);
            buildView();
            // A gravity of -1 keeps the platform's default position. Any other value is applied
            // with zero offsets.
            if (mGravity != DEFAULT_GRAVITY) {
                mToast.setGravity(mGravity, 0, 0);
            }
        }
    }

    /**
     * Customize view of toast
     *
     */
    private void buildView() {
        if (mContextReference == null || mContextReference.get() == null) {
            HCLog.i(TAG, "mContextReference null " + mContextReference);
            return;
        }

        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(mContextReference.get()).inflate(R.layout.hwmconf_toast_layout, null);
        TextView text = layout.findViewById(R.id.toast_text);
        // A width of 0 or less leaves the text width unlimited.
        if (mMaxTextWidth > 0) {
            text.setMaxWidth(mMaxTextWidth);
        }
        if (mIsSingleLine) {
            text.setSingleLine();
        } else {
            text.setSingleLine(false);
        }
        if (mTruncateAt != null) {
            text.setEllipsize(mTruncateAt);
        } else {
            // With no truncation given, long text is ellipsized at the end.
            text.setEllipsize(TextUtils.TruncateAt.END);
        }
        text.setText(mText);
        mToast.setView(layout);
    }

    // 反射Toast预防应用主动崩溃
    private static void hook(Toast toast) {
        // Below Android O, this swaps the Toast's internal handler for a wrapper so that
        // exceptions thrown while the toast is shown or hidden are logged rather than crashing the
        // app. From O onward the toast is left untouched. If any reflective step fails, the toast
        // keeps its original handler and only a log line is written.
        if (toast == null) {
            HCLog.i(TAG, "toast is null");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Field mHandlerField = tnField.getType().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Object tn = tnField.get(toast);
            Handler mHandler = (Handler) mHandlerField.get(tn);
            mHandlerField.set(tn, new SafelyHandlerWrapper(mHandler));
        } catch (Exception e) {
            HCLog.i("ToastUtil", "toast hook handler exception = " + e.toString());
        }
    }

    /**
     * Exceptions are caught in dispatchMessage, and handleMessage hands each message to the
     * wrapped handler. The original toast behaviour stays the same and only the failure is
     * absorbed.
     */
    public static class SafelyHandlerWrapper extends Handler {
        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.i("ToastUtil", "toast dispatch msg exception = " + e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);//需要委托给原Handler执行
        }
    }

    public void cancelToastMessage() {
        HwmContext.getInstance().runOnMainThread(() -> {
            // The pending cancel is removed only when a toast exists. When there is none, any
            // queued cancelTask just finds mToast null and does nothing.
            if(mToast != null) {
                mToast.cancel();
                mToast = null;
                myHandler.removeCallbacks(cancelTask);
            }
        });
    }

    /**
     * 订阅ApplicationState
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        isForeground = state.getState() == ApplicationState.State.FOREGROUND;
    }

    public void toast429() {
        HwmContext.getInstance().runOnMainThread(() -> {
            // Only the context, background flag and text are set here. Duration, gravity, width,
            // single-line and truncation keep whatever the last caller left. The toast is shown
            // only while the app is in the foreground.
            setmContextReference(Utils.getApp())
                    .setBackgroundShow(false)
                    .setmText(Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_rtc_joinmeeting_error020))
                    .showToast();
        });
    }
}
