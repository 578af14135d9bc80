/*
 * Holds shared constants for the conference presentation layer: activity request codes, key
 * strings, numeric limits and nested groups of int or String codes. The enums pair a code with a
 * description. Nothing here is computed, so changing a value changes behaviour wherever other code
 * reads or compares it.
 */
package com.huawei.hwmconf.presentation.constant;

public class Constants {
    public static final String APPLICATION_ID = "com.huawei.CloudLink";

    /**
     * Request codes 11, 12 and 115 to 121 are all distinct, so a handler matching a returned code
     * can tell the requests apart; a new code must not reuse any of them.
     */
    public static final int PICKER_REQUEST_CODE = 12;// 选择照片、视频回应码

    public static final int IMAGE_REQUEST_CODE = 11; // 图片

    /**
     * Upper limit on the count of cycle meetings.
     */
    public static final int LARGEST_CYCLE_MEETING_NUM = 50; // 最大周期会议个数

    public static final String NETWORK_NUMBER_PREFIX = "+99";

    /**
     * Codes 117 to 121 run consecutively for the float-window requests; 120 and 121 share a
     * description and are told apart only by their names, normal and cast.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 115; // 采集屏幕Code

    public static final int REQUEST_WELINK_CONTACT = 116; // 通过拨号面板跳转微联查询页面code

    public static final int REQUEST_FLOAT_WINDOW_VIDEO = 117; // 音视频悬浮窗

    public static final int REQUEST_FLOAT_WINDOW_SHARE = 118; // 共享悬浮窗

    public static final int REQUEST_FLOAT_WINDOW_MESSAGE = 119; // 消息悬浮窗

    public static final int REQUEST_FLOAT_WINDOW_CONTROL_PAD_NORMAL = 120; // 控制条权限悬浮窗

    public static final int REQUEST_FLOAT_WINDOW_CONTROL_PAD_CAST = 121; // 控制条权限悬浮窗

    /**
     * Default cap on displayed ordinary attendees, 500.
     */
    public static final int CONF_ATTENDEE_MAX_DISPLAYED = 500; // 普通与会人默认最大显示数量

    /**
     * Key strings are matched by their exact text, so two keys must never share the same text.
     */
    public static final String CONF_IS_FIRST_USE = "conf_is_first_use";//是否第一次进入会议

    public static final String ENABLE_OR_DISABLE_MIRROR = "ENABLE_OR_DISABLE_MIRROR";
    public static final String AR_ASSIST_NEW_REMIND = "ar_assist_new_remind";
    public static final String CHAT_MESSAGE_REMIND = "chat_message_remind";
    public static final String PRIVATE_CHAT_NEW_REMIND = "private_chat_new_remind";
    /**
     * The waiting-room limits are a count of 99 attendees and a name length of 14 characters.
     */
    public static final int CONF_WAITING_ATTENDEE_MAX_COUNT = 99;
    public static final int CONF_WAITING_ATTENDEE_NAME_MAX_LENGTH = 14;
    public static final String FLOATING_WINDOW_INITIAL_X = "floating_window_initial_x";
    public static final String FLOATING_WINDOW_INITIAL_Y = "floating_window_initial_y";
    public static final String FLOATING_WINDOW_INITIAL_ORIENTATION = "floating_window_initial_orientation";
    public static final String CAMERA_DIRECTION_ENABLE = "CAMERA_DIRECTION_ENABLE";
    public static final String CAMERA_DIRECTION = "CAMERA_DIRECTION";
    public static final String VIRTUAL_BACKGROUND_STATUS = "virtual_background_status";
    public static final String VIRTUAL_BACKGROUND_ENABLE = "VIRTUAL_BACKGROUND_ENABLE";
    public static final String VIRTUAL_BACKGROUND_LIST = "virtual_background_list";
    public static final String STOP_AR_ASSIST_NEW_REMIND = "stop_ar_assist_new_remind";

    /**
     * Multiplier from seconds to milliseconds; for example, 5 seconds times 1000 gives 5000 ms.
     */
    public static final int SECONDS_TO_MILLIS = 1000;

    /**
     * Interface fields are implicitly public, static and final, so these behave like the class
     * constants around them.
     */
    public interface ReportActivityUrlKey {
        String CONF_ID = "confId";
        String ACCOUNT = "account";
        String NAME = "name";
    }

    /**
     * Audio is 0 and video is 1; no other conference type code is defined here.
     */
    public static class ConfType {
        public static final int CONF_AUDIO = 0;
        public static final int CONF_VIDEO = 1;
    }

