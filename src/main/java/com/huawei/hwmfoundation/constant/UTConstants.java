/*
 * Defines the string keys and codes used when reporting UT events, grouped by level. An enum maps
 * each event category to a short string code, Index holds index names, and Arg1, Arg2, Arg3 and
 * ResultConstant hold the second- to fifth-level argument values named by their Javadoc. The only
 * state is the enum's code field, which the constructor sets and getEventId returns. All interface
 * members are implicitly public static final String constants, so javac copies their values into
 * the classes that use them, and a changed value reaches only classes that are recompiled. Several
 * values repeat across groups, so a value alone does not always show which constant produced it.
 */
package com.huawei.hwmfoundation.constant;

/**
 * 类描述：UT参数常量
 */

public class UTConstants {
    /**
     * 类描述：UT eventId类型名称定义
     */
    public enum EventIdEnum {
        // 临时埋点
        ACTION_COUNTER("9"),
        // API接口调用第三方接口
        BIZ_API("1"),
        // API接口调用第三方接口
        OPEN_API("1"),
        // 页面接口调用
        UI("2");

        /**
         * Holds the code passed to the constructor. In the shown code it is assigned only there
         * and read only through getEventId, so each constant keeps the code it declares; BIZ_API
         * and OPEN_API both carry "1".
         */
        private String eventId;

        /**
         * Enum constructors are implicitly private, so the four constants above are the only
         * instances, and each passes its literal code here once when the enum class initialises.
         */
        EventIdEnum(String eventId) {
            this.eventId = eventId;
        }

        /**
         * Returns the stored code string. BIZ_API and OPEN_API both return "1", so a caller that
         * has to tell them apart must keep the enum constant itself, for example through name() or
         * an == comparison, rather than the returned code.
         */
        public String getEventId() {
            return eventId;
        }
    }

    /**
     * UT指标索引定义
     */
    public interface Index{
        /**
         * Index names all start with "ut_index_" and otherwise reuse the wording of related event
         * keys. For example, BOOK_CONF here is "ut_index_common_book_conf" while Arg1.BOOK_CONF is
         * "ut_event_common_book_conf", so only the prefix separates the two families of strings.
         */
        String BOOK_CONF = "ut_index_common_book_conf";
        String MIRROR_CAST = "ut_index_mirror_cast";
        String JOIN_CONF = "ut_index_common_join_conf";
        String AUTO_LOGIN = "ut_index_auto_login";
        String FEEDBACK = "ut_index_feedback";
        String JOIN_DATA_CONF = "ut_index_join_data_conf";
        String START_SHARE_BOARD = "ut_index_start_share_board";

    }

    /**
     * 2级参数定义
     */
    public interface Arg1 {
        /**
         * Second-level keys, each starting with "ut_event_". BIZ_API and ACTION_COUNTER share
         * their names with EventIdEnum constants, but they are separate String values, not the
         * enum codes "1" and "9".
         */
        String BIZ_API = "ut_event_biz_api";
        String ACTION_COUNTER = "ut_event_action_counter";
        String USER_CLICK = "ut_event_common_user_click";
        String PAGE_START = "ut_event_common_page_start";
        String PAGE_CLOSE = "ut_event_common_page_close";
        String CANCEL_CONF = "ut_event_common_cancel_conf";
        String JOIN_CONF = "ut_event_common_join_conf";
        String CAST = "ut_event_common_cast";
        String USER_FEEDBACK = "ut_event_common_feedback";
        String BOOK_CONF = "ut_event_common_book_conf";
        String DEVICE_PERFORMANCE_LEVEL = "ut_event_common_device_performance_level";
        String DATA_CONF_STATE = "ut_event_common_data_conf_state";
        String EDIT_CONF_INFO = "ut_event_edit_conf_info";
        String PAIR_CODE = "ut_event_whiteboard_ui_pairing";
        String WHITEBOARD = "ut_event_common_whiteboard";
        /**
         * Holds the same string as Arg2.UPGRADE, "ut_event_common_upgrade", so a key received as a
         * plain string cannot show which of the two constants was used.
         */
        String UPGRADE_VERIFY = "ut_event_common_upgrade";
        String LAUNCHER = "ut_event_common_launcher";
        String SHARE_DETAIL = "ut_event_common_share_detail";
        String LIFECYCLE = "ut_event_common_lifecycle";
        String NETWORK_DETECT_RESULT = "ut_event_common_network_detect_result";
        String SDK_VERSION = "ut_event_common_sdk_version";
        /**
         * Pairs by name with EventIdEnum.OPEN_API. Unlike the enum codes, this key differs from
         * BIZ_API's "ut_event_biz_api", so at this level the two stay distinguishable.
         */
        String OPEN_API = "ut_event_open_api";

    }

