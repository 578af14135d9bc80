/*
 * Static helpers that classify the device from Build model, manufacturer and screen-layout fields,
 * measure the display (physical size, density, bar heights, cutout, rotation) and adjust windows
 * and views (keep-screen-on and lock-screen flags, fullscreen, moving a view into a container,
 * rounded surface clipping, camera preview orientation). The class keeps no mutable state: methods
 * read values from the Context, Activity, WindowManager or Build fields on each call. Bar heights
 * are tried by reflection first, then through the platform dimen resource, then through a fixed dp
 * default converted with dip2px. A null Context or Activity usually yields false, 0 or -1 instead
 * of an exception.
 */
package com.huawei.hwmfoundation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

/**
 * Layout and screen utils provider
 */
public class LayoutUtil {

    private static final String TAG = LayoutUtil.class.getSimpleName();

    /**
     * Fallback bar heights in dp, used only when the resource lookup gives no positive value;
     * dip2px converts them, so at density 3.0 the status bar default is 72 px and the navigation
     * bar default is 144 px.
     */
    private static final int STATUS_BAR_HEIGHT_DEFAULT_DP = 24;
    private static final int NAVIGATION_BAT_HEIGHT_DEFAULT_DP = 48;

    /**
     * Tolerance in degrees on each side of 0, 90, 180 and 270 in getOrientation(int); the bounds
     * are exclusive.
     */
    private static final int SENSOR_ANGLE = 10;

    /**
     * The order of checks matters: a fold device is never treated as a tablet, even with a large
     * layout, and whitelisted model prefixes count as tablets before the layout is checked. The
     * final comparison uses >=, so both LARGE and XLARGE size classes count.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        if (isFoldDevice()) {
            HCLog.i(TAG, "fold device");
            return false;
        }
        if (checkWhitelist()) {
            HCLog.i(TAG, "isM6Pad return isTablet");
            return true;
        }
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Unlike isTablet, this needs exactly the LARGE size class, so XLARGE gives false; the context
     * must not be null.
     */
    public static boolean isMatexLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Passes when the model matches either of the two fixed prefixes.
     */
    private static boolean checkWhitelist() {
        return (isM6Pad() || isMediaPad());
    }

    private static boolean isM6Pad() {
        return Build.MODEL.startsWith("SCM-");
    }

    private static boolean isMediaPad() {
        return Build.MODEL.startsWith("MRX-");
    }

    /**
     * Exact, case-sensitive model strings compared with Build.MODEL through Vector.contains, so a
     * model only matches when the whole string is equal; the anonymous subclass fills the list
     * once, when the class loads.
     */
    public static final Vector FOLD_DEVICE_LIST = new Vector<String>() {{
        add("MIX FOLD");
        add("SM-F9000");
        add("TET-AL00");
        add("TET-AN00");
        add("TET-AN10");
        add("TET-AN50");
    }};

    /**
     * A device counts as foldable when either the manufacturer-and-codename check in isMatex
     * passes or its model is in FOLD_DEVICE_LIST.
     */
    private static boolean isFoldDevice() {
        if (isMatex()) {
            return true;
        }
        return FOLD_DEVICE_LIST.contains(Build.MODEL);
    }

    public static boolean isMateX2() {
        return Build.MODEL.equals("TET-AN00");
    }

    /**
     * True when either the device codename check or the model name check matches.
     */
    public static boolean isMatex() {
        if (isMateXDevice()) {
            return true;
        }
        return isMateXModel();
    }