    /**
     * Phone states take the values 0 to 3, each used once.
     */
    public static class PhoneState {
        public static final int PHONE_STATE_IDLE = 0;
        public static final int PHONE_STATE_RINGING =1;
        public static final int PHONE_STATE_OFFHOOK = 2;
        public static final int PHONE_STATE_OUTGOING = 3;
    }

    /**
     * Each string value equals its constant's own name, so a value can be logged or compared
     * directly without a lookup table. All values are distinct.
     */
    public static class ConfControlType {
        public static final String CONF_CONTROL_OPEN_HOWL_DITECT = "CONF_CONTROL_OPEN_HOWL_DITECT";
        public static final String CONF_CONTROL_CLOSE_HOWL_DITECT = "CONF_CONTROL_CLOSE_HOWL_DITECT";
        public static final String CONF_CONTROL_MUTE = "CONF_CONTROL_MUTE";                             //静音
        public static final String CONF_CONTROL_UNMUTE = "CONF_CONTROL_UNMUTE";                         //取消静音
        public static final String CONF_CONTROL_ALL_MUTE = "CONF_CONTROL_ALL_MUTE";                     //全体静音
        public static final String CONF_CONTROL_CANCEL_ALL_MUTE = "CONF_CONTROL_CANCEL_ALL_MUTE";      //取消全体静音
        public static final String CONF_CONTROL_OPEN_CAMERA = "CONF_CONTROL_OPEN_CAMERA";               //打开视频
        public static final String CONF_CONTROL_CLOSE_CAMERA = "CONF_CONTROL_CLOSE_CAMERA";             //关闭视频
        public static final String CONF_CONTROL_LOCK = "CONF_CONTROL_LOCK";                             //锁会议
        public static final String CONF_CONTROL_UNLOCK = "CONF_CONTROL_UNLOCK";                         //取消锁会议
        public static final String CONF_CONTROL_RECALL = "CONF_CONTROL_RECALL";                         //呼叫未入会参与人
        public static final String CONF_CONTROL_WATCH = "CONF_CONTROL_WATCH";                           //视频模式
        public static final String CONF_CONTROL_BROADCAST = "CONF_CONTROL_BROADCAST";                   //广播模式
        public static final String CONF_CONTROL_CANCEL_BROADCAST = "CONF_CONTROL_CANCEL_BROADCAST";//取消广播模式
        /**
         * The misspelled name and its text must be used exactly as written, since the string is
         * matched by its text.
         */
        public static final String CONF_CONTROL_CANCLE_INVITE_SHARE = "CONF_CONTROL_CANCLE_INVITE_SHARE";//取消邀请共享
        public static final String CONF_CONTROL_INVITE_SHARE = "CONF_CONTROL_INVITE_SHARE";             //邀请共享
        public static final String CONF_CONTROL_HANG_UP = "CONF_CONTROL_HANG_UP";                       //挂断
        public static final String CONF_CONTROL_CALL_OTHER_NUMBER = "CONF_CONTROL_CALL_OTHER_NUMBER";//呼叫其它号码
        public static final String CONF_CONTROL_CANCEL_WATCH = "CONF_CONTROL_CANCEL_WATCH";// 取消视频观看模式
        public static final String CONF_CONTROL_RAISE_HANDS = "CONF_CONTROL_RAISE_HANDS";// 请求发言
        public static final String CONF_CONTROL_PUT_DOWN_HANDS = "CONF_CONTROL_PUT_DOWN_HANDS";// 取消请求发言
        public static final String CONF_CONTROL_ALLOW_SPEAK = "CONF_CONTROL_ALLOW_SPEAK";// 允许发言
        public static final String CONF_CONTROL_NO_SPEAK = "CONF_CONTROL_NO_SPEAK";// 禁言
        public static final String CONF_CONTROL_ATTENDEE_PROFILE = "CONF_CONTROL_ATTENDEE_PROFILE";// 与会人详情
        public static final String CONF_CONTROL_TRANSFER_CHAIRMAN = "CONF_CONTROL_TRANSFER_CHAIRMAN";// 授予主持人
        public static final String CONF_CONTROL_SET_ATTENDEE = "CONF_CONTROL_SET_ATTENDEE";// 取消主持人
        public static final String CONF_CONTROL_REMOVE_PARTICIPANT = "CONF_CONTROL_REMOVE_PARTICIPANT";// 移除与会人
        public static final String CONF_CONTROL_MOVE_TO_WAITING_ROOM = "CONF_CONTROL_MOVE_TO_WAITING_ROOM";// 移入等候室
        public static final String CONF_CONTROL_CHANGE_NICK_NAME = "CONF_CONTROL_CHANGE_NICK_NAME";// 修改昵称
        public static final String CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE = "CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE";// 允许与会人本地解除静音
        public static final String CONF_CONTROL_FORBID_ATTENDEE_UNMUTE = "CONF_CONTROL_FORBID_ATTENDEE_UNMUTE";// 禁止与会人本地解除静音
        public static final String CONF_CONTROL_OPEN_RECORD = "CONF_CONTROL_OPEN_RECORD";// 开始录制
        public static final String CONF_CONTROL_CLOSE_RECORD = "CONF_CONTROL_CLOSE_RECORD";// 结束录制
        public static final String CONF_CONTROL_REQUEST_CHAIRMAN = "CONF_CONTROL_REQUEST_CHAIRMAN";// 请求主持人
        public static final String CONF_CONTROL_PRIVATE_CHAT = "CONF_CONTROL_PRIVATE_CHAT";// 私聊
        public static final String CONF_CONTROL_LOCAL_RECORD_GRANT = "CONF_CONTROL_LOCAL_RECORD_GRANT";// 主持人申请允许本地录制
        public static final String CONF_CONTROL_LOCAL_RECORD_CANCEL = "CONF_CONTROL_LOCAL_RECORD_CANCEL";// 主持人申请取消允许本地录制
        public static final String CONF_CONTROL_RELEASE_CHAIRMAN = "CONF_CONTROL_RELEASE_CHAIRMAN";// 释放主持人
        public static final String CONF_CONTROL_WAITING_ROOM_ADMIT = "CONF_CONTROL_WAITING_ROOM_ADMIT";// 准许等候室成员入会
        public static final String CONF_CONTROL_SET_PANELIST = "CONF_CONTROL_SET_PANELIST";// 设置PANELIST
        public static final String CONF_FEEDBACK = "CONF_FEEDBACK";// 会议反馈
        public static final String CONF_REPORT = "CONF_REPORT";// 会议举报
        public static final String CONF_CONTROL_SET_OR_CANCLE_COHOST = "CONF_CONTROL_SET_OR_CANCLE_COHOST"; // 设置或取消联席主持人
    }