    /**
     * 3级参数定义
     */
    public interface Arg2 {
        // 参加会议
        String IN_MEETING = "InMeeting";
        // 设置
        String MINE_SETTING = "MineSetting";
        // 主页面
        String MAIN = "Main";
        // 投屏
        String MIRROR_CAST = "ut_event_mirror_cast";
        // 创建会议
        String CREATE_CONF = "CreateConf";
        // 预定会议
        String BOOK_CONF = "BookConf";
        // 加入会议
        String JOIN_CONF_NAME = "Welcome";
        // 参会者
        String IN_PARTICIPANT = "Participant";
        // 会议工具栏
        String CONF_TOOLBAR = "ConfToolbar";

        // 会议详情
        String CONF_DETAIL = "ConfDetail";

        // 会议设置
        String CONF_SETTING = "ConfSetting";

        // 会议高级设置
        String CONF_ADVANCED_SETTING = "ConfAdvanceSetting";
        // 虚拟背景设置
        String VIRTUAL_BACKGROUND_SETTING = "VirtualBackgroundSetting";
        // 虚拟背景
        String VIRTUAL_BACKGROUND = "VirtualBackground";
        // 匿名会议
        String ANONYMOUS_JOIN_CONF = "AnonymousJoinConf";
        // 设备
        String PAGE_DEVICE = "Device";
        // 循环会议列表
        String CYCLE_CONF_LIST = "CycleConfList";

        // 循环会议自定义
        String CYCLE_CONF_CUSTOM_SETTING = "CycleConfCustomSetting";

        // 扫描二维码
        String CAMERA_SCAN_TYPE = "CameraScanType";

        // 扫描图片
        String PHOTO_SCAN_TYPE = "PhotoScanType";

        // 意见反馈
        String FEEDBACK = "FeedBack";

        // 清除记录
        String REMOVE_RECORD = "RemoveRecord";

        // 全局
        String GLOBAL = "Global";
        // 账号安全
        String ACCOUNT_SECURITY = "MineSettingAccountSecurity";
        // 声音通讯
        String CALLING_SETTING = "CallingSetting";
        // 会议中语言频道相关
        String LANGUAGE_CHANNEL = "LanguageChannel";
        // 投屏形式
        String SHARE_TYPE_SELECT = "ShareTypeSelect";
        // 设置
        String SETTING_PAGE = "SettingPage";

        // 投影页面
        String PROJECTION = "Projection";

        /**
         * Third-level values come in two styles: camel-case page names such as "InMeeting" or
         * "Main", and event keys like this one that begin with "ut_event_". This constant belongs
         * to the second style even though its name starts like the page constant CONF_SETTING.
         */
        String CONF_SETTING_CLOSE_PIP_WINDOW = "ut_event_close_pip_window";

        // 海外入会不安全
        String OVERSEAS_JOIN_UNSAFE = "ut_event_overseas_join_unsafe";

        // 加入会议改名
        String JOIN_CONF_ALERT_NAME = "ut_event_name_alert_rename";

        // 加入会议确认名称改名
        String JOIN_CONF_CONFIRM_NAME_ALERT_NAME = "ut_event_confirm_name_alert_rename";

        // 提交反馈
        String SUBMIE_FEEDBACK = "ut_event_common_submit_feedback";
        // 快速提交
        String QUICK_SUBMIT = "ut_event_common_quick_submit";

        // 创建/预定会议失败上报
        String CREATE_CONF_FAIL_COMMON_PROMPT = "ut_event_create_conf_fail_common_prompt";

        // 加入会议失败上报
        String JOIN_CONF_FAIL_COMMON_PROMPT = "ut_event_join_conf_fail_common_prompt";

        // 登录失败上报
        String LOGIN_FAIL_COMMON_PROMPT = "ut_event_login_fail_common_prompt";

