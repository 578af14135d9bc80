/*
 * Shows the SDK's remote major video on a black container that fills the page. The container is
 * built in onCreateView, the SDK's current remote major SurfaceView is placed into it on every
 * resume, the pager's watch request asks for that video at high resolution, and clearing the pager
 * empties the container.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;

/**
 * A webinar audience's page: the speaker's video full screen.
 */
public class AudienceSpeakerFragment extends BaseFragment implements LargeVideoView {
    /**
     * Null until onCreateView runs, so onResume and clearData check it before use.
     */
    private FrameLayout videoContainer;

    public static AudienceSpeakerFragment newInstance() {
        return new AudienceSpeakerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoContainer = new FrameLayout(inflater.getContext());
        videoContainer.setBackgroundColor(Color.BLACK);
        return videoContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SDK may have no major view yet; in that case nothing is added and the page stays
        // black until a later resume.
        SurfaceView remoteView = NativeSDK.getRenderApi().getRemoteMajorView();
        if (remoteView != null && videoContainer != null) {
            LayoutUtil.addViewToContain(remoteView, videoContainer);
        }
    }

    @Override
    public void startMultiStreamScanRequest() {
        // High resolution is requested because this video fills the whole page.
        RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
    }

    @Override
    public void clearData() {
        super.clearData();
        // The pager can clear a page whose view was never created, so the container may still be
        // null here.
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
    }
}
