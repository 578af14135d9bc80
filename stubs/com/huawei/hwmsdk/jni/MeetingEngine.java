/*
 * Stand-in for the native meeting SDK: one small in-memory meeting engine. It keeps the log-in,
 * the registry of meetings (the "meeting cloud"), the meeting the local client is in, and the
 * local devices. The jni.IHwm* facades read and change it; every change is reported to the
 * native callback objects (jni.callback.HwmCallbackBridge handles) that the Java front ends
 * handed down, on the main looper, as the real SDK reports from its own thread. On joining a
 * meeting it hands the data-conference parameters to DataConfManager, as the SDK does through JNI.
 */
package com.huawei.hwmsdk.jni;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.NativeCallback;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.InviteOpenMicType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.HwmCallbackBridge;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.imsdk.ImService;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's state and operations. Besides the facades, tests and the other stand-ins (the
 * REST server, the IM service) use its public static API: {@link #findMeeting}, {@link #reset},
 * and the calls that stand for the other side - other attendees, the remote host, the server, the
 * media and the network - such as {@link #createRemoteMeeting}, {@link #addRemoteAttendee}, {@link
 * #inviteFromHost}, {@link #answerHostInvite}, {@link #createRemoteWebinar}, {@link #setRemoteSpeaking},
 * {@link #changeNetworkQuality}, {@link #reconnectMeeting}, {@link #lockShareRemotely}, {@link
 * #moveAttendeeRemotely}, {@link #endVote} and {@link #changeCorpConfig}.
 */
public final class MeetingEngine {
    /** Callback slots: one per kind of native callback object a front end hands down. */
    static final String CONF_STATE = "confState";
    static final String CONF_CTRL = "confCtrl";
    static final String CONF_MGR = "confMgr";
    static final String DEVICE = "device";
    static final String LOGIN = "login";
    static final String LOCAL_VIDEO = "localVideo";
    static final String MAJOR_VIDEO = "majorVideo";
    static final String PRIVATE_CONF_STATE = "privateConfState";
    static final String PRIVATE_CALL = "privateCall";
    static final String PRIVATE_CONF_MGR = "privateConfMgr";
    static final String PRIVATE_LOGIN = "privateLogin";
    static final String AR_ASSIST = "arAssist";
    static final String PRIVATE_DEVICE = "privateDevice";
    static final String PRIVATE_DEVICE_RESULT = "privateDeviceResult";
    static final String E2EE = "e2ee";
    static final String RESULT = "result";

    static final int OK = 0;

    /** The one site (company) of the meeting server; its accounts belong to CORP_ORG_ID. */
    static final String SITE_ID = "default";

    public static final String CORP_ORG_ID = "org-" + SITE_ID;

    /** Organisation of users who joined without an account. */
    static final String GUEST_ORG_ID = "org-anonymous";

    private static final String TAG = "MeetingEngine";

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Long> SLOTS = new ConcurrentHashMap<>();

    private static final List<Long> JSON_CALLBACKS = Collections.synchronizedList(new ArrayList<>());

    /** The meeting cloud: every meeting created or registered, by meeting ID. */
    private static final Map<String, Meeting> MEETINGS = new LinkedHashMap<>();

    /** Accounts that have logged in, with their password (the first log-in registers it). */
    private static final Map<String, String> ACCOUNTS = new LinkedHashMap<>();

    /** SIP numbers of the accounts that have logged in, by account. */
    private static final Map<String, String> SIP_NUMBERS = new LinkedHashMap<>();

    /** SSO authorisation codes already used; each code logs in once. */
    private static final List<String> USED_SSO_CODES = new ArrayList<>();

    private static int nextConfId = 960_000_001;

    private static long nextImGroupId = 1_000_000_001L;

    private static int nextUserId = 1;

    private static Handler mainHandler;

    // ---- state of the local client -------------------------------------------------------

    static boolean inited;
    static String appId = "";
    static String serverAddr = "";
    static int serverPort;
    static String localIp = "";
    static String signalProxy = "";
    static String terminalType = "";

    static String loginAccount;
    static String userName = "";
    static String thirdAccount = "";
    static String uuid = "";
    static String accessToken = "";
    static String refreshToken = "";
    static String sipNumber = "";

    /** The meeting the local client is in, and its own attendee there. */
    static Meeting current;
    static Attendee self;
    static String joinStatus = "JOIN_STATUS_INCONF";

    static boolean micOn;
    static boolean cameraOn;
    static boolean speakerOn = true;
    static String audioRoute = "AUDIO_ROUTE_SPEAK";
    static boolean frontCamera = true;
    static String mirrorType = "MIRROR_NONE";
    static boolean beauty;
    static boolean howlingDetection;
    /** The local client's network quality, 0 unusable to 4 best. */
    static int networkQuality = 4;
    static String listenChannel;
    static String speakChannel;
    static boolean listenOriginal;
    static String arAssistState = "AR_ASSIST_STATE_STOP";
    static String annotationPermission;
    static boolean e2ee;

    static boolean inCall;
    static boolean callConnected;
    static boolean videoCall;
    static String callee = "";
    static long callStart;

    private MeetingEngine() {
    }

    /**
     * One meeting of the registry.
     */
    public static final class Meeting {
        final String confId;
        final String subject;
        final String hostPwd;
        final String guestPwd;
        final String random;
        final String hostAccount;
        final String mediaType;
        final long imGroupId = nextImGroupId++;
        final String cryptKey = Long.toHexString(RANDOM.nextLong());
        final List<Attendee> attendees = new ArrayList<>();
        final List<String[]> breakoutRooms = new ArrayList<>();
        final List<String> languages = new ArrayList<>();
        final Map<String, String> nonces = new LinkedHashMap<>();
        boolean ended;
        boolean locked;
        boolean allowRename = true;
        boolean allowUnmute = true;
        boolean allowOpenCamera = true;
        boolean shareLocked;
        boolean allMuted;
        boolean waitingRoom;
        /** Whether the meeting offers a waiting room at all (the server may withdraw it). */
        boolean supportWaitingRoom = true;
        boolean interpretationOpen;
        String chatPermission = "CHAT_PERMISSION_FREE_TALK";
        String allowJoinUserType = "CONF_ALLOW_JOIN_ANYONE";
        String localRecordMode = "ALLOW_ONLY_CHAIR";
        /** User ids of the attendees recording the meeting locally. */
        final List<Integer> localRecorders = new ArrayList<>();
        /** Whether attendees may pick a breakout room themselves. */
        boolean breakoutFreeAccess;
        String breakoutState = "BC_STATUS_NOT_START";
        String voteUrl;
        boolean recording;
        boolean live;
        String serverType = "MCU";
        /** False when guests must wait until the host is in the meeting. */
        boolean allowGuestStartConf = true;
        /** An experience meeting: its creator is offered the intro video. */
        boolean experience;
        /** Help requests waiting for the host's answer: the askers' breakout room ids. */
        final List<String> helpRequests = new ArrayList<>();
        /** Remote attendees speaking now, the latest first. */
        final List<Attendee> speakers = new ArrayList<>();
        /** When the meeting was created or booked to start, in epoch seconds. */
        final long startTime = System.currentTimeMillis() / 1000;
        /** A webinar: who joins with audiencePwd (or by the audience link) is audience and only watches. */
        boolean webinar;
        String audiencePwd = "";
        final String audienceRandom = Long.toHexString(RANDOM.nextLong());
        /** A paused webinar's audience can neither see nor hear it. */
        boolean paused;
        boolean allowAudienceJoin = true;
        String commercialStatus = "COMMERCIAL_STATUS_ACTIVATE";
        /** MODE_TYPE_FREE, or MODE_TYPE_BROADCAST/MODE_TYPE_ROLLCALL of the attendee modeUserId. */
        String modeType = "MODE_TYPE_FREE";
        int modeUserId;
        /** The videos the local client watches here: user id to resolution level (null: none asked). */
        final Map<Integer, String> watched = new LinkedHashMap<>();

        Meeting(String confId, String subject, String hostPwd, String guestPwd, String hostAccount, boolean video) {
            this.confId = confId;
            this.subject = subject;
            this.hostPwd = hostPwd;
            this.guestPwd = guestPwd;
            this.hostAccount = hostAccount;
            this.random = Long.toHexString(RANDOM.nextLong());
            this.mediaType = video ? "CONF_MEDIA_VIDEO" : "CONF_MEDIA_AUDIO";
        }

        public String getConfId() {
            return confId;
        }

        public String getSubject() {
            return subject;
        }

        public String getHostPwd() {
            return hostPwd;
        }

        public String getGuestPwd() {
            return guestPwd;
        }

        /** The random part of the meeting's join link. */
        public String getRandom() {
            return random;
        }

        public String getHostAccount() {
            return hostAccount;
        }

        /** The IM group of the meeting's chat: a number, as the IM service numbers its groups. */
        public String getImGroupId() {
            return String.valueOf(imGroupId);
        }

        public boolean isEnded() {
            return ended;
        }

        public synchronized List<Attendee> getAttendees() {
            return new ArrayList<>(attendees);
        }

        synchronized Attendee find(int userId) {
            for (Attendee a : attendees) {
                if (a.userId == userId) {
                    return a;
                }
            }
            return null;
        }

        /** The breakout rooms whose attendees asked the host for help and wait for an answer. */
        public synchronized List<String> getHelpRequests() {
            return new ArrayList<>(helpRequests);
        }

        synchronized Attendee host() {
            for (Attendee a : attendees) {
                if ("ROLE_HOST".equals(a.role)) {
                    return a;
                }
            }
            return null;
        }
    }

    /**
     * One attendee of a meeting.
     */
    public static final class Attendee {
        final int userId;
        final String account;
        final boolean remote;
        final String uuid;
        final String orgId;
        /** A ClientDeviceType name: the local client is a phone, remote attendees use desktops. */
        final String deviceType;
        String name;
        String role;
        boolean muted = true;
        boolean cameraOn;
        boolean handup;
        boolean sharing;
        boolean waiting;
        /** An audience member the host lets speak. */
        boolean allowSpeak;
        /** Hung up by the host: still listed, out of the meeting. */
        boolean left;
        /** Asked by the host to unmute, or to turn on the camera, and not answered yet. */
        boolean micInvited;
        boolean cameraInvited;
        String breakoutId;
        /** The breakout room the host assigned this attendee to. */
        String assignedRoom;
        /** Asking the host for help from its breakout room. */
        boolean askingHelp;
        /** Invited by the host to share: the share lock does not hold for it. */
        boolean invitedShare;
        /** Its camera's video is turned on but not yet arrived. */
        boolean videoLoading;
        final long joinTime = System.currentTimeMillis();

        Attendee(int userId, String name, String account, String role, boolean remote) {
            this.userId = userId;
            this.name = name;
            this.account = account;
            this.role = role;
            this.remote = remote;
            this.uuid = account.isEmpty() ? "uuid-guest-" + userId : uuidOf(account);
            this.orgId = account.isEmpty() ? GUEST_ORG_ID : CORP_ORG_ID;
            this.deviceType = remote ? "CLIENT_DEVICE_DESKTOP" : "CLIENT_DEVICE_MOBILE";
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getRole() {
            return role;
        }

        /** False for the local client's own attendee. */
        public boolean isRemote() {
            return remote;
        }
    }

    // ---- public static API for tests and the other stand-ins ----------------------------

    /**
     * Looks a meeting up in the registry; null when no meeting has this ID.
     */
    public static synchronized Meeting findMeeting(String confId) {
        return confId == null ? null : MEETINGS.get(confId);
    }

    /**
     * Registers a meeting that another user (hostAccount) created, without the local client in
     * it, and returns it. guestPwd may be empty for a meeting without a guest password.
     */
    public static synchronized Meeting createRemoteMeeting(String hostAccount, String subject, String guestPwd) {
        Meeting meeting = newMeeting(hostAccount, subject, guestPwd, true);
        Attendee host = new Attendee(nextUserId++, hostAccount, hostAccount, "ROLE_HOST", true);
        host.muted = false;
        meeting.attendees.add(host);
        return meeting;
    }

    /**
     * Registers a webinar that another user (hostAccount) created and is in: guests (panelists)
     * join it with guestPwd, the audience with audiencePwd.
     */
    public static synchronized Meeting createRemoteWebinar(String hostAccount, String subject, String guestPwd,
            String audiencePwd) {
        Meeting meeting = createRemoteMeeting(hostAccount, subject, guestPwd);
        meeting.webinar = true;
        meeting.audiencePwd = audiencePwd;
        return meeting;
    }

    /**
     * An audience member joins a webinar from another device; returns its user id, or -1 when
     * there is no such running webinar.
     */
    public static synchronized int addRemoteAudience(String confId, String name) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || meeting.ended || !meeting.webinar) {
            return -1;
        }
        Attendee audience = new Attendee(nextUserId++, name, name, "ROLE_AUDIENCE", true);
        meeting.attendees.add(audience);
        if (meeting == current) {
            notifyAudience();
        }
        return audience.userId;
    }

    /**
     * The webinar's host pauses it (the audience can neither see nor hear it) or resumes it; on
     * resuming, a local audience member's data conference gets its join parameters again, as
     * after a reconnect. False without such a webinar or when it already is in that state.
     */
    public static synchronized boolean pauseWebinar(String confId, boolean pause) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || !meeting.webinar || meeting.paused == pause) {
            return false;
        }
        meeting.paused = pause;
        if (meeting == current) {
            tell(CONF_STATE, "onConfIsPausedChanged", pause);
            if (!pause && isAudience(self)) {
                startDataConf();
            }
        }
        return true;
    }

    /**
     * The webinar's host lets the audience see and hear it, or not; false without such a webinar.
     */
    public static synchronized boolean allowAudienceJoin(String confId, boolean allow) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || !meeting.webinar) {
            return false;
        }
        meeting.allowAudienceJoin = allow;
        if (meeting == current) {
            tell(CONF_STATE, "onConfIsAllowAudienceJoinChanged", allow);
        }
        return true;
    }

    /**
     * The webinar's host lets an audience member speak, or stops it (its mic closes); false when
     * the user is no audience member there.
     */
    public static synchronized boolean allowAudienceSpeak(String confId, int userId, boolean allow) {
        Meeting meeting = findMeeting(confId);
        Attendee audience = meeting == null ? null : meeting.find(userId);
        if (!isAudience(audience)) {
            return false;
        }
        audience.allowSpeak = allow;
        if (meeting == current && audience == self) {
            tell(CONF_STATE, "onSelfAllowSpeakChanged", allow);
            if (!allow) {
                muteMic(true);
            }
        }
        audience.muted |= !allow;
        if (meeting == current) {
            notifyAudience();
        }
        return true;
    }

    /**
     * The webinar's host moves an attendee (panelist) to the audience, or an audience member to
     * the attendees; false when the user does not have the other role in such a webinar.
     */
    public static synchronized boolean switchRoleRemotely(String confId, int userId, boolean toAudience) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null || !meeting.webinar || isAudience(attendee) == toAudience || !isAudience(attendee)
                && !"ROLE_ATTENDEE".equals(attendee.role)) {
            return false;
        }
        switchRole(meeting, attendee, toAudience ? "ROLE_AUDIENCE" : "ROLE_ATTENDEE");
        return true;
    }

    /**
     * An attendee raises or lowers its hand from its own device; false without the attendee.
     */
    public static synchronized boolean setRemoteHandup(String confId, int userId, boolean handup) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null || !attendee.remote) {
            return false;
        }
        attendee.handup = handup;
        if (meeting == current) {
            tell(CONF_STATE, "onConfHandupInfoChanged", handupInfo());
            notifyAttendees();
        }
        return true;
    }

    /**
     * The meeting's resources become active ("COMMERCIAL_STATUS_ACTIVATE") or inactive
     * ("COMMERCIAL_STATUS_INACTIVE"), as its company's purchase changes; false without the meeting.
     */
    public static synchronized boolean setCommercialStatus(String confId, String status) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.commercialStatus = status;
        if (meeting == current) {
            tell(CONF_STATE, "onCommercialStatusChanged", status);
        }
        return true;
    }

    /**
     * The (remote) host broadcasts an attendee ("MODE_TYPE_BROADCAST"), roll-calls one
     * ("MODE_TYPE_ROLLCALL") or returns to free mode ("MODE_TYPE_FREE", userId ignored); false
     * without the meeting, or without the attendee for the other modes.
     */
    public static synchronized boolean setConfMode(String confId, String modeType, int userId) {
        Meeting meeting = findMeeting(confId);
        boolean free = "MODE_TYPE_FREE".equals(modeType);
        if (meeting == null || !free && meeting.find(userId) == null) {
            return false;
        }
        meeting.modeType = modeType;
        meeting.modeUserId = free ? 0 : userId;
        if (meeting == current) {
            tell(CONF_STATE, "onConfModeTypeChanged", modeType);
        }
        return true;
    }

    /**
     * Registers a meeting another user (hostAccount) booked that guests may enter only once its
     * host has: nobody is in it yet; {@link #remoteHostJoins} brings the host in.
     */
    public static synchronized Meeting createRemoteMeetingWaitingForHost(String hostAccount, String subject,
            String guestPwd) {
        Meeting meeting = newMeeting(hostAccount, subject, guestPwd, true);
        meeting.allowGuestStartConf = false;
        return meeting;
    }

    /**
     * The meeting's host joins it from another device; guests waiting for the host enter the
     * meeting. Returns the host's user id, or -1 without such a meeting or when a host is in it.
     */
    public static synchronized int remoteHostJoins(String confId) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || meeting.ended || meeting.host() != null) {
            return -1;
        }
        Attendee host = new Attendee(nextUserId++, meeting.hostAccount, meeting.hostAccount, "ROLE_HOST", true);
        meeting.attendees.add(host);
        if (meeting == current) {
            if ("JOIN_STATUS_GUEST_WAITING_BEFORE_CONF".equals(joinStatus)) {
                joinStatus = "JOIN_STATUS_INCONF";
                tell(CONF_STATE, "onJoinStatusChanged", joinStatus);
            }
            tell(CONF_STATE, "onConfHasHostChanged", true);
            notifyAttendees();
        }
        return host.userId;
    }

    /**
     * The (remote) host starts the meeting's breakout rooms with an attendee assigned to one of
     * them; false without the meeting, the attendee or the room.
     */
    public static synchronized boolean startBreakoutRemotely(String confId, int userId, String breakoutId) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        boolean hasRoom = meeting != null && meeting.breakoutRooms.stream().anyMatch(r -> r[0].equals(breakoutId));
        if (attendee == null || !hasRoom) {
            return false;
        }
        attendee.assignedRoom = breakoutId;
        meeting.breakoutState = "BC_STATUS_IN";
        if (meeting == current) {
            tell(CONF_STATE, "onBreakoutConfStateChanged", meeting.breakoutState);
        }
        return true;
    }

    /**
     * Puts a meeting on another kind of media server: "MCU" (the default) or "MMR"/"RTC" (the
     * multi-stream router); false when there is no such meeting.
     */
    public static synchronized boolean setServerType(String confId, String serverType) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.serverType = serverType;
        return true;
    }

    /**
     * Adds a remote attendee to a meeting; returns its user id, or -1 when there is no such
     * running meeting.
     */
    public static synchronized int addRemoteAttendee(String confId, String name) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || meeting.ended) {
            return -1;
        }
        Attendee attendee = new Attendee(nextUserId++, name, name, "ROLE_ATTENDEE", true);
        meeting.attendees.add(attendee);
        if (meeting == current) {
            notifyAttendees();
        }
        return attendee.userId;
    }

    /**
     * Takes a remote attendee out of its meeting; false when it is not there.
     */
    public static synchronized boolean removeRemoteAttendee(String confId, int userId) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null || !attendee.remote) {
            return false;
        }
        meeting.attendees.remove(attendee);
        if (meeting == current) {
            notifyAttendees();
            tell(CONF_CTRL, "onSpecifiedAttendeeLeaveNotify", userId);
        }
        if (meeting.speakers.remove(attendee) && meeting == current) {
            notifySpeakers();
        }
        return true;
    }

    /**
     * Marks a remote attendee as sharing (or not); only one attendee shares at a time.
     */
    public static synchronized boolean setRemoteSharing(String confId, int userId, boolean sharing) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null) {
            return false;
        }
        for (Attendee a : meeting.attendees) {
            a.sharing = sharing && a == attendee;
        }
        if (meeting == current) {
            notifyAttendees();
        }
        return true;
    }

    /**
     * Adds a breakout room to a meeting; returns the room's id, or null without the meeting.
     */
    public static synchronized String addBreakoutRoom(String confId, String name) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return null;
        }
        String id = confId + "-" + (meeting.breakoutRooms.size() + 1);
        meeting.breakoutRooms.add(new String[] {id, name});
        if (meeting == current) {
            tell(CONF_CTRL, "onSubConfListInBreakoutConfNotify", breakoutConfInfo());
        }
        return id;
    }

    /**
     * Turns the waiting room of a meeting on or off, as its (remote) host does in the settings.
     */
    public static synchronized boolean setRemoteWaitingRoom(String confId, boolean open) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.waitingRoom = open;
        if (meeting == current) {
            tell(CONF_STATE, "onConfIsOpenWaitingRoomChanged", open);
        }
        return true;
    }

    /**
     * Opens simultaneous interpretation with the given channels (ConfSupportLanguageType names).
     */
    public static synchronized boolean openInterpretation(String confId, String... languages) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.interpretationOpen = true;
        meeting.languages.clear();
        Collections.addAll(meeting.languages, languages);
        if (meeting == current) {
            tell(CONF_STATE, "onConfIsSimuInterpretOpenedChanged", true);
            tell(CONF_STATE, "onConfSimuInterpretChanged", simuInterpretInfo());
        }
        return true;
    }

    /**
     * Starts a vote in a meeting whose page is pageUrl.
     */
    public static synchronized boolean startVote(String confId, String pageUrl) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.voteUrl = pageUrl;
        if (meeting == current) {
            tell(PRIVATE_CONF_STATE, "onVoteInfoNotify", voteInfo());
            fromRemoteHost(meeting, ChatInfo.TYPE_VOTE_NOTICE, "BEGIN");
        }
        return true;
    }

    /**
     * The remote host ends the meeting's vote and, with publish, shares its results: the attendees
     * hear of it through the IM group. False without a started vote in the local client's meeting.
     */
    public static synchronized boolean endVote(String confId, boolean publish) {
        Meeting meeting = findMeeting(confId);
        return meeting != null && meeting == current && meeting.voteUrl != null
                && fromRemoteHost(meeting, ChatInfo.TYPE_VOTE_NOTICE, publish ? "PUBLICIZE" : "END");
    }

    /**
     * The remote host sends a text to all breakout rooms: through the IM group it reaches the
     * attendees who are in a room. False when nobody of the local client's meeting is in a room.
     */
    public static synchronized boolean sendToRoomsRemotely(String confId, String text) {
        Meeting meeting = findMeeting(confId);
        int[] inRooms = meeting == null || meeting != current ? new int[0]
                : meeting.attendees.stream().filter(a -> a.breakoutId != null).mapToInt(a -> a.userId).toArray();
        return inRooms.length > 0 && fromRemoteHost(meeting, ChatInfo.TYPE_BREAKOUT_BROADCAST, text, inRooms);
    }

    /**
     * The meeting's remote host sends an IM message of the given type (to the given attendees, or
     * to all). It goes once the engine's lock is free, as the IM service reads the engine.
     */
    private static boolean fromRemoteHost(Meeting meeting, int msgType, String text, int... userIds) {
        Attendee host = meeting.host();
        if (host == null || !host.remote) {
            return false;
        }
        post(() -> ImService.getInstance().sendFromMember(host.userId, msgType, text, userIds));
        return true;
    }

    /**
     * The (remote) host sets who may annotate a share in the meeting the local client is in:
     * "ANNOTATION_PERMISSION_SHARER_ONLY", or another value (e.g. "ANNOTATION_PERMISSION_ALL") for
     * everyone; false when the local client is not in that meeting.
     */
    public static synchronized boolean setAnnotationPermission(String confId, String permission) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || meeting != current) {
            return false;
        }
        annotationPermission = permission;
        tell(PRIVATE_CONF_STATE, "onAnnotationPermissionChanged", permission);
        return true;
    }

    /**
     * Ends a meeting as its (remote) host would.
     */
    public static synchronized boolean endMeetingRemotely(String confId) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || meeting.ended) {
            return false;
        }
        endMeeting(meeting, SDKERR.SDKERR_SUCCESS.getValue(), "conference ended by host");
        return true;
    }

    /**
     * The (remote) host asks the local client to open its mic ("mic"), its camera ("camera") or
     * to share its screen ("share"), as the SDK reports such requests; false when the local
     * client is not in that meeting or the request is unknown.
     */
    public static synchronized boolean inviteFromHost(String confId, String request) {
        Meeting meeting = findMeeting(confId);
        Attendee host = meeting == null ? null : meeting.host();
        if (meeting == null || meeting != current || host == null) {
            return false;
        }
        switch (request) {
            case "mic":
                tell(CONF_STATE, "onInviteOpenMicNotify", true, InviteOpenMicType.OPEN_MIC_COMMON, host.userId);
                return true;
            case "camera":
                tell(CONF_STATE, "onInviteOpenCameraNotify", true, host.userId);
                return true;
            case "share":
                String mode = selfShareMode();
                self.invitedShare = true;
                tell(CONF_CTRL, "onInviteShareNotify", true);
                tell(CONF_STATE, "onSelfIsInviteShareChanged", true);
                tellShareMode(mode);
                return true;
            default:
                return false;
        }
    }

    /**
     * A remote attendee answers the local host's request to unmute ("mic") or to turn on its
     * camera ("camera"), as its client does: accepting, it does so; declining, the host is told.
     * False when no such request waits.
     */
    public static synchronized boolean answerHostInvite(String confId, int userId, String request, boolean accept) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        boolean mic = "mic".equals(request);
        if (attendee == null || meeting != current || !(mic ? attendee.micInvited : attendee.cameraInvited)) {
            return false;
        }
        if (mic) {
            attendee.micInvited = false;
            attendee.muted = attendee.muted && !accept;
        } else {
            attendee.cameraInvited = false;
            attendee.cameraOn = attendee.cameraOn || accept;
        }
        if (accept) {
            notifyAttendees();
        } else {
            tell(CONF_STATE, mic ? "onRefuseOpenMicNotify" : "onRefuseOpenCameraNotify", userId);
        }
        return true;
    }

    /**
     * The local devices pick up howling (the mic hears the loudspeaker), as the SDK's detection
     * reports it when it is enabled; false outside a meeting or with detection off.
     */
    public static synchronized boolean detectHowling() {
        if (current == null || !howlingDetection) {
            return false;
        }
        tell(DEVICE, "onDevicesHowlStatusNotify", HowlStatus.IN_CALL_DETECT_HOWLS);
        return true;
    }

    /**
     * The local client's connection to the meeting drops and comes back, as the server restores
     * it: the SDK tells that it rejoins, then hands the data conference its join parameters
     * again. False when the local client is not in that meeting.
     */
    public static synchronized boolean reconnectMeeting(String confId) {
        if (current == null || findMeeting(confId) != current) {
            return false;
        }
        tell(CONF_MGR, "onStartReJoinConfNotify", (Object) null);
        startDataConf();
        return true;
    }

    /**
     * A remote attendee of the local client's meeting starts or stops speaking, as the media
     * server hears it: the SDK tells who speaks, the latest first. False without that attendee.
     */
    public static synchronized boolean setRemoteSpeaking(String confId, int userId, boolean speaking) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (meeting != current || attendee == null || !attendee.remote) {
            return false;
        }
        meeting.speakers.remove(attendee);
        if (speaking) {
            meeting.speakers.add(0, attendee);
        }
        notifySpeakers();
        return true;
    }

    private static void notifySpeakers() {
        JSONArray speakers = new JSONArray();
        current.speakers.forEach(a -> speakers.put(obj("name", a.name)));
        tell(CONF_STATE, "onSpeakerListChanged", obj("speakers", speakers));
    }

    /**
     * The local user speaks into the microphone at level (0 silent to 4 loudest), as the audio
     * engine hears it: with the mic open the SDK reports the input level; muted, it tells that
     * the user seems to be speaking. False outside a meeting.
     */
    public static synchronized boolean speakLocally(int level) {
        if (current == null) {
            return false;
        }
        if (micOn) {
            tell(DEVICE, "onMicInputLevelNotify", level);
        } else if (level > 0) {
            tell(DEVICE, "onVoiceDetectNotify");
        }
        return true;
    }

    /**
     * The local client's network quality changes (0 unusable to 4 best), as the media engine
     * measures it: the SDK reports the quality of the local video's link, and warns once it falls
     * below 2. False outside a meeting.
     */
    public static synchronized boolean changeNetworkQuality(int quality) {
        if (current == null) {
            return false;
        }
        boolean wasPoor = networkQuality < 2;
        networkQuality = quality;
        tell(LOCAL_VIDEO, "onVideoNetQualityChanged", 0, quality);
        if (quality < 2 && !wasPoor) {
            // The kind of poor network (LowNetWorkType) has no values here; no handler reads it.
            tell(DEVICE, "onPoorNetworkQualityNotify", (Object) null);
        }
        return true;
    }

    /**
     * The bandwidth left for the local video falls too low for the camera, or recovers, as the
     * media server tells the SDK (TMMBR): the SDK asks to turn the camera off, or back on. False
     * outside a meeting.
     */
    public static synchronized boolean limitVideoBandwidth(boolean low) {
        if (current == null) {
            return false;
        }
        tell(DEVICE, "onNetJitterTMMBRNotify", low ? "TMMBR_MSG_CAMERA_OFF" : "TMMBR_MSG_CAMERA_ON");
        return true;
    }

    /**
     * No media has reached the local client for the given seconds, as the SDK counts it. False
     * outside a meeting.
     */
    public static synchronized boolean loseMediaStreams(int seconds) {
        if (current == null) {
            return false;
        }
        tell(CONF_STATE, "onConfNoStreamNotify", seconds);
        return true;
    }

    /**
     * A remote attendee in breakout room breakoutId asks the host for help, or cancels its
     * request, as its client does; a local host is told. False without the attendee or the room.
     */
    public static synchronized boolean askHelpRemotely(String confId, int userId, String breakoutId, boolean cancel) {
        Meeting meeting = findMeeting(confId);
        Attendee asker = meeting == null ? null : meeting.find(userId);
        String[] room = asker == null ? null : meeting.breakoutRooms.stream()
                .filter(r -> r[0].equals(breakoutId)).findFirst().orElse(null);
        if (room == null || !asker.remote) {
            return false;
        }
        asker.breakoutId = breakoutId;
        asker.askingHelp = !cancel;
        meeting.helpRequests.remove(breakoutId);
        if (!cancel) {
            meeting.helpRequests.add(breakoutId);
        }
        if (meeting == current && meeting.host() == self) {
            tell(CONF_CTRL, "onAskHelpNotify", obj("askHelpType", cancel ? "ASK_TYPE_CANCEL" : "ASK_TYPE_HELP",
                    "askerBreakoutId", breakoutId, "askerName", asker.name, "askFromBreakoutName", room[1]));
        }
        if (meeting == current) {
            notifyBreakoutAttendees();
        }
        return true;
    }

    /**
     * The remote host answers the help request of breakout room breakoutId, as its client does:
     * accepting, it goes into the room. A local asker there is told. False without such a request.
     */
    public static synchronized boolean answerHelpRemotely(String confId, String breakoutId, boolean accept) {
        Meeting meeting = findMeeting(confId);
        Attendee host = meeting == null ? null : meeting.host();
        if (host == null || !host.remote || !meeting.helpRequests.remove(breakoutId)) {
            return false;
        }
        if (accept) {
            host.breakoutId = breakoutId;
        }
        meeting.attendees.stream().filter(a -> breakoutId.equals(a.breakoutId)).forEach(a -> a.askingHelp = false);
        if (meeting == current && breakoutId.equals(self.breakoutId)) {
            tell(CONF_CTRL, "onAnswerHelpNotify", obj("answerHelpType", accept ? "ANSWER_ACCEPT" : "ANSWER_REJECT",
                    "askerBreakoutId", breakoutId));
            tell(CONF_STATE, "onConfHasHostChanged", hasHost());
        }
        if (meeting == current) {
            notifyBreakoutAttendees();
        }
        return true;
    }

    /**
     * The host lets an attendee in from the waiting room, as the host's client does; a local
     * attendee moves into the meeting. False when the attendee is not waiting.
     */
    public static synchronized boolean admitWaitingAttendee(String confId, int userId) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null || !attendee.waiting) {
            return false;
        }
        attendee.waiting = false;
        attendee.role = "ROLE_ATTENDEE";
        if (attendee == self) {
            joinStatus = "JOIN_STATUS_INCONF";
            tell(CONF_STATE, "onJoinStatusChanged", joinStatus);
            tell(CONF_STATE, "onSelfRoleChanged", self.role);
        }
        if (meeting == current) {
            notifyAttendees();
        }
        return true;
    }

    /**
     * A participant of the meeting starts or stops recording it on its own device, as its client
     * reports; everyone in the meeting is told. A hosting participant may always record, others
     * only when the host allows all attendees to. False without the participant or the right.
     */
    public static synchronized boolean setRemoteLocalRecording(String confId, int userId, boolean recording) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        boolean allowed = attendee != null && ("ROLE_HOST".equals(attendee.role) || "ROLE_COHOST".equals(attendee.role)
                || "ALLOW_ALL_ATTENDEE".equals(meeting.localRecordMode));
        if (!allowed || !attendee.remote) {
            return false;
        }
        meeting.localRecorders.remove((Integer) userId);
        if (recording) {
            meeting.localRecorders.add(userId);
        }
        if (meeting == current) {
            tell(CONF_STATE, "onConfLocalRecordChanged", localRecordInfo());
        }
        return true;
    }

    /**
     * The server gives a meeting the waiting room or takes it away (the meeting's abilities, as
     * its company's plan sets them). False without the meeting.
     */
    public static synchronized boolean setWaitingRoomSupport(String confId, boolean support) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.supportWaitingRoom = support;
        if (meeting == current) {
            tell(CONF_STATE, "onConfSupportWaitingRoomChanged", support);
        }
        return true;
    }

    /**
     * The (remote) host withdraws its invitation to the local client to share. False when the
     * local client is not in that meeting or not invited.
     */
    public static synchronized boolean withdrawShareInvitation(String confId) {
        if (current == null || findMeeting(confId) != current || !self.invitedShare) {
            return false;
        }
        endShareInvitation(true);
        return true;
    }

    /**
     * The local client's invitation to share ends: withdrawn by the host (byHost) or turned down.
     */
    static synchronized void endShareInvitation(boolean byHost) {
        if (self == null || !self.invitedShare) {
            return;
        }
        String mode = selfShareMode();
        self.invitedShare = false;
        if (byHost) {
            tell(CONF_CTRL, "onInviteShareNotify", false);
        }
        tell(CONF_STATE, "onSelfIsInviteShareChanged", false);
        tellShareMode(mode);
    }

    /**
     * The (remote) host locks or unlocks sharing in the meeting, as it does in its settings.
     * False without the meeting.
     */
    public static synchronized boolean lockShareRemotely(String confId, boolean lock) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        String mode = selfShareMode();
        meeting.shareLocked = lock;
        if (meeting == current) {
            tell(CONF_STATE, "onConfIsShareLockedChanged", lock);
            tellShareMode(mode);
        }
        return true;
    }

    /**
     * A remote attendee turns its camera on or off. The client watching it as the main video
     * (e.g. beside its share) is told the new stream: a picture while off; turned on, the video
     * loads until {@link #remoteVideoArrives}. False without the attendee.
     */
    public static synchronized boolean setRemoteCamera(String confId, int userId, boolean open) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null || !attendee.remote) {
            return false;
        }
        attendee.cameraOn = open;
        attendee.videoLoading = open;
        if (meeting == current) {
            notifyAttendees();
            if (majorVideoUserId() == userId) {
                tell(MAJOR_VIDEO, "onVideoStreamTypeChanged", userId, open ? "STREAM_TYPE_VIDEO" : "STREAM_TYPE_PICTURE");
                tell(MAJOR_VIDEO, "onVideoIsLoadingChanged", userId, open);
            }
        }
        return true;
    }

    /**
     * The first frames of a remote attendee's turned-on camera reach the local client: its video
     * is no longer loading. False when it was not loading.
     */
    public static synchronized boolean remoteVideoArrives(String confId, int userId) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null || !attendee.videoLoading) {
            return false;
        }
        attendee.videoLoading = false;
        if (meeting == current && majorVideoUserId() == userId) {
            tell(MAJOR_VIDEO, "onVideoIsLoadingChanged", userId, false);
        }
        return true;
    }

    /**
     * A remote attendee enters breakout room breakoutId, or returns to the main meeting (null),
     * as its client does. False without the attendee or the room.
     */
    public static synchronized boolean joinBreakoutRemotely(String confId, int userId, String breakoutId) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        boolean hasRoom = breakoutId == null || meeting != null
                && meeting.breakoutRooms.stream().anyMatch(r -> r[0].equals(breakoutId));
        if (attendee == null || !attendee.remote || !hasRoom) {
            return false;
        }
        attendee.breakoutId = breakoutId;
        if (meeting == current) {
            notifyBreakoutAttendees();
        }
        return true;
    }

    /**
     * The (remote) host moves an attendee to breakout room breakoutId ("0": the main meeting):
     * by force, or by inviting it. A local attendee is told and goes there itself; a remote one
     * moved by force is there at once. False without the attendee, the room or a remote host.
     */
    public static synchronized boolean moveAttendeeRemotely(String confId, int userId, String breakoutId,
            boolean force) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        Attendee host = meeting == null ? null : meeting.host();
        String[] room = meeting == null ? null : meeting.breakoutRooms.stream()
                .filter(r -> r[0].equals(breakoutId)).findFirst().orElse(null);
        if (attendee == null || host == null || !host.remote || room == null && !"0".equals(breakoutId)) {
            return false;
        }
        attendee.assignedRoom = room == null ? null : breakoutId;
        if (attendee == self) {
            tell(CONF_CTRL, "onMoveAttendeeInBreakoutConfNotify", obj("callNumber", sipNumber,
                    "userAgent", attendee.deviceType, "moveType", force ? "MOVE_BY_FORCE" : null,
                    "targetBreakoutId", breakoutId, "targetBreakoutName", room == null ? current.subject : room[1],
                    "operatorName", host.name));
        } else if (force) {
            attendee.breakoutId = room == null ? null : breakoutId;
            if (meeting == current) {
                notifyBreakoutAttendees();
            }
        }
        return true;
    }

    /**
     * The (remote) host takes an attendee's breakout room assignment back; the meeting's
     * attendees are told that the rooms' setting changed. False without the attendee.
     */
    public static synchronized boolean unassignBreakoutRemotely(String confId, int userId) {
        Meeting meeting = findMeeting(confId);
        Attendee attendee = meeting == null ? null : meeting.find(userId);
        if (attendee == null) {
            return false;
        }
        attendee.assignedRoom = null;
        if (meeting == current) {
            tell(CONF_CTRL, "onBreakoutConfSettingNotify", breakoutSetting());
        }
        return true;
    }

    /**
     * The (remote) host lets attendees pick their breakout room themselves, or not. False
     * without the meeting.
     */
    public static synchronized boolean setBreakoutFreeAccess(String confId, boolean free) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null) {
            return false;
        }
        meeting.breakoutFreeAccess = free;
        if (meeting == current) {
            tell(CONF_CTRL, "onBreakoutConfSettingNotify", breakoutSetting());
        }
        return true;
    }

    /**
     * The videos the local client watches in its meeting, by user id, with the resolution level
     * it asked for each (null when it asked for none); empty outside a meeting.
     */
    public static synchronized Map<Integer, String> watchedVideos() {
        return current == null ? new LinkedHashMap<>() : new LinkedHashMap<>(current.watched);
    }

    /**
     * Forgets every meeting, account and the local state (tests start from here). The
     * callbacks handed down stay registered.
     */
    public static synchronized void reset() {
        MEETINGS.clear();
        ACCOUNTS.clear();
        SIP_NUMBERS.clear();
        USED_SSO_CODES.clear();
        CORP_CONFIGS.clear();
        current = null;
        self = null;
        loginAccount = null;
        micOn = false;
        cameraOn = false;
        speakerOn = true;
        networkQuality = 4;
        inCall = false;
        callConnected = false;
    }

    // ---- the account on other devices, the company's site -------------------------------

    /**
     * The account logs in on another device. The server keeps one client per account, so a local
     * client logged in as it is signed out and told it was kicked out; false otherwise.
     */
    public static synchronized boolean loginElsewhere(String account) {
        if (account == null || !account.equals(loginAccount)) {
            return false;
        }
        logout();
        tell(LOGIN, "onKickoutNotify", "KICKOUT_BY_OTHER_DEVICE_LOGIN", account + " logged in on another device");
        return true;
    }

    /**
     * The account's password is changed on another device; a local log-in of the account becomes
     * invalid. False when the account never logged in.
     */
    public static synchronized boolean changePasswordElsewhere(String account, String newPassword) {
        if (account == null || !ACCOUNTS.containsKey(account)) {
            return false;
        }
        ACCOUNTS.put(account, newPassword);
        if (account.equals(loginAccount)) {
            logout();
            tell(LOGIN, "onLoginInvalidNotify", SDKERR.UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.name(), "password changed");
        }
        return true;
    }

    /**
     * The company's site moves to siteUrl; a logged-in client is told the new address. False
     * when no one is logged in.
     */
    public static synchronized boolean moveSite(String siteUrl) {
        if (loginAccount == null) {
            return false;
        }
        tell(PRIVATE_CONF_MGR, "onSiteInfoNotify", "SDKERR_SUCCESS", SITE_ID, siteUrl);
        return true;
    }

    // ---- log-in ---------------------------------------------------------------------------

    static synchronized int login(String account, String password) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return SDKERR.UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.getValue();
        }
        if (account.equals(loginAccount)) {
            return SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue();
        }
        String known = ACCOUNTS.get(account);
        if (known != null && !known.equals(password)) {
            return SDKERR.UISDK_LOGIN_INVALID_PASSWORD_PARAMETER.getValue();
        }
        ACCOUNTS.put(account, password);
        signIn(account, account, "");
        return OK;
    }

    /**
     * Log-in of a third-party app's user by App ID; the user's account is its user ID there.
     */
    static synchronized int loginByAppId(String appId, String thirdUserId, String name) {
        if (appId == null || appId.isEmpty() || thirdUserId == null || thirdUserId.isEmpty()) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS.getValue();
        }
        if (thirdUserId.equals(loginAccount)) {
            return SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue();
        }
        signIn(thirdUserId, name == null || name.isEmpty() ? thirdUserId : name, thirdUserId);
        return OK;
    }

    /**
     * Log-in through the company's single sign-on: the account is the domain's SSO user, and an
     * authorisation code is good for one log-in only.
     */
    static synchronized int loginBySso(String domain, String code) {
        if (domain == null || domain.isEmpty() || code == null || code.isEmpty()) {
            return SDKERR.UISDK_API_INVALID_PARAMETERS.getValue();
        }
        if (USED_SSO_CODES.contains(code)) {
            return SDKERR.CMS_AUTH_INVALID_UUID.getValue();
        }
        String account = "sso@" + domain;
        if (account.equals(loginAccount)) {
            return SDKERR.UISDK_REPEATED_LOGIN_ERROR.getValue();
        }
        USED_SSO_CODES.add(code);
        signIn(account, account, "");
        return OK;
    }

    private static void signIn(String account, String name, String third) {
        loginAccount = account;
        userName = name;
        thirdAccount = third;
        uuid = uuidOf(account);
        accessToken = Long.toHexString(RANDOM.nextLong());
        refreshToken = Long.toHexString(RANDOM.nextLong());
        sipNumber = SIP_NUMBERS.computeIfAbsent(account, a -> "+99" + (100000 + SIP_NUMBERS.size()));
    }

    static String uuidOf(String account) {
        return "uuid-" + Integer.toHexString(account.hashCode());
    }

    static synchronized int logout() {
        if (loginAccount == null) {
            return SDKERR.UISDK_UNLOGIN_ERROR.getValue();
        }
        loginAccount = null;
        accessToken = "";
        refreshToken = "";
        return OK;
    }

    static synchronized int refreshAccessToken() {
        if (loginAccount == null) {
            return SDKERR.UISDK_UNLOGIN_ERROR.getValue();
        }
        accessToken = Long.toHexString(RANDOM.nextLong());
        return OK;
    }

    static JSONObject loginResult() {
        return obj("uuid", uuid, "isFreeUser", false, "refreshToken", refreshToken, "siteDomain", serverAddr,
                "thirdAccount", thirdAccount, "freeAccount", "");
    }

    static synchronized JSONObject loginState() {
        boolean logged = loginAccount != null;
        return obj("loginState", logged ? "LOGIN_STATUS_LOGINED" : "LOGIN_STATUS_UNLOGIN", "uuid", logged ? uuid : "",
                "account", logged ? loginAccount : "", "userName", logged ? userName : "",
                "thirdAccount", logged ? thirdAccount : "",
                "accessToken", logged ? accessToken : "", "refreshToken", logged ? refreshToken : "",
                "authServerAddr", serverAddr, "authServerPort", serverPort, "sipNumber", logged ? sipNumber : "",
                "appId", appId, "corpId", "", "isCallEnable", logged, "isFreeUser", false,
                "isAnonymousConfLogin", false, "isNonceConfLogin", false,
                "pushServerUrl", logged ? "wss://" + serverAddr + ":" + serverPort + "/push" : "");
    }

    /**
     * The server's configuration of the logged-in user's company, in the form of the private
     * log-in notice onConfigInfoChanged: switches, meeting limits, addresses on the server.
     */
    static synchronized String configInfo() {
        String site = "https://" + serverAddr;
        JSONObject switchConfig = corpConfig(CORP_ORG_ID).optJSONObject("switchConfig");
        JSONObject conf = obj("outgoingShowNumber", sipNumber, "outgoingShowNumberCNAndEN", sipNumber,
                "attendeeNumberLimit", 50, "audienceNumberLimit", 100, "inactiveConfMaxConfLen", 45,
                "use16VideoPadHardwareWhiteList", new JSONArray(), "foldDeviceList", new JSONArray(),
                "confListDayRange", 30, "hideNewFuctionTips", new JSONArray(), "smartRooms360PVideoCountLimit", 9,
                "smartRoomsMaxGalleryVideoView", 9);
        JSONObject freeAccountAd = new JSONObject();
        String[][] texts = {{"FreePersonConfResources", "50 in cloud meeting room"},
            {"FreeEnterpriseConfResources", "50 in cloud meeting room"}, {"FreePersonSingleConfDuration", "45 min"},
            {"FreeEnterpriseSingleConfDuration", "45 min"}, {"EnterpriseManagementFirstItem", "Corporate directory"},
            {"EnterpriseManagementSecondItem", "Member management"},
            {"ImprovedMeetingExperienceFirstItem", "Meetings with up to 50 participants"},
            {"ImprovedMeetingExperienceSecondItem", "Plenty of ways to organize meetings"},
            {"ImprovedMeetingExperienceThirdItem", "Comprehensive privacy protection"}};
        try {
            for (String[] text : texts) {
                freeAccountAd.put("chinese" + text[0], text[1]).put("english" + text[0], text[1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        JSONObject addressConfig = obj("feedbackToOpsAddress", site + "/feedback", "chineseHelpUrl", site + "/help",
                "otherLanguagesHelpUrl", site + "/help", "castHelpUrl", site + "/help/cast",
                "ideahubActivationAddressCN", site + "/activation", "ideahubActivationAddressINT", site + "/activation",
                "priceAddressCN", site + "/price", "priceAddressEN", site + "/price",
                "smartRoomsActivationAddressCN", site + "/activation",
                "smartRoomsActivationAddressINT", site + "/activation", "internetAddress", site,
                "middleAddress", site, "thirdPartyDataShare", site + "/privacy/third-party",
                "activationApplyAddr", site + "/activation/apply", "smartCustomerServiceUrlCN", site + "/service",
                "experienceConfVideoUrlCN", site + ":" + serverPort + "/experience/zh-CN/intro.mp4",
                "experienceConfVideoUrlEN", site + ":" + serverPort + "/experience/en-US/intro.mp4",
                "mobileExperienceMeetingUrlCN", site + "/experience", "mobileExperienceMeetingUrlEN",
                site + "/experience");
        JSONObject bizConfig = obj("conf", conf, "im", obj("limitText", 3000), "freeAccountAd", freeAccountAd);
        return obj("configuration", obj("switchConfig", switchConfig, "addressConfig", addressConfig,
                "bizConfig", bizConfig, "dynamicResConfig", new JSONObject())).toString();
    }

    // ---- each company's configuration -------------------------------------------------------

    /**
     * Each company's configuration on the server, by org ID: its settings as CorpConfigParam has
     * them ("corp") and its switches ("switchConfig" of the configuration sent at log-in). A company
     * starts with the server's defaults.
     */
    private static final Map<String, JSONObject> CORP_CONFIGS = new LinkedHashMap<>();

    static synchronized JSONObject corpConfig(String corpId) {
        return CORP_CONFIGS.computeIfAbsent(corpId, id -> obj("corp", obj("hasRecordPerm", true, "isSMSEnable", true,
                "enableAiConfRecord", false, "pstnNumber", ""), "switchConfig", obj("uploadKeyLogSwitch", 0,
                "ideahubActivationSwitch", 0, "confMicrophoneState", -1, "confCameraState", -1, "inviteOpenCamera", 0,
                "forceCloseCamera", 0, "sharingLocked", 0, "lagDetection", 0, "harmonyContinuationSwitch", 0,
                "disable360Vrbk", 0, "disableHMEVrbk", 0, "autoUpgradeSwitch", 1, "disableLive", 0)));
    }

    private static boolean loggedInTo(String corpId) {
        return loginAccount != null && CORP_ORG_ID.equals(corpId);
    }

    /**
     * The company's administrator changes one value of its configuration (a key of "corp" or
     * "switchConfig"). A logged-in client of the company is told as the server tells it: of a "corp"
     * value by onCorpConfigInfoChanged, of a switch by a new onConfigInfoChanged. False for a key
     * the configuration does not have.
     */
    public static synchronized boolean changeCorpConfig(String corpId, String key, Object value) {
        for (String section : new String[] {"corp", "switchConfig"}) {
            JSONObject values = corpConfig(corpId).optJSONObject(section);
            if (values.has(key)) {
                try {
                    values.put(key, toJson(value));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                if (loggedInTo(corpId) && section.equals("corp")) {
                    tell(PRIVATE_LOGIN, "onCorpConfigInfoChanged", values);
                } else if (loggedInTo(corpId)) {
                    tell(PRIVATE_LOGIN, "onConfigInfoChanged", configInfo());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A user applies to join the company: its logged-in client is told that an application waits
     * for approval (onJoinCorpAuditing). False when no client of the company is logged in.
     */
    public static synchronized boolean applyToJoinCorp(String corpId) {
        if (!loggedInTo(corpId)) {
            return false;
        }
        tell(PRIVATE_LOGIN, "onJoinCorpAuditing");
        return true;
    }

    // ---- meetings -------------------------------------------------------------------------

    private static Meeting newMeeting(String hostAccount, String subject, String guestPwd, boolean video) {
        String confId = String.valueOf(nextConfId++);
        String hostPwd = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        Meeting meeting = new Meeting(confId, subject == null || subject.isEmpty() ? hostAccount + "'s meeting" : subject,
                hostPwd, guestPwd == null ? "" : guestPwd, hostAccount, video);
        MEETINGS.put(confId, meeting);
        return meeting;
    }

    /**
     * Creates a meeting hosted by the logged-in account and joins it.
     */
    static synchronized int createConf(String subject, String guestPwd, boolean video, boolean waitingRoom,
            String allowJoinUserType, boolean experience) {
        if (loginAccount == null) {
            return SDKERR.UISDK_UNLOGIN_ERROR.getValue();
        }
        if (current != null) {
            return SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL.getValue();
        }
        Meeting meeting = newMeeting(loginAccount, subject, guestPwd, video);
        meeting.waitingRoom = waitingRoom;
        meeting.experience = experience;
        if (allowJoinUserType != null) {
            meeting.allowJoinUserType = allowJoinUserType;
        }
        enter(meeting, "ROLE_HOST", micOn, cameraOn && video);
        result("createConf", OK, joinResult(meeting).toString());
        notifyConnected();
        return OK;
    }

    /**
     * Checks the ID and password and joins; the result goes to "joinConfById" (or key).
     */
    static synchronized int joinConf(String key, String confId, String password, boolean mic, boolean cam,
            boolean stopConflict) {
        Meeting meeting = findMeeting(confId);
        if (meeting == null || meeting.ended) {
            result(key, SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue(), failedInfo(confId, password).toString());
            return OK;
        }
        Meeting conflict = current != null && current != meeting ? current : attendedElsewhere(meeting);
        if (conflict != null) {
            if (!stopConflict) {
                result(key, SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL.getValue(), conflictInfo(confId, password, conflict));
                return OK;
            }
            // The owner of the running meeting ends it; anyone else leaves it.
            if (conflict != current) {
                endOrLeaveElsewhere(conflict);
            } else if (leave(current.hostAccount.equals(loginAccount)) != OK) {
                leave(false);
            }
        }
        if (current == meeting) {
            result(key, OK, joinResult(meeting).toString());
            return OK;
        }
        String pwd = password == null ? "" : password;
        boolean isHost = meeting.hostPwd.equals(pwd) || (loginAccount != null && loginAccount.equals(meeting.hostAccount));
        boolean isAudience = !isHost && meeting.webinar && meeting.audiencePwd.equals(pwd);
        if (!isHost && !isAudience && !meeting.guestPwd.isEmpty() && !meeting.guestPwd.equals(pwd)) {
            SDKERR err = pwd.isEmpty() ? SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD : SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED;
            result(key, err.getValue(), failedInfo(confId, pwd).toString());
            return OK;
        }
        if (!isHost && meeting.locked) {
            result(key, SDKERR.CMS_CONF_EXCEPTION.getValue(), failedInfo(confId, pwd).toString());
            return OK;
        }
        if (!isHost && loginAccount == null && "CONF_ALLOW_JOIN_IN_COMPANY_USER".equals(meeting.allowJoinUserType)) {
            result(key, SDKERR.CMS_CONF_ANONYMOUS_LOGIN_LOCKED.getValue(), failedInfo(confId, pwd).toString());
            return OK;
        }
        boolean hasHost = meeting.host() != null;
        // The audience comes in with mic and camera off.
        enter(meeting, isHost && !hasHost ? "ROLE_HOST" : isAudience ? "ROLE_AUDIENCE" : "ROLE_ATTENDEE",
                mic && !isAudience, cam && !isAudience);
        if (!isHost && !hasHost && !meeting.allowGuestStartConf) {
            joinStatus = "JOIN_STATUS_GUEST_WAITING_BEFORE_CONF";
        } else if (!isHost && meeting.waitingRoom) {
            self.waiting = true;
            self.role = "ROLE_WAITING";
            joinStatus = "JOIN_STATUS_WAITINGROOM";
        }
        result(key, OK, joinResult(meeting).toString());
        notifyConnected();
        if ("JOIN_STATUS_GUEST_WAITING_BEFORE_CONF".equals(joinStatus)) {
            tell(CONF_STATE, "onGuestWaitingBeforeConfInfoChanged", guestWaitingInfo());
        }
        return OK;
    }

    /**
     * A running meeting other than meeting that the logged-in account attends from another device.
     */
    private static Meeting attendedElsewhere(Meeting meeting) {
        for (Meeting m : MEETINGS.values()) {
            if (m != meeting && m != current && !m.ended && loginAccount != null) {
                for (Attendee a : m.attendees) {
                    if (a.remote && loginAccount.equals(a.account)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The failed join's data with the meeting that stands in its way, as the server reports a conflict.
     */
    private static String conflictInfo(String confId, String password, Meeting conflict) {
        Attendee host = conflict.host();
        return obj("confId", confId, "confPwd", password, "conflictInfo", obj("conflictConfId", conflict.confId,
                "conflictConfSubject", conflict.subject, "conflictConfOwnerName",
                host == null ? conflict.hostAccount : host.name, "isConflictConfOwner",
                conflict.hostAccount.equals(loginAccount))).toString();
    }

    /**
     * The account's other device ends the meeting when the account owns it, else leaves it.
     */
    private static void endOrLeaveElsewhere(Meeting meeting) {
        if (meeting.hostAccount.equals(loginAccount)) {
            endMeeting(meeting, OK, "conference ended by host");
        } else {
            meeting.attendees.removeIf(a -> a.remote && loginAccount.equals(a.account));
        }
    }

    /**
     * Joins by the meeting link's random, as given by the meeting cloud.
     */
    static synchronized int joinConfByLink(String random, String nickName, boolean mic, boolean cam) {
        for (Meeting meeting : MEETINGS.values()) {
            boolean audienceLink = meeting.webinar && meeting.audienceRandom.equals(random);
            if ((meeting.random.equals(random) || audienceLink) && !meeting.ended) {
                if (nickName != null && !nickName.isEmpty() && loginAccount == null) {
                    pendingName = nickName;
                }
                return joinConf("joinConfByLink", meeting.confId, audienceLink ? meeting.audiencePwd : meeting.guestPwd,
                        mic, cam, false);
            }
        }
        result("joinConfByLink", SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue(), failedInfo("", "").toString());
        return OK;
    }

    private static String pendingName;

    private static void enter(Meeting meeting, String role, boolean mic, boolean cam) {
        String name = loginAccount != null ? userName : pendingName != null ? pendingName : "Guest " + nextUserId;
        pendingName = null;
        self = new Attendee(nextUserId++, name, loginAccount == null ? "" : loginAccount, role, false);
        micOn = mic;
        cameraOn = cam;
        self.muted = !mic;
        self.cameraOn = cam;
        meeting.attendees.add(self);
        current = meeting;
        joinStatus = "JOIN_STATUS_INCONF";
        listenChannel = null;
        speakChannel = null;
    }

    private static void notifyConnected() {
        tell(CONF_MGR, "onConfConnectedNotify", obj("confMediaType", current.mediaType, "confId", current.confId));
        tell(CONF_STATE, "onMeetingInfoChanged", meetingInfo());
        tell(CONF_STATE, "onJoinStatusChanged", joinStatus);
        tell(CONF_STATE, "onSelfRoleChanged", self.role);
        tell(CONF_STATE, "onConfHasHostChanged", hasHost());
        notifyAttendees();
        tell(DEVICE, "onMicStateChanged", micOn);
        tell(DEVICE, "onCameraStateChanged", cameraOn ? "DEVICE_ON" : "DEVICE_OFF");
        tell(LOCAL_VIDEO, "onVideoNameChanged", 0, self.name);
        startDataConf();
    }

    /**
     * Hands the data-conference parameters of the meeting just joined to the Java side, as the
     * native SDK does through JNI: DataConfManager.getIns().startJoinDataConf(param), looked up by
     * name. The data conference runs on the meeting server's address.
     */
    private static void startDataConf() {
        JoinShareConfParamInfo param = new JoinShareConfParamInfo()
                .setConfId(current.confId)
                .setShortConfName(current.subject)
                .setCryptKey(current.cryptKey)
                .setServerAddr(serverAddr)
                .setSbcAddress(serverAddr)
                .setSiteId(SITE_ID)
                .setSiteUrl(serverAddr)
                .setUserId(String.valueOf(self.userId))
                .setUserName(self.name)
                .setUserUri("sip:" + (self.account.isEmpty() ? "guest" + self.userId : sipNumber) + "@" + serverAddr);
        post(() -> {
            try {
                Class<?> manager = Class.forName("com.huawei.hwmsdk.common.DataConfManager");
                Object instance = manager.getMethod("getIns").invoke(null);
                manager.getMethod("startJoinDataConf", JoinShareConfParamInfo.class).invoke(instance, param);
            } catch (ReflectiveOperationException e) {
                HCLog.e(TAG, "startJoinDataConf not delivered: " + e);
            }
        });
    }

    /**
     * The local client leaves its meeting; a host's end ends it for everyone.
     */
    static synchronized int leave(boolean end) {
        if (current == null) {
            return SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED.getValue();
        }
        if (end) {
            if (!"ROLE_HOST".equals(self.role)) {
                return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
            }
            endMeeting(current, OK, "conference ended by host");
            return OK;
        }
        Meeting meeting = current;
        meeting.attendees.remove(self);
        String confId = meeting.confId;
        current = null;
        self = null;
        tell(CONF_MGR, "onConfEndedNotify", "SDKERR_SUCCESS", "leave conference",
                obj("confId", confId, "confPwd", ""));
        return OK;
    }

    private static void endMeeting(Meeting meeting, int reason, String description) {
        meeting.ended = true;
        if (meeting == current) {
            current = null;
            self = null;
            tell(CONF_MGR, "onConfEndedNotify", SDKERR.enumOf(reason).name(), description,
                    obj("confId", meeting.confId, "confPwd", ""));
        }
        meeting.attendees.clear();
    }

    static synchronized int generalWatch(String watchListJson) {
        if (current == null) {
            return SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED.getValue();
        }
        Map<Integer, String> watched = new LinkedHashMap<>();
        try {
            JSONArray items = new JSONArray(watchListJson);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int userId = item.getInt("userId");
                if (current.find(userId) == null) {
                    return SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED.getValue();
                }
                watched.put(userId, item.optString("resolutionLevel", null));
            }
        } catch (JSONException e) {
            return SDKERR.RTC_SDK_PARAM_ERROR.getValue();
        }
        current.watched.clear();
        current.watched.putAll(watched);
        return OK;
    }

    static boolean inConf() {
        return current != null;
    }

    /**
     * Checks that the local client is in a meeting (and, when hostOnly, hosts it).
     */
    static int check(boolean hostOnly) {
        if (current == null || self == null) {
            return SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED.getValue();
        }
        if (hostOnly && !isChair()) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        return OK;
    }

    static boolean isChair() {
        return self != null && ("ROLE_HOST".equals(self.role) || "ROLE_COHOST".equals(self.role));
    }

    static boolean isAudience(Attendee a) {
        return a != null && "ROLE_AUDIENCE".equals(a.role);
    }

    /**
     * The local audience member asks to become an attendee of the webinar: granted while the
     * audience may see it and it is not paused.
     */
    static synchronized int switchSelfRole(String role) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        if (!"ROLE_ATTENDEE".equals(role) || !isAudience(self) || !current.allowAudienceJoin || current.paused) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        result("switchRole", OK, "null");
        switchRole(current, self, role);
        return OK;
    }

    /**
     * Moves an attendee of a webinar between the audience and the attendees; the local client
     * is told of its own switch as it starts and ends, then of its new role. The audience has
     * no open mic or camera.
     */
    private static void switchRole(Meeting meeting, Attendee attendee, String role) {
        boolean local = meeting == current && attendee == self;
        if (local) {
            tell(CONF_CTRL, "onSwitchRoleNotify", obj("destRole", role, "status", "SWITCH_ROLE_START"));
        }
        attendee.role = role;
        attendee.allowSpeak = false;
        if (isAudience(attendee)) {
            attendee.handup = false;
            attendee.sharing = false;
            if (local) {
                muteMic(true);
                openCamera(false);
            }
            attendee.muted = true;
            attendee.cameraOn = false;
        }
        if (local) {
            tell(CONF_CTRL, "onSwitchRoleNotify", obj("destRole", role, "status", "SWITCH_ROLE_END"));
            tell(CONF_STATE, "onSelfRoleChanged", role);
        }
        if (meeting == current) {
            notifyAttendees();
        }
    }

    // ---- meeting control ------------------------------------------------------------------

    /**
     * Changes one meeting setting as host: runs change, answers key with data, and tells
     * the state listeners through method with the new value.
     */
    static synchronized int hostSetting(String key, Runnable change, Object data, String method, Object value) {
        int ret = check(true);
        if (ret != OK) {
            return ret;
        }
        change.run();
        result(key, OK, data instanceof String ? JSONObject.quote((String) data) : String.valueOf(toJson(data)));
        if (method != null) {
            tell(CONF_STATE, method, value);
        }
        return OK;
    }

    static synchronized int rename(int userId, String newName) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        Attendee target = current.find(userId);
        if (target == null) {
            return SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST.getValue();
        }
        if (newName == null || newName.trim().isEmpty()) {
            return SDKERR.RTC_SDK_PARAM_ERROR.getValue();
        }
        if (target != self && !isChair() || target == self && !isChair() && !current.allowRename) {
            return SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION.getValue();
        }
        target.name = newName;
        result("rename", OK, JSONObject.quote(newName));
        notifyAttendees();
        if (target == self) {
            tell(LOCAL_VIDEO, "onVideoNameChanged", 0, newName);
        }
        return OK;
    }

    static synchronized int raiseHand(int userId, boolean raise) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        Attendee target = current.find(userId);
        if (target == null) {
            return SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST.getValue();
        }
        if (target != self && (raise || !isChair())) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        target.handup = raise;
        result("raiseHand", OK, "null");
        if (target == self) {
            tell(CONF_STATE, "onSelfHandupChanged", raise);
        }
        tell(CONF_STATE, "onConfHandupInfoChanged", handupInfo());
        notifyAttendees();
        return OK;
    }

    static synchronized int grantHost(int userId) {
        int ret = check(true);
        if (ret != OK) {
            return ret;
        }
        Attendee target = current.find(userId);
        if (target == null || target == self) {
            return SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED.getValue();
        }
        String mode = selfShareMode();
        target.role = "ROLE_HOST";
        self.role = "ROLE_ATTENDEE";
        result("grantHostRole", OK, "null");
        tell(CONF_STATE, "onSelfRoleChanged", self.role);
        tellShareMode(mode);
        notifyAttendees();
        return OK;
    }

    /**
     * Another attendee of the current meeting that the local host or co-host acts on; null when
     * there is none (or the local client may not).
     */
    private static Attendee hostTarget(int userId) {
        Attendee target = check(true) == OK ? current.find(userId) : null;
        return target == self ? null : target;
    }

    private static int noTarget() {
        int ret = check(true);
        return ret != OK ? ret : SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST.getValue();
    }

    /**
     * Mutes another attendee; unmuting only asks it to (it may decline: {@link #answerHostInvite}).
     */
    static synchronized int muteAttendee(int userId, boolean mute) {
        Attendee target = hostTarget(userId);
        if (target == null) {
            return noTarget();
        }
        target.muted = target.muted || mute;
        target.micInvited = !mute;
        result("muteAttendee", OK, "null");
        notifyAttendees();
        return OK;
    }

    /**
     * Turns another attendee's camera off; turning it on only asks it to.
     */
    static synchronized int openAttendeeCamera(int userId, boolean open) {
        Attendee target = hostTarget(userId);
        if (target == null) {
            return noTarget();
        }
        target.cameraOn = target.cameraOn && open;
        target.cameraInvited = open;
        result("openAttendeeCamera", OK, "null");
        notifyAttendees();
        return OK;
    }

    /**
     * Makes an attendee co-host, or an attendee again; only the host may.
     */
    static synchronized int setCohost(int userId, boolean cohost) {
        Attendee target = hostTarget(userId);
        if (target == null || !"ROLE_HOST".equals(self.role)) {
            return target == null ? noTarget() : SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        target.role = cohost ? "ROLE_COHOST" : "ROLE_ATTENDEE";
        result("setCohost", OK, "null");
        notifyAttendees();
        return OK;
    }

    /**
     * Hangs up on an attendee (it stays listed as left) or removes it from the meeting.
     */
    static synchronized int hangupOrRemoveAttendee(String key, int userId) {
        Attendee target = hostTarget(userId);
        if (target == null) {
            return noTarget();
        }
        if ("removeAttendee".equals(key)) {
            current.attendees.remove(target);
        }
        target.left = true;
        target.muted = true;
        target.cameraOn = false;
        target.handup = false;
        result(key, OK, "null");
        notifyAttendees();
        tell(CONF_CTRL, "onSpecifiedAttendeeLeaveNotify", userId);
        return OK;
    }

    /**
     * Broadcasts an attendee's video to everyone, or stops the broadcast.
     */
    static synchronized int broadcastAttendee(int userId, boolean broadcast) {
        int ret = check(true);
        if (ret != OK || current.find(userId) == null) {
            return ret != OK ? ret : SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST.getValue();
        }
        current.modeType = broadcast ? "MODE_TYPE_BROADCAST" : "MODE_TYPE_FREE";
        current.modeUserId = broadcast ? userId : 0;
        result("broadcastAttendee", OK, "null");
        notifyAttendees();
        tell(CONF_STATE, "onConfModeTypeChanged", current.modeType);
        return OK;
    }

    /**
     * The local host gives the host role up; the meeting then has no host.
     */
    static synchronized int releaseHost() {
        int ret = check(true);
        if (ret != OK || !"ROLE_HOST".equals(self.role)) {
            return ret != OK ? ret : SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        self.role = "ROLE_ATTENDEE";
        result("releaseHostRole", OK, "null");
        tell(CONF_STATE, "onSelfRoleChanged", self.role);
        tell(CONF_STATE, "onConfHasHostChanged", hasHost());
        notifyAttendees();
        return OK;
    }

    /**
     * Takes the host role of a meeting without a host, with the host password.
     */
    static synchronized int requestHost(String password) {
        int ret = check(false);
        if (ret != OK || hasHost()) {
            return ret != OK ? ret : SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        if (!current.hostPwd.equals(password)) {
            result("requestHostRole", SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue(), "null");
            return OK;
        }
        self.role = "ROLE_HOST";
        result("requestHostRole", OK, "null");
        tell(CONF_STATE, "onSelfRoleChanged", self.role);
        tell(CONF_STATE, "onConfHasHostChanged", hasHost());
        notifyAttendees();
        return OK;
    }

    static synchronized int refuseInvite(String key, int inviterUserId) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        if (current.find(inviterUserId) == null) {
            return SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST.getValue();
        }
        result(key, OK, "null");
        return OK;
    }

    static synchronized int setLanguageChannel(boolean interpreter, String listen, String speak, boolean original) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        if (!current.interpretationOpen || listen != null && !current.languages.contains(listen)) {
            return SDKERR.RTC_SDK_PARAM_ERROR.getValue();
        }
        listenChannel = listen;
        speakChannel = interpreter ? speak : null;
        listenOriginal = original;
        result("setLanguageChannel", OK, "null");
        tell(CONF_STATE, "onSelfInterpreterChanged", interpreterInfo());
        return OK;
    }

    // ---- breakout rooms -------------------------------------------------------------------

    static synchronized int controlBreakout(String type) {
        int ret = check(true);
        if (ret != OK) {
            return ret;
        }
        boolean stop = type.endsWith("STOP");
        if (!stop && current.breakoutRooms.isEmpty()) {
            return SDKERR.RTC_SDK_PARAM_ERROR.getValue();
        }
        // Rooms end at once unless the local client is in one: then they are stopping until it returns.
        boolean stopping = stop && self.breakoutId != null;
        current.breakoutState = stopping ? "BC_STATUS_STOPPING" : stop ? "BC_STATUS_NOT_START" : "BC_STATUS_IN";
        result("controlBreakoutConf", OK, JSONObject.quote(type));
        tell(CONF_STATE, "onBreakoutConfStateChanged", current.breakoutState);
        if (stop) {
            for (Attendee a : current.attendees) {
                a.assignedRoom = null;
                a.askingHelp = false;
                if (a != self) {
                    a.breakoutId = null;
                }
            }
            tell(CONF_CTRL, "onStopBreakoutConfNotify");
            notifyBreakoutAttendees();
        }
        return OK;
    }

    static synchronized int joinBreakout(String breakoutId) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        if (!"BC_STATUS_IN".equals(current.breakoutState) || room(breakoutId) == null) {
            result("joinBreakoutConfById", SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue(),
                    failedInfo(breakoutId, "").toString());
            return OK;
        }
        self.breakoutId = breakoutId;
        result("joinBreakoutConfById", OK, obj("confId", breakoutId, "mediaType", current.mediaType).toString());
        tell(CONF_CTRL, "onBreakoutConfConnectedNotify", obj("confMediaType", current.mediaType, "confId", breakoutId));
        tell(CONF_STATE, "onMeetingInfoChanged", meetingInfo());
        tell(CONF_STATE, "onConfHasHostChanged", hasHost());
        notifyBreakoutAttendees();
        return OK;
    }

    static synchronized int returnMain() {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        if (self.breakoutId == null) {
            result("returnMainconf", SDKERR.CMS_CONF_PARTICIPANT_NOT_EXIST.getValue(), "null");
            return OK;
        }
        self.breakoutId = null;
        self.askingHelp = false;
        result("returnMainconf", OK, joinResult(current).toString());
        tell(CONF_STATE, "onConfHasHostChanged", hasHost());
        tell(CONF_MGR, "onConfConnectedNotify", obj("confMediaType", current.mediaType, "confId", current.confId));
        tell(CONF_STATE, "onMeetingInfoChanged", meetingInfo());
        if ("BC_STATUS_STOPPING".equals(current.breakoutState)) {
            current.breakoutState = "BC_STATUS_NOT_START";
            tell(CONF_STATE, "onBreakoutConfStateChanged", current.breakoutState);
        }
        notifyBreakoutAttendees();
        return OK;
    }

    static synchronized int askHelp(boolean cancel) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        if (self.breakoutId == null) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        current.helpRequests.remove(self.breakoutId);
        if (!cancel) {
            current.helpRequests.add(self.breakoutId);
        }
        self.askingHelp = !cancel;
        result("askHelp", OK, obj("breakoutConfID", self.breakoutId,
                "askHelpType", cancel ? "ASK_TYPE_CANCEL" : "ASK_TYPE_HELP").toString());
        notifyBreakoutAttendees();
        return OK;
    }

    static synchronized int answerHelp(String answerTo) {
        int ret = check(true);
        if (ret != OK) {
            return ret;
        }
        current.helpRequests.remove(answerTo);
        current.attendees.stream().filter(a -> answerTo.equals(a.breakoutId)).forEach(a -> a.askingHelp = false);
        result("answerHelp", OK, obj("answerTo", answerTo).toString());
        notifyBreakoutAttendees();
        return OK;
    }

    private static String[] room(String id) {
        for (String[] r : current.breakoutRooms) {
            if (r[0].equals(id)) {
                return r;
            }
        }
        return null;
    }

    // ---- devices --------------------------------------------------------------------------

    static synchronized int muteMic(boolean mute) {
        if (!mute && current != null && self != null && !isChair() && current.allMuted && !current.allowUnmute) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        if (!mute && isAudience(self) && (!self.allowSpeak || current.paused)) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        boolean changed = micOn == mute;
        micOn = !mute;
        if (self != null) {
            self.muted = mute;
        }
        if (changed) {
            tell(DEVICE, "onMicStateChanged", micOn);
            if (mute) {
                // A muted microphone hears nothing: its input level falls to 0.
                tell(DEVICE, "onMicInputLevelNotify", 0);
            }
            if (self != null) {
                notifyAttendees();
            }
        }
        return OK;
    }

    static synchronized int openCamera(boolean open) {
        if (open && current != null && self != null && !isChair() && !current.allowOpenCamera) {
            return SDKERR.SDK_REQUEST_OPERATE_NEED_PERMISSION.getValue();
        }
        boolean changed = cameraOn != open;
        cameraOn = open;
        if (self != null) {
            self.cameraOn = open;
        }
        if (changed) {
            tell(DEVICE, "onCameraStateChanged", open ? "DEVICE_ON" : "DEVICE_OFF");
            if (self != null) {
                notifyAttendees();
            }
        }
        return OK;
    }

    static synchronized int muteSpeaker(boolean mute) {
        boolean changed = speakerOn == mute;
        speakerOn = !mute;
        if (changed) {
            tell(DEVICE, "onSpeakStateChanged", speakerOn);
        }
        return OK;
    }

    static synchronized int setAudioRoute(String route) {
        if (!route.equals(audioRoute)) {
            audioRoute = route;
            tell(DEVICE, "onAudioRouteChanged", route);
        }
        return OK;
    }

    // ---- calls ----------------------------------------------------------------------------

    static synchronized int startCall(String number, boolean video) {
        if (loginAccount == null) {
            return SDKERR.UISDK_UNLOGIN_ERROR.getValue();
        }
        if (inCall || current != null) {
            return SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL.getValue();
        }
        inCall = true;
        callConnected = true;
        videoCall = video;
        callee = number;
        callStart = System.currentTimeMillis();
        result("startCall", OK, "null");
        return OK;
    }

    static synchronized int endCall() {
        if (!inCall) {
            return SDKERR.SDK_CONFCTRL_GET_PARTICIPANT_ID_FAILED.getValue();
        }
        inCall = false;
        callConnected = false;
        result("endCall", OK, "null");
        tell(PRIVATE_CALL, "onEndCallNotify", obj("callee", callee, "isVideoCall", videoCall,
                "duration", (System.currentTimeMillis() - callStart) / 1000));
        return OK;
    }

    // ---- nonce and AR ---------------------------------------------------------------------

    static synchronized int queryNonce(String type) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        String nonce = current.nonces.computeIfAbsent(type, t -> Long.toHexString(RANDOM.nextLong()));
        result("queryNonceByType", OK, new JSONArray().put(type).put(nonce).toString());
        return OK;
    }

    static synchronized int startArAssist(String state) {
        int ret = check(false);
        if (ret != OK) {
            return ret;
        }
        arAssistState = state;
        result("startArAssist", OK, "null");
        tell(AR_ASSIST, "onConfArAssistStateChanged", state);
        return OK;
    }

    // ---- answers in JSON ------------------------------------------------------------------

    static JSONObject attendee(Attendee a) {
        return obj("userId", a.userId, "name", a.name, "number", a.remote ? "" : sipNumber, "accountId", a.account,
                "userUuid", a.uuid, "isMute", a.muted, "role", a.role, "isSelf", a == self,
                "isHandup", a.handup, "state", a.left ? "CONF_ATTENDEE_STATE_LEAVED" : "CONF_ATTENDEE_STATE_IN_CONF", "isAnonymous", a.account.isEmpty(),
                "joinTimeStamp", a.joinTime, "confMediaType", current == null ? null : current.mediaType,
                "cameraState", a.cameraOn ? "PARTICIPANT_CAMERA_STATE_OPEN" : "PARTICIPANT_CAMERA_STATE_CLOSE",
                "isBroadcasted", current != null && "MODE_TYPE_BROADCAST".equals(current.modeType)
                        && current.modeUserId == a.userId,
                "isSharing", a.sharing, "allowSpeaking", isAudience(a) ? a.allowSpeak : !a.muted, "canBeSetAsCohost", true,
                "canBeSetAsAudience", current != null && current.webinar && "ROLE_ATTENDEE".equals(a.role), "hasPrivateChatCapability", true, "breakoutId", a.breakoutId,
                "clientDeviceType", a.deviceType, "orgId", a.orgId);
    }

    /**
     * Attendees of the current meeting: in the meeting (not waiting) or waiting. A webinar's
     * audience is listed apart (audience()).
     */
    static synchronized JSONArray attendees(boolean waiting) {
        JSONArray array = new JSONArray();
        if (current != null) {
            for (Attendee a : current.attendees) {
                if (a.waiting == waiting && !isAudience(a) && inOwnConf(a)) {
                    array.put(attendee(a));
                }
            }
        }
        return array;
    }

    /**
     * The members of the current meeting's IM group: its attendees in every breakout room.
     */
    public static synchronized List<AttendeeInfo> imGroupMembers() {
        List<AttendeeInfo> list = new ArrayList<>();
        if (current != null) {
            current.attendees.stream().filter(a -> !a.waiting && !isAudience(a))
                    .forEach(a -> list.add(GsonUtil.fromJson(attendee(a).toString(), AttendeeInfo.class)));
        }
        return list;
    }

    /**
     * Attendees in the current meeting as the SDK's video list gives them: the local one first.
     */
    static synchronized JSONArray videoAttendees() {
        JSONArray array = new JSONArray();
        if (current != null) {
            List<Attendee> list = new ArrayList<>(current.attendees);
            if (list.remove(self)) {
                list.add(0, self);
            }
            list.stream().filter(a -> !a.waiting && !a.left && !isAudience(a) && inOwnConf(a))
                    .forEach(a -> array.put(attendee(a)));
        }
        return array;
    }

    /**
     * Whether an attendee is in the local client's conference: its breakout room, or the main
     * meeting (no room) while the client is there.
     */
    static boolean inOwnConf(Attendee a) {
        return java.util.Objects.equals(a.breakoutId, self == null ? null : self.breakoutId);
    }

    /**
     * The audience of the current webinar.
     */
    static synchronized JSONArray audience() {
        JSONArray array = new JSONArray();
        if (current != null) {
            current.attendees.stream().filter(MeetingEngine::isAudience).forEach(a -> array.put(attendee(a)));
        }
        return array;
    }

    /**
     * The audience size, shown (AUDIENCE_SHOW_MODE) in a webinar.
     */
    static synchronized JSONObject audienceSizeInfo() {
        return obj("actualAudienceSize", audience().length(), "audienceSizeShowMode",
                current != null && current.webinar ? "AUDIENCE_SHOW_MODE" : null);
    }

    /**
     * The attendee a conference mode (MODE_TYPE_BROADCAST, MODE_TYPE_ROLLCALL) is on, under the
     * keys of its info; user id 0 while the meeting is not in that mode.
     */
    static synchronized JSONObject modeInfo(String modeType, String idKey, String nameKey) {
        Attendee a = current != null && modeType.equals(current.modeType) ? current.find(current.modeUserId) : null;
        int userId = a == null ? 0 : a.userId;
        return obj(idKey, userId, nameKey, a == null ? "" : a.name, "watchUserId", userId);
    }

    /**
     * The guest's wait for the host, from the meeting's record (start time in epoch seconds).
     */
    static synchronized JSONObject guestWaitingInfo() {
        return current == null ? null : obj("result", "SDKERR_SUCCESS", "startTime", current.startTime,
                "isMicOn", micOn, "isCamOn", cameraOn, "allowGuestStartConf", current.allowGuestStartConf);
    }

    static JSONObject attendeeList(JSONArray array) {
        return obj("attendeeInfos", array, "attendeeSize", array.length());
    }

    static synchronized JSONObject meetingInfo() {
        if (current == null) {
            return null;
        }
        boolean chair = isChair();
        return obj("confId", current.confId, "confUuid", "uuid-" + current.confId, "vmrConfId", "",
                "confSubject", self != null && self.breakoutId != null ? room(self.breakoutId)[1] : current.subject,
                "confServerType", current.serverType, "mediaType", current.mediaType,
                "hostPwd", chair ? current.hostPwd : "", "guestPwd", current.guestPwd,
                "guestJoinUri", "https://" + serverAddr + "/#/j/" + current.confId + "/" + current.random,
                "liveAddress", "https://" + serverAddr + "/live/" + current.confId,
                "isWebinar", current.webinar, "isExperienceConf", current.experience,
                "audiencePwd", current.webinar ? current.audiencePwd : null, "audienceJoinUri", current.webinar
                ? "https://" + serverAddr + "/#/j/" + current.confId + "/" + current.audienceRandom : null,
                "serverCurrentTime", System.currentTimeMillis(), "imGroupId", current.getImGroupId(),
                "orgId", self == null ? "" : self.orgId, "supportBreakoutConf", true, "isBreakoutSubConf", self != null && self.breakoutId != null);
    }

    static JSONObject joinResult(Meeting meeting) {
        return obj("confId", meeting.confId, "mediaType", meeting.mediaType);
    }

    static JSONObject failedInfo(String confId, String pwd) {
        return obj("confId", confId, "confPwd", pwd);
    }

    static synchronized JSONObject handupInfo() {
        int count = 0;
        String name = "";
        if (current != null) {
            for (Attendee a : current.attendees) {
                if (a.handup) {
                    count++;
                    name = a.name;
                }
            }
        }
        return obj("handupCount", count, "handupName", name);
    }

    static synchronized JSONObject interpreterInfo() {
        return obj("isInterpreter", speakChannel != null, "hasConfirm", true, "isListenOriginalVoice", listenOriginal,
                "listenChannel", listenChannel, "speakChannel", speakChannel);
    }

    static synchronized JSONArray languageChannels() {
        JSONArray array = new JSONArray();
        if (current != null) {
            for (String language : current.languages) {
                array.put(obj("languageCode", language));
            }
        }
        return array;
    }

    static JSONObject simuInterpretInfo() {
        JSONArray channels = languageChannels();
        return obj("languageChannels", channels, "channelCount", channels.length());
    }

    static synchronized JSONObject voteInfo() {
        boolean has = current != null && current.voteUrl != null;
        return obj("voteEnable", has, "hasVote", has, "pageUrl", has ? current.voteUrl : "");
    }

    static synchronized JSONObject breakoutConfInfo() {
        JSONArray rooms = new JSONArray();
        if (current != null) {
            for (String[] r : current.breakoutRooms) {
                rooms.put(obj("breakoutID", r[0], "breakoutName", r[1]));
            }
        }
        return obj("mainConfInfo", current == null ? null : obj("confId", current.confId, "confSubject",
                current.subject), "subConfInfos", rooms, "allowReturn", null);
    }

    static synchronized JSONArray breakoutRooms() {
        JSONArray rooms = new JSONArray();
        if (current != null) {
            for (String[] r : current.breakoutRooms) {
                rooms.put(obj("breakoutID", r[0], "breakoutName", r[1]));
            }
        }
        return rooms;
    }

    /**
     * Whether the host is where the local client is: in the main meeting, or in its breakout room.
     */
    static synchronized boolean hasHost() {
        Attendee host = current == null ? null : current.host();
        return host != null && self != null && inOwnConf(host);
    }

    static synchronized JSONObject selfBreakoutInfo() {
        String id = self == null ? null : self.breakoutId != null ? self.breakoutId : self.assignedRoom;
        String[] r = id == null ? null : room(id);
        return obj("breakoutID", r == null ? "" : r[0], "breakoutName", r == null ? "" : r[1]);
    }

    /**
     * Who is in which breakout room ("" for the main meeting), and who asks the host for help.
     */
    static synchronized JSONArray breakoutAttendees() {
        JSONArray array = new JSONArray();
        if (current != null) {
            for (Attendee a : current.attendees) {
                String[] r = a.breakoutId == null ? null : room(a.breakoutId);
                array.put(obj("userId", a.userId, "name", a.name, "breakoutID", r == null ? "" : r[0],
                        "breakoutName", r == null ? "" : r[1],
                        "askHelpStatus", a.askingHelp ? "ASK_STATE_HELP" : "ASK_STATE_NO_HELP"));
            }
        }
        return array;
    }

    /**
     * Who is in which room changed: the host's per-room lists, and the lists of the local client's
     * own conference.
     */
    static void notifyBreakoutAttendees() {
        tell(CONF_CTRL, "onOnlineAttendeeListInBreakoutConfNotify", obj("attendeeInfos", breakoutAttendees()));
        notifyAttendees();
    }

    static synchronized JSONObject breakoutSetting() {
        return obj("duration", 0, "countdownSeconds", 0,
                "freeAccess", current != null && current.breakoutFreeAccess ? "FREE_ACCESS_ALLOWED" : null);
    }

    static synchronized JSONObject localRecordInfo() {
        return current == null ? null : obj("clientRecMode", current.localRecordMode,
                "isSupportClientRecord", isChair() || "ALLOW_ALL_ATTENDEE".equals(current.localRecordMode),
                "localRecordState", current.localRecorders.isEmpty() ? "LOCAL_RECORD_STOPPED" : "LOCAL_RECORD_RUNNING");
    }

    /**
     * Whether the local client may share: not while sharing is locked, unless it hosts the
     * meeting or the host invited it.
     */
    static synchronized String selfShareMode() {
        boolean locked = current != null && current.shareLocked && !isChair() && !self.invitedShare;
        return locked ? "MODE_NOT_SUPPORT_SHARE" : "MODE_FREE_SHARE";
    }

    /** Tells the local client its share mode when it is no longer the mode before. */
    static void tellShareMode(String before) {
        String mode = selfShareMode();
        if (!mode.equals(before)) {
            tell(CONF_STATE, "onSelfShareModeChanged", mode);
        }
    }

    static synchronized int majorVideoUserId() {
        if (current == null) {
            return 0;
        }
        for (Attendee a : current.attendees) {
            if (a.sharing) {
                return a.userId;
            }
        }
        for (Attendee a : current.attendees) {
            if (a.remote && !a.waiting && !a.left && !isAudience(a)) {
                return a.userId;
            }
        }
        return self == null ? 0 : self.userId;
    }

    static synchronized void notifyAttendees() {
        if (current == null || "JOIN_STATUS_GUEST_WAITING_BEFORE_CONF".equals(joinStatus)) {
            return;
        }
        tell(CONF_STATE, "onAttendeeListChanged", attendeeList(attendees(false)));
        tell(CONF_STATE, "onVideoAttendeeListChanged", attendeeList(videoAttendees()));
        tell(CONF_STATE, "onWaitingListChanged", attendeeList(attendees(true)));
        tell(CONF_STATE, "onMainVideoUserIdChanged", majorVideoUserId());
        if (current.webinar) {
            notifyAudience();
        }
    }

    static synchronized void notifyAudience() {
        tell(CONF_STATE, "onAudienceListChanged", attendeeList(audience()));
        tell(CONF_STATE, "onAudienceInfoSizeChanged", audienceSizeInfo());
    }

    // ---- reporting ------------------------------------------------------------------------

    static void setCallback(String slot, long pointer) {
        SLOTS.put(slot, pointer);
    }

    static void addJsonCallback(long pointer) {
        JSON_CALLBACKS.add(pointer);
    }

    /**
     * Reports a notification to the slot's callback object, with the arguments as a JSON array.
     */
    static void tell(String slot, String method, Object... args) {
        Long pointer = SLOTS.get(slot);
        if (pointer == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(toJson(arg));
        }
        String json = array.toString();
        post(() -> {
            Object wrapper = HwmCallbackBridge.get(pointer);
            if (wrapper instanceof NativeCallback) {
                ((NativeCallback<?>) wrapper).onNotify(method, json);
            }
        });
    }

    /**
     * Reports the result of the asynchronous call key; data is its JSON text.
     */
    static void result(String key, int code, String data) {
        String slot = "startAudioMix".equals(key) ? PRIVATE_DEVICE_RESULT : RESULT;
        Long pointer = SLOTS.get(slot);
        if (pointer == null) {
            return;
        }
        post(() -> {
            Object wrapper = HwmCallbackBridge.get(pointer);
            if (wrapper instanceof NativeCallback) {
                ((NativeCallback<?>) wrapper).onResult(key, code, data);
            }
        });
    }

    private static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    private static Object toJson(Object value) {
        return value == null ? JSONObject.NULL : value instanceof Enum ? ((Enum<?>) value).name() : value;
    }

    /**
     * Builds a JSON object from key/value pairs; null values are left out.
     */
    static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (pairs[i + 1] != null) {
                    object.put((String) pairs[i], toJson(pairs[i + 1]));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /**
     * Wraps a value under key, the form in which the facades answer getters.
     */
    static String wrap(String key, Object value) {
        return obj(key, value).toString();
    }
}