    /**
     * Watch modes 0, 1 and 2 map to voice control, watch and broadcast.
     */
    public static class ConfWatchMode {
        public static final int WATCH_MODE_VOICE_CONTROL = 0;
        public static final int WATCH_MODE_WATCH = 1;
        public static final int WATCH_MODE_BROADCAST = 2;
    }

    /**
     * As in ConfControlType, each value equals its constant name.
     */
    public static class ShareModeType {
        public static final String CANCEL_CONF = "CANCEL_CONF";
        public static final String EDIT_CONF = "EDIT_CONF";

        public static final String SHARE_CONF = "SHARE_CONF";
        public static final String SHARE_AUDIENCE_CONF = "SHARE_AUDIENCE_CONF";
        public static final String SHARE_GUEST_CONF = "SHARE_GUEST_CONF";
        public static final String EDIT_CYCLE_CONF = "EDIT_CYCLE_CONF";
        public static final String EDIT_SUB_CONF = "EDIT_SUB_CONF";
    }

    /**
     * View-type codes must differ from each other so a list can choose between the normal row and
     * the footer.
     */
    public static class AudienceItemViewType {
        public static final int ITEM_VIEW_NORMAL = 0;
        public static final int ITEM_VIEW_FOOTER = 1;
    }

    /**
     * Title rows use 0 and content rows use 1.
     */
    public static class ConfListItemType {
        public static final int ITEM_TYPE_TITLE = 0;
        public static final int ITEM_TYPE_CONTENT = 1;
    }

    /**
     * Each value from 0 to 9 appears once. ANNOTATION_SETTING is listed second but holds 9, the
     * largest, so any ordering by these numbers follows the values and not the listing order.
     */
    public static class ConfBottomTipLevel {
        public static final int INIT_POP_LEVEL = 0;                      //正常的状态
        public static final int ANNOTATION_SETTING = 9;                  //标注设置提醒
        public static final int CALL_TIPS_LEVEL = 1;                     //呼叫未接通
        public static final int MIC_MUTE_LEVEL = 2;                      //麦克风静音
        public static final int HAND_UP_LEVEL = 3;                       //举手
        public static final int RECALL_LEVEL = 4;                        //重新呼叫
        public static final int BROADCAST_TIPS_LEVEL = 5;                //开启广播
        public static final int BROADCAST_CANCEL_TIPS_LEVEL = 6;         //取消广播
        public static final int ROLL_CALL_TIPS_LEAVE = 7;                //开启点名
        public static final int ROLL_CALL_CANCEL_TIPS_LEAVE = 8;         //取消点名
    }

