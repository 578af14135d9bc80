/*
 * Process-wide singleton that keeps the meeting screens' shared state, so a screen opened later
 * sees what earlier ones set. Every accessor that touches a mutable field is synchronized on the
 * one instance, so a read never sees a half-done reset; the maps and objects are handed out as
 * they are, so changes to their contents happen outside this lock. resetSubConfUiState clears the
 * current breakout room, while resetConfUIState clears everything else. The newest in-meeting
 * activity is held weakly, and only that activity's own removal clears it.
 */
package com.huawei.hwmconf.presentation;

import android.app.Activity;

import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.AskHelpStateType;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.VoteInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UI state of the current meeting that outlives single screens: breakout rooms (room, tips,
 * help requests, attendee maps), howling auto-mute, vote, AR assist, join status and the newest
 * in-meeting screen. resetConfUIState clears it when the meeting ends.
 */
public final class ConfUIState {
    /**
     * Log tag for the reset message.
     */
    private static final String TAG = ConfUIState.class.getSimpleName();

    /**
     * Attendees on one gallery page, this attendee included.
     */
    private static final int MAX_USER_NUM_IN_ONE_GALLERY_PAGE = 4;

    /**
     * After a howling auto-mute ended, a new one is not started within this time.
     */
    private static final long HOWLING_MUTE_INTERVAL_MS = 30 * 1000L;

    /**
     * Created eagerly, so getInstance needs no lock and always returns the same object.
     */
    private static final ConfUIState INSTANCE = new ConfUIState();

    /**
     * Weak, so a destroyed screen can still be garbage-collected; it starts with a null referent,
     * so get() never needs a null check on the reference itself.
     */
    private WeakReference<Activity> latestInMeetingActivity = new WeakReference<>(null);

    private boolean isSupportBreakoutConf;

    private long diffTime;

    /**
     * Null until set and again after resetConfUIState.
     */
    private JoinStatusType joinStatus;

    /**
     * The current breakout room; cleared by resetSubConfUiState, also when the whole meeting is
     * reset.
     */
    private String breakoutId;

    private String breakoutName;

    private ConfInfoInBreakoutConf breakoutConfInfo;

    private MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo;

    /**
     * Null until set, so readers must check it; resetConfUIState sets it back to null.
     */
    private Map<String, List<BreakoutConfAttendeeInfo>> breakoutAttendeesMap;

    /** Help requests by breakout id; empty (never null) until the first request arrives. */
    private Map<String, BreakoutConfAttendeeInfo> requestHelpMap = new HashMap<>();

    /**
     * Starts at no help and is set back to it by resetConfUIState, so a new meeting begins without
     * an open help request.
     */
    private AskHelpStateType askHelpState = AskHelpStateType.ASK_STATE_NO_HELP;

    private BreakoutMainConfTipMode breakoutMainConfTipMode;

    private BreakoutSubConfTipMode breakoutSubConfTipMode;

    /**
     * Final and only cleared, never replaced; it holds the tip modes already shown, and adding a
     * duplicate has no effect.
     */
    private final Set<String> shownBreakoutTips = new HashSet<>();

    private boolean isInTransitionConf;

    /**
     * The howling fields work together: start time when a mute's tip was shown, finish time when
     * it ended; both 0 mean none yet.
     */
    private boolean isOnHowlingMuteState;

    private long showHowlingMuteStartTime;

    private long showHowlingMuteFinishTime;

    /**
     * Null until a vote is set, and after reset.
     */
    private VoteInfo voteInfo;

    private boolean isDisplayVoteMenu;

    private boolean isArAssistCreator;

    private boolean isArAttendeeJoin;

    private boolean isShowVideoPlayerTip;

    private ConfUIState() {
    }

    public static ConfUIState getInstance() {
        return INSTANCE;
    }

