/*
 * Shows a fixed waiting-room screen. The layout is inflated once and reused, the background's top
 * margin and the title's vertical bias are set for the current orientation on creation and on each
 * configuration change, and any tap on the root view is forwarded to ConfMsgHandler.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class AttendeeWaitingRoomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root view; later onCreateView calls return it without looking up the children again.
     */
    private View parent;
    private ImageView backgroundImage;
    private TextView titleText;

    public AttendeeWaitingRoomFragment() {
    }

    public static BaseFragment newInstance() {
        return new AttendeeWaitingRoomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_attendee_waiting_room, container, false);
            parent.setOnClickListener(this);
            backgroundImage = parent.findViewById(R.id.hwmconf_waiting_room_background);
            titleText = parent.findViewById(R.id.hwmconf_waiting_room_title);
        }
        initView(getContext().getResources().getConfiguration());
        return parent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView(newConfig);
    }

    /**
     * Portrait uses a 135dp background margin and a 0.4 title bias, and any other orientation uses
     * 25dp and 0.5. The null checks allow calls before the views exist.
     */
    private void initView(Configuration newConfig) {
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (backgroundImage != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)backgroundImage.getLayoutParams();
            params.topMargin = LayoutUtil.dip2px(getActivity(), isPortrait ? 135f : 25f);
            backgroundImage.setLayoutParams(params);
        }
        if (titleText != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)titleText.getLayoutParams();
            params.verticalBias = isPortrait ? 0.4f : 0.5f;
            titleText.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Posts the fixed notice code with no payload, as the before-conference waiting screen
        // does.
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
    }
}
