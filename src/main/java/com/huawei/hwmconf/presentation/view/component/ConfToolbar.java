/*
 * Builds the meeting toolbar in code inside a frame: a top bar, a wrapping bottom bar of buttons,
 * a details page and a bubble tip, most of them found again later by view id. Clicks go through
 * onClick, which restarts the five-second auto-hide timer and then calls the ConfToolbarListener.
 * showToolbar and hideToolbar keep isToolbarShow in step with the two bars and tell the listener
 * only when that flag changes. The presenter changes buttons through id-based setters. While
 * attached, the toolbar also answers show requests posted through ConfMsgHandler.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.hwmconf.presentation.model.BubbleUsageType;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * The in-meeting toolbar: a top bar (subject, lock, signal, speaker, meeting details) and a
 * bottom bar of buttons (mic, camera, speaker, share, participants, chat, hand, more, leave).
 * A button's on/off state is its selected state. The toolbar hides itself some seconds after
 * the last touch (startAutoHide); a tap on the screen shows it again.
 */
public class ConfToolbar extends FrameLayout {
    static final String TAG = ConfToolbar.class.getSimpleName();

    /**
     * Package-private, like startAutoHide. It is null until setListener, and while it is null
     * onClick logs each click and drops it.
     */
    ConfToolbarListener mListener;

    /**
     * Bound to the main looper, so the auto-hide task runs on the UI thread whichever thread
     * schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One reusable task, so removeCallbacks can cancel a pending hide before a new one is posted.
     */
    private final Runnable autoHideTask = () -> hideToolbar(true);

    private LinearLayout topBar;

    private FlexboxLayout bottomBar;

    private TextView titleView;

    private TextView lockView;

    private TextView signalView;

    private TextView detailView;

    private TextView audienceSizeView;

    private TextView badgeView;

    private TextView msgNumView;

    private TextView bubbleView;

    private TextView audienceJoinView;

    private TextView detailPage;

    /**
     * The last meeting info passed to updateConfInfo. refreshDetailPage does nothing while this is
     * null.
     */
    private MeetingInfo detailInfo;

    /**
     * Both password flags start false, so the details page masks each password until the caller
     * asks to show it.
     */
    private boolean isChairPwdShow;

    private boolean isGuestPwdShow;

    /**
     * Type of the bubble now shown. Null means either the participant invite bubble or no bubble
     * at all, and the bubble's click uses it to pick the listener callback.
     */
    private BubbleUsageType bubbleUsageType;

    /**
     * Starts true to match the bars, which are visible when built. onAttachedToWindow reports this
     * starting state.
     */
    private boolean isToolbarShow = true;

    public ConfToolbar(Context context) {
        this(context, null);
    }

