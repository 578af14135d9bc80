/*
 * Keeps its own copy of SelectableItemData rows and one selected index, and builds each row in
 * code as a horizontal LinearLayout. Data arrives through the constructor or updateDataList. The
 * selection changes through setSelectedPosition, called either by the caller or by a row tap.
 * Every change rebinds all rows so the check mark moves. A tap updates the selection first and
 * then calls the listener, so the listener already sees the new state.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list (e.g. interpretation channels): each row shows an icon, a name and an
 * optional abbreviation, and the chosen row a check mark. A tap selects the row and tells the
 * listener its position.
 */
public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.ItemViewHolder> {
    /**
     * Used to build every row in onCreateViewHolder instead of the parent's context.
     */
    private final Context mContext;

    private final List<SelectableItemData> mDataList = new ArrayList<>();

    /**
     * -1 while nothing is selected.
     */
    private int mSelectedPosition = -1;

    private OnItemSelectedListener mListener;

    /**
     * A null list leaves the adapter empty; otherwise the elements are copied into the adapter's
     * own list.
     */
    public SelectableItemAdapter(Context context, List<? extends SelectableItemData> dataList) {
        mContext = context;
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Follows the same null rule as the constructor. The selected index is kept as it is, so it
     * may now point at a different row of the new list.
     */
    public void updateDataList(List<? extends SelectableItemData> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * A position outside the list clears the selection.
     */
    public void setSelectedPosition(int position) {
        // With 3 rows, for example, 2 stays 2, while 3 or -5 become -1 and no row shows the check
        // mark.
        mSelectedPosition = position >= 0 && position < mDataList.size() ? position : -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SelectableItemData data = mDataList.get(position);
        // Only a positive resource id is shown. Otherwise the icon is GONE and the name moves to
        // the row's start.
        if (data.drawableRes > 0) {
            holder.icon.setImageResource(data.drawableRes);
            holder.icon.setVisibility(ImageView.VISIBLE);
        } else {
            holder.icon.setVisibility(ImageView.GONE);
        }
        holder.name.setText(data.str);
        holder.abbreviation.setText(data.abbreviation);
        // A null or empty abbreviation takes no room in the row.
        holder.abbreviation.setVisibility(TextUtils.isEmpty(data.abbreviation) ? TextView.GONE : TextView.VISIBLE);
        // INVISIBLE rather than GONE keeps the check's room on every row, so the text does not
        // shift when the selection moves.
        holder.check.setVisibility(position == mSelectedPosition ? ImageView.VISIBLE : ImageView.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current position, not the one captured at bind time, since the
            // row may have moved since binding. NO_POSITION means the row is leaving the list, and
            // the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(pos);
            if (mListener != null) {
                mListener.onItemSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Receives the position of the row the user picked.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * One row: icon resource (0 or less for none), name, abbreviation (may be empty).
     */
    public static class SelectableItemData {
        public int drawableRes;

        public String str;

        public String abbreviation;

        public SelectableItemData(int imageId, String str, String abbreviation) {
            this.drawableRes = imageId;
            this.str = str;
            this.abbreviation = abbreviation;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        final TextView name;

        final TextView abbreviation;

        final ImageView check;

        ItemViewHolder(Context context) {
            super(new LinearLayout(context));
            // itemView is the LinearLayout passed to super on the line above.
            LinearLayout row = (LinearLayout) itemView;
            // One dimension drives the row padding, the name's side padding and the icon size,
            // which is a square of twice the padding.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(padding * 2, padding * 2));
            name = new TextView(context);
            name.setPadding(padding, 0, padding, 0);
            // Width 0 with weight 1 lets the name take all the room left by the icon, abbreviation
            // and check.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            abbreviation = new TextView(context);
            row.addView(abbreviation);
            check = new ImageView(context);
            // The check image is set once here; binding only toggles its visibility.
            check.setImageResource(android.R.drawable.checkbox_on_background);
            row.addView(check);
        }
    }
}
