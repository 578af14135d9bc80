/*
 * Keeps the full attendee list and a shown subset, filtered by ParticipantFilterUtil against the
 * last search key. A search runs through the Android Filter: performFiltering works on a snapshot
 * taken under the full list's lock, and publishResults stores the key and shows the result.
 * updateParticipant reapplies the stored key to new attendees, so a search survives list
 * refreshes. Every change of the shown list ends in showList, which rebinds all rows and reports
 * whether nothing is shown.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendees that the host can hand the host role to. The list can be narrowed by a search key
 * (name, its pinyin or number); the listener hears about taps and whether a search found anyone.
 */
public class TransferChairParticipantAdapter extends RecyclerView.Adapter<TransferChairParticipantAdapter.ViewHolder>
    implements Filterable {
    private final Listener mListener;

    /**
     * Locked on itself where it is written and where the filter copies it, since Filter runs
     * performFiltering on a worker thread.
     */
    private final List<AttendeeInfo> mAllList = new ArrayList<>();

    private final List<AttendeeInfo> mShowList = new ArrayList<>();

    /**
     * Set only in publishResults, so updateParticipant reuses the key of the last finished search.
     */
    private CharSequence mSearchKey = "";

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<AttendeeInfo> source;
            synchronized (mAllList) {
                // Filtering works on this copy, so a concurrent updateParticipant cannot change
                // the list during the filter.
                source = new ArrayList<>(mAllList);
            }
            List<AttendeeInfo> filtered = ParticipantFilterUtil.filterAttendeeList(source, constraint);
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null constraint is stored as "", which keeps mSearchKey non-null for later
            // updates.
            mSearchKey = constraint == null ? "" : constraint;
            showList((List<AttendeeInfo>) results.values);
        }
    };

    public TransferChairParticipantAdapter(Listener listener) {
        mListener = listener;
    }

    /**
     * Replaces the attendees and shows those matching the current search key.
     */
    public void updateParticipant(List<AttendeeInfo> attendeeInfos) {
        synchronized (mAllList) {
            mAllList.clear();
            if (attendeeInfos != null) {
                mAllList.addAll(attendeeInfos);
            }
        }
        // Filters on the calling thread with the stored key. For example, with key "li" a new list
        // of 10 attendees shows only those ParticipantFilterUtil matches to "li".
        showList(ParticipantFilterUtil.filterAttendeeList(new ArrayList<>(mAllList), mSearchKey));
    }

    /**
     * Both search and update end here, so the listener hears onSearchResult after every change. It
     * gets true when the key matches no one or the list is empty.
     */
    private void showList(List<AttendeeInfo> list) {
        mShowList.clear();
        if (list != null) {
            mShowList.addAll(list);
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSearchResult(mShowList.isEmpty());
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is one padded, full-width TextView built in code.
        TextView nameView = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
        nameView.setPadding(padding, padding, padding, padding);
        nameView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(nameView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttendeeInfo attendeeInfo = mShowList.get(position);
        holder.nameView.setText(attendeeInfo.getName());
        // The lambda captures this attendee, so a tap reports it without looking up the position
        // again.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(attendeeInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShowList.size();
    }

    /**
     * Taps on an attendee, and whether the shown list is empty after a search or update.
     */
    public interface Listener {
        void onItemClicked(AttendeeInfo attendeeInfo);

        void onSearchResult(boolean isEmpty);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ViewHolder(TextView nameView) {
            super(nameView);
            this.nameView = nameView;
        }
    }
}
