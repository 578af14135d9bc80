/*
 * Inflates a clickable wrapper layout into this LinearLayout and, when the wrapper is tapped,
 * posts a StartContinuationEvent carrying this view's context on the default EventBus. The click
 * handler also carries the @Throttle annotation.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.eventbus.StartContinuationEvent;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.greenrobot.eventbus.EventBus;

public class HarmonyContinuationComponent extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "HarmonyContinuationComponent";

    private View harmonyContinuationView;

    public HarmonyContinuationComponent(Context context) {
        super(context);
        init(context);
    }

    public HarmonyContinuationComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HarmonyContinuationComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // component, so the wrapper can be found with this.findViewById.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_component_harmony_continuation_layout, this, true);
        harmonyContinuationView = this.findViewById(R.id.hwmconf_harmony_continuation_component_wrapper);
        harmonyContinuationView.setOnClickListener(this);
    }

    @Throttle
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        HCLog.i(TAG, " HarmonyContinuationComponent onClick ");
        // Only clicks whose id matches the wrapper post the event; other views are logged and
        // ignored.
        if (v.getId() == R.id.hwmconf_harmony_continuation_component_wrapper) {
            //跳转接力
            EventBus.getDefault().post(new StartContinuationEvent(this.getContext()));
        }
    }

}
