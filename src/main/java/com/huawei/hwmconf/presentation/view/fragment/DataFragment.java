/*
 * Builds the share page from plain views in code and hands every decision to a DataPresenter
 * created in onCreate. The fragment forwards its lifecycle, visibility and configuration callbacks
 * to the presenter. The presenter drives the page back through the DataView methods below, which
 * only show, hide, move, fill or swap views. Every view setter ignores a null view, so calls that
 * arrive before onCreateView or after the view is gone do nothing. The share content lives in
 * dataLayout and the small video in localVideoContainer, and onSwitchWindow can swap the two.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.presenter.DataPresenter;
import com.huawei.hwmconf.presentation.view.DataView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;

/**
 * The page of a share being watched: the shared content full screen, the watched remote video in
 * a small window, the sharer's name, an annotation entry and a loading circle. DataPresenter
 * fills it.
 */
public class DataFragment extends BaseFragment implements DataView {
    /**
     * Created in onCreate, so it is null for any call the pager makes before that. This is why the
     * pager-facing overrides check it.
     */
    private DataPresenter mDataPresenter;

    private FrameLayout root;

    private FrameLayout dataLayout;

    private FrameLayout localVideoContainer;

    private TextView shareNameView;

    private TextView shareRemindView;

    private TextView remoteNameView;

    private TextView remoteAvatarView;

    private TextView annotBtn;