        // 参会者信息
        String CONF_VIEW_PROFILE = "ut_event_conf_view_profile";
        // 提交Ulog日志
        String REPORT = "ut_event_report";

        // 直接拨号
        String DIRECT_SELECT = "ut_event_direct_select";

        // 查询历史会议
        String SEARCH_SELECT = "ut_event_search_select";
        // 扫码
        String SCAN_RESULT = "ut_event_scan_result";
        // 第三方拉起APP
        String LINK_LAUNCH_APP = "ut_event_external_link_action";

        // OpenSdk配置信息
        String OPEN_SDK_CONFIG = "ut_event_open_sdk_config";

        /**
         * Arg3 holds two related values, SHOW_NOT_SUPPORT_DIALOG_ANSWER and
         * SHOW_NOT_SUPPORT_DIALOG_CREATE, whose comments tie them to the not-supported prompt
         * shown for calling and for creating a conference.
         */
        String SHOW_NOT_SUPPORT_MCU_DIALOG = "ut_event_show_not_support_mcu_dialog";

        // sso拉起
        String SSO_LOGIN = "ut_event_sso_login";

        /**
         * sso登录验证方式，该UT参数表示按钮状态
         */
        String SSO_VERIFICATION_MODE = "ut_event_sso_verification_mode";

        // 内存低
        String LOW_MEMORY = "ut_event_low_memory";
        // 总内存
        String TOTAL_MEMORY = "ut_event_total_memory";
        // 体验会议
        String EXPERIENCE_CONF_VIDEO_PLAY_FAIL = "ut_event_experience_conf_video_play_failed";
        // 体验会议
        String EXPERIENCE_CONF_VIDEO_PLAY_FINISH =  "ut_event_experience_conf_video_play_finished";
        // 体验会议
        String EXPERIENCE_CONF_BOOK_EVENT = "ut_event_book_experience_conf";

        // 体验会议
        String EXPERIENCE_CONF_JOIN_SUCCESS_EVENT= "ut_event_join_experience_conf";

        // HTTP请求
        String HTTP_REQUEST = "ut_event_http_request";

        // HTTP DNS异常
        String HTTP_DNS_EXCEPTION_OBSERVER_EVENT = "ut_event_http_dns_exception_observer";

        // 画廊页码崩溃
        String GALLERY_PAGE_NUM_CRASH_OBSERVER_EVENT = "ut_event_gallery_page_num_crash_observer";

        // 防诈骗提示
        String SWINDLE_TIP = "swindle_tip";
        // 随机入会
        String RANDOM_JOIN_CONF = "ut_event_common_random_join_conf";

        // 升级提示框
        String UPGRADE_WINDOW = "ut_event_upgrade_window";
        /**
         * TRIAL_VERSION_DIALOG and NO_PUSH_TRIAL_VERSION_DIALOG sit under the upgrade prompt
         * comment as distinct keys, and only the first value contains "_dialog".
         */
        String TRIAL_VERSION_DIALOG = "ut_event_show_trial_version_dialog";
        String NO_PUSH_TRIAL_VERSION_DIALOG = "ut_event_no_push_trial_version";

        // 升级
        String UPGRADE = "ut_event_common_upgrade";
        /**
         * CHECK_NEW_VERSION and DOWNLOAD_NEW_VERSION sit beside UPGRADE and share its
         * "ut_event_common_" prefix, each naming a separate step with its own key.
         */
        String CHECK_NEW_VERSION = "ut_event_common_check_new_version";
        String DOWNLOAD_NEW_VERSION = "ut_event_common_download_new_version";

        // 服务器地址自动选择
        String AUTO_SELECT_SERVER = "ut_event_common_auto_select_server";

        // 点击切换服务器
        String SWITCH_SERVER = "ut_event_common_switch_server";

        /**
         * Unlike its neighbours, this value has no "ut_event_" prefix. It therefore does not
         * collide with UT_EVENT_USER_EXPERIENCE_JOIN below, although both refer to the user
         * experience plan.
         */
        String USER_EXPERIENCE_JOIN_CHECKED = "user_experience_join_checked";

        // 用户体验改进计划
        String UT_EVENT_USER_EXPERIENCE_JOIN = "ut_event_user_experience_join";