    /**
     * The manufacturer is compared case-insensitively first, so the codename list only applies to
     * that one manufacturer.
     */
    private static boolean isMateXDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && ("HWTAH".equalsIgnoreCase(Build.DEVICE)
                || "HWTAH-C".equalsIgnoreCase(Build.DEVICE)
                || "unknownRLI".equalsIgnoreCase(Build.DEVICE)
                || "unknownRHA".equalsIgnoreCase(Build.DEVICE));
    }

    /**
     * Same manufacturer gate as isMateXDevice, but matched against model names, including the
     * variants with a trailing "m".
     */
    private static boolean isMateXModel() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && ("RHA-AN00".equalsIgnoreCase(Build.MODEL)
                || "RHA-AN00m".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29m".equalsIgnoreCase(Build.MODEL)
                || "TAH-AN00".equalsIgnoreCase(Build.MODEL)
                || "TAH-AN00m".equalsIgnoreCase(Build.MODEL));
    }

    public static boolean isMatePad() {
        // Matches the marker anywhere in the model, while isMediaPad only accepts it as a prefix.
        return Build.MODEL.contains("MRX");
    }

    public static boolean isUsePcfreeform(Context context) {
        if (context == null) {
            return false;
        }
        // The mode is detected by searching the text of Configuration.toString(), so the result
        // depends on how the platform prints its configuration.
        String config = context.getResources().getConfiguration().toString();
        return !TextUtils.isEmpty(config) && config.contains("pc-freeform");
    }

    public static boolean isUseMagicWindow(Context context) {
        if (context == null) {
            return false;
        }
        // Either of two markers in the configuration text counts as the windowing mode.
        String config = context.getResources().getConfiguration().toString();
        return !TextUtils.isEmpty(config) && (config.contains("hwMultiwindow-magic")
                || config.contains("hw-magic-windows"));
    }

    public static boolean isTVScreen(Context context) {
        if (context == null) {
            return false;
        }
        double size = getScreenInches(context);
        HCLog.i(TAG, "screen size: " + size);
        // A diagonal of 12 inches or more counts as a TV-sized screen.
        return size >= 12.0;
    }

    public static double getScreenInches(Context context) {
        if (context == null) {
            return 0;
        }

        // getMetrics is used rather than getRealMetrics, so the pixel counts are those reported
        // for the application display area.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // The pixel count is divided by the float dpi, giving the edge length in inches; for
        // example 1080 px at 400 xdpi is 2.7 in and 2340 px at 400 ydpi is 5.85 in.
        double x = displayMetrics.widthPixels / displayMetrics.xdpi;
        double y = displayMetrics.heightPixels / displayMetrics.ydpi;

        HCLog.i(TAG, "height:" + displayMetrics.heightPixels + " && width:" + displayMetrics.widthPixels
                + " && xdpi:" + displayMetrics.xdpi + " && ydpi:" + displayMetrics.ydpi);

        // Pythagoras on the two edges gives the diagonal; with the example above, sqrt(2.7² +
        // 5.85²) is about 6.44 inches.
        return Math.sqrt(x * x + y * y);

    }

    public static boolean isLargeScreen(Context context) {
        // All three must hold: a diagonal of at least 12 inches plus one fixed manufacturer and
        // model string, compared case-insensitively.
        return isTVScreen(context) && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) &&
                "IdeaHub".equalsIgnoreCase(Build.MODEL);
    }

    public static String getTerminalType(Context context) {
        // Reports "android_box" only for the large-screen device detected above, otherwise
        // "android".
        return isLargeScreen(context) ? "android_box" : "android";
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        // Read from getPoint, so from API 17 on this is the full physical width, including system
        // bars.
        return getPoint(context).x;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return getPoint(context).y;
    }

    /**
     * The caller must pass a non-null context. Below API 17 only getSize exists, which excludes
     * system decorations; from API 17 getRealSize reports the whole display.
     */
    private static Point getPoint(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getSize(point);
        } else {
            windowManager.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    /**
     * Get screen density
     *
     * @return screen density
     */
    public static float getScreenDensity() {
        // Resources.getSystem reads the system-wide metrics, so any density override in the app's
        // own resources is not reflected.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static void setKeepScreenOn(Activity activity) {
        if (activity == null) {
            return;
        }
        // The flag only keeps the screen on while this window is visible; releaseScreenOn clears
        // it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void releaseScreenOn(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HCLog.i(TAG, "leave releaseScreenOn");

    }

    /**
     * Lets the activity appear over the lock screen. On models whose name contains a fixed marker,
     * when the screen is off, a bright wake lock that causes wakeup is taken and released at once
     * only to switch the screen on. Then three window flags are added: dismiss keyguard, turn
     * screen on and show when locked. releaseFrontToLock clears the same three.
     */
    public static void setFrontToLock(Context context, Activity activity) {
        HCLog.i(TAG, "enter setFrontToLock");
        if ((activity == null) || (context == null)) {
            return;
        }
        if (Build.MODEL.contains("OPPO")) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                // The 10000 ms timeout bounds how long the lock could be held if the release on
                // the next line were not reached.
                mWakeLock.acquire(10000);
                mWakeLock.release();
            }
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        HCLog.i(TAG, "leave setFrontToLock");
    }

    public static void releaseFrontToLock(Activity activity) {
        HCLog.i(TAG, "enter releaseFrontToLock");
        if (activity == null) {
            return;
        }
        // Clears exactly the three flags added by setFrontToLock, so a call here undoes that
        // method.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        HCLog.i(TAG, "leave releaseFrontToLock");
    }

    public static int getDimensionByResId(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 px for any non-zero
        // dimension.
        return context.getApplicationContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Convert dp to pixels
     *
     * @param context    context
     * @param dp         value in dp
     * @return pixels
     **/
    public static float convertDpToPixel(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        Resources r = context.getApplicationContext().getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // densityDpi / 160 is the dp scale; at 480 dpi, 10 dp gives 30 px. The result is not
        // rounded, unlike dip2px, which uses the density field and rounds.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Convert pixels convert to dp
     *
     * @param context context
     * @param pixels  pixels
     * @return pixels converted to dp
     **/
    public static float convertPixelsToDp(Context context, float pixels) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
        return pixels / (metrics.densityDpi / 160f);
    }

    public static int getStatusBarHeight(Context context) {
        // The reflection path returns 0 on API 30 and up or when it fails, and then the resource
        // lookup, with its dp default, supplies the height.
        int height = getStatusBarHeightByReflect(context);
        if (height <= 0) {
            height = getStatusBarHeightByResource(context);
        }
        return height;
    }

    public static int getNavigationBarHeight(Context context) {
        // Same two-stage lookup as getStatusBarHeight, with its own resource name and a 48 dp
        // default.
        int height = getNavigationBarHeightByReflect(context);

        if (height <= 0) {
            height = getNavigationBarHeightByResource(context);
        }
        return height;
    }

    private static int getStatusBarHeightByResource(Context context) {
        int statusBarHeightResoureId = 0;
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such resource, which skips the read
        // below and leads to the default.
        statusBarHeightResoureId = context.getResources().getIdentifier("status_bar_height",
            "dimen", "android");
        if (statusBarHeightResoureId > 0) {
            // getDimensionPixelOffset truncates to whole pixels.
            statusBarHeight = context.getResources().getDimensionPixelOffset(statusBarHeightResoureId);
        }
        if (statusBarHeight <= 0) {
            HCLog.i(TAG, "getStatusBarHeightByResource use default");
            statusBarHeight = dip2px(context, STATUS_BAR_HEIGHT_DEFAULT_DP);
        }
        return statusBarHeight;
    }

    private static int getNavigationBarHeightByResource(Context context) {
        int navigationBarHeightResoureId = 0;
        int navigationBarHeight = 0;
        // Same lookup as getStatusBarHeightByResource, for the navigation bar height.
        navigationBarHeightResoureId = context.getResources().getIdentifier("navigation_bar_height",
            "dimen", "android");
        if (navigationBarHeightResoureId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelOffset(navigationBarHeightResoureId);
        }
        if (navigationBarHeight <= 0) {
            HCLog.i(TAG, "getNavigationBarHeightByResource use default");
            navigationBarHeight = dip2px(context, NAVIGATION_BAT_HEIGHT_DEFAULT_DP);
        }
        return navigationBarHeight;
    }

    private static int getStatusBarHeightByReflect(Context context) {
        // Reflection is skipped on API 30 and up, and the 0 makes the caller use the resource
        // lookup.
        if (Build.VERSION.SDK_INT >= 30) {
            return 0;
        }
        int height = 0;
        Class<?> c;

        if (context == null) {
            HCLog.e(TAG, "");
            return height;
        }
        try {
            // Reads the static field of the platform's internal dimen class to get a resource id;
            // newInstance only supplies a receiver for Field.get. Any exception leaves height at
            // 0, so the caller falls back.
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            height = context.getApplicationContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            HCLog.e(TAG, "getStatusBarHeight exception.");
        }
        return height;
    }

    private static int getNavigationBarHeightByReflect(Context context) {
        // Reflection is skipped on API 30 and up, and the 0 makes the caller use the resource
        // lookup.
        if (Build.VERSION.SDK_INT >= 30) {
            return 0;
        }
        int height = 0;
        Class<?> c;

        if (context == null) {
            return height;
        }
        try {
            // Same reflective read as for the status bar, using the navigation_bar_height field;
            // on any exception the height stays 0.
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("navigation_bar_height");
            int x = (Integer) field.get(obj);
            height = context.getApplicationContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            HCLog.e(TAG, "getNavigationBarHeight exception.");
        }
        return height;
    }

    /**
     * Starts from the platform's config_showNavigationBar boolean, which is false when the
     * resource is missing. A system property value of "1" or a setting navigationbar_is_min equal
     * to 1 forces false, and those checks run before the property value "0", which forces true.
     * Any other value keeps the config boolean.
     */
    public static boolean isNavigationBarShow(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool",
                "android");
        boolean flag = false;
        if (id > 0) {
            flag = resources.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is not used.
            String navBarOverride = (String) getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            int navigationbarIsMin = 0;
            // Below API 21 the value is read from Settings.System, otherwise from Settings.Global;
            // a missing entry reads as 0, meaning not minimized.
            if (Build.VERSION.SDK_INT < 21) {
                navigationbarIsMin = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            } else {
                navigationbarIsMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            }
            if ("1".equals(navBarOverride) || 1 == navigationbarIsMin) {
                return false;
            } else if ("0".equals(navBarOverride)) {
                return true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            HCLog.e(TAG, "isNavigationBarShow error:" + e.toString());
        }
        return flag;
    }

    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half up; at density 2.75, 2 dp is
        // 5.5 + 0.5 = 6 px. A null context returns -1.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * get real window width
     *
     * @param context application appContext
     * @return real window width
     */
    public static int getRealWindowWidth(Context context) {
        if (context == null) {
            return -1;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics includes system decorations such as the navigation bar; -1 is
            // returned for a null context or a missing WindowManager.
            display.getRealMetrics(dm);
            return dm.widthPixels;
        }
        HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        return -1;
    }

    /**
     * get display area width
     *
     * @param context application appContext
     * @return real window width without navigation bar
     */
    public static int getDisplayWindowWidth(Context context) {
        if (context == null) {
            return -1;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics gives the application display area, which may exclude the navigation bar,
            // unlike getRealWindowWidth.
            display.getMetrics(dm);
            return dm.widthPixels;
        }
        HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        return -1;
    }

    /**
     * get real window height
     *
     * @param context application appContext
     * @return int
     */
    public static int getRealWindowHeight(Context context) {
        if (context == null) {
            // A null context returns 0 here, while a missing WindowManager returns -1.
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            return dm.heightPixels;
        }
        HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        return -1;
    }

    /**
     * get display area height
     *
     * @param context application appContext
     * @return real window height without navigation bar
     */
    public static int getDisplayWindowHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // Uses getMetrics, so the height is of the application display area; null context
            // gives 0 and a missing WindowManager gives -1.
            display.getMetrics(dm);
            return dm.heightPixels;
        }
        HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        return -1;
    }

    public static int getFloatWinLayoutParamsType() {
        // Overlay window type by API level: APPLICATION_OVERLAY from 26, SYSTEM_ALERT from 23 to
        // 25, TOAST below 23.
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            return WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    public static void addViewToContain(View view, ViewGroup viewGroup) {
        // A null layoutParams makes addViewByParams call the one-argument addView.
        addViewToContain(view, viewGroup, null);
    }

    public static void addViewToContainNotSetVisibility(View view, ViewGroup viewGroup) {
        if (view == null || viewGroup == null) {
            HCLog.i(TAG, "Some Is Null");
            return;
        }
        // Moves the view like addViewToContain but leaves the visibility of both views as it was.
        doAddViewToContain(view, viewGroup, null);
    }

    public static void addViewToContain(View view, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        if (view == null || viewGroup == null) {
            HCLog.i(TAG, "Some Is Null");
            return;
        }
        // The view is hidden while it moves; afterwards both the container and the view are shown,
        // even when the view was already in that container.
        view.setVisibility(View.GONE);
        doAddViewToContain(view, viewGroup, layoutParams);
        viewGroup.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * add view to target contain
     *
     * @param view           view to be add
     * @param viewGroup      target viewGroup
     * @param layoutParams   view's layoutpara
     */
    private static void doAddViewToContain(View view, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        // If the view has no parent, the container is emptied and the view is added. If the parent
        // is another group, the container is emptied, the view is detached from its old parent and
        // then added; ViewGroup.addView throws when the child still has a parent. If the view is
        // already in this container, nothing changes and layoutParams are ignored.
        HCLog.i(TAG, "addViewToContain videoView: " + view + " videoContain: " + viewGroup);
        // The cast requires the current parent to be a ViewGroup.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            HCLog.i(TAG, "No Parent");
            viewGroup.removeAllViews();
            addViewByParams(view, viewGroup, layoutParams);
        } else {
            if (!parent.equals(viewGroup)) {
                viewGroup.removeAllViews();
                parent.removeView(view);
                HCLog.i(TAG, "Diferent Parent");
                addViewByParams(view, viewGroup, layoutParams);
            } else {
                HCLog.i(TAG, "Same Parent");
            }
        }
    }

    /**
     * add view to target contain
     *
     * @param view           view to be add
     * @param viewGroup      target viewGroup
     * @param layoutParams   view's layoutpara
     */
    private static void addViewByParams(View view, ViewGroup viewGroup,
                                        ViewGroup.LayoutParams layoutParams) {

        if (layoutParams == null) {
            // Without params, addView uses the view's own layout params or generates default ones.
            viewGroup.addView(view);
        } else {
            viewGroup.addView(view, layoutParams);
        }
    }

    public static void setSurfaceOutlineRound(SurfaceView surfaceView, boolean isRound) {
        if (surfaceView == null) {
            HCLog.w(TAG, "setSurfaceOutlineRound, param surfaceView is null");
            return;
        }

        if (isRound) {
            // Corner radius of 2 dp, converted once, when the provider is set.
            final int radius = LayoutUtil.dip2px(surfaceView.getContext(), 2);
            surfaceView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect globalRect = new Rect();
                    view.getGlobalVisibleRect(globalRect);
                    // The outline is sized from the globally visible rect at the origin, so a view
                    // that is partly off-screen gets an outline only as large as its visible part.
                    outline.setRoundRect(new Rect(0, 0, globalRect.right - globalRect.left - 0,
                            globalRect.bottom - globalRect.top - 0), radius);
                }
            });
            surfaceView.setClipToOutline(true);
        } else {
            // Turning rounding off only stops clipping; the outline provider that was set stays on
            // the view.
            surfaceView.setClipToOutline(false);
        }
    }

    public static int getCurrDispalyRotation(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager windowManager = activity.getWindowManager();
        // The result is the remapped value from getDisplay, not the raw Surface constant that
        // getRotation returns.
        return getDisplay(windowManager);
    }

    public static int getDisplayRotation(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return getDisplay(windowManager);
    }

    /**
     * Maps the display rotation to a count from 0 to 3 in the opposite direction: ROTATION_90
     * becomes 3 and ROTATION_270 becomes 1, while 0 and 180 stay 0 and 2. A null manager, an
     * unknown value or a SecurityException gives 0.
     */
    private static int getDisplay(WindowManager windowManager) {
        if (windowManager == null) {
            HCLog.i(TAG, "getDisplay windowManager == null");
            return 0;
        }
        try {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 3;
                case Surface.ROTATION_180:
                    return 2;
                case Surface.ROTATION_270:
                    return 1;
                default:
                    break;
            }
        } catch (SecurityException e) {
            HCLog.i(TAG, "getCurrDispalyRotation exception:" + e.getMessage());
        }
        return 0;
    }

    public static int getOrientationByActivity(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // The configuration says portrait or landscape, and the rotation decides between the
        // normal and the reversed form.
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        HCLog.i(TAG, "getOrientationByActivity current Screen orientation: " + currentOrientation
                + " rotation: " + rotation + " " + activity.getResources().getConfiguration());

        int orientation = 0;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // In portrait, rotation 0 or 270 gives SCREEN_ORIENTATION_PORTRAIT, and 90 or 180
                // gives the reversed form.
                orientation = (rotation == Surface.ROTATION_0
                        || rotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // In landscape, rotation 0 or 90 gives SCREEN_ORIENTATION_LANDSCAPE, and 180 or
                // 270 gives the reversed form.
                orientation = (rotation == Surface.ROTATION_0
                        || rotation == Surface.ROTATION_90) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                HCLog.d(TAG, "setCurrentScreenOrientation, "
                        + "currentOrientation is not ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE");
                break;
        }
        return orientation;
    }

    /**
     * camera orientation
     *
     * @param activity   Activity
     * @param cameraId   cameraId
     * @param camera     camera
     */
    @SuppressWarnings("deprecation")
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The Surface rotation constant is turned into degrees below; an unknown value stays at 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        // The front camera is mirrored, so its angle is added and then inverted. For a front
        // sensor at 270 with display at 90: (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0. For a
        // back sensor at 90 with display at 270: (90 - 270 + 360) % 360 = 180. The added 360 keeps
        // the back-camera sum non-negative.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public static int getRotation(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // Returns the raw Surface.ROTATION_* value, from 0 to 3, without the remapping done by
        // getDisplay.
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    public static int getOrientation(Activity activity) {
        if (activity == null || activity.getResources() == null) {
            // Falls back to portrait when there is no activity or resources.
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return activity.getResources().getConfiguration().orientation;
    }

    public static void setStatusBarVisibility(Activity activity, boolean isShow) {
        HCLog.i(TAG, "setStatusBarVisibility: " + isShow);
        // Adding FLAG_FULLSCREEN hides the status bar and clearing it shows the bar again; nothing
        // happens when the activity has no window.
        if (activity.getWindow() != null) {
            if (isShow) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Judge is the xy is ins view
     *
     * @param view  target view
     * @param x     px
     * @param y     px
     * @return is ins view or not
     */
    public static boolean isTouchView(View view, float x, float y) {
        if (view == null) {
            HCLog.e(TAG, " view is null ");
            return false;
        }
        int[] location = new int[2];
        // The bounds are in screen coordinates, so x and y must be too, for example raw touch
        // coordinates.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        // The comparisons are strict, so points on an edge are outside: with left 100 and width
        // 50, x = 120 is inside but 100 and 150 are not.
        return x > left && x < right && y > top && y < bottom;
    }

    /***
     * get short edge
     *
     * @param context 上下文
     * @return px
     */
    public static int getScreenShortEdge(Context context) {
        if (context == null) {
            return 0;
        }
        // Uses getScreenWidth and getScreenHeight, which give the full real size from API 17 on,
        // so the result does not depend on orientation.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /***
     * get notch height
     *
     * @param activity 上下文
     * @return px
     */
    public static int getNotChHeight(Activity activity) {
        int height = 0;
        // Only API 28 and up is checked; before then, or when the root insets are null because the
        // decor view is not attached yet, the height is 0.
        if (Build.VERSION.SDK_INT >= 28 && activity != null) {
            final WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        // Only the first cutout's bounding rect is used, even when a display
                        // reports more than one.
                        height = rects.get(0).height();
                    }
                }
            }
        }
        return height;
    }

    /**
     * set view's size
     *
     * @param v     view
     * @param value px
     */
    public static void setViewSize(View v, int value) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Makes the view square; the params are only rewritten and reapplied when the current
        // width differs from value.
        if (lp.width != value) {
            lp.width = value;
            lp.height = value;
            v.setLayoutParams(lp);
        }
    }

    public static void setEditTextSelectionSafe(EditText editText, int selectionIndex) {
        if (editText != null && editText.getText() != null) {
            try {
                // Clamps the index into the range from 0 to the text length: for length 5, index 9
                // becomes 5 and -3 becomes 0. The catch handles any remaining out-of-range
                // failure, for example text changing during the call.
                int nextSelectionIndex = Math.min(editText.getText().length(), Math.max(selectionIndex, 0));
                editText.setSelection(nextSelectionIndex);
            } catch (IndexOutOfBoundsException e) {
                HCLog.e(TAG, "selectionIndex is larger than max length of editText");
            }
        }
    }

    public static int getFloatWinLayoutParamsFlags() {
        // Flags for a floating window: touches outside it reach the windows below, it takes no key
        // focus, and it is laid out fullscreen within the whole screen.
        return WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public static int getOrientation(int sensorNotificationType) {
        // Snaps a sensor angle to the nearest quarter turn when it lies strictly within 10 degrees
        // of it, otherwise returns -1. Examples: 355 and 5 give 0, 85 gives 90, while 80 and 350
        // are on the exclusive bounds and give -1.
        if ((sensorNotificationType > 360 - SENSOR_ANGLE) || (sensorNotificationType < SENSOR_ANGLE)) {
            return 0;
        } else if (sensorNotificationType > 90 - SENSOR_ANGLE && sensorNotificationType < 90 + SENSOR_ANGLE) {
            return 90;
        } else if ((sensorNotificationType > 180 - SENSOR_ANGLE && sensorNotificationType < 180 + SENSOR_ANGLE)) {
            return 180;
        } else if ((sensorNotificationType > 270 - SENSOR_ANGLE && sensorNotificationType < 270 + SENSOR_ANGLE)) {
            return 270;
        } else {
            return -1;
        }
    }
}
