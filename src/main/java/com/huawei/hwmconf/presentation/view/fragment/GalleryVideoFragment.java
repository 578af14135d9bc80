/*
 * Shows one page of the gallery as a two-column grid of name cells, one cell per attendee in the
 * page's list. The list, page number and mode are set by newInstance and replaced by
 * updatePagerInfo. Each change redraws the grid, which happens only once the grid exists. The
 * watch request sends one SDK watch item per attendee who is not the local user. Those items are
 * numbered in list order.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery page: a 2 x 2 grid with one cell per attendee of the page, named by the attendee.
 * Selecting the page asks the SDK for the videos of its attendees other than the local user.
 */
public class GalleryVideoFragment extends BaseFragment {
    private static final String TAG = GalleryVideoFragment.class.getSimpleName();

    /**
     * The fragment's own list: the caller's list is copied in, not kept.
     */
    private final List<ConfAttendeeEntity> attendees = new ArrayList<>();

    /**
     * pagerNo and mode only appear in the watch-request log line.
     */
    private int pagerNo;

    private GalleryVideoMode mode;

    private GridLayout grid;

    public static GalleryVideoFragment newInstance(List<ConfAttendeeEntity> attendeeList, int pagerNo,
        GalleryVideoMode mode) {
        GalleryVideoFragment fragment = new GalleryVideoFragment();
        // A null list leaves the page with no attendees.
        if (attendeeList != null) {
            fragment.attendees.addAll(attendeeList);
        }
        fragment.pagerNo = pagerNo;
        fragment.mode = mode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridLayout(inflater.getContext());
        // Cells fill rows of two. With weight 1 in both directions, the cells share the grid's
        // width and height equally.
        grid.setColumnCount(2);
        grid.setBackgroundColor(Color.BLACK);
        fillGrid();
        return grid;
    }

    /**
     * Replaces the page's attendees, redraws the grid, and requests the new videos right away,
     * whether or not the page is currently selected.
     */
    public void updatePagerInfo(List<ConfAttendeeEntity> attendeeList, GalleryVideoMode mode) {
        this.mode = mode;
        attendees.clear();
        if (attendeeList != null) {
            attendees.addAll(attendeeList);
        }
        fillGrid();
        startMultiStreamScanRequest();
    }

    private void fillGrid() {
        // Before onCreateView there is no grid; onCreateView fills it from the stored list later.
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        for (ConfAttendeeEntity entity : attendees) {
            TextView cell = new TextView(grid.getContext());
            cell.setTextColor(Color.WHITE);
            cell.setGravity(Gravity.CENTER);
            AttendeeInfo info = NativeSDK.getConfStateApi().getAttendeeByUserId(entity.getUserId());
            // If the SDK does not know the user, the cell shows the numeric user id instead of a
            // name.
            cell.setText(info != null ? info.getName() : String.valueOf(entity.getUserId()));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            grid.addView(cell, params);
        }
    }

    @Override
    public void startMultiStreamScanRequest() {
        List<GeneralWatchItemParam> watchItems = new ArrayList<>();
        // The render index counts only watched attendees. Example: [self, A, B] gives A render 0
        // and B render 1.
        int render = 0;
        for (ConfAttendeeEntity entity : attendees) {
            if (!entity.isSelf()) {
                watchItems.add(new GeneralWatchItemParam().setUserId(entity.getUserId()).setRender(render++));
            }
        }
        HCLog.i(TAG, "page " + pagerNo + " (" + mode + ") watches " + watchItems.size());
        // The request is sent even when the list is empty, for example on a page holding only the
        // local user.
        NativeSDK.getConfCtrlApi().generalWatch(watchItems);
    }
}