        // transfer 结果上报
        String TRANSFER_SUCCESS = "ut_event_transfer_success";
        /**
         * TRANSFER_FAILED is the failure counterpart of TRANSFER_SUCCESS. REMOVE_ATTENDEES after
         * it uses the "ut_event_common_" prefix instead.
         */
        String TRANSFER_FAILED = "ut_event_transfer_failed";
        String REMOVE_ATTENDEES = "ut_event_common_remove_attendees";

        // 配对结果
        String PAIR_REJECT = "pairing_refuse";
        /**
         * Pairing results, like SWINDLE_TIP and the large-screen invitation values, are plain
         * words without a "ut_event_" prefix.
         */
        String PAIR_SUCCESS = "pairing_succeeded";
        String PAIR_DISCONNECTED = "pairing_disconnected";

        // 大屏被邀请入会成功
        String PAIR_JOINCONF_SUCCESS = "large_screen_invited";
        // 大屏被邀请入会失败
        String PAIR_JOINCONF_FAILED = "large_screen_invited_fail";

        // 广播一段时间内接受到的IM消息数量
        String IM_RECEIVED_MESSAGE_COUNT = "ut_event_common_im_received_message_count";

        /**
         * Key for querying IM history. QUERY_RTM_MESSAGE_FAILED below writes "rtmmessage" as one
         * word in its value, so the exact spelling has to be copied rather than derived from the
         * constant name.
         */
        String QUERY_HISTORY_MESSAGE = "ut_event_common_query_history_message";

        // 查询RTM消息失败
        String QUERY_RTM_MESSAGE_FAILED = "ut_event_common_query_rtmmessage_failed";
        String INVITE_HARD_TERMINAL = "ut_event_invite_hard_terminal";
        // 设备ID为空
        String DEVICE_ID_EMPTY = "ut_event_device_id_empty";
        // 登录/登出
        String LOGIN = "ut_event_common_login";
        /**
         * LOGOUT and CHANGE_REGISTER_PWD continue the login group under the same
         * "ut_event_common_" prefix as LOGIN.
         */
        String LOGOUT = "ut_event_common_logout";
        String CHANGE_REGISTER_PWD = "ut_event_common_change_register_pwd";
        // IM
        String IM_LOGIN = "ut_event_common_im_login";
        String IM_MESSAGE_COUNT = "ut_event_common_im_message_count";
        String SEND_MESSAGE = "ut_event_common_send_message";
        String IM_USER_PROFILE_LOAD_AVATAR_FAILED = "ut_event_im_user_profile_load_avatar_failed";
        String IM_USER_PROFILE_LOAD_INFO_FAILED = "ut_event_im_user_profile_load_info_failed";
        // 无效URL
        String INVALID_URL = "ut_event_invalid_url";
        // 签发隐私政策数据
        String UPLOAD_PRIVACY_SIGN = "ut_event_common_upload_privacy_sign";

        // Android Native SDK 初始化
        String ANDROID_NATIVE_SDK_INIT = "ut_event_common_android_native_sdk_init";

        /**
         * Counterpart to ANDROID_NATIVE_SDK_INIT; the two keys differ only in "native" versus
         * "ui".
         */
        String ANDROID_UI_SDK_INIT = "ut_event_common_android_ui_sdk_init";

        String AR_ASSISTING = "ut_event_ar_assisting";

        /**
         * Meeting space keys use two spellings, "meetingspace" together with "common" and
         * "meeting_space" without it, so these four values cannot be matched by one prefix.
         */
        String MEETINGSPACE_WHITEBOARD_LIST = "ut_event_common_meetingspace_whiteboard_list";
        String MEETING_SPACE_LOADING_MORE = "ut_event_meeting_space_loading_more";
        String MEETING_SPACE_REFRESH = "ut_event_meeting_space_refresh";
        String MEETINGSPACE_DOWNLOAD_INFO = "ut_event_common_meetingspace_download_info";
        // 微信登录
        String WECHAT_LOGIN = "ut_event_wechat_login";
        /**
         * WECHAT_BIND_PHONE and WECHAT_REGISTER_ROUTER extend the WeChat login group. AUTO_LOGIN
         * here is "ut_event_auto_login", distinct from Index.AUTO_LOGIN, "ut_index_auto_login".
         */
        String WECHAT_BIND_PHONE = "ut_event_wechat_bind_phone";
        String WECHAT_REGISTER_ROUTER = "ut_event_wechat_register_router";
        String AUTO_LOGIN = "ut_event_auto_login";
        // 激活TV
        String ACTIVATE_TV = "ut_event_tv_activate";

