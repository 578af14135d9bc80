/*
 * Keeps its own copy of the entries and the selected index. A vertical drag becomes a live drawing
 * offset. On release, the drag becomes a whole number of steps, which moveBy clamps to the list.
 * onDraw draws up to seven rows around the selection and shrinks and fades each one by its
 * distance from the centre.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column wheel: the selected text in the middle, its neighbours above and below, fainter.
 * Dragging moves the selection by one entry per row height; the listener is told when the finger
 * lifts on a new entry.
 */
public class PickerView extends View {
    /**
     * The view's height is split into this many rows. onDraw also draws one more row past each
     * edge, so rows dragged into view are already there.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<String> dataList = new ArrayList<>();

    private int selected;

    private float downY;

    private float dragOffset;

    private OnSelectListener onSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> list) {
        // Copies the list, so later edits by the caller do not change the wheel. The selection is
        // clamped into the new list: selected 9 with 4 entries becomes 3, and an empty list gives
        // 0.
        dataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        selected = Math.min(selected, Math.max(0, dataList.size() - 1));
        invalidate();
    }

    /**
     * Selects the entry equal to text, or the index when text is null or not in the list.
     */
    public void setSelected(int index, String text) {
        // A text match wins over the index. If the final target is out of range, the selection
        // stays as it was; the listener is not told in either case.
        int target = text == null ? -1 : dataList.indexOf(text);
        if (target < 0) {
            target = index;
        }
        if (target >= 0 && target < dataList.size()) {
            selected = target;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void onDestroy() {
        onSelectListener = null;
        clearAnimation();
    }

    private float rowHeight() {
        // Falls back to 1 while the height is still 0, so the step division in onTouchEvent never
        // divides by zero.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                // Returning true for DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up gives a negative delta and so a positive step, which moves to later
                // entries. For example, a 500px view has 100px rows, and a 160px upward drag
                // rounds 1.6 up to 2 steps.
                int steps = Math.round(-(event.getY() - downY) / rowHeight());
                dragOffset = 0;
                moveBy(steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int steps) {
        if (dataList.isEmpty()) {
            return;
        }
        // Clamped to both ends of the list, so a long drag stops at the first or last entry.
        int target = Math.max(0, Math.min(dataList.size() - 1, selected + steps));
        boolean changed = target != selected;
        selected = target;
        invalidate();
        // Only a real change is reported. A drag that rounds to 0 steps, or pushes past an end
        // that is already selected, stays silent.
        if (changed && onSelectListener != null) {
            onSelectListener.onSelect(this, dataList.get(selected), selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        // The drag offset shifts every row, so the text follows the finger until release snaps it
        // to a row.
        float centerY = getHeight() / 2f + dragOffset;
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * row;
            // 0 at the centre and 1 at half the height or beyond. For example, in a 500px view a
            // row 100px off centre gives 0.4.
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            // The text is 60% of the row height at the centre and shrinks to 40% at the edges.
            paint.setTextSize(row * (0.6f - 0.2f * distance));
            // The selected row keeps a solid dark colour. Other rows fade down to 30% alpha at the
            // edges, following 255 × (1 − 0.7 × distance).
            paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.argb((int) (255 * (1 - distance * 0.7f)), 0x99, 0x99, 0x99));
            // Centres the glyphs on y: the ascent is negative, so this moves the baseline down by
            // about half the text height.
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(dataList.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    /**
     * Told when the wheel settles on another entry.
     */
    public interface OnSelectListener {
        void onSelect(View view, String text, int index);
    }
}
