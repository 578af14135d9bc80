/*
 * Filters conference participant lists for search and by attendee state, and shortens long display
 * names. The two search methods keep an entry when the upper-cased key occurs in its upper-cased
 * name, in the pinyin form of that name built by getRealPinyin, or in its number, and they return
 * a new list. The two state filters instead remove entries in place from the caller's list through
 * its iterator, so that list must be modifiable.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.model.IAttendeeHeaderModel;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmpinyin.HWMPinYin;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ParticipantFilterUtil {
    private static final String TAG = ParticipantFilterUtil.class.getSimpleName();

    /**
     * Takes an untyped list that may mix header models and attendees. A null list yields
     * Collections.emptyList(), which rejects adds, and an empty key yields a shallow copy of the
     * whole list, header models included.
     */
    public static List<AttendeeInfo> filterAttendeeList(List list, CharSequence key) {
        if (list == null) {
            return Collections.emptyList();
        }
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>(list);
        }
        // The key is upper-cased once. Names and pinyin are upper-cased before comparison, but the
        // number is searched as it is, so a key typed as "ab" becomes "AB" and matches only a
        // number containing "AB".
        String keyString = key.toString().toUpperCase();
        // header models are kept in the list alongside the matching attendees
        List searchedList = new ArrayList<>();
        for (Object object : list) {
            if (object instanceof IAttendeeHeaderModel) {
                searchedList.add(object);
                continue;
            }
            // Objects that are neither header models nor AttendeeInfo are dropped from the result.
            if (object instanceof AttendeeInfo) {
                AttendeeInfo participantInfo = (AttendeeInfo)object;
                if (participantInfo == null) {
                    continue;
                }
                // The pinyin form lets a Latin key match a name written in Chinese characters; it
                // is computed for every attendee, even when the name already matches.
                String realPinyin = getRealPinyin(participantInfo.getName());
                if ((participantInfo.getName() != null && participantInfo.getName().toUpperCase().contains(keyString))
                    || (realPinyin != null && realPinyin.toUpperCase().contains(keyString))
                    || (participantInfo.getNumber() != null && participantInfo.getNumber().contains(keyString))) {
                    searchedList.add(participantInfo);
                }
            }
        }
        return searchedList;
    }

    /**
     * 搜索关键字
     *
     * @param list 被搜索列表
     * @param key 关键字
     * @return 搜索到的列表
     */
    public static List<AttendeeInfo> filterAudienceList(List<AttendeeInfo> list, CharSequence key) {
        // Uses the same matching rules as filterAttendeeList, but for a typed list with no header
        // models; null entries are skipped.
        if (list == null) {
            return Collections.emptyList();
        }
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>(list);
        }
        String keyString = key.toString().toUpperCase();
        List<AttendeeInfo> searchedList = new ArrayList<>();
        for (AttendeeInfo participantInfo : list) {
            if (participantInfo == null) {
                continue;
            }
            String realPinyin = getRealPinyin(participantInfo.getName());
            if ((participantInfo.getName() != null && participantInfo.getName().toUpperCase().contains(keyString))
                || (realPinyin != null && realPinyin.toUpperCase().contains(keyString))
                || (participantInfo.getNumber() != null && participantInfo.getNumber().contains(keyString))) {
                searchedList.add(participantInfo);
            }
        }
        return searchedList;
    }

    /**
     * 过滤已退出的与会者
     * @param selectLists 待过滤的与会者列表
     */
    public static void filterLeftAttendees(List<AttendeeInfo> selectLists) {
        // Does nothing unless ConfUI is set to hide attendees who have left, so the same call may
        // leave the list untouched in one setup and shrink it in another.
        if (!ConfUI.isHideAttendeeHasLeftConf()) {
            return;
        }
        if (selectLists == null) {
            return;
        }
        Iterator<AttendeeInfo> it = selectLists.iterator();
        while (it.hasNext()) {
            AttendeeInfo item = it.next();
            if (item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
                HCLog.i(TAG, " filterParticipantInfos remove  " + item.getAccountId());
                it.remove();
            }
        }
    }
    /**
     * 过滤掉状态非在线的与会者
     * @param selectLists 待过滤的与会者列表
     * @param isIncludeSelf 是否保留自己
     */
    public static void filterOnlineAttendees(List<AttendeeInfo> selectLists, boolean isIncludeSelf) {
        if (selectLists == null) {
            return;
        }
        Iterator<AttendeeInfo> it = selectLists.iterator();
        while (it.hasNext()) {
            AttendeeInfo item = it.next();
            // An entry survives only if it is in the conference and, when isIncludeSelf is false,
            // is not the local user. For example, an in-conference self entry is removed when
            // isIncludeSelf is false but kept when it is true.
            if (item.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF
                || (!isIncludeSelf && item.getIsSelf())) {
                HCLog.i(TAG, " filterOnlineAttendees remove  " + item.getAccountId());
                it.remove();
            }
        }
    }

    /**
     * 处理超长文本 默认头尾展示 头部固定最多展示5个中文文本 尾部固定最多展示5个中文文本 中间为省略号
     * @param originalText 需要处理的原始文本
     */
    public static String processAttendeeName(String originalText) {
        if (StringUtil.isEmpty(originalText)) {
            return "";
        }
        // Lengths are counted in UTF-16 chars. A 13-char name is returned unchanged, while a
        // 14-char name such as "ABCDEFGHIJKLMN" becomes its first five chars, "..." and its last
        // five: "ABCDE...JKLMN".
        if (originalText.length() < 14) {
            return originalText;
        }
        String processedText = originalText.substring(0, 5) + "..." + originalText.substring(originalText.length() - 5);
        HCLog.i(TAG, "processText start. processedText = " + processedText);
        return processedText;
    }

    /**
     * Null or empty input is returned as given, and the callers' null checks cover that case. Each
     * Chinese character is replaced by the first reading HWMPinYin returns, taken by splitting its
     * comma-separated output, so a character with several readings contributes only one; all other
     * characters are copied unchanged.
     */
    private static String getRealPinyin(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            Character character = content.charAt(i);
            if (HWMPinYin.isChinese(character)) {
                stringBuilder.append(HWMPinYin.toPinyin(character.toString(), ",").split(",")[0]);
            } else {
                stringBuilder.append(character);
            }
        }

        return stringBuilder.toString();
    }
}
