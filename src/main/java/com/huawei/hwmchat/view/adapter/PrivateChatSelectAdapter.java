/*
 * Lists conference attendees that can be picked as a private-chat target, narrowed by a search
 * text. updateAudienceList replaces the full list under a lock on items and reruns the filter with
 * the last search text; performFiltering filters a copy through ParticipantFilterUtil, and
 * publishResults posts to the global handler, which replaces mFilterList, drops the everyone entry
 * while searching, reports emptiness and refreshes. Rows bind only from mFilterList. A click
 * stores the attendee in PrivateChatManager as the target, redraws every row so the selection mark
 * moves, then tells the Listener.
 */
package com.huawei.hwmchat.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.util.DeviceTypeUtil;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatSelectAdapter extends RecyclerView.Adapter<PrivateChatSelectAdapter.PrivateChatSelectViewHolder>
    implements Filterable {
    /**
     * When null, clicks do nothing at all, not even setting the target.
     */
    Listener mListener;
    /**
     * Last published search text, reused by updateAudienceList so new data keeps the current
     * search; starts empty.
     */
    private String curSearchStr = "";
    /**
     * Full unfiltered list, locked on itself because performFiltering reads it on the Filter's
     * worker thread.
     */
    private final List<AttendeeInfo> items = new ArrayList<>();
    /**
     * Rows actually shown; replaced only inside the runnable posted from publishResults.
     */
    final List<AttendeeInfo> mFilterList = new ArrayList<>();

    public PrivateChatSelectAdapter(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public PrivateChatSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView =  inflater.inflate(R.layout.hwmconf_private_chat_select_item, parent, false);
        PrivateChatSelectViewHolder viewHolder = new PrivateChatSelectViewHolder(itemView);
        // One listener per holder; it reads the position at click time because the holder is
        // rebound to other rows.
        viewHolder.itemView.setOnClickListener(getOnItemClickListener(viewHolder));
        return viewHolder;
    }

    private View.OnClickListener getOnItemClickListener(final PrivateChatSelectViewHolder viewHolder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION appears while layout is pending; the size check covers a list that
                // shrank since binding.
                if (position == RecyclerView.NO_POSITION || position >= mFilterList.size()) {
                    return;
                }
                AttendeeInfo attendeeInfo = mFilterList.get(position);
                if (null != mListener) {
                    PrivateChatManager.INSTANCE.setPrivateChatTarget(attendeeInfo);
                    // Every row is redrawn so the mark disappears from the old target and appears
                    // on the new one.
                    PrivateChatSelectAdapter.this.notifyDataSetChanged();
                    mListener.onItemClicked(attendeeInfo);
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull PrivateChatSelectViewHolder holder, int position) {
        // Out-of-range positions and null entries leave the holder's previous content in place.
        if (position >= 0 && position <= mFilterList.size() - 1) {
            AttendeeInfo attendeeInfo = mFilterList.get(position);
            if (attendeeInfo == null) {
                return;
            }
            handleEveryOneItem(holder, attendeeInfo);
            setName(holder, attendeeInfo);
            setDescription(holder, attendeeInfo);
            setExternal(holder, attendeeInfo);
            setSelected(holder, attendeeInfo);
            setAvatar(holder, attendeeInfo);
            setDeviceType(holder, attendeeInfo);
        }
    }
    private void handleEveryOneItem(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        boolean isEveryone = PrivateChatManager.INSTANCE.isEveryone(attendeeInfo);
        // For the everyone entry only everyOneView shows; the remaining binders still fill the
        // hidden container.
        holder.containerView.setVisibility(isEveryone ? View.GONE : View.VISIBLE);
        holder.everyOneView.setVisibility(isEveryone ? View.VISIBLE : View.GONE);
    }

    private void setName(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        // Falls back to the number when the name is empty.
        String displayName = TextUtils.isEmpty(attendeeInfo.getName())
                ? attendeeInfo.getNumber() : attendeeInfo.getName();
        holder.displayName.setText(displayName);
        TextViewUtil.ellipsizeEmoji(holder.displayName, displayName);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(holder.displayName);
        // Attendees who have left are drawn in colour three, everyone else in colour two.
        int color = attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED
                ? R.color.hwmconf_color_normal_three : R.color.hwmconf_color_normal_two;
        holder.displayName.setTextColor(holder.displayName.getResources().getColor(color));
    }

    private void setDescription(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        String chairmanTip = "";
        int chairmanTipColor = Utils.getApp().getResources().getColor(R.color.hwmconf_color_normal_three);
        // A left attendee gets red text but an empty tip, so the description ends up hidden; other
        // non-conference states also stay empty.
        if (attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            chairmanTipColor = Utils.getApp().getResources().getColor(R.color.hwmconf_red);
        } else if (attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            String connectMeSpot = "";
            if (attendeeInfo.getIsSelf()) {
                connectMeSpot = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_me);
            }
            InterpreterInfo interpreterInfo = attendeeInfo.getInterpreInfo();
            String spotRole = "";
            ConfRole role = attendeeInfo.getRole();
            if (role == ConfRole.ROLE_COHOST) {
                spotRole = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_co_host);
            }
            if (role == ConfRole.ROLE_HOST) {
                spotRole = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_chairman);
            }

            // The separator is added only when both parts are non-empty: self and host gives me
            // plus separator plus host, host alone gives just host.
            String mySpotRole = connectMeSpot + (StringUtil.isNotEmpty(connectMeSpot)
                && StringUtil.isNotEmpty(spotRole) ? " | " : "") + spotRole;
            String mySpotInterpreter = "";
            // The interpreter part appears only once the interpreter has confirmed and the speak
            // channel resolves to a known language.
            if (interpreterInfo != null && interpreterInfo.getHasConfirm()) {
                LanguageModel language = LanguageManager.findLanguageByCode(interpreterInfo.getSpeakChannel());
                if (language != null) {
                    mySpotInterpreter = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_interpreter)
                        + language.getLanguageName();
                }
            }
            // Joined the same way, so self, host and interpreter give three parts separated twice.
            chairmanTip = mySpotRole + (StringUtil.isNotEmpty(mySpotRole)
                && StringUtil.isNotEmpty(mySpotInterpreter) ? " | " : "") + mySpotInterpreter;
        }
        holder.description.setVisibility(StringUtil.isEmpty(chairmanTip) ? View.GONE : View.VISIBLE);
        holder.description.setTextColor(chairmanTipColor);
        holder.description.setText(chairmanTip);
    }
    private void setAvatar(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        if (PrivateChatManager.INSTANCE.isEveryone(attendeeInfo)) {
            Drawable d = AppCompatResources.getDrawable(Utils.getResContext(), R.mipmap.hwmconf_contact_item_dept);
            holder.avatarImg.setImageDrawable(d);
        } else {
            holder.avatarImg.setImageDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(), attendeeInfo.getPinyin(),
                attendeeInfo.getName()));
        }
    }
    private void setExternal(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        // Reset on every bind so a recycled row does not keep an earlier label.
        holder.external.setVisibility(View.GONE);
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null || isHideExternalLabel()) {
            return;
        }
        String myOrgId = meetingInfo.getOrgId();
        if (StringUtil.isEmpty(myOrgId)) {
            return;
        }
        // Shown whenever the attendee's organisation differs from the meeting's, including when
        // the attendee has none.
        int isVisiblity = myOrgId.equals(attendeeInfo.getOrgId()) ? View.GONE : View.VISIBLE;
        holder.external.setVisibility((isVisiblity));
    }
    private boolean isHideExternalLabel() {
        return ConfUI.getHideExternalLabelHandle().onHideExternalLabelEvent();
    }

    private void setSelected(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        boolean selected = PrivateChatManager.INSTANCE.getPrivateChatTarget().equals(attendeeInfo);
        // The mark shows only on the attendee equal to the current target.
        holder.selectedIv.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private void setDeviceType(@NonNull PrivateChatSelectViewHolder holder, AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return;
        }
        int deviceImageId = DeviceTypeUtil.getDeviceTypeIcon(attendeeInfo.getClientDeviceType());
        // -1 means there is no icon for this device type.
        if (deviceImageId == -1) {
            holder.deviceType.setVisibility(View.GONE);
        } else {
            holder.deviceType.setVisibility(View.VISIBLE);
            holder.deviceType.setImageResource(deviceImageId);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public void updateAudienceList(List<AttendeeInfo> attendeeInfoList) {
        // A null list is ignored and the old data stays.
        if (attendeeInfoList != null) {
            synchronized (items) {
                items.clear();
                items.addAll(attendeeInfoList);
            }
            getFilter().filter(curSearchStr);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, so no filter state is shared between searches.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<AttendeeInfo> snapshot;
                synchronized (items) {
                    // Copied under the lock so filtering runs without holding it.
                    snapshot = new ArrayList<>(items);
                }
                filterResults.values = ParticipantFilterUtil.filterAudienceList(snapshot, constraint);
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint,
                FilterResults results) {
                // Results are applied later, on the global handler's thread, where mFilterList is
                // cleared, refilled and notified.
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    curSearchStr = constraint.toString();
                    mFilterList.clear();
                    if (results != null && results.values != null) {
                        mFilterList.addAll((List<AttendeeInfo>) results.values);
                    }
                    // The everyone entry is dropped only for a non-blank search when the full list
                    // starts with it: search "a" removes it, an empty or space-only search keeps
                    // it.
                    boolean hasEveryOne = !TextUtils.isEmpty(curSearchStr.trim()) && !items.isEmpty() &&
                        PrivateChatManager.INSTANCE.isEveryone(items.get(0));
                    if (hasEveryOne) {
                        mFilterList.remove(PrivateChatManager.INSTANCE.getEveryone());
                    }
                    if (mListener != null) {
                        // Reports whether the filtered list is empty, before the refresh.
                        mListener.onSearchResult(mFilterList.isEmpty());
                    }
                    notifyDataSetChanged();
                });
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single NORMAL type.
        return ItemViewType.NORMAL;
    }

    private interface ItemViewType {
        int NORMAL = 0;
    }

    public interface Listener {
        void onItemClicked(AttendeeInfo attendeeInfo);

        void onSearchResult(boolean isEmpty);
    }

    /**
     * Looks up the row's views once when the holder is created.
     */
    static class PrivateChatSelectViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImg;
        TextView displayName;
        TextView description;
        TextView external;
        ImageView selectedIv;
        TextView everyOneView;
        ImageView deviceType;
        View containerView;

        PrivateChatSelectViewHolder(View view) {
            super(view);
            avatarImg = view.findViewById(R.id.private_chat_avatar);
            displayName = view.findViewById(R.id.private_chat_displayname);
            description = view.findViewById(R.id.participant_description);
            external = view.findViewById(R.id.private_chat_external);
            selectedIv = view.findViewById(R.id.private_chat_selected);
            everyOneView = view.findViewById(R.id.private_chat_everyone);
            deviceType = view.findViewById(R.id.audience_device);
            containerView = view.findViewById(R.id.audience_center_container);
        }
    }
}