        // 投屏字段
        String MIRROR_CAST_CONNECT = "ut_event_mirror_cast_connect";
        // 音频路由信息
        String AUDIO_ROUTER_INFO = "ut_event_audio_router_info";
        // IdeaShare控制
        String IDEASHARE_CTRL = "ut_event_ideaShare_ctrl";
        // IdeaHub激活
        String IEDAHUB_ACTIVATION = "ut_event_ideahub_activation";
        /**
         * Sits under the IdeaHub activation comment as a second activation key with the same
         * "_activation" suffix.
         */
        String SMARTROOMS_ACTIVATION = "ut_event_smartrooms_activation";

        // 动态模型文件下载
        String DYNAMIC_MODEL_DOWNLOAD = "ut_event_dynamic_model_download";

        // 推送
        String PUSH = "ut_event_push";

        /**
         * The value contains a capital V, "webView", so a lookup that lowercases keys would not
         * equal this constant.
         */
        String WEBVIEW_LOAD_RESULT = "ut_event_webView_load_result";

        String DVKIT_NOT_SUPPORT = "ut_event_dvkit_not_support";

        String OPEN_MEETING_FILE = "ut_event_open_meeting_file";

        String SAVE_MEETING_FILE = "ut_event_save_meeting_file";

        /**
         * CONF_WATERMARK_FAILED below is the failure counterpart of this key, sharing its
         * "ut_event_common_conf_watermark" stem.
         */
        String CONF_WATERMARK  = "ut_event_common_conf_watermark";

        String CONF_WATERMARK_FAILED = "ut_event_common_conf_watermark_failed";
        // 展示各个入会弹框次数
        String SHOW_INVITE_BUBBLE = "ut_event_show_invite_bubble";

        // 首次加入投票进行中 会议
        String SHOW_VOTE_BUBBLE = "ut_event_show_vote_bubble";

        // 点击加入投票进行中 会议
        String CLICK_VOTE_BUBBLE = "ut_event_click_vote_bubble";

        // 点击加入邀请会议
        String CLICK_INVITE_BUBBLE = "ut_event_click_invite_bubble";

        // 接收关于投票状态消息
        String VOTE_STATE = "ut_event_common_receive_vote_state";

        // 数据会议入会
        String JOIN_DATA_CONF = "ut_event_join_data_conf";

        // 副屏显示
        String SECONDARY_DISPLAY = "ut_event_common_secondary_display";

        // VMR会议冲突
        String VMR_CONF_CONFLICT = "ut_event_vmr_conf_conflict";

    }

    /**
     * 4级参数定义
     */
    public interface Arg3 {
        // 麦克风状态
        String MIC_STATUS = "mic_status";
        // 相机状态
        String CAMERA_STATUS = "camera_status";
        // 共享音频
        String SHARE_AUDIO = "share_audio";
        // 打开相机
        String OPERATE_CAMERA = "operate_camera";
        // 打开麦克风
        String OPERATE_MIC = "operate_mic";
        // 关闭按钮
        String BTN_CLOSE = "btn_close";

        // 开启直播
        String START_LIVE = "ut_event_start_live";

        // 关闭直播
        String STOP_LIVE = "ut_event_stop_live";

        // 复制直播地址
        String COPY_LIVE_ADDRESS = "ut_event_copy_live_address";

        // 允许开启摄像头
        String ALLOW_OPEN_CAMERA = "allow_open_camera";

        // 展厅不支持呼叫弹窗事件
        String SHOW_NOT_SUPPORT_DIALOG_ANSWER = "answer";

        // 展厅不支持创会弹窗事件
        String SHOW_NOT_SUPPORT_DIALOG_CREATE = "create_conf";

        // 等候室
        String WAITING_ROOM = "waiting_room";