    public ConfToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        topBar = new LinearLayout(context);
        topBar.setId(R.id.hwmconf_toolbar_top);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // The title and the detail mark both open the meeting details through the listener.
        titleView = addText(topBar, R.id.hwmconf_toolbar_title, "", v -> onClick(l -> l.onClickConfDetail()));
        lockView = addText(topBar, R.id.hwmconf_toolbar_lock, "\uD83D\uDD12", null);
        lockView.setVisibility(GONE);
        signalView = addText(topBar, R.id.hwmconf_toolbar_signal, "", v -> onClick(l -> l.onClickQos()));
        // Its id btn_speaker is what setSpeakerMenuVisibility and setSpeakerBtnEnable look up.
        TextView topSpeaker = addText(topBar, R.id.btn_speaker, context.getString(R.string.hwmconf_toolbar_speaker), null);
        topSpeaker.setOnClickListener(new TopSpeakerClickListener(this));
        addText(topBar, R.id.hwmconf_toolbar_switch_camera, "\u21BB", v -> onClick(l -> l.onClickSwitchCamera()));
        detailView = addText(topBar, R.id.hwmconf_toolbar_detail, "i", v -> onClick(l -> l.onClickConfDetail()));
        audienceSizeView = addText(topBar, R.id.hwmconf_toolbar_audience_size, "", null);
        audienceSizeView.setVisibility(GONE);
        // Frame layout params with TOP gravity pin this bar to the top edge. The bottom bar below
        // uses BOTTOM, and both lie over whatever is behind them in the frame.
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Buttons that do not fit on a line go on to the next; each line shares its spare width.
        bottomBar = new FlexboxLayout(context);
        bottomBar.setFlexWrap(FlexWrap.WRAP);
        bottomBar.setId(R.id.hwmconf_toolbar_bottom);
        bottomBar.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // One listener object, given this toolbar, is shared by the camera, speaker, share and
        // more buttons. Unlike the other buttons, these are not wired to onClick here.
        ToolbarButtonClickListener dispatch = new ToolbarButtonClickListener(this);
        addText(bottomBar, R.id.hwmconf_inmeeting_mic_btn, context.getString(R.string.hwmconf_toolbar_mic),
            v -> onClick(l -> l.onClickMic()));
        addText(bottomBar, R.id.hwmconf_inmeeting_video_btn, context.getString(R.string.hwmconf_toolbar_camera), dispatch);
        addText(bottomBar, R.id.hwmconf_inmeeting_speaker_btn, context.getString(R.string.hwmconf_toolbar_speaker), dispatch);
        addText(bottomBar, R.id.hwmconf_inmeeting_share_screen, context.getString(R.string.hwmconf_toolbar_share), dispatch);
        addText(bottomBar, R.id.hwmconf_inmeeting_participants_btn,
            context.getString(R.string.hwmconf_toolbar_participants), v -> onClick(l -> l.onClickParticipant()));
        // The badge and the message count are separate views in the bottom bar. They are added
        // right after the participants and chat buttons so they sit next to them in the flow.
        badgeView = addText(bottomBar, R.id.hwmconf_toolbar_badge, "", null);
        badgeView.setVisibility(GONE);
        addText(bottomBar, R.id.hwmconf_inmeeting_chat_btn, context.getString(R.string.hwmconf_toolbar_chat),
            v -> onClick(l -> l.onClickChat()));
        msgNumView = addText(bottomBar, R.id.hwmconf_toolbar_msg_num, "", null);
        msgNumView.setVisibility(GONE);
        addText(bottomBar, R.id.hwmconf_toolbar_hands, "\u270B", v -> onClick(l -> l.onClickHands()));
        // The vote button starts hidden; setVoteBtnVisibility or showVoteBubble shows it.
        addText(bottomBar, R.id.hwmconf_inmeeting_vote_btn, "\u2611", v -> onClick(l -> l.onClickVoteBtn()))
            .setVisibility(GONE);
        addText(bottomBar, R.id.hwmconf_inmeeting_more_btn, context.getString(R.string.hwmconf_toolbar_more), dispatch);
        addText(bottomBar, R.id.hwmconf_toolbar_leave, context.getString(R.string.hwmconf_toolbar_leave),
            v -> onClick(l -> l.onClickLeave()));
        audienceJoinView = addText(bottomBar, R.id.hwmconf_toolbar_audience_join,
            context.getString(R.string.hwmconf_toolbar_join), v -> onClick(l -> l.onClickAudienceJoin()));
        // The join button starts hidden. switchAttendeeWaitingRoomToolbar leaves it alone, and
        // setToolbarMenuVisibility with its id can show it.
        audienceJoinView.setVisibility(GONE);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        detailPage = new TextView(context);
        detailPage.setId(R.id.hwmconf_toolbar_detail_page);
        detailPage.setTextColor(Color.WHITE);
        detailPage.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        detailPage.setPadding(32, 32, 32, 32);
        detailPage.setVisibility(GONE);
        // A tap on the details page hides it without telling the listener, unlike the toolbar
        // buttons.
        detailPage.setOnClickListener(v -> detailPage.setVisibility(GONE));
        addView(detailPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bubbleView = new TextView(context);
        bubbleView.setId(R.id.hwmconf_toolbar_bubble);
        bubbleView.setTextColor(Color.WHITE);
        bubbleView.setBackgroundColor(Color.argb(0xCC, 0x25, 0x6F, 0xFF));
        bubbleView.setVisibility(GONE);
        bubbleView.setOnClickListener(v -> {
            // The type is read before hideBubbleTips clears it. A null type, set by
            // showParticipantInviteBubbleTips, sends the tap to onClickInviteBubbleTips; any other
            // type sends it to onClickBubbleTips.
            BubbleUsageType type = bubbleUsageType;
            hideBubbleTips();
            onClick(type == null ? ConfToolbarListener::onClickInviteBubbleTips : ConfToolbarListener::onClickBubbleTips);
        });
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bubbleParams.bottomMargin = 160;
        addView(bubbleView, bubbleParams);
    }