    private ProgressBar loadingView;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, which wires click listeners to it and
        // calls its onCreateView.
        mDataPresenter = new DataPresenter(this);
        mDataPresenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        dataLayout = new FrameLayout(inflater.getContext());
        // FrameLayout draws children in the order they are added. Adding dataLayout first keeps
        // the share content under the small window, the labels, the annotation button and the
        // loading circle.
        root.addView(dataLayout);
        localVideoContainer = new FrameLayout(inflater.getContext());
        // The small window is 320 by 180 pixels, because LayoutParams sizes are raw pixels. It
        // sits in the top-end corner.
        root.addView(localVideoContainer, new FrameLayout.LayoutParams(320, 180, Gravity.END | Gravity.TOP));
        // text() adds to root, so it can only run after root is assigned above.
        remoteAvatarView = text(Gravity.END | Gravity.TOP);
        remoteAvatarView.setVisibility(View.GONE);
        remoteNameView = text(Gravity.END | Gravity.TOP);
        shareNameView = text(Gravity.START | Gravity.TOP);
        shareRemindView = text(Gravity.CENTER);
        shareRemindView.setVisibility(View.GONE);
        annotBtn = text(Gravity.END | Gravity.BOTTOM);
        annotBtn.setText("\u270E");
        annotBtn.setVisibility(View.GONE);
        // Taps on the annotation entry are passed to the presenter, which decides whether
        // annotation starts.
        annotBtn.setOnClickListener(v -> mDataPresenter.startAnnotation());
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap anywhere on the page that no child consumes goes to the presenter to toggle the
        // meeting toolbar.
        root.setOnClickListener(v -> mDataPresenter.showOrHideToolbar());
        // Called last so that every view the presenter may fill already exists.
        mDataPresenter.onCreateView();
        return root;
    }

    /**
     * Each call creates a white label and adds it to root at the given gravity. Later labels draw
     * over earlier ones that share the same corner.
     */
    private TextView text(int gravity) {
        TextView textView = new TextView(root.getContext());
        textView.setTextColor(Color.WHITE);
        root.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDataPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDataPresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before super so it can still reach the views while releasing them.
        mDataPresenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDataPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreate, when the presenter does not exist yet.
        if (mDataPresenter != null) {
            mDataPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDataPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void startMultiStreamScanRequest() {
        if (mDataPresenter != null) {
            mDataPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void restoreView() {
        if (mDataPresenter != null) {
            mDataPresenter.restoreView();
        }
    }

    @Override
    public ViewGroup getDataLayout() {
        return dataLayout;
    }

    @Override
    public ViewGroup getLocalVideoContainer() {
        return localVideoContainer;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns null when the fragment is detached (getActivity() is null) or when the host is
        // not an InMeetingView.
        return getActivity() instanceof InMeetingView ? ((InMeetingView) getActivity()).getCurrentFragment() : null;
    }

    @Override
    public void dataLayoutRemoveView() {
        if (dataLayout != null) {
            dataLayout.removeAllViews();
        }
    }

    @Override
    public void showLoadingOverlay() {
        setVisibility(loadingView, View.VISIBLE);
    }

    @Override
    public void hideLoadingOverlay() {
        setVisibility(loadingView, View.GONE);
    }

    @Override
    public void hideToolBar() {
        if (getActivity() instanceof InMeetingView) {
            ((InMeetingView) getActivity()).setToolbarVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSmallWindowDragged() {
        // A dragged window is one whose translation is no longer zero.
        // resetLocalViewLayoutPosition sets it back to zero, which makes this return false again.
        return localVideoContainer != null
            && (localVideoContainer.getTranslationX() != 0 || localVideoContainer.getTranslationY() != 0);
    }

    @Override
    public void onRemoteNameChanged(String name) {
        setText(remoteNameView, name);
    }

    /**
     * Swaps the shared content and the small video between the two windows.
     */
    @Override
    public void onSwitchWindow() {
        // Without both containers there is nothing to swap.
        if (dataLayout == null || localVideoContainer == null) {
            return;
        }
        View big = dataLayout.getChildCount() > 0 ? dataLayout.getChildAt(0) : null;
        View small = localVideoContainer.getChildCount() > 0 ? localVideoContainer.getChildAt(0) : null;
        // A view can have only one parent, and adding a view that still has one throws
        // IllegalStateException. So both containers are emptied before either child is re-added.
        // Only child 0 of each container moves across; any further children are removed and not
        // re-added.
        dataLayout.removeAllViews();
        localVideoContainer.removeAllViews();
        // Example: share content in dataLayout and video in the small window. Afterwards the video
        // fills the page and the content sits in the small window. If one side is empty, the other
        // side's view simply moves and leaves its container empty.
        if (small != null) {
            dataLayout.addView(small);
        }
        if (big != null) {
            localVideoContainer.addView(big);
        }
    }

    @Override
    public void resetAnnoToolBar(boolean isNeedReset) {
        // When false, the annotation entry keeps its current visibility.
        if (isNeedReset) {
            setAnnoToolBarVisibility(View.GONE);
        }
    }

    @Override
    public void resetAnnotBtnPosition() {
        if (annotBtn != null) {
            annotBtn.setTranslationX(0);
            annotBtn.setTranslationY(0);
        }
    }

    @Override
    public void resetLocalViewLayoutPosition() {
        if (localVideoContainer != null) {
            localVideoContainer.setTranslationX(0);
            localVideoContainer.setTranslationY(0);
        }
    }

    @Override
    public void resetToolbarPosition() {
        if (getActivity() != null) {
            // The toolbar belongs to the activity layout. Only a view that is a ConfToolbar has
            // its vertical offset cleared.
            View toolbar = getActivity().findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar);
            if (toolbar instanceof ConfToolbar) {
                toolbar.setTranslationY(0);
            }
        }
    }

    @Override
    public void setAnnoToolBarForbidden(boolean isForbidden) {
        if (annotBtn != null) {
            // Forbidding only disables the entry. Its visibility is left as it is.
            annotBtn.setEnabled(!isForbidden);
        }
    }

    @Override
    public void setAnnoToolBarVisibility(int visibility) {
        // The annotation tools live in the share float window; here only the entry follows them.
        setVisibility(annotBtn, visibility);
    }

    @Override
    public void setAnnotbtnForbidden(boolean isForbidden) {
        if (annotBtn != null) {
            // This has the same effect as setAnnoToolBarForbidden: both enable or disable the same
            // button.
            annotBtn.setEnabled(!isForbidden);
        }
    }

    @Override
    public void setAnnotbtnVisibility(int visibility) {
        setVisibility(annotBtn, visibility);
    }

    /**
     * The avatar shows the first letter of what identifies the remote user.
     */
    @Override
    public void setRemoteAvatar(String uuid, String thirdAccount, String number) {
        // The first non-empty value wins: uuid, then thirdAccount, then number. Example: uuid
        // null, thirdAccount "", number "alice" gives key "alice" and avatar text "A".
        // toUpperCase() uses the default locale.
        String key = uuid != null && !uuid.isEmpty() ? uuid : (thirdAccount != null && !thirdAccount.isEmpty()
            ? thirdAccount : number);
        // When all three values are null or empty, the avatar text is cleared.
        setText(remoteAvatarView, key == null || key.isEmpty() ? "" : key.substring(0, 1).toUpperCase());
    }

    @Override
    public void setRemoteAvatarLayoutVisibility(int visibility) {
        setVisibility(remoteAvatarView, visibility);
    }

    @Override
    public void setShareName(String name) {
        setText(shareNameView, name);
    }

    @Override
    public void setShareRemindName(String name) {
        setText(shareRemindView, name);
    }

    @Override
    public void setShareRemindVisibility(int visibility) {
        setVisibility(shareRemindView, visibility);
    }

    @Override
    public void setSmallViewLayoutVisibility(int visibility) {
        setVisibility(localVideoContainer, visibility);
    }

    @Override
    public void updateNamePosition(boolean isShow) {
        // Only shows or hides the remote name. Its position is not changed.
        setVisibility(remoteNameView, isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateProcessCircleLayout(boolean isProcessing) {
        // Has the same effect as showLoadingOverlay and hideLoadingOverlay.
        setVisibility(loadingView, isProcessing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearData() {
        // The base call marks the page POSITION_NONE. After that only the share content is
        // removed; the small window keeps its child.
        super.clearData();
        dataLayoutRemoveView();
    }

    /**
     * Accepts null so that presenter callbacks arriving while no view exists are ignored.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