    /**
     * Clears everything of the ended meeting.
     */
    public synchronized void resetConfUIState() {
        HCLog.i(TAG, "resetConfUIState");
        isSupportBreakoutConf = false;
        diffTime = 0;
        joinStatus = null;
        // Called while this lock is held; Java locks are reentrant, so the nested synchronized
        // call does not block.
        resetSubConfUiState();
        breakoutConfInfo = null;
        breakoutAttendeesMap = null;
        // A new empty map instead of null keeps the non-null rule; a map handed out before keeps
        // its entries for whoever holds it.
        requestHelpMap = new HashMap<>();
        askHelpState = AskHelpStateType.ASK_STATE_NO_HELP;
        breakoutMainConfTipMode = null;
        // Shown tips are forgotten here, but not by resetSubConfUiState, so switching rooms alone
        // shows no tip twice.
        shownBreakoutTips.clear();
        isInTransitionConf = false;
        isOnHowlingMuteState = false;
        showHowlingMuteStartTime = 0;
        // With both times back at 0, canProcessHowlingMute is true again and
        // isHasShownHowlingTipDialog is false.
        showHowlingMuteFinishTime = 0;
        voteInfo = null;
        isDisplayVoteMenu = false;
        isArAssistCreator = false;
        isArAttendeeJoin = false;
        isShowVideoPlayerTip = false;
    }

    /**
     * Clears what belongs to the breakout room being left (before joining another room or the
     * main meeting).
     */
    public synchronized void resetSubConfUiState() {
        breakoutId = null;
        breakoutName = null;
        breakoutSubConfTipMode = null;
        moveBreakoutConfAttendeeInfo = null;
    }

    public synchronized void setLatestInMeetingActivity(Activity activity) {
        // A new reference each time; passing null stores an empty one.
        latestInMeetingActivity = new WeakReference<>(activity);
    }

    public synchronized boolean isLatestInMeetingActivity(Activity activity) {
        // Compared by identity; the null check keeps a null activity from matching an empty
        // reference.
        return activity != null && latestInMeetingActivity.get() == activity;
    }

    /**
     * Forgets the activity only if it is still the newest one.
     */
    public synchronized void removeInMeetingActivityRef(Activity activity) {
        // Compared by identity, so an older screen being destroyed after a newer one registered
        // does not clear it. Example: set A, set B, remove A, and B is still the newest.
        if (latestInMeetingActivity.get() == activity) {
            latestInMeetingActivity = new WeakReference<>(null);
        }
    }

    /**
     * Not synchronized, since it only returns a constant.
     */
    public int getMaxUserNumInOneGalleryPage() {
        return MAX_USER_NUM_IN_ONE_GALLERY_PAGE;
    }

    public synchronized boolean isSupportBreakoutConf() {
        return isSupportBreakoutConf;
    }

    public synchronized void setSupportBreakoutConf(boolean supportBreakoutConf) {
        isSupportBreakoutConf = supportBreakoutConf;
    }

    /**
     * Server time minus local time, in milliseconds.
     */
    public synchronized long getDiffTime() {
        return diffTime;
    }

    public synchronized void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public synchronized JoinStatusType getJoinStatus() {
        return joinStatus;
    }

    public synchronized void setJoinStatus(JoinStatusType joinStatus) {
        this.joinStatus = joinStatus;
    }

    public synchronized String getBreakoutId() {
        return breakoutId;
    }

    public synchronized void setBreakoutId(String breakoutId) {
        this.breakoutId = breakoutId;
    }

    public synchronized String getBreakoutName() {
        return breakoutName;
    }

    public synchronized void setBreakoutName(String breakoutName) {
        this.breakoutName = breakoutName;
    }

    public synchronized ConfInfoInBreakoutConf getBreakoutConfInfo() {
        return breakoutConfInfo;
    }

    public synchronized void setBreakoutConfInfo(ConfInfoInBreakoutConf breakoutConfInfo) {
        this.breakoutConfInfo = breakoutConfInfo;
    }

    public synchronized MoveBreakoutConfAttendeeInfo getMoveBreakoutConfAttendeeInfo() {
        return moveBreakoutConfAttendeeInfo;
    }

    public synchronized void setMoveBreakoutConfAttendeeInfo(MoveBreakoutConfAttendeeInfo info) {
        this.moveBreakoutConfAttendeeInfo = info;
    }

    public synchronized Map<String, List<BreakoutConfAttendeeInfo>> getBreakoutAttendeesMap() {
        return breakoutAttendeesMap;
    }

    public synchronized void setBreakoutAttendeesMap(Map<String, List<BreakoutConfAttendeeInfo>> map) {
        this.breakoutAttendeesMap = map;
    }

