/*
 * Shows the presenter's backgrounds followed by one extra add cell: positions 0 to n-1 map to the
 * list and position n is the add cell. A tap on a background stores it as the clicked index,
 * recomputes the delete state, then asks the listener to apply that position. A tap on the add
 * cell only asks the listener to open the picture picker. refreshDeleteState runs after each
 * change of list or index, so getChooseDeleteItem and the delete button follow the current choice.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.presenter.VirtualBackgroundPresenter;
import com.huawei.hwmmobileconfui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of virtual backgrounds with an "add" cell at the end. Positions of the
 * backgrounds are those of the presenter's list. The chosen entry is framed; when it is an image
 * the user added, the delete button is offered for it.
 */
public class VirtualBackgroundAdapter extends RecyclerView.Adapter<VirtualBackgroundAdapter.ItemViewHolder> {
    /**
     * ARGB color with full alpha, drawn as the chosen cell's background. The cell's padding leaves
     * it visible around the image as a frame.
     */
    private static final int SELECTED_COLOR = 0xFF0D94FF;

    private final VirtualListener mListener;

    private final List<VirtualBackgroundItem> mItems = new ArrayList<>();

    /**
     * Position in mItems of the chosen background, or -1 for none. It is checked against the list
     * size only in refreshDeleteState.
     */
    private int mClickIndex = -1;

    private VirtualBackgroundItem mChooseDeleteItem;

    /**
     * Copies the presenter's list once; later changes come only through
     * updateVirtualBackgroundItems. Delete state is not computed here, so the listener first hears
     * isShowDeleteButton after an update or a setClickIndex call.
     */
    public VirtualBackgroundAdapter(VirtualBackgroundPresenter presenter, VirtualListener listener) {
        mListener = listener;
        if (presenter != null && presenter.getBackgrounds() != null) {
            mItems.addAll(presenter.getBackgrounds());
        }
    }

    public void updateVirtualBackgroundItems(List<VirtualBackgroundItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The item at the kept index may have changed or gone, so the delete state is recomputed
        // before rebinding.
        refreshDeleteState();
        notifyDataSetChanged();
    }

    public void setClickIndex(int clickIndex) {
        mClickIndex = clickIndex;
        refreshDeleteState();
        notifyDataSetChanged();
    }

    /**
     * The chosen background if it is an image the user added, else null.
     */
    public VirtualBackgroundItem getChooseDeleteItem() {
        return mChooseDeleteItem;
    }

    private void refreshDeleteState() {
        // An out-of-range index gives null. For example, index 4 with 3 items hides the delete
        // button.
        VirtualBackgroundItem chosen = mClickIndex >= 0 && mClickIndex < mItems.size() ? mItems.get(mClickIndex) : null;
        boolean isCustom = chosen != null && chosen.getType() == VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType();
        // Cleared for every non-custom choice, so getChooseDeleteItem returns only an image the
        // user added.
        mChooseDeleteItem = isCustom ? chosen : null;
        if (mListener != null) {
            mListener.isShowDeleteButton(isCustom);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Cancels any pending Glide load into this recycled image, so a late load for the previous
        // item cannot overwrite this one.
        Glide.with(holder.image.getContext()).clear(holder.image);
        // Position equal to the list size is the add cell, for example position 3 with 3
        // backgrounds. It never gets the selected color.
        if (position == mItems.size()) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.name.setText(R.string.hwmconf_add_background);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onShowPicture();
                }
            });
            return;
        }
        VirtualBackgroundItem item = mItems.get(position);
        // Types up to BACKGROUND_VIRTUAL's code show only their name over the gray image
        // background. Higher types use a resource if one is set, or else the file at getPath
        // loaded through Glide.
        if (item.getType() <= VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            holder.image.setImageDrawable(null);
            holder.name.setText(item.getName());
        } else if (item.getResId() > 0) {
            holder.image.setImageResource(item.getResId());
            holder.name.setText(item.getName());
        } else {
            // File-backed images get no label, and the image is cleared first so the old picture
            // is not seen while Glide loads.
            holder.name.setText("");
            holder.image.setImageDrawable(null);
            if (!TextUtils.isEmpty(item.getPath())) {
                Glide.with(holder.image.getContext()).load(new File(item.getPath())).centerCrop().into(holder.image);
            }
        }
        holder.itemView.setBackgroundColor(position == mClickIndex ? SELECTED_COLOR : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // pos can reach the list size if the list changed since binding; such taps are
            // dropped, as is the add cell's position.
            if (pos == RecyclerView.NO_POSITION || pos >= mItems.size()) {
                return;
            }
            setClickIndex(pos);
            if (mListener != null) {
                mListener.setVirtualBackground(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the backgrounds for the add cell, so the count is 1 even with no
        // backgrounds.
        return mItems.size() + 1;
    }

    /**
     * The screen's part: open the gallery, show or hide delete, apply the background at a position.
     */
    public interface VirtualListener {
        void onShowPicture();

        void isShowDeleteButton(boolean isShowButton);

        void setVirtualBackground(int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        final TextView name;

        ItemViewHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout cell = (FrameLayout) itemView;
            // Each cell is a square of this size. The border serves as the margin between cells
            // and as padding that exposes the selected color.
            int size = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_vb_item_size);
            int border = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_vb_item_border);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(border, border, border, border);
            cell.setLayoutParams(params);
            cell.setPadding(border, border, border, border);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.BLACK);
            // The name covers the full cell and is centered on top of the image.
            cell.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
