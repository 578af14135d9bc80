/*
 * Builds a one-to-one audio call screen in code. It is a vertical black column of text views with
 * a horizontal row of buttons at the bottom, and each button tap is passed to a
 * ConfToolbarListener that is set later through setListener. Every tap goes through
 * notifyListener, so a tap made before a listener is set does nothing. The other public methods
 * are setters a presenter calls to change texts, visibilities, enabled and selected states, and
 * the mic and signal drawable levels. None of them reads state back, so the screen shows whatever
 * was set last.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.AudioRouteType;

/**
 * The page of a one-to-one audio call: peer name, a status line, the click-to-dial hint, and
 * the call's own buttons (mic, speaker, share, participants, to video, hang up). The buttons
 * report to the same listener as the meeting toolbar. A button's on/off state is its selected
 * state.
 */
public class AudioCall extends LinearLayout {
    /**
     * Null until setListener is called. notifyListener drops taps that arrive earlier; it does not
     * queue them.
     */
    private ConfToolbarListener mListener;

    private final TextView titleView;

    private final TextView descView;

    private final TextView ctdHintView;

    private final TextView encryptView;

    private final TextView lockView;

    private final TextView qosView;

    private final LinearLayout toolbar;

    private final TextView micBtn;

    private final TextView speakerBtn;

    private final TextView shareBtn;

    private final TextView participantBtn;

    private final TextView transVideoBtn;

    private final TextView inviteBtn;

    private final TextView leaveBtn;

    private final TextView exitBtn;

