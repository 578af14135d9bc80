/*
 * Keeps its own copy of the chat rows and serves them to the list. setMessageData replaces the
 * copy wholesale, while updateMessageStatus swaps one matching element and asks updateSingle to
 * refresh its position. Building and binding are left to ChatAdapterHelper, which also receives
 * the row listener. Every bound row forwards its touches to an optional TouchListener.
 */
package com.huawei.hwmchat.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the meeting chat list. Rows are built and bound by {@link ChatAdapterHelper}; the view
 * type is the row's {@link ItemType}.
 */
public class ChatAdapter extends FluentAdapter {
    private static final String TAG = ChatAdapter.class.getSimpleName();

    private final ChatAdapterHelper mHelper;

    private final List<ChatItemModel> mData = new ArrayList<>();

    private TouchListener mTouchListener;

    /**
     * Returns false so the touch is not consumed and the row's own click and long-press handling
     * still run.
     */
    private final View.OnTouchListener mRowTouchListener = (v, event) -> {
        if (mTouchListener != null) {
            mTouchListener.onTouch(event);
        }
        return false;
    };

    /**
     * Touches on any row, e.g. to close the keyboard.
     */
    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    public ChatAdapter(Activity activity) {
        mHelper = new ChatAdapterHelper(LayoutInflater.from(activity));
    }

    public void setChatListener(ChatAdapterListener listener) {
        mHelper.setChatListener(listener);
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /**
     * Replaces the rows with the given list.
     */
    public void setMessageData(List<ChatItemModel> data) {
        // Copies the caller's list, so later changes to it show only after the next call. A null
        // list empties the rows.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the new status of one message (matched by client message id, or by server id for
     * received ones) and rebinds only its row.
     */
    public void updateMessageStatus(Object record) {
        if (!(record instanceof ChatItemModel)) {
            HCLog.w(TAG, " updateMessageStatus record is not a chat item ");
            return;
        }
        ChatItemModel update = (ChatItemModel) record;
        for (int i = 0; i < mData.size(); i++) {
            ChatItemModel item = mData.get(i);
            // Checks identity first, then the ids. Only the first matching row is replaced, and an
            // update that matches no row is dropped.
            if (item == update || isSameMessage(item, update)) {
                mData.set(i, update);
                updateSingle(i);
                return;
            }
        }
    }

    private static boolean isSameMessage(ChatItemModel item, ChatItemModel update) {
        String clientId = update.getClientMessageId();
        // A non-empty client id decides alone: an update with "c1" matches only a row with "c1",
        // even if the server ids agree. Without one, both server ids must be present and equal.
        if (clientId != null && !clientId.isEmpty()) {
            return clientId.equals(item.getClientMessageId());
        }
        return update.getMessageId() != null && update.getMessageId().equals(item.getMessageId());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChatItemModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type per ItemType value (three), so each row needs a non-null item
        // type.
        return mData.get(position).getItemType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemModel model = mData.get(position);
        View view = convertView;
        // A recycled view is reused only if it carries a SimpleHolder tag. Any other view is
        // replaced by a fresh one of this row's type.
        if (view == null || !(view.getTag() instanceof SimpleHolder)) {
            view = mHelper.newViewByType(model.getItemType(), parent);
            if (view == null) {
                HCLog.e(TAG, " getView no layout for " + model.getItemType());
                return new View(parent.getContext());
            }
        }
        // The row above, or null for the first row, so the helper can bind this row relative to
        // it.
        ChatItemModel before = position > 0 ? mData.get(position - 1) : null;
        View bound = mHelper.loadDataByType(view, model, before);
        // Set on the view the helper returned, which is the view the list shows.
        bound.setOnTouchListener(mRowTouchListener);
        return bound;
    }
}
