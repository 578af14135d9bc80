/*
 * Binds a list of attendees to rows inflated from a layout and fills each row's head image,
 * display name and comma-joined role text. Row taps go to the Listener. updateParticipant replaces
 * the shown list and rebinds every row, and onBindViewHolder reads from that list by position.
 * buildHeadItem is public, so the head built for a row can also be built for the attendee's popup
 * menu.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.presenter.ParticipantListPresenter;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the participant list: the head, the name and the role (host, co-host, and "Me" for the
 * local attendee). The listener hears about taps.
 */
public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ViewHolder> {
    /**
     * Receives the attendee captured by each bound row when that row is tapped.
     */
    private final Listener mListener;

    /**
     * Used only by buildHeadItem to fill the head of each item.
     */
    private final ParticipantListPresenter mPresenter = new ParticipantListPresenter();

    private final List<AttendeeInfo> mShowList = new ArrayList<>();

    public ParticipantAdapter(Listener listener) {
        mListener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the rows. notifyDataSetChanged rebinds every row because no per-item diff is made.
     */
    public void updateParticipant(List<AttendeeInfo> attendeeInfos) {
        mShowList.clear();
        mShowList.addAll(attendeeInfos);
        notifyDataSetChanged();
    }

    /**
     * The head of a participant as ParticipantListPresenter picks it, on a menu item that also
     * serves as the head of the participant's menu.
     */
    public PopWindowItem buildHeadItem(AttendeeInfo attendeeInfo) {
        // The attendee's name becomes the item's text. The presenter then fills in the head from
        // the attendee and its client device type.
        PopWindowItem item = new PopWindowItem(Utils.getApp(), attendeeInfo.getName());
        mPresenter.setUserProfileHead(attendeeInfo, item, attendeeInfo.getClientDeviceType());
        return item;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.hwmconf_participant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttendeeInfo attendeeInfo = mShowList.get(position);
        PopWindowItem head = buildHeadItem(attendeeInfo);
        // A profile drawable wins, and without one the item's image resource is used. Both
        // branches set the image, so a recycled row does not keep the previous attendee's head.
        if (head.getUserProfileDrawable() != null) {
            holder.headView.setImageDrawable(head.getUserProfileDrawable());
        } else {
            holder.headView.setImageResource(head.getItemImageRes());
        }
        // The raw name goes through ParticipantFilterUtil before it is displayed.
        holder.nameView.setText(ParticipantFilterUtil.processAttendeeName(attendeeInfo.getName()));
        // Host and co-host exclude each other, and the "Me" text is added after either. For
        // example, the local host shows the host text, then ", ", then the "Me" text. An attendee
        // with no role who is not self gets an empty string, which clears a recycled row's text.
        List<String> roles = new ArrayList<>();
        if (attendeeInfo.getRole() == ConfRole.ROLE_HOST) {
            roles.add(Utils.getResContext().getString(R.string.hwmconf_is_chairman));
        } else if (attendeeInfo.getRole() == ConfRole.ROLE_COHOST) {
            roles.add(Utils.getResContext().getString(R.string.hwmconf_co_host));
        }
        if (attendeeInfo.getIsSelf()) {
            roles.add(Utils.getResContext().getString(R.string.hwmconf_participant_me));
        }
        holder.roleView.setText(String.join(", ", roles));
        // The lambda captures the attendee bound now, so a tap reports that attendee even before
        // the row is rebound.
        holder.itemView.setOnClickListener(v -> mListener.onItemClicked(attendeeInfo));
    }

    @Override
    public int getItemCount() {
        return mShowList.size();
    }

    /**
     * Taps on a participant.
     */
    public interface Listener {
        void onItemClicked(AttendeeInfo attendeeInfo);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView headView;

        final TextView nameView;

        final TextView roleView;

        ViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.hwmconf_participant_item_head);
            nameView = itemView.findViewById(R.id.hwmconf_participant_item_name);
            roleView = itemView.findViewById(R.id.hwmconf_participant_item_role);
        }
    }
}
