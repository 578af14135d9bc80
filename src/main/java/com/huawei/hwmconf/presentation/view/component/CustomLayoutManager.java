package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose finger scrolling can be slowed down or sped up by a ratio
 * (1 = normal speed, 0.5 = half speed).
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private double speedRatio = 1.0;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scaledScroll(dy, super.scrollVerticallyBy(scale(dy), recycler, state));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scaledScroll(dx, super.scrollHorizontallyBy(scale(dx), recycler, state));
    }

    private int scale(int delta) {
        return (int) (speedRatio * delta);
    }

    /**
     * Reports the whole requested distance as consumed when the scaled scroll went through, so the
     * RecyclerView does not treat the slowdown as reaching the edge.
     */
    private int scaledScroll(int requested, int consumed) {
        return consumed == scale(requested) ? requested : consumed;
    }
}