    /**
     * Number types take the values 0 to 6, each used once.
     */
    public static class OtherNumberType {
        public static final int OTHER_NUMBER_TYPE_MOBILE = 0;// 手机
        public static final int OTHER_NUMBER_TYPE_HOME = 1;// 家庭
        public static final int OTHER_NUMBER_TYPE_OFFICE = 2;// 公司
        public static final int OTHER_NUMBER_TYPE_OTHER = 3;// 其他1
        public static final int OTHER_NUMBER_TYPE_OTHER_2 = 4; // 其他2
        public static final int OTHER_NUMBER_TYPE_SHORT = 5; // 短号
        public static final int OTHER_NUMBER_TYPE_IP_PHONE = 6; // IP电话
    }

    /**
     * Both values equal their constant names.
     */
    public static class ChatType {
        public static final String NOT_ALLOW_CHAT = "NOT_ALLOW_CHAT";
        public static final String ALLOW_CHAT = "ALLOW_CHAT";
    }

    /**
     * Each constant carries a string code, an int code from 0 to 2 and a description. For
     * PERMIT_ONLY_SELF, getRecordType returns text that differs from name(), so the two must not
     * be used interchangeably.
     */
    @Deprecated
    public enum PermitRecordType {
        /**
         * The first argument is the text returned by getRecordType, not the enum name.
         */
        PERMIT_ONLY_SELF("PERMIT_ONLY_SELT", 0, "仅主持人可录制"),
        PERMIT_EVERYONE_USER("PERMIT_EVERYONE_USER", 1, "全体成员可录制"),
        PERMIT_PART_USER("PERMIT_PART_USER", 2, "允许部分成员录制");


        String recordType;
        int recordTypeCode;
        String desc;


        PermitRecordType(String recordType, int recordTypeCode, String desc) {
            this.recordType = recordType;
            this.recordTypeCode = recordTypeCode;
            this.desc = desc;
        }

        public String getRecordType() {
            return recordType;
        }

        public int getRecordTypeCode() {
            return recordTypeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Call codes are 0, 2 and 3; no constant has code 1, so a search by code for 1 matches none of
     * them.
     */
    public enum PermitCallType {
        PERMIT_EVERYONE("PERMIT_EVERYONE", 0, "允许所有人入会"),
        PERMIT_ENTERPRISE_USER("PERMIT_ENTERPRISE_USER", 2, "仅允许企业内人员入会"),
        PERMIT_INVITED_USER("PERMIT_INVITED_USER", 3, "仅允许会议邀请人员入会");


        /**
         * These fields are package-private, so code in the same package can read them without the
         * getters.
         */
        String callType;
        int callTypeCode;
        String desc;


        PermitCallType(String callType, int callTypeCode, String desc) {
            this.callType = callType;
            this.callTypeCode = callTypeCode;
            this.desc = desc;
        }

        public String getCallType() {
            return callType;
        }

        /**
         * Returns the int code, which differs from ordinal() for the last two constants (2 against
         * 1, and 3 against 2).
         */
        public int getCallTypeCode() {
            return callTypeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    public enum ViewType {
        /**
         * NONE uses -1 as the unknown marker, so the valid window codes start at 0.
         */
        NONE(-1,"悬浮窗类型未知"), VIDEO(0, "悬浮窗显示视频"), DATA(1, "悬浮窗显示共享"), WAIT_ROOM(2, "悬浮窗显示观众等候室");

        int viewTypeCode;
        String desc;


        ViewType(int viewTypeCode, String desc) {
            this.viewTypeCode = viewTypeCode;
            this.desc = desc;
        }


        /**
         * Returns the numeric code, which is one less than ordinal() for every constant here.
         */
        public int getViewTypeCode() {
            return viewTypeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Index values 0 and 1 match the ordinals here, though getIndex reads the stored field and not
     * ordinal().
     */
    public enum PageType {
        /**
         * 嘉宾大厅
         */
        GUEST_PAGE(0),

        /**
         * 观众等候室
         */
        AUDIENCE_PAGE(1);

        private int index;

        /**
         * Enum constructors are private in any case, so the modifier changes nothing.
         */
        private PageType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }

    }
}