    /**
     * Creates a white, centred, single-line text view with the given id and optional click
     * listener. It adds the view to the parent with layout params that fit that parent:
     * FlexboxLayout params for the bottom bar, LinearLayout params otherwise.
     */
    private TextView addText(ViewGroup parent, int id, String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 24, 16, 24);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // A button keeps its label on one line and is at least as wide as it; the top bar's title
        // takes the rest of the bar, cut short when long.
        view.setSingleLine(true);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        float weight = 0;
        // Bottom bar buttons get 12 sp text, narrower side padding and a flex grow of 1. For
        // example, a line of four buttons with 40 px to spare gives each button 10 px more. They
        // return early because the LinearLayout params built below do not suit a FlexboxLayout.
        if (parent == bottomBar) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setPadding(8, 24, 8, 24);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(width, width);
            params.setFlexGrow(1);
            parent.addView(view, params);
            return view;
        } else if (id == R.id.hwmconf_toolbar_title) {
            view.setEllipsize(TextUtils.TruncateAt.END);
            width = 0;
            weight = 1;
        }
        parent.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Holds one listener callback, so each onClick call can pass a lambda or a method reference.
     */
    private interface Action {
        void run(ConfToolbarListener listener);
    }

    /**
     * Every click keeps the toolbar up for another five seconds before it reaches the listener.
     */
    private void onClick(Action action) {
        // The timer restarts before the null check, so even a click with no listener keeps the
        // toolbar up.
        startAutoHide(5000);
        if (mListener == null) {
            HCLog.e(TAG, "toolbar clicked, mListener is null");
            return;
        }
        action.run(mListener);
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    /**
     * Hides the toolbar after the given milliseconds unless it is touched again meanwhile.
     */
    void startAutoHide(int delayMillis) {
        // Removing first keeps at most one hide pending. For example, a click at 0 s and another
        // at 3 s hide the toolbar at 8 s, not at 5 s.
        handler.removeCallbacks(autoHideTask);
        handler.postDelayed(autoHideTask, delayMillis);
    }

    public void showToolbar() {
        showToolbar(5000);
    }

    /**
     * Shows both bars and reports the change only if the flag said the toolbar was hidden. The
     * listener is not told again when the bars were already up, but the hide timer restarts either
     * way.
     */
    public void showToolbar(int autoHideMillis) {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        if (!isToolbarShow) {
            isToolbarShow = true;
            if (mListener != null) {
                mListener.onToolbarVisibilityChanged(true);
            }
        }
        startAutoHide(autoHideMillis);
    }

    /**
     * The toolbar stays while the more menu is open. Animation is not drawn; the flag is kept
     * for the callers' sake.
     */
    public void hideToolbar(boolean showAnimation) {
        // The pending hide is cancelled first, even when the more menu stops the hide below. An
        // open menu therefore keeps the toolbar up until the next show or click restarts the
        // timer.
        handler.removeCallbacks(autoHideTask);
        if (mListener != null && mListener.isMorePopupWindowShow()) {
            return;
        }
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        // Only a real change is reported, so repeated hides send a single
        // onToolbarVisibilityChanged(false).
        if (isToolbarShow) {
            isToolbarShow = false;
            if (mListener != null) {
                mListener.onToolbarVisibilityChanged(false);
            }
        }
    }

    public void showOrHideToolbar() {
        // Toggles on the flag, not on the bars' actual visibility. showConfTopBar can hide the top
        // bar alone without changing the flag.
        if (isToolbarShow) {
            hideToolbar(true);
        } else {
            showToolbar();
        }
    }

    public boolean isToolbarShow() {
        return isToolbarShow;
    }

    /**
     * Changes only the top bar. isToolbarShow and the timer stay as they are.
     */
    public void showConfTopBar(int visibility) {
        topBar.setVisibility(visibility);
    }

    public void reloadMenu() {
        requestLayout();
    }

    /**
     * Looks the id up among all descendants. An id not found in this toolbar is ignored, so
     * callers may pass ids this layout does not have.
     */
    private void setChildVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Besides the enabled state, a disabled view is drawn at 40 percent opacity, and enabling it
     * restores full opacity.
     */
    private void setChildEnable(int id, boolean enable) {
        View view = findViewById(id);
        if (view != null) {
            view.setEnabled(enable);
            view.setAlpha(enable ? 1.0f : 0.4f);
        }
    }

    private void setChildSelected(int id, boolean selected) {
        View view = findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Works for any view id in the toolbar, including the badge or the join button, not only
     * bottom bar menu ids.
     */
    public void setToolbarMenuVisibility(int menuId, int visibility) {
        setChildVisibility(menuId, visibility);
    }

    /**
     * Callers pass whether the mic is muted (the SDK's !getMicState()); selected means the mic is open.
     */
    public void updateMicBtn(boolean isMuted) {
        setChildSelected(R.id.hwmconf_inmeeting_mic_btn, !isMuted);
    }

    /**
     * Shows the microphone's input level (0 silent to 4 loudest) behind the mic button.
     */
    public void updateMicImage(int level) {
        // Looked up by id each time. The level drawable replaces the button's background, as in
        // updateSignalImg.
        View view = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (view != null) {
            view.setBackgroundResource(R.drawable.hwmconf_mic_level);
            view.getBackground().setLevel(level);
        }
    }

    /**
     * Selected means the camera is on.
     */
    public void updateCameraBtn(boolean isOn) {
        setChildSelected(R.id.hwmconf_inmeeting_video_btn, isOn);
    }

    public void setCameraBtnImage(int resId) {
        View view = findViewById(R.id.hwmconf_inmeeting_video_btn);
        // Resource id 0 leaves the current background in place.
        if (view != null && resId != 0) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * The speaker button shows the audio route; it is selected while sound goes to the loudspeaker.
     */
    public void updateSpeakerBtn(AudioRouteType audioRoute) {
        TextView view = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        // A null route changes nothing. Otherwise the route's enum name becomes the spoken
        // description, for example AUDIO_ROUTE_SPEAK.
        if (view != null && audioRoute != null) {
            view.setSelected(audioRoute == AudioRouteType.AUDIO_ROUTE_SPEAK);
            view.setContentDescription(audioRoute.name());
        }
    }

    public void updateShareBtn(boolean isSharing) {
        setChildSelected(R.id.hwmconf_inmeeting_share_screen, isSharing);
    }

    /**
     * Selected means the own hand is raised.
     */
    public void updateHandsBtn(boolean isRaised) {
        setChildSelected(R.id.hwmconf_toolbar_hands, isRaised);
    }

    /**
     * Shows the network quality (0 unusable to 4 best) as the signal mark.
     */
    public void updateSignalImg(int level) {
        signalView.setBackgroundResource(R.drawable.hwmconf_signal_level);
        signalView.getBackground().setLevel(level);
    }

    public void updateLockImageVisibility(int visibility) {
        lockView.setVisibility(visibility);
    }

    public void updateChatMenuStatus(boolean isForbidden) {
        setChildEnable(R.id.hwmconf_inmeeting_chat_btn, !isForbidden);
    }

    public void updateConfInfo(MeetingInfo info) {
        // A null info is ignored, and the old title and details stay. The title falls back to the
        // meeting ID when the subject is empty.
        if (info != null) {
            titleView.setText(TextUtils.isEmpty(info.getConfSubject()) ? info.getConfId() : info.getConfSubject());
            detailInfo = info;
            refreshDetailPage();
        }
    }

    /**
     * The meeting details page: subject, meeting ID and the passwords known to this client, each
     * masked unless its show flag is set.
     */
    private void refreshDetailPage() {
        if (detailInfo == null) {
            return;
        }
        // Lines are joined with newlines: the subject, the formatted meeting ID line, then one
        // line for each non-empty password.
        StringBuilder text = new StringBuilder(StringUtil.parseStringValue(detailInfo.getConfSubject()))
            .append('\n').append(getContext().getString(R.string.hwmconf_detail_conf_id, detailInfo.getConfId()));
        appendPassword(text, R.string.hwmconf_detail_host_pwd, detailInfo.getHostPwd(), isChairPwdShow);
        appendPassword(text, R.string.hwmconf_detail_guest_pwd, detailInfo.getGuestPwd(), isGuestPwdShow);
        detailPage.setText(text);
    }

    private void appendPassword(StringBuilder text, int format, String password, boolean isShow) {
        // An empty or null password adds no line. A hidden password is written as six asterisks
        // whatever its length, so a four-digit password still shows six.
        if (!TextUtils.isEmpty(password)) {
            text.append('\n').append(getContext().getString(format, isShow ? password : "******"));
        }
    }

    public void updateMeetingInfo(MeetingInfo meetingInfo) {
        // Same as updateConfInfo.
        updateConfInfo(meetingInfo);
    }

    public void updateCallInfo(CallInfoModel model) {
        if (model != null) {
            // A null model is ignored. Otherwise the title shows the display name, or the number
            // when the name is empty.
            titleView.setText(TextUtils.isEmpty(model.getDisplayName()) ? model.getNumber() : model.getDisplayName());
        }
    }

    public void updateCallTime(String desc) {
        // The call time replaces the text of the details entry in the top bar.
        detailView.setText(desc);
    }

    /**
     * A webinar's audience size, beside the meeting details entry.
     */
    public void updateWaitingAudienceSize(int audienceSize) {
        // The line is the attendees string formatted with the count, and the first update makes it
        // visible.
        audienceSizeView.setText(getContext().getString(R.string.hwmconf_weninar_attendees, audienceSize));
        audienceSizeView.setVisibility(VISIBLE);
    }

    /**
     * Callers pass whether the audience may join now: allowed and the webinar not paused.
     */
    public void updateAudienceJoinBtn(boolean isEnable) {
        audienceJoinView.setEnabled(isEnable);
    }

    public void setAudienceJoinBtnEnable(boolean enable) {
        audienceJoinView.setEnabled(enable);
    }

    public void setMessageNum(int num) {
        // Counts above 99 are capped in the text, and zero or less hides the count: 5 shows 5, 150
        // shows 99+, and 0 hides it.
        msgNumView.setText(num > 99 ? "99+" : String.valueOf(num));
        msgNumView.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public void showMoreRedPoint(boolean isShow) {
        // The more button's selected state stands for the red point.
        setChildSelected(R.id.hwmconf_inmeeting_more_btn, isShow);
    }

    public void setAttendeeMenuBadgeText(String text) {
        badgeView.setText(text);
        // An empty or null text hides the badge; any other text shows it.
        badgeView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setAttendeeMenuBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

    public void setParticipantBtnImg(int resId) {
        View view = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (view != null && resId != 0) {
            view.setBackgroundResource(resId);
        }
    }

    public void setParticipantBtnText(String text) {
        TextView view = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setLeaveBtnText(String text) {
        TextView view = findViewById(R.id.hwmconf_toolbar_leave);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * A locked share (the callers hand on whether sharing is locked) disables the share button.
     */
    public void setShareLockStatus(boolean isShareLock) {
        // Shares the enabled state and opacity with setShareBtnEnable, so the later call wins.
        setChildEnable(R.id.hwmconf_inmeeting_share_screen, !isShareLock);
    }

    public void setMicBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_mic_btn, enable);
    }

    public void setCameraBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_video_btn, enable);
    }

    public void setSpeakerBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_speaker_btn, enable);
        // Both speaker entries, the bottom bar button and the top bar one, are enabled or disabled
        // together.
        setChildEnable(R.id.btn_speaker, enable);
    }

    public void setShareBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_share_screen, enable);
    }

    public void setChatBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_chat_btn, enable);
    }

    public void setHandsBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_toolbar_hands, enable);
    }

    public void setInviteBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_participants_btn, enable);
    }

    public void setParticipantBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_participants_btn, enable);
    }

    public void setMoreBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_more_btn, enable);
    }

    public void setVoteBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_inmeeting_vote_btn, enable);
    }

    public void setLeaveBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_toolbar_leave, enable);
    }

    public void setExitBtnEnable(boolean enable) {
        setChildEnable(R.id.hwmconf_toolbar_leave, enable);
    }

    public void setExitBtnVisibility(int visibility) {
        setChildVisibility(R.id.hwmconf_toolbar_leave, visibility);
    }

    public void setCameraBtnVisibility(int visibility) {
        setChildVisibility(R.id.hwmconf_inmeeting_video_btn, visibility);
    }

    public void setShareBtnVisibility(int visibility) {
        setChildVisibility(R.id.hwmconf_inmeeting_share_screen, visibility);
    }

    public void setParticipantBtnVisibility(int visibility) {
        setChildVisibility(R.id.hwmconf_inmeeting_participants_btn, visibility);
    }

    public void setVoteBtnVisibility(int visibility) {
        setChildVisibility(R.id.hwmconf_inmeeting_vote_btn, visibility);
    }

    public void setConfDetailVisibility(int visibility) {
        // The page text is rebuilt before the page is shown, so it reflects the latest info and
        // password flags.
        refreshDetailPage();
        detailPage.setVisibility(visibility);
    }

    /**
     * The speaker entry of the top bar.
     */
    public void setSpeakerMenuVisibility(int visibility) {
        setChildVisibility(R.id.btn_speaker, visibility);
    }

    /**
     * The speaker button of the bottom bar.
     */
    public void setSpeakerAreaVisibility(int visibility) {
        setChildVisibility(R.id.hwmconf_inmeeting_speaker_btn, visibility);
    }

    public void setChairPwdShow(boolean isShow) {
        isChairPwdShow = isShow;
        // Rebuilds the page text at once. This does nothing until updateConfInfo has set the info.
        refreshDetailPage();
    }

    public void setGuestPwdShow(boolean isShow) {
        isGuestPwdShow = isShow;
        refreshDetailPage();
    }

    /**
     * In the waiting room (or before the meeting starts) only leaving is possible.
     */
    public void switchAttendeeWaitingRoomToolbar(boolean isWaiting) {
        // Every bottom bar child is hidden or shown except the leave button, badge, message count,
        // vote button and join button. Those five keep whatever visibility they had.
        int visibility = isWaiting ? GONE : VISIBLE;
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            View child = bottomBar.getChildAt(i);
            int id = child.getId();
            if (id != R.id.hwmconf_toolbar_leave && id != R.id.hwmconf_toolbar_badge
                && id != R.id.hwmconf_toolbar_msg_num && id != R.id.hwmconf_inmeeting_vote_btn
                && id != R.id.hwmconf_toolbar_audience_join) {
                child.setVisibility(visibility);
            }
        }
    }

    public void transInviteToParticipantMenu() {
        setChildVisibility(R.id.hwmconf_inmeeting_participants_btn, VISIBLE);
    }

    public void showBubbleTips(String content, BubbleUsageType usageType) {
        // The usage type is kept for the bubble's click and for hideVoteBubbleTips. A new bubble
        // replaces whichever one is shown.
        bubbleUsageType = usageType;
        bubbleView.setText(content);
        bubbleView.setVisibility(VISIBLE);
    }

    public void showParticipantInviteBubbleTips() {
        // A null type marks this as the invite bubble, whose tap goes to onClickInviteBubbleTips.
        bubbleUsageType = null;
        bubbleView.setText(getContext().getString(R.string.hwmconf_toolbar_participants));
        bubbleView.setVisibility(VISIBLE);
    }

    public void showVoteBubble() {
        setChildVisibility(R.id.hwmconf_inmeeting_vote_btn, VISIBLE);
        showBubbleTips(getContext().getString(R.string.hwmconf_more_vote), BubbleUsageType.VOTE_ATTENDEE);
    }

    public void hideVoteBubbleTips() {
        // Hides only a vote bubble, so a different bubble shown since then is left alone.
        if (bubbleUsageType == BubbleUsageType.VOTE_ATTENDEE) {
            hideBubbleTips();
        }
    }

    public void hideBubbleTips() {
        bubbleView.setVisibility(GONE);
        // Clearing the type as well means a later hideVoteBubbleTips does nothing.
        bubbleUsageType = null;
    }

    public boolean isBubbleTipsShowing() {
        // Based on the view's visibility rather than the stored type, because the invite bubble's
        // type is null.
        return bubbleView.getVisibility() == VISIBLE;
    }

    public void onOrientationChanged(int orientation) {
        requestLayout();
    }

    /**
     * Other views ask the toolbar in use to show (900004) or to show/hide (900002).
     */
    private final IViewDataObserver toolbarRequests = (command, data) -> {
        // Requests are ignored while the toolbar itself is not visible or has no listener.
        if (getVisibility() != VISIBLE || mListener == null) {
            return;
        }
        // Of the two registered commands, 900002 falls to the else branch and toggles.
        if (command == 900004) {
            showToolbar();
        } else {
            showOrHideToolbar();
        }
    };

    /**
     * The toolbar starts shown: the listener learns it here, as it learns every later change.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same observer object is registered for both commands and is passed to
        // unregistDataChangeListenerObj on detach.
        ConfMsgHandler.getInstance().registerObserver(900004, toolbarRequests);
        ConfMsgHandler.getInstance().registerObserver(900002, toolbarRequests);
        // Reported only when the toolbar is attached while visible and a listener is already set.
        // A listener set after attach is not told the starting state.
        if (mListener != null && getVisibility() == VISIBLE) {
            mListener.onToolbarVisibilityChanged(isToolbarShow);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the pending hide keeps it from running on a detached view.
        handler.removeCallbacks(autoHideTask);
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(toolbarRequests);
        super.onDetachedFromWindow();
    }
}
