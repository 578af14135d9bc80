/*
 * Holds default values for settings, URLs, limits and display texts, used as fallbacks under the
 * names shown. Literal String and int fields are compile-time constants that the Java compiler
 * copies into every class that reads them, so changing one means rebuilding those classes. Fields
 * set from DBConfig.Default.getInstance() are read once, when this class is first initialized, and
 * keep that value for the life of the process. The two lists are shared mutable objects rather
 * than constants.
 */
package com.huawei.hwmbiz.login;

import com.huawei.cloudlink.db.DBConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide a constant corresponding to the default static variable.
 */
public class UsgDefaultConstant {

    public static final String DEFAULT_INTERNET_ADDRESS = "";

    public static final String DEFAULT_MIDDLE_ADDRESS = "";

    public static final String DEFAULT_ACTIVATION_APPLY_ADDR = "";

    /**
     * Evaluated during class initialization, so the DBConfig singleton must be usable before any
     * field of this class is touched; an exception here stops the class from loading.
     */
    public static final String DEFAULT_CAST_HELP_URL = DBConfig.Default.getInstance().getServerAddressIdeaHub();

    public static final String DEFAULT_CHINESE_HELP_URL = "";

    public static final String DEFAULT_OTHER_LANGUAGE_HELP_URL = "";

    public static final String DEFAULT_FEEDBACK_TO_OPS_ADDRESS = "";

    public static final String DEFAULT_PRICE_ADDRESS_CN = DBConfig.Default.getInstance().getPriceAddressCN();

    public static final String DEFAULT_PRICE_ADDRESS_EN = DBConfig.Default.getInstance().getPriceAddressEN();

    public static final String NEW_FUCTION_TIPS_CHAT = "Direct Message";

    public static final String DEFAULT_IDEAHUB_ACTIVATION_ADDRESS_CN =
            DBConfig.Default.getInstance().getIdeaHubActivationAddr();

    public static final String DEFAULT_IDEAHUB_ACTIVATION_ADDRESS_INT =
            DBConfig.Default.getInstance().getIdeaHubActivationAddr();

    public static final String DEFAULT_SMARTROOMS_ACTIVATION_ADDRESS_CN =
            DBConfig.Default.getInstance().getSmartRoomsActivationAddr();

    public static final String DEFAULT_SMARTROOMS_ACTIVATION_ADDRESS_INT =
            DBConfig.Default.getInstance().getGlobalSmartRoomsActivationAddr();

    public static final String DEFAULT_THIRD_PARTY_DATA_SHARE =
            DBConfig.Default.getInstance().getThirdPartyDataShareUrl();

    public static final int DEFAULT_FORCE_CLOSE_CAMERA = 0;

    public static final int DEFAULT_GUEST_WAITING_FEATURE_SWITCH = 0;

    public static final int DEFAULT_INVITE_OPEN_CAMERA = 0;

    /**
     * Among the on/off style defaults here, this is the only one set to 1; the others all start at
     * 0.
     */
    public static final int DEFAULT_AUTO_UPGRADE_SWITCH = 1;

    public static final int DEFAULT_CONF_LIST_DAY_RANGE = 30;

    /**
     * The microphone and camera state defaults are -1, outside the 0 and 1 used by the flag
     * defaults.
     */
    public static final int DEFAULT_CONF_MICROPHONE_STATE = -1;

    public static final int DEFAULT_CONF_CAMERA_STATE = -1;

    public static final int DEFAULT_IDEAHUB_ACTIVATION_SWITCH = 0;

    public static final int DEFAULT_HARMONY_CONTINUATION_SWITCH = 0;

    public static final String DEFAULT_OUT_GOING_SHOW_NUMBER = "000-55550100";

    public static final String DEFAULT_OUT_GOING_SHOW_NUMBER_CN_AND_EN = "000-55550101";

    public static final int DEFAULT_ATTENDEE_NUMBER_LIMIT = 5;

    /**
     * The same 45 appears inside the Chinese and English free-plan texts below, but those are
     * separate literals, so changing this number does not update them.
     */
    public static final int DEFAULT_INACTIVE_CONF_MAX_CONF_LEN = 45;

    public static final int DEFAULT_IM_LIMIT_TEXT = 3000;

    public static final int DEFAULT_SHARING_LOCKED = 0;

