package com.huawei.hwmcommonui.ui.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationCallback;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs the template: callOnCreate, orientation,
 * initParamsFromIntent, the layout of bindLayout() under an (initially empty) navigation bar slot,
 * restoreView, initView, initNavigation, setPresenter, initData, and the orientation listener when
 * the screen asks for it. onDestroy closes the dialogs registered with
 * addAutoDismissDialogOnDestroy and then calls destroy().
 */
public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    private final List<Dialog> autoDismissDialogs = new ArrayList<>();

    private FrameLayout navigationContainer;

    private NavigationBar navigationBar;

    private List<NavigationMenu> pendingMenus;

    /**
     * Set by a screen before super.onResume(): whether it is kept out of screenshots while shown.
     */
    protected boolean isPreventScreenShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HCLog.i(TAG, getClass().getSimpleName() + " onCreate");
        callOnCreate(savedInstanceState);
        setTabletScreenOrientation();
        setFontDark(isStatusBarFontDark());
        initParamsFromIntent(savedInstanceState);
        int layoutId = bindLayout();
        if (layoutId != 0) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            navigationContainer = new FrameLayout(this);
            navigationContainer.setVisibility(View.GONE);
            root.addView(navigationContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View content = LayoutInflater.from(this).inflate(layoutId, root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        }
        restoreView(savedInstanceState);
        initView();
        initNavigation();
        setPresenter();
        initData();
        if (isRegisterOrientationChangedListener()) {
            registerOrientationEventListener();
        }
    }

    /**
     * First hook of onCreate, before anything else is set up.
     */
    protected void callOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Applies getScreenOrientation() to the window.
     */
    protected void setTabletScreenOrientation() {
        setRequestedOrientation(getScreenOrientation());
    }

    /**
     * Phones stay in portrait; tablets follow the sensor.
     */
    protected int getScreenOrientation() {
        return LayoutUtil.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Dark status bar text and icons (for light pages) unless a screen says otherwise.
     */
    protected boolean isStatusBarFontDark() {
        return true;
    }

    /**
     * Dark (true) or light status bar text and icons.
     */
    public void setFontDark(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public abstract void initParamsFromIntent(Bundle savedInstanceState);

    public abstract int bindLayout();

    /**
     * Restores views or fragments from saved state; runs before initView.
     */
    public void restoreView(Bundle savedInstanceState) {
    }

    public abstract void initView();

    public abstract void initNavigation();

    public abstract void setPresenter();

    public abstract void initData();

    /**
     * Last step of onDestroy.
     */
    public void destroy() {
    }

    /**
     * Whether onCreate registers the orientation listener (and onDestroy removes it).
     */
    public boolean isRegisterOrientationChangedListener() {
        return false;
    }

    protected void registerOrientationEventListener() {
    }

    protected void unregisterOrientationEventListener() {
    }

    /**
     * Puts a navigation bar over the page: the title as back text and, when given, a sure text.
     * Back runs onBackPressed, sure runs onSureClicked.
     */
    public NavigationBar initNavigationBar(String title, String sureText) {
        navigationBar = new NavigationBar();
        View view = navigationBar.createView(new WeakReference<Context>(this));
        if (navigationContainer != null) {
            navigationContainer.removeAllViews();
            navigationContainer.addView(view);
            navigationContainer.setVisibility(View.VISIBLE);
        } else {
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        navigationBar.setBackTextView(title == null ? "" : title);
        if (!TextUtils.isEmpty(sureText)) {
            navigationBar.setSureTextView(sureText);
        }
        navigationBar.setNavigationCallback(new NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSureClick() {
                onSureClicked();
            }
        });
        if (pendingMenus != null) {
            navigationBar.setMenuList(pendingMenus);
        }
        return navigationBar;
    }

    /**
     * A navigation bar with only the back button.
     */
    public NavigationBar addEmptyNavigationBar() {
        return initNavigationBar("", null);
    }

    /**
     * Background of the navigation bar and the status bar.
     *
     * @param colorRes a colour resource id
     */
    public void setNavigationBackgroundColor(int colorRes) {
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(colorRes);
        }
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPreventScreenShot) {
            preventScreenShot();
        } else {
            enableScreenShot();
        }
    }

    /**
     * Keeps this screen out of screenshots and screen recordings.
     */
    public void preventScreenShot() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void enableScreenShot() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The navigation bar's sure text or image was tapped.
     */
    protected void onSureClicked() {
    }

    /**
     * Shows these icon menus in the navigation bar (now, or when it is created).
     */
    protected void setMenuList(List<NavigationMenu> menus) {
        pendingMenus = menus;
        if (navigationBar != null) {
            navigationBar.setMenuList(menus);
        }
    }

    /**
     * The dialog is dismissed when this screen is destroyed.
     */
    public void addAutoDismissDialogOnDestroy(Dialog dialog) {
        if (dialog != null && !autoDismissDialogs.contains(dialog)) {
            autoDismissDialogs.add(dialog);
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View target = focus != null ? focus : getWindow().getDecorView();
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Takes the focus away from the focused text field.
     */
    public void clearEditTextFocus() {
        View focus = getCurrentFocus();
        if (focus instanceof EditText) {
            focus.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        HCLog.i(TAG, getClass().getSimpleName() + " onDestroy");
        if (isRegisterOrientationChangedListener()) {
            unregisterOrientationEventListener();
        }
        for (Dialog dialog : autoDismissDialogs) {
            if (dialog instanceof ShowInterceptDialog) {
                // The activity is finishing, so the checked dismiss would skip it.
                ((ShowInterceptDialog) dialog).dismissDirectly();
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        autoDismissDialogs.clear();
        destroy();
        super.onDestroy();
    }
}