        /**
         * CHECK_WAITING_ROOM, WAITING_ROOM_HELP and WAITING_ROOM_HELP_CONFIRM all contain the
         * value of WAITING_ROOM above, but they are separate literals, not built from it.
         */
        String CHECK_WAITING_ROOM = "check_waiting_room";

        String WAITING_ROOM_HELP = "waiting_room_help";

        String WAITING_ROOM_HELP_CONFIRM = "waiting_room_help_confirm";

        // 邀请共享屏弹窗
        String ITEM_INVITE_SCREEN_SHARE = "item_invite_screen_share";

        // 全部准入
        String ADMIT_ALL = "admit_all";

        // 全部移除
        String REMOVE_ALL = "remove_all";

        /**
         * Single-participant counterpart of ADMIT_ALL; ITEM_ADMIT further down is yet another
         * separate value.
         */
        String ADMIT = "admit";

        // 关闭窗口
        String POPUP_CLOSE = "popup_close";

        /**
         * ALL_USERS, INVITED_USERS and ENTERPRISE_USERS are three parallel lowercase values that
         * differ only in their first word.
         */
        String ALL_USERS = "all_users";

        String INVITED_USERS = "invited_users";

        String ENTERPRISE_USERS = "enterprise_users";

        /**
         * The three SWINDLE_WARN_ values share the "swindle_warn_" prefix and differ only in the
         * final word: cancel, know or ok. Arg2.SWINDLE_TIP uses the related "swindle_tip".
         */
        String SWINDLE_WARN_CANCEL = "swindle_warn_cancel";

        String SWINDLE_WARN_KNOW = "swindle_warn_know";

        String SWINDLE_WARN_OK = "swindle_warn_ok";
        // 开启摄像头
        String ITEM_OPEN_CAMERA = "item_open_camera";

        // 步骤1-下一步
        String NEXT_STEP = "next_step";

        // 点击跳过，跳过引导页
        String SKIP_GUIDE = "skip_guide";

        // 弹窗-升级按键
        String UPGRADE_NOW = "upgrade_now";

        /**
         * UPGRADE_QUIT and UPGRADE_CANCEL sit beside UPGRADE_NOW, which its comment ties to the
         * upgrade button on the prompt.
         */
        String UPGRADE_QUIT = "upgrade_quit";

        String UPGRADE_CANCEL = "upgrade_cancel";

        String USER_EXPERIENCE = "user_experience";
        // 开启语音
        String ENABLE_VOICE = "enable_voice";

        // 字幕语言
        String SUBTITLE_LANGUAGE_CN = "subtitle_language_cn";

        /**
         * Subtitle language values share the "subtitle_language_" prefix with a short suffix.
         * SUBTITLE_LANGUAGE_DEFAULT uses "default" in place of a language.
         */
        String SUBTITLE_LANGUAGE_EN = "subtitle_language_en";

        String SUBTITLE_LANGUAGE_DEFAULT = "subtitle_language_default";

        String SUBTITLE_LANGUAGE_GE = "subtitle_language_ge";

        /**
         * The value "HD_preferred_btn" does not follow the constant's name, so it has to be copied
         * exactly as written.
         */
        String HIGH_RESOLUTION_SWITCH = "HD_preferred_btn";

        String NO_HOWLING_TIP = "no_howling_tip";

        /**
         * Written in camel case like the Arg2 page names, unlike the lowercase, underscore style
         * of most Arg3 values.
         */
        String VIDEO_MIRROR_SWITCH = "VideoMirrorSwitch";

        // 虚拟摄像头结果
        String VIRTUAL_CAMERA_RESULT = "ut_event_common_virtual_camera_result";

        // 智能聊天机器人
        String SMART_CHAT_BOT = "smart_chat_bot";

        // 录制按钮 - 结束录制
        String  TOOLBAR_RECORD_END = "toolbar_record_end";

        // 显示录制按钮 - 结束录制
        String MINI_RECORD_END = "mini_record_end";

        // 弹窗 - 结束录制
        String DIALOG_RECORD_END = "dialog_record_end";

        //大号字体
        String FONT_SIZE_LARGE = "font_size_large";
        //中号字体
        String FONT_SIZE_MEDIUM = "font_size_medium";
        //小号字体
        String FONT_SIZE_SMALL = "font_size_small";
        //切换
        String VIDEO_SWAP = "video_swap";

