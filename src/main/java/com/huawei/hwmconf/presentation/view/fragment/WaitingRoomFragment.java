/*
 * Shows only a centred white waiting text on black. The page has no video, so it keeps the base
 * class's empty watch request and empty restore.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;

/**
 * The page a webinar audience sees while the webinar has not started or is paused.
 */
public class WaitingRoomFragment extends BaseFragment {
    public static WaitingRoomFragment newInstance() {
        return new WaitingRoomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole page is this one TextView, with its text taken from a string resource.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.BLACK);
        textView.setText(R.string.hwmconf_webinar_waiting);
        return textView;
    }
}