    public AudioCall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.BLACK);
        // The views stack top to bottom in the order they are added here: title, description,
        // click-to-dial hint, encryption line, lock mark, signal mark, then the button row.
        titleView = addText(this, "");
        descView = addText(this, "");
        ctdHintView = addText(this, "");
        // The hint, the encryption line and the lock mark start hidden. seConfCtdHintVisibility,
        // showEncryptCallInfo and updateLockImage are what bring them up.
        ctdHintView.setVisibility(GONE);
        encryptView = addText(this, "");
        encryptView.setVisibility(GONE);
        lockView = addText(this, "\uD83D\uDD12");
        lockView.setVisibility(GONE);
        qosView = addText(this, "");
        // Tapping the signal mark calls onClickQos, the same callback the meeting toolbar's signal
        // mark uses.
        qosView.setOnClickListener(v -> notifyListener(ConfToolbarListener::onClickQos));
        // The button row must be created and added before the addButton calls below, because
        // addButton puts each button into this field as its parent.
        toolbar = new LinearLayout(context);
        toolbar.setOrientation(HORIZONTAL);
        addView(toolbar);
        micBtn = addButton(context.getString(R.string.hwmconf_toolbar_mic), ConfToolbarListener::onClickMic);
        speakerBtn = addButton(context.getString(R.string.hwmconf_toolbar_speaker), ConfToolbarListener::onClickSpeaker);
        shareBtn = addButton(context.getString(R.string.hwmconf_toolbar_share), ConfToolbarListener::onClickShare);
        participantBtn = addButton(context.getString(R.string.hwmconf_toolbar_participants),
            ConfToolbarListener::onClickParticipant);
        inviteBtn = addButton("+", ConfToolbarListener::onClickInvite);
        transVideoBtn = addButton(context.getString(R.string.hwmconf_more_to_video), ConfToolbarListener::onClickTransVideo);
        leaveBtn = addButton(context.getString(R.string.hwmconf_toolbar_leave), ConfToolbarListener::onClickLeave);
        exitBtn = addButton("\u2715", ConfToolbarListener::onClickExit);
        // The exit button starts hidden, and setExitBtnVisibility is the only way to show it.
        exitBtn.setVisibility(GONE);
    }

    /**
     * Holds one listener callback, so that each button can be wired with a method reference such
     * as ConfToolbarListener::onClickMic.
     */
    private interface Action {
        void run(ConfToolbarListener listener);
    }

    /**
     * Reads the listener at tap time, not at wiring time. A listener set after construction
     * therefore still receives taps from buttons wired in the constructor.
     */
    private void notifyListener(Action action) {
        if (mListener != null) {
            action.run(mListener);
        }
    }

    /**
     * Creates a white, centred text view with 16 px padding on each side and appends it to the
     * given parent. The parent is this view for the info lines and the toolbar row for buttons.
     */
    private TextView addText(LinearLayout parent, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(16, 16, 16, 16);
        textView.setText(text);
        parent.addView(textView);
        return textView;
    }

    /**
     * A button is a plain text view in the toolbar row, and its click goes through notifyListener
     * with the given callback.
     */
    private TextView addButton(String text, Action action) {
        TextView button = addText(toolbar, text);
        button.setOnClickListener(v -> notifyListener(action));
        return button;
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    public void setAudioCallTitle(String title) {
        titleView.setText(title);
    }

    public void setAudioCallDesc(String desc) {
        descView.setText(desc);
    }

    public void setAudioCallDesc(int resId) {
        descView.setText(resId);
    }

    public void setAudioCallDescVisibility(int visibility) {
        descView.setVisibility(visibility);
    }

    public void seConfCtdHintVisibility(int visibility) {
        ctdHintView.setVisibility(visibility);
    }

    public void setConfCtdNumberHint(String hint) {
        ctdHintView.setText(hint);
    }

    /**
     * A click-to-dial call has no participants or share to offer.
     */
    public void hideCTDMenu() {
        // The invite button is hidden along with them. The buttons stay in the row, so
        // setShareBtnVisibility, setParticipantBtnVisibility or setInviteBtnVisibility can bring
        // them back.
        participantBtn.setVisibility(GONE);
        shareBtn.setVisibility(GONE);
        inviteBtn.setVisibility(GONE);
    }

    public void showEncryptCallInfo(String info) {
        encryptView.setText(info);
        // Setting the text also makes the line visible, and nothing in this class hides it again.
        encryptView.setVisibility(VISIBLE);
    }

    public void setConfAudioCallToolBarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public void reloadMenu() {
        // Only asks the button row for a new layout; no button is added or removed.
        toolbar.requestLayout();
    }

    public void reloadSpeakerBtn() {
        // Only makes the speaker button visible again. Its selected state stays as
        // updateSpeakerBtn last set it.
        speakerBtn.setVisibility(VISIBLE);
    }

    public void updateMicBtn(boolean isMuted) {
        // Selected means the mic is open, so passing true for isMuted clears the selected state.
        micBtn.setSelected(!isMuted);
    }

    /**
     * Shows the microphone's input level (0 silent to 4 loudest) behind the mic button.
     */
    public void updateMicImage(int level) {
        // The level drawable is set first so that getBackground below returns it. It replaces any
        // earlier background, and the level is passed on as given, with no clamping.
        micBtn.setBackgroundResource(R.drawable.hwmconf_mic_level);
        micBtn.getBackground().setLevel(level);
    }

    public void setMicBtnEnable(boolean enable) {
        micBtn.setEnabled(enable);
    }

    public void updateSpeakerBtn(AudioRouteType audioRoute) {
        // Selected only for AUDIO_ROUTE_SPEAK. Any other route, and null, clear it.
        speakerBtn.setSelected(audioRoute == AudioRouteType.AUDIO_ROUTE_SPEAK);
    }

    public void updateShareBtn(boolean isSharing) {
        shareBtn.setSelected(isSharing);
    }

    public void setShareBtnEnable(boolean enable) {
        shareBtn.setEnabled(enable);
    }

    public void setShareBtnVisibility(int visibility) {
        shareBtn.setVisibility(visibility);
    }

    /**
     * A locked share disables the share button.
     */
    public void setShareLockStatus(boolean isShareLock) {
        // Shares the enabled state with setShareBtnEnable, so whichever of the two runs last wins.
        shareBtn.setEnabled(!isShareLock);
    }

    public void setParticipantBtnImg(int resId) {
        // A resource id of 0 is ignored and the current background stays.
        if (resId != 0) {
            participantBtn.setBackgroundResource(resId);
        }
    }

    public void setParticipantBtnText(String text) {
        participantBtn.setText(text);
    }

    public void setParticipantBtnVisibility(int visibility) {
        participantBtn.setVisibility(visibility);
    }

    public void setTransVideoBtnVisibility(int visibility) {
        transVideoBtn.setVisibility(visibility);
    }

    public void setInviteBtnVisibility(int visibility) {
        inviteBtn.setVisibility(visibility);
    }

    public void setLeaveBtnVisibility(int visibility) {
        leaveBtn.setVisibility(visibility);
    }

    public void setExitBtnVisibility(int visibility) {
        exitBtn.setVisibility(visibility);
    }

    public void setQosImgVisibility(int visibility) {
        qosView.setVisibility(visibility);
    }

    /**
     * Shows the network quality (0 unusable to 4 best) as the signal mark.
     */
    public void updateSignalImg(int level) {
        qosView.setBackgroundResource(R.drawable.hwmconf_signal_level);
        qosView.getBackground().setLevel(level);
    }

    public void updateLockImage(int visibility) {
        lockView.setVisibility(visibility);
    }

    /**
     * On a configuration change this only requests a new layout. Orientation and child views stay
     * as they are.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        requestLayout();
    }
}