        // 进入等候室图标点击
        String WAITING_LIST_MORE = "waiting_list_more";

        /**
         * Counterpart of WAITING_LIST_MORE above, which its comment ties to the waiting room icon.
         */
        String WAITING_LIST_FOLD = "waiting_list_fold";

        String ITEM_MOVE_TO_WAITING_ROOM = "item_move_to_waiting_room";

        String ITEM_RENAME = "item_rename";

        String ITEM_RENAME_CONFIRM = "item_rename_confirm";

        String ITEM_REMOVE = "item_remove";

        String ITEM_SET_AUDIENCE = "item_set_audience";

        String ITEM_SET_ATTENDEE = "item_set_attendee";

        /**
         * "AddVrbk", "DelVrbk" and "Change VRBK" use camel case, and the last also has a space and
         * capitals, so the three keys share no common pattern.
         */
        String ADD_VRBK = "AddVrbk";

        String DEL_VRBK = "DelVrbk";

        String CHANGE_VRBK = "Change VRBK";

        /**
         * Same string as Arg2.LANGUAGE_CHANNEL, so this value is identical at the third and fourth
         * levels.
         */
        String LANGUAGE_CHANNEL = "LanguageChannel";

        String LIKE_CLOSE = "like_close";

        String LIKE_DISSATISFIED = "like_dissatisfied";

        String LIKE_SATISFIED = "like_satisfied";

        String SATISFACTION_NONCE_TIMEOUT = "satisfaction_nonce_timeout";

        String SATISFACTION_SHOW = "satisfaction_show";

        String STAR_SATISFIED = "star_satisfied";

        String STAR_CLOSE = "star_close";

        /**
         * The UNALLOW_OPEN_CAMERA_, ASK_TO_OPEN_CAMERA_ and ASK_TO_UNMUTE_ groups each come as a
         * confirm value and a cancel value.
         */
        String UNALLOW_OPEN_CAMERA_CONFIEM = "unallow_open_camera_confirm";

        String UNALLOW_OPEN_CAMERA_CANCEL = "unallow_open_camera_cancel";

        String ASK_TO_OPEN_CAMERA_CONFIRM = "ask_to_open_camera_confirm";

        String ASK_TO_OPEN_CAMERA_CANCEL = "ask_to_open_camera_cancel";

        String ASK_TO_UNMUTE_CONFIRM = "ask_to_unmute_confirm";

        String ASK_TO_UNMUTE_CANCEL = "ask_to_unmute_cancel";

        String CONF_INFO_ENTER_CYCLE_LIST = "conf_info_enter_cycle_list";


        /**
         * In the conference exit choices, the constant names use CLICK_ and CONF while the values
         * use "meeting", as in "back_to_main_meeting".
         */
        String CLICK_BACK_TO_MAIN_CONF = "back_to_main_meeting";

        String CLICK_TRANSFER_AND_LEAVE_CONF = "transfer_and_leave_meeting";

        String CONF_INFO_CANCEL = "conf_info_cancel";

        String CLICK_END_CONF = "end_meeting";

        String CLICK_LEAVE_CONF = "leave_meeting";

        String CLICK_LEAVE_WAITING_CONFIRM = "guest_leave_waiting_confirm";

        String CYCLE_CONF_LIST_EDIT = "cycle_conf_list_edit";

        String CONF_INFO_EDIT_CYCLE_CONF = "conf_info_edit_cycle_conf";

        String CONF_INFO_EDIT_SUB_CYCLE_CONF = "conf_info_edit_sub_cycle_conf";

        String CYCLE_CONF_LIST_CANCEL = "cycle_conf_list_cancel";

        String CONF_INFO_SHARE = "conf_info_share";

        String CLICK_SIMUL_ORIGIN_SWITCH = "switch_original_voice";

        String MEETING_DETAIL_WEBINAR_INVITE = "meeting_detail_webinar_invite";

        /**
         * Confirm counterpart to ITEM_REMOVE; ITEM_REMOVE_CANCEL below completes the set.
         */
        String ITEM_REMOVE_CONFIRM = "item_remove_confirm";

        String SUB_CONF = "sub_conf";

        String EDIT_SUB_CONF = "edit_sub_conf";

        String CANCEL_SUB_CONF = "cancel_sub_conf";