    public synchronized Map<String, BreakoutConfAttendeeInfo> getRequestHelpMap() {
        return requestHelpMap;
    }

    public synchronized void setRequestHelpMap(Map<String, BreakoutConfAttendeeInfo> requestHelpMap) {
        // Stores the caller's map itself, not a copy.
        this.requestHelpMap = requestHelpMap;
    }

    public synchronized AskHelpStateType getAskHelpState() {
        return askHelpState;
    }

    public synchronized void setAskHelpState(AskHelpStateType askHelpState) {
        this.askHelpState = askHelpState;
    }

    public synchronized BreakoutMainConfTipMode getBreakoutMainConfTipMode() {
        return breakoutMainConfTipMode;
    }

    public synchronized void setBreakoutMainConfTipMode(BreakoutMainConfTipMode mode) {
        this.breakoutMainConfTipMode = mode;
    }

    public synchronized BreakoutSubConfTipMode getBreakoutSubConfTipMode() {
        return breakoutSubConfTipMode;
    }

    public synchronized void setBreakoutSubConfTipMode(BreakoutSubConfTipMode mode) {
        this.breakoutSubConfTipMode = mode;
    }

    /**
     * Whether the breakout tip of this mode was already shown in this breakout session.
     */
    public synchronized boolean hasShowBreakoutTip(String tipMode) {
        // Matched by the exact string; the set is emptied by resetBreakoutTipSet and
        // resetConfUIState.
        return shownBreakoutTips.contains(tipMode);
    }

    public synchronized void saveShowBreakoutTip(String tipMode) {
        shownBreakoutTips.add(tipMode);
    }

    public synchronized void resetBreakoutTipSet() {
        shownBreakoutTips.clear();
    }

    public synchronized void setInTransitionConf(boolean inTransitionConf) {
        isInTransitionConf = inTransitionConf;
    }

    public synchronized boolean isOnHowlingMuteState() {
        return isOnHowlingMuteState;
    }

    public synchronized void setOnHowlingMuteState(boolean onHowlingMuteState) {
        isOnHowlingMuteState = onHowlingMuteState;
    }

    public synchronized void setShowHowlingMuteStartTime(long time) {
        showHowlingMuteStartTime = time;
    }

    public synchronized void setShowHowlingMuteFinishTime(long time) {
        showHowlingMuteFinishTime = time;
    }

    /**
     * True when the howling tip of the current auto-mute was already shown and closed (its
     * finish time lies after the mute's start).
     */
    public synchronized boolean isHasShownHowlingTipDialog() {
        // Example: start 5000 and finish 0 gives false (tip still open); finish 8000 then gives
        // true. With start 0 it is false whatever the finish time.
        return showHowlingMuteStartTime > 0 && showHowlingMuteFinishTime >= showHowlingMuteStartTime;
    }

    /**
     * A howling auto-mute may start when none is running and the last one ended long enough ago.
     */
    public synchronized boolean canProcessHowlingMute() {
        // The finish time must be in System.currentTimeMillis milliseconds to compare. Example:
        // ended at 100000, now 120000, gap 20000 < 30000, so false; at 130000 the gap reaches
        // 30000 and it is true. With finish 0, as after reset, the gap is huge and only the
        // running flag decides.
        return !isOnHowlingMuteState
                && System.currentTimeMillis() - showHowlingMuteFinishTime >= HOWLING_MUTE_INTERVAL_MS;
    }

    public synchronized VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public synchronized void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public synchronized boolean isDisplayVoteMenu() {
        return isDisplayVoteMenu;
    }

    public synchronized void setDisplayVoteMenu(boolean displayVoteMenu) {
        isDisplayVoteMenu = displayVoteMenu;
    }

    public synchronized boolean isArAssistCreator() {
        return isArAssistCreator;
    }

    public synchronized void setArAssistCreator(boolean arAssistCreator) {
        isArAssistCreator = arAssistCreator;
    }

    public synchronized void setArAttendeeJoin(boolean arAttendeeJoin) {
        isArAttendeeJoin = arAttendeeJoin;
    }

    public synchronized boolean isShowVideoPlayerTip() {
        return isShowVideoPlayerTip;
    }

    public synchronized void setShowVideoPlayerTip(boolean showVideoPlayerTip) {
        isShowVideoPlayerTip = showVideoPlayerTip;
    }
}
