/*
 * Shows a searchable list of attendees (AttendeeInfo items) that the user picks from, and reports
 * each user action to a FragmentListener supplied by the host. onCreate builds a
 * PrivateChatSelectPresenter and forwards lifecycle calls to it. The presenter then drives the
 * screen through the PrivateChatSelectView methods such as updateAudienceList, onSearchResult and
 * setEmptyResultHint. Typing in the search box filters the adapter's list. Item clicks, and back
 * and empty-area clicks through their own listener classes, are sent through the UiHook click
 * advice before the listener hears of them, and orientation-dependent layout is reapplied on each
 * configuration change.
 */
package com.huawei.hwmchat.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hwmchat.presenter.PrivateChatSelectPresenter;
import com.huawei.hwmchat.view.PrivateChatSelectView;
import com.huawei.hwmchat.view.adapter.PrivateChatSelectAdapter;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves both as the presenter's view and as the adapter's click Listener. The host must call
 * setChatFragmentClickListener for clicks and colour changes to reach anyone, because every
 * callback here checks for a null listener and otherwise does nothing.
 */
public class PrivateChatSelectFragment extends Fragment implements PrivateChatSelectView,
        PrivateChatSelectAdapter.Listener {
    public static final String TAG = "PrivateChatSelectFragment";

    // AspectJ join point of onItemClicked, routed through the UiHook click advice
    private static JoinPoint.StaticPart onItemClickedJoinPoint;

    /**
     * Package-private so that SelectBackClickListener and SelectEmptyAreaClickListener in the same
     * package can read it when a click happens. It stays null until setChatFragmentClickListener
     * is called.
     */
    FragmentListener fragmentListener;

    private SearchLayout mSearchLayout;

    private TextView mSearchResultEmptyLayout;

    private RecyclerView mAudienceRecyclerView;

    private PrivateChatSelectAdapter selectAdapter;

    private RelativeLayout titleLayout;

    private PrivateChatSelectPresenter privateChatSelectPresenter;

    private View mChatFragmentEmptyLayout;

    private View mParentView;

    static {
        // Runs once when the class loads, so the static join point exists before any click can
        // reach onItemClicked.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrivateChatSelectFragment.java", PrivateChatSelectFragment.class);
        // Describes onItemClicked as a public void method with one AttendeeInfo parameter named
        // item. Every runtime join point built in onItemClicked shares this description.
        onItemClickedJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onItemClicked",
                "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment",
                    "com.huawei.hwmsdk.model.result.AttendeeInfo", "item", "", "void"), 218);
    }

    public PrivateChatSelectFragment() {
        HCLog.i(TAG," new PrivateChatSelectFragment ");
    }

    public static PrivateChatSelectFragment newInstance() {
        PrivateChatSelectFragment privateChatSelectFragment = new PrivateChatSelectFragment();
        HCLog.i(TAG," newInstance privateChatSelectFragment " + privateChatSelectFragment);
        return privateChatSelectFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG," onCreateView " + this);
        // Inflation and wiring run only once per fragment instance. A later call returns the same
        // cached view, with its listeners, adapter and layout settings intact.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_chat_select_layout, container, false);
            titleLayout = mParentView.findViewById(R.id.hwmeeting_select_fragment);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.hwmconf_white));
            mSearchLayout = mParentView.findViewById(R.id.chat_select_search_layout);
            mSearchResultEmptyLayout = mParentView.findViewById(R.id.chat_select_result_empty);
            mSearchLayout.setEmptyView(mParentView.findViewById(R.id.conf_empty_view));
            mSearchLayout.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change re-filters with the whole current query, not just the characters
                    // that changed.
                    searchParticipant(s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            mAudienceRecyclerView = mParentView.findViewById(R.id.chat_select_list);
            CustomLayoutManager layoutManager = new CustomLayoutManager(getActivity());
            layoutManager.setSpeedRatio(0.5);
            if (mAudienceRecyclerView != null) {
                mAudienceRecyclerView.setLayoutManager(layoutManager);
                mAudienceRecyclerView.setHasFixedSize(true);
                // 关闭列表项动画
                if (mAudienceRecyclerView.getItemAnimator() != null) {
                    mAudienceRecyclerView.getItemAnimator().setChangeDuration(0);
                    mAudienceRecyclerView.getItemAnimator().setMoveDuration(0);
                    ((SimpleItemAnimator) mAudienceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
            }
            View backView = mParentView.findViewById(R.id.conf_title_back_view);
            TextView titleText = mParentView.findViewById(R.id.conf_title_text);
            titleText.setText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_sent_title));
            // Back and empty-area clicks go through listener objects that hold this fragment, so
            // they read fragmentListener when the click happens rather than when they are wired.
            backView.setOnClickListener(new SelectBackClickListener(this));
            mChatFragmentEmptyLayout = mParentView.findViewById(R.id.hwmconf_chat_fragment_empty);
            mChatFragmentEmptyLayout.setOnClickListener(new SelectEmptyAreaClickListener(this));

            // At first only landscape makes the empty side area visible; portrait leaves the
            // visibility the layout declares. onConfigurationChanged later sets VISIBLE or GONE
            // explicitly.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mChatFragmentEmptyLayout.setVisibility(View.VISIBLE);
            }
            // isAdded() is true during onCreateView, so the title gets its colour here. The host
            // listener is told only if it was already set.
            setNavigationBackgroundColor(R.color.hwmconf_white);
            setLayoutParams();

            // The adapter calls back onItemClicked on this fragment through its Listener
            // interface.
            selectAdapter = new PrivateChatSelectAdapter(this);
            if (mAudienceRecyclerView != null) {
                mAudienceRecyclerView.setAdapter(selectAdapter);
            }
            // The presenter exists only if onCreate ran before this call, and it is null again
            // after onDestroy.
            if (privateChatSelectPresenter != null) {
                privateChatSelectPresenter.onCreateView();
            }
        }
        return mParentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG," enter onCreate " + this);
        super.onCreate(savedInstanceState);
        // A new presenter is built on every onCreate, so a recreated fragment gets a fresh
        // presenter bound to this view.
        setPresenter();
        if (privateChatSelectPresenter != null) {
            privateChatSelectPresenter.onCreate(savedInstanceState);
        }
    }


    public void setPresenter() {
        HCLog.i(TAG," setPresenter ");
        privateChatSelectPresenter = new PrivateChatSelectPresenter(this);
    }


    /**
     * Resets the title's top margin to zero and, only in portrait, pushes the title below the
     * status bar. Resetting first means that rotating to landscape drops the margin instead of
     * keeping the portrait value. For example, a status bar height of 24 gives topMargin 24 in
     * portrait and 0 in landscape.
     */
    private void setLayoutParams() {
        if (titleLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
            params.topMargin = 0;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.topMargin = LayoutUtil.getStatusBarHeight(getContext());
            }

            titleLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mChatFragmentEmptyLayout != null) {
            // Unlike onCreateView, this sets the empty area's visibility both ways, so it always
            // follows the new orientation.
            mChatFragmentEmptyLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        }
        setLayoutParams();
        setNavigationBackgroundColor(R.color.hwmconf_white);
    }

    @Override
    public void setNavigationBackgroundColor(int colorId) {
        HCLog.i(TAG," setNavigationBackgroundColor: " + colorId);
        // Guards getResources(), which throws IllegalStateException when the fragment is not
        // attached.
        if (isAdded()) {
            if (titleLayout != null) {
                titleLayout.setBackgroundColor(getResources().getColor(colorId));
            }
            if (null != fragmentListener) {
                // The host receives the colour resource id, not a resolved colour value.
                fragmentListener.onNavigationColorChange(colorId);
            }
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG," start onDestroy " + this);
        super.onDestroy();
        // Destroys the presenter and drops it, so it no longer refers to this view. The cached
        // views and adapter stay in their fields.
        if (privateChatSelectPresenter != null) {
            privateChatSelectPresenter.onDestroy();
            privateChatSelectPresenter = null;
        }
    }

    /**
     * The real click body, run through SelectItemClickClosure. The item is not
     * used; the listener is only told that a selection happened.
     */
    static final void onItemClickedBody(PrivateChatSelectFragment fragment, AttendeeInfo item,
        JoinPoint joinPoint) {
        // The listener is read at click time, so one set after the adapter was wired still
        // receives the click.
        if (null != fragment.fragmentListener) {
            fragment.fragmentListener.onSelectItemClicked();
        }
    }

    @Override
    public void onItemClicked(AttendeeInfo item) {
        try {
            // Builds a runtime join point with this fragment as both caller and target and the
            // clicked item as its argument, matching the static signature above.
            JoinPoint joinPoint = Factory.makeJP(onItemClickedJoinPoint, this, this, item);
            // The order {fragment, item, joinPoint} must match slots 0, 1 and 2 that
            // SelectItemClickClosure.run reads.
            Object[] closureState = {this, item, joinPoint};
            // The advice receives the closure, and onItemClickedBody runs only if the advice
            // proceeds through it.
            UiHook.aspectOf().aroundJoinClickPoint(
                new SelectItemClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, because onItemClicked cannot
            // declare checked exceptions. sneakyThrow always throws, so its return value is never
            // used.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSearchResult(boolean isResultEmpty) {
        if (mSearchResultEmptyLayout != null) {
            // The empty-result text appears only when the search matched nothing.
            mSearchResultEmptyLayout.setVisibility(isResultEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmptyResultHint(String emptyResultHint) {
        if (mSearchResultEmptyLayout != null) {
            // Sets the text in the same view that onSearchResult shows or hides.
            mSearchResultEmptyLayout.setText(emptyResultHint);
        }
    }

    /**
     * 提示
     *
     * @param toastTextStr toastTextStr
     * @param toastLength  toastLength
     * @param toastGravity toastGravity
     */
    @Override
    public void showToast(String toastTextStr, int toastLength, int toastGravity) {
        // Uses the application context, so the toast does not depend on this fragment staying
        // attached. Duration and gravity come straight from the caller, and the text may wrap over
        // several lines.
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(toastTextStr)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(toastLength)
                .setmGravity(toastGravity)
                .showToast();
    }

    @Override
    public void updateAudienceList(final List<AttendeeInfo> attendeeInfoList) {
        // Posted to the main thread so callers on any thread can use it, since the adapter must be
        // changed on the UI thread. The null check runs inside the posted task, when it executes.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null != selectAdapter) {
                selectAdapter.updateAudienceList(attendeeInfoList);
            }
        });
    }

    @Override
    public void searchParticipant(String keyWords) {
        // Requires the adapter built in onCreateView. Android's Filter runs the filtering
        // asynchronously, so results reach the adapter later.
        selectAdapter.getFilter().filter(keyWords);
    }

    @Override
    public void closePage() {
        // Reported as a back click, the same as tapping the title's back view.
        if (null != fragmentListener) {
            fragmentListener.onSelectBackClicked();
        }
    }

    public void setChatFragmentClickListener(FragmentListener listener) {
        this.fragmentListener = listener;
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Host callbacks, each invoked only when a listener is set. onNavigationColorChange receives a
     * colour resource id.
     */
    public interface FragmentListener {
        void onSelectBackClicked();

        void onSelectItemClicked();

        void onEmptyViewClicked();

        void onNavigationColorChange(int color);
    }
}