        String PHONE_NUMBER_INPUT = "phone_number_input";

        String NO_MORE_REMINDER = "no_more_reminder";

        String VERIFY_PICTURE_DRAG = "verify_picture_drag";

        String VERIFY_PICTURE_RENEW = "verify_picture_renew";

        String VERIFY_CODE_INPUT = "verify_code_input";

        String VERIFY_CODE_SEND = "verify_code_send";

        /**
         * These two values are shorter than their constant names: "name_dropdown" and "name_clean"
         * carry no join_conf part.
         */
        String JOIN_CONF_NAME_DROPDOWN = "name_dropdown";

        String JOIN_CONF_NAME_INPUT_CLEAR = "name_clean";

        String ITEM_ANSWER_SCREEN_SHARE_CONFIRM = "item_answer_screen_share_confirm";

        String ITEM_INVITE_SCREEN_SHARE_CONFIRM = "item_invite_screen_share_confirm";

        String ITEM_CANCEL_SCREEN_SHARE_CONFIRM = "item_cancel_screen_share_confirm";

        String REMOVE_ALL_CONFIRM = "remove_all_confirm";

        /**
         * Confirm half of the guest password pair; GUEST_PASSWORD_CANCEL appears further down.
         */
        String GUEST_PASSWORD_COMFIRM = "guest_password_comfirm";

        /**
         * The cycle values from PRE_REMIND_DAYS through CYCLE_TYPE each name one setting,
         * alongside the Arg2 CYCLE_CONF_ page names for recurring conferences.
         */
        String PRE_REMIND_DAYS = "pre_remind_days";

        String CYCLE_PATTERN = "cycle_pattern";

        String CYCLE_ENSURE = "cycle_ensure";

        String CYCLE_END_DATE = "cycle_end_date";

        String CYCLE_SUB_DATE = "cycle_sub_date";

        String CYCLE_INTERVAL = "cycle_interval";

        String CYCLE_TYPE = "cycle_type";

        String REMOVE_ALL_CANCEL = "remove_all_cancel";

        String ADMIT_ALL_CANCEL = "admit_all_cancel";

        String ADMIT_ALL_CONFIRM = "admit_all_confirm";

        String ITEM_ADMIT = "item_admit";

        String ITEM_REMOVE_CANCEL = "item_remove_cancel";

        String ITEM_CANCEL_SCREEN_SHARE_CANCEL = "item_cancel_screen_share_cancel";

        String ITEM_ANSWER_SCREEN_SHARE_CANCEL = "item_answer_screen_share_cancel";

        String ITEM_SET_ATTENDEE_CANCEL = "item_set_attendee_cancel";

        String ITEM_SET_ATTENDEE_CONFIRM = "item_set_attendee_confirm";

        String ITEM_INVITE_SCREEN_SHARE_CANCEL = "item_invite_screen_share_cancel";

        String GUEST_PASSWORD_CANCEL = "guest_password_cancel";

        /**
         * The three WeChat authorisation values start with "weChat" in camel case, so an exact
         * match has to keep that capital C.
         */
        String WECHAT_AUTH_AGREE = "weChat_auth_agree";

        String WECHAT_AUTH_CANCEL = "weChat_auth_cancel";

        String WECHAT_AUTH_DENY = "weChat_auth_deny";

        String GO_TO_VOTE = "go_to_vote";

        String GO_TO_CHECK = "go_to_check";

        String VOTE_BTN = "vote_btn";

        String PARTICIPANTS_ALLOWED = "participants_allowed";

        /**
         * WINDOW_SWITCH, WINDOW_DRAG, SHARE_WINDOW_SWITCH and SHARE_TOOLBAR_TAP close the
         * interface. The share variants add a "share_" prefix to otherwise similar window action
         * names.
         */
        String WINDOW_SWITCH = "window_switch";

        String WINDOW_DRAG = "window_drag";

        String SHARE_WINDOW_SWITCH = "share_window_switch";

        String SHARE_TOOLBAR_TAP = "share_toolbar_tap";
    }

    /**
     * 5级参数定义
     */
    public interface ResultConstant {
        // 会议调用结果 成功
        String SUCCESS = "success";
        // 会议调用结果 异常
        String FAIL = "fail";
    }
}