    /**
     * Each Chinese text default has an English counterpart whose name has ENGLISH in place of
     * CHINESE, and the person and enterprise variants hold identical text.
     */
    public static final String DEFAULT_CHINESE_FREE_PERSON_SINGLE_CONF_DURATION = "限时45分钟";

    public static final String DEFAULT_CHINESE_FREE_PERSON_CONF_RESOURCES = "50方云会议室";

    public static final String DEFAULT_CHINESE_FREE_ENTERPRISE_SINGLE_CONF_DURATION = "限时45分钟";

    public static final String DEFAULT_CHINESE_FREE_ENTERPRISE_CONF_RESOURCES = "50方云会议室";


    public static final String DEFAULT_ENGLISH_FREE_PERSON_SINGLE_CONF_DURATION = "45 min";

    public static final String DEFAULT_ENGLISH_FREE_PERSON_CONF_RESOURCES = "50 in cloud meeting room";

    public static final String DEFAULT_ENGLISH_FREE_ENTERPRISE_SINGLE_CONF_DURATION = "45 min";

    public static final String DEFAULT_ENGLISH_FREE_ENTERPRISE_CONF_RESOURCES = "50 in cloud meeting room";

    public static final String DEFAULT_CHINESE_ENTERPRISE_MANAGEMENT_FIRST_ITEM = "开通企业通讯录";

    public static final String DEFAULT_CHINESE_ENTERPRISE_MANAGEMENT_SECOND_ITEM = "可添加和管理成员";

    public static final String DEFAULT_ENGLISH_ENTERPRISE_MANAGEMENT_FIRST_ITEM = "Corporate directory";

    public static final String DEFAULT_ENGLISH_ENTERPRISE_MANAGEMENT_SECOND_ITEM = "Member management";

    /**
     * The 50 and 45 in this item and in its English counterpart repeat the figures in the duration
     * and resource texts above, so all of them must be edited together to stay consistent.
     */
    public static final String DEFAULT_CHINESE_IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM = "灵活组会，最高可达50名参会者（单次45分钟）";

    public static final String DEFAULT_CHINESE_IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM = "多种方式组织会议，轻松又便捷";

    public static final String DEFAULT_CHINESE_IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM = "全方位隐私保护，会议更安全";

    public static final String DEFAULT_ENGLISH_IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM =
            "Flexible meetings with up to 50 participants and 45 minutes per meeting";

    public static final String DEFAULT_ENGLISH_IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM =
            "Plenty of ways to easily organize meetings";

    public static final String DEFAULT_ENGLISH_IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM =
            "Comprehensive privacy protection";

    /**
     * Built by an anonymous ArrayList subclass whose instance initializer adds six hardware
     * identifier strings, each model listed under two prefixes; final fixes only the reference, so
     * the list can still be changed at runtime.
     */
    public static final List<String> USE_16_VIDEO_PAD_HARDWARE_WHITE_LIST = new ArrayList<String>() {
        {
            add("vendor Kirin990");
            add("vendor Kirin9000");
            add("vendor Kirin9000E");
            add("Hisilicon Kirin990");
            add("Hisilicon Kirin9000");
            add("Hisilicon Kirin9000E");
        }
    };

    public static final int DEFAULT_DISABLE_HME_VRBK = 0;

    public static final int DEFAULT_LAG_DETECTION = 0;

    public static final int DEFAULT_UPLOAD_KEY_LOG_SWITCH = 0;

    public static final int DEFAULT_DISABLE_LIVE = 0;

    public static final int DEFAULT_DISABLE_360_VRBK = 0;

    public static final String DEFAULT_EXPERIENCE_CONF_VIDEO_URL_CN = DBConfig.Default.getInstance()
            .getExperienceConfVideoUrlCN();

    public static final String DEFAULT_EXPERIENCE_CONF_VIDEO_URL_EN = DBConfig.Default.getInstance()
            .getExperienceConfVideoUrlEN();

    /**
     * Starts with no entries, and because it is one static list, anything added to it is seen by
     * every reader of this constant.
     */
    public static final List<String> DEFAULT_HIDE_NEW_FUCTION_TIPS_LIST = new ArrayList<>();

    public static final int DEFAULT_SMARTROOMS_MAX_GALLERY_VIDEO_VIEW = 9;

    public static final int DEFAULT_SMARTROOMS_360P_VIDEO_COUNT_LIMIT = 9;

    public static final int DEFAULT_AUDIENCE_NUMBER_LIMIT = 10;

}
