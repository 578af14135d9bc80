/*
 * Binds the list of breakout groups to RecyclerView rows and routes row button taps to a
 * BreakoutItemClickListener. The adapter keeps its own copy of the groups plus two maps fetched
 * from BreakOutConfHelper, attendees per group ID and help requests per group ID, and reads them
 * on every bind. onAttendeeChanged refreshes the maps, and onRoleChanged and setStopping change
 * flags, but none of them notifies the RecyclerView, so rows change only when they are next bound.
 * Each row is drawn as joined, stopping, or a default state whose buttons depend on role.
 */
package com.huawei.hwmconf.presentation.view.component.breakout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiMode;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.BreakoutSubConfInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BreakoutListAdapter extends RecyclerView.Adapter<BreakoutListAdapter.ItemViewHolder> {
    /**
     * The caller's list is copied into this one, so later changes to the caller's list do not show
     * here.
     */
    private List<BreakoutSubConfInfo> breakoutList = new ArrayList<>();
    /**
     * Keyed by breakout ID; a group with no entry is counted as zero people.
     */
    private Map<String, List<BreakoutConfAttendeeInfo>> attendeeMap;
    /**
     * Keyed by breakout ID; the entry for a group is the attendee passed on by the accept and
     * reject taps.
     */
    private Map<String, BreakoutConfAttendeeInfo> requestHelpMap;
    /**
     * Host rows show the people count and can show help-request buttons; non-host rows can show
     * the accept-invitation button instead.
     */
    private boolean isHost;

    private BreakoutItemClickListener listener;

    BreakoutListAdapter(List<BreakoutSubConfInfo> list, boolean host) {
        isHost = host;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            breakoutList.addAll(list);
        }
        attendeeMap  = BreakOutConfHelper.getBreakoutAttendeesMap(true);
        requestHelpMap = BreakOutConfHelper.getHelpRequestMap(true);
    }

    public void setListener(BreakoutItemClickListener listener) {
        this.listener = listener;
    }

    void onRoleChanged(boolean host) {
        isHost = host;
    }

    /**
     * Once setStopping sets this, nothing in this adapter clears it; rows that are not joined then
     * lose all action buttons.
     */
    private boolean isStopping;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hwmconf_breakout_list_item_layout, parent, false);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BreakoutSubConfInfo item = breakoutList.get(position);
        // 展示分组名称
        holder.nameTv.setText(item.getBreakoutName());
        if (!isHost) {
            holder.numTv.setVisibility(View.GONE);
        } else {
            // 展示每个分组的用户人数
            List<BreakoutConfAttendeeInfo> attendeeInfos = attendeeMap.get(item.getBreakoutID());
            int size = (attendeeInfos != null) ? attendeeInfos.size() : 0;
            String numStr = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_breakoutrooms_people);
            // The resource string is a format template filled with the count and then wrapped in
            // parentheses; a group missing from the map is shown with a count of 0.
            numStr = "(" + String.format(numStr, size) + ")";
            holder.numTv.setText(numStr);
            holder.numTv.setVisibility(View.VISIBLE);
        }
        // 已经加入该用户
        if ((ConfUiStrategyFactory.getCurrentConfUiMode() == ConfUiMode.MODE_BREAK_OUT_CONF
                && Objects.equals(item.getBreakoutID(), ConfUIState.getInstance().getBreakoutId()))) {
            // The joined state wins over stopping. A row counts as joined only while the UI is in
            // breakout mode and the row's ID equals the breakout the user is in.
            onBindJoinedView(holder);
        } else if (isStopping) {
            // The stopping state hides every action button and the joined label.
            onBindPureStoppingStateView(holder);
        } else { // 未加入用户
            holder.hasJoinedTv.setVisibility(View.GONE);
            // The listener captures the position of this bind; one instance serves all four
            // buttons and dispatches on the ID of the tapped view.
            MyOnClickListener clickListener = new MyOnClickListener(position);
            boolean inHelpRequestingGroup = isInHelpRequestingGroup(item);
            // Only hosts can be in the help-requesting state, because isInHelpRequestingGroup
            // checks isHost first; such a row swaps the join button for accept and reject.
            holder.rejectBtn.setVisibility(inHelpRequestingGroup ? View.VISIBLE : View.GONE);
            holder.acceptBtn.setVisibility(inHelpRequestingGroup ? View.VISIBLE : View.GONE);
            holder.rejectBtn.setOnClickListener(clickListener);
            holder.acceptBtn.setOnClickListener(clickListener);
            holder.joinBtn.setVisibility(inHelpRequestingGroup ? View.GONE : View.VISIBLE);
            holder.joinBtn.setOnClickListener(clickListener);
            // A non-host whose assigned breakout ID matches this row gets accept-invitation
            // instead of join, which is why join is hidden again just after it was made visible.
            boolean isAcceptInvitation = !isHost &&
                    Objects.equals(item.getBreakoutID(), BreakOutConfHelper.getMyAssignedBreakoutId());
            holder.acceptInvitationBtn.setVisibility(isAcceptInvitation ? View.VISIBLE : View.GONE);
            holder.acceptInvitationBtn.setOnClickListener(clickListener);
            if (isAcceptInvitation) {
                holder.joinBtn.setVisibility(View.GONE);
            }
        }

        // Hides the divider on the last row only: with four groups, positions 0 to 2 show it and
        // position 3 does not.
        holder.divider.setVisibility(position != (breakoutList.size() - 1)
                ? View.VISIBLE : View.GONE);
    }

    private boolean isInHelpRequestingGroup(BreakoutSubConfInfo item) {
        return isHost && requestHelpMap.containsKey(item.getBreakoutID());
    }

    private void onBindJoinedView(ItemViewHolder holder) {
        holder.rejectBtn.setVisibility(View.GONE);
        holder.acceptBtn.setVisibility(View.GONE);
        holder.joinBtn.setVisibility(View.GONE);
        holder.acceptInvitationBtn.setVisibility(View.GONE);
        holder.hasJoinedTv.setVisibility(View.VISIBLE);
    }
    private void onBindPureStoppingStateView(ItemViewHolder holder) {
        holder.rejectBtn.setVisibility(View.GONE);
        holder.acceptBtn.setVisibility(View.GONE);
        holder.joinBtn.setVisibility(View.GONE);
        holder.acceptInvitationBtn.setVisibility(View.GONE);
        holder.hasJoinedTv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return breakoutList.size();
    }

    void onAttendeeChanged() {
        // The maps are replaced rather than updated in place; counts and buttons change only after
        // rows are bound again.
        attendeeMap  = BreakOutConfHelper.getBreakoutAttendeesMap(true);
        requestHelpMap = BreakOutConfHelper.getHelpRequestMap(true);
    }

    void setStopping() {
        this.isStopping = true;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView numTv;
        View rejectBtn;
        View acceptBtn;
        View joinBtn;
        View acceptInvitationBtn;
        View hasJoinedTv;
        View divider;
        /**
         * Looks up each child view once, so binding does not search the view tree.
         */
        ItemViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.breakout_list_item_name_tv);
            numTv = view.findViewById(R.id.breakout_list_item_num_tv);
            rejectBtn = view.findViewById(R.id.breakout_list_reject_btn);
            acceptBtn = view.findViewById(R.id.breakout_list_accept_btn);
            joinBtn = view.findViewById(R.id.breakout_list_join_room_btn);
            hasJoinedTv = view.findViewById(R.id.breakout_list_has_joined_room_tv);
            acceptInvitationBtn = view.findViewById(R.id.breakout_list_accept_invitation_btn);
            divider = view.findViewById(R.id.divider_line);
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        private int position;
        MyOnClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {

            // Taps are ignored while no listener is set.
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.breakout_list_reject_btn) {
                // The help-request entry is looked up when the tap happens, from the map current
                // at that moment, for the group at the position captured at bind time.
                listener.onClickReject(requestHelpMap.get(breakoutList.get(position).getBreakoutID()));
            } else if (id == R.id.breakout_list_accept_btn) {
                listener.onClickAccept(requestHelpMap.get(breakoutList.get(position).getBreakoutID()));
            } else if (id == R.id.breakout_list_join_room_btn) {
                // Join and accept-invitation pass the bound position rather than the group itself.
                listener.onClickJoin(position);
            } else if (id == R.id.breakout_list_accept_invitation_btn) {
                listener.onclickAcceptInvitation(position);
            }
        }
    }

    /**
     * Callback for row actions: accept and reject receive the help-requesting attendee, while join
     * and accept-invitation receive the row position.
     */
    public interface BreakoutItemClickListener {
        void onClickAccept(BreakoutConfAttendeeInfo attendee);
        void onClickReject(BreakoutConfAttendeeInfo attendee);
        void onClickJoin(int position);
        void onclickAcceptInvitation(int position);
    }
}
