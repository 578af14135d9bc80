/*
 * Loads a list of time zones from a JSON asset, picking the file by UI language, and answers
 * lookups by list position. Those positions drive the name, ID and description getters and the
 * epoch conversions. The lazily built singleton parses the file once in its constructor, so the
 * list reflects the language selected at first use. getDefaultTimeZonePos() works separately: it
 * searches a fixed table of hour offsets for the device's current offset.
 */
package com.huawei.hwmconf.sdk.util.timezone;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时区帮助类
 *
 */
public class TimeZoneUtil {
    private static final String TAG = TimeZoneUtil.class.getSimpleName();

    public static final String USG_TIME_ZONE_FILE_NAME = "hwmconf_usg_timezone.json";

    public static final String USG_TIME_ZONE_ZH_FILE_NAME = "hwmconf_usg_timezone_zh_rcn.json";

    /**
     * Descriptions in file order, so index i matches timeZoneInfoList index i; it stays empty if
     * parsing fails.
     */
    private List<String> timezoneNames = new ArrayList<>();

    private List<TimeZoneInfo> timeZoneInfoList = new ArrayList<>();

    /**
     * Hour offsets searched by getDefaultTimeZonePos(); indexOf returns the first match, so
     * repeated values always resolve to their earliest position.
     */
    private List<Double> timeOffset = Arrays.asList(0.0, 0.0, 1.0, 1.0, 1.0, 1.0, 1.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0,
        3.0, 3.0, 3.0, 3.0, 4.0, 4.0, 4.5, 5.0, 5.0, 5.5, 5.5, 5.75, 6.0, 6.0, 6.5, 7.0, 7.0, 8.0, 8.0, 8.0, 8.0, 8.0,
        9.0, 9.0, 9.0, 9.5, 9.5, 10.0, 10.0, 10.0, 10.0, 10.0, 11.0, 12.0, 12.0, 12.0, 13.0, -1.0, -1.0, -2.0, -3.0,
        -3.0, -3.0, -3.5, -4.0, -4.0, -4.0, -5.0, -5.0, -5.0, -6.0, -6.0, -6.0, -6.0, -7.0, -7.0, -8.0, -9.0,
        -10.0, -11.0, -12.0);

    /**
     * Parsing happens once, here. A later language change does not reload the list for the
     * existing instance.
     */
    private TimeZoneUtil() {
        initTimeZoneData();
    }

    private static volatile TimeZoneUtil instance = null;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the inner check stops two threads from both building it.
     */
    public static TimeZoneUtil getInstance() {
        if (instance == null) {
            synchronized (TimeZoneUtil.class) {
                if (instance == null) {
                    instance = new TimeZoneUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 解析时区json文件
     */
    private void initTimeZoneData() {
        String language = LanguageUtil.getSelectedLanguage(Utils.getApp());
        // Any language other than US English, including languages with no file of their own, uses
        // the Chinese file.
        String fileName = USG_TIME_ZONE_ZH_FILE_NAME;
        if (language.equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
            fileName = USG_TIME_ZONE_ZH_FILE_NAME;
        } else if (language.equals(Locale.US.toLanguageTag())) {
            fileName = USG_TIME_ZONE_FILE_NAME;
        }

        // The asset is opened through getResContext(), so an Activity or Application must be
        // available at first use. An IOException leaves both lists empty.
        try (InputStream inputStream = Utils.getResContext().getResources().getAssets().open(fileName)) {
            timeZoneInfoList = GsonUtil.fromJson(new InputStreamReader(inputStream),
                new TypeToken<List<TimeZoneInfo>>() {
                }.getType());

            // Gson may yield null, so later lookups must handle a null list as well as an
            // out-of-range position.
            if (timeZoneInfoList == null) {
                HCLog.e(TAG, "parse time zone json file failed!");
                return;
            }

            for (TimeZoneInfo infoBean : timeZoneInfoList) {
                timezoneNames.add(infoBean.getTimeZoneDesc());
            }

        } catch (IOException exception) {
            HCLog.e(TAG, exception.toString());
        }
    }

    /**
     * 通过时区索引获取时区描述
     *
     * @param pos 在列表中的索引
     * @return 时区描述
     */
    public String getTimeZoneDesByPos(int pos) {
        // Out-of-range or unloaded positions return an empty string instead of throwing.
        if (timeZoneInfoList == null || pos < 0 || pos >= timeZoneInfoList.size()) {
            return "";
        }
        return timeZoneInfoList.get(pos).getTimeZoneDesc();
    }

    /**
     * 通过时区索引获取时区标识
     *
     * @param pos 在列表中的索引
     * @return 时区标识
     */
    public String getTimeZoneByPos(int pos) {
        if (timeZoneInfoList == null || pos < 0 || pos >= timeZoneInfoList.size()) {
            return "";
        }
        return timeZoneInfoList.get(pos).getTimeZone();
    }

    /**
     * 通过时区索引获取时区名称
     *
     * @param pos 在列表中的索引
     * @return 时区名称
     */
    public String getTimeZoneNameByPos(int pos) {
        if (timeZoneInfoList == null || pos < 0 || pos >= timeZoneInfoList.size()) {
            return "";
        }
        return timeZoneInfoList.get(pos).getTimeZoneName();
    }

    /**
     * 通过时区索引获取时区id
     *
     * @param pos 在列表中的索引
     * @return 时区id
     */
    public int getTimeZoneIdByPos(int pos) {
        if (timeZoneInfoList == null || pos < 0 || pos >= timeZoneInfoList.size()) {
            return -1;
        }
        // The stored ID is a string, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(timeZoneInfoList.get(pos).getTimeZoneID());
    }

    /**
     * 通过时区id获取索引
     *
     * @param id 时区id
     * @return 时区索引
     */
    public int getTimeZonePosById(String id) {
        // Returns 0 both for an empty ID and for an ID that is not found, so the caller cannot
        // tell these apart from a real match at position 0.
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        for (int index = 0; index < timeZoneInfoList.size(); index++) {
            TimeZoneInfo temp = timeZoneInfoList.get(index);
            if (temp != null && temp.getTimeZoneID().equals(id)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * 获取当前用户默认时区对应的时区索引
     *
     * @return position 时区索引
     */
    public int getDefaultTimeZonePos() {
        Date date = new Date();
        // Date.getTimezoneOffset() is minutes behind UTC, so its sign is flipped. For UTC+5:30 it
        // returns -330, giving 5.5 and position 22; an offset not in the table gives -1.
        double offset = (-date.getTimezoneOffset()) / 60.0;
        return timeOffset.indexOf(offset);
    }

    public List<String> getTimezoneNames() {
        return timezoneNames;
    }

    /**
     * 时间转换
     *
     * @param timeData 要转换的时间
     * @param pos 时区
     * @return long 转换后的时间
     */
    public long convertUTCToTargetTimeZone(long timeData, int pos) {
        // timeData is taken to be in seconds, since the millisecond offset is divided by 1000. For
        // Asia/Shanghai the offset is 28,800,000 ms, so 28,800 is added. An unrecognised or empty
        // name makes TimeZone fall back to GMT, adding 0.
        String targetTimeZoneName = TimeZoneUtil.getInstance().getTimeZoneNameByPos(pos);
        TimeZone targetTimeZone = TimeZone.getTimeZone(targetTimeZoneName);
        long current = System.currentTimeMillis();
        // The offset is for the current instant, not for timeData, so a daylight-saving change
        // between the two is not reflected.
        int offset = targetTimeZone.getOffset(current) / 1000;
        return timeData + offset;
    }

    /**
     * 时间转换
     *
     * @param timeData 要转换的时间
     * @param pos 时区
     * @return 转换后的时间
     */
    public long convertTargetTimeZoneToUTC(long timeData, int pos) {
        String targetTimeZoneName = TimeZoneUtil.getInstance().getTimeZoneNameByPos(pos);
        TimeZone targetTimeZone = TimeZone.getTimeZone(targetTimeZoneName);
        long current = System.currentTimeMillis();
        // Inverse of convertUTCToTargetTimeZone: for the same position and instant, the same
        // seconds offset is subtracted.
        int offset = targetTimeZone.getOffset(current) / 1000;
        return timeData - offset;
    }

    /**
     * 取出所选时区的时间
     *
     * @param timeZonePosition 时区位置
     * @return long 所选时区的时间
     */
    public long getTimeInTargetTimeZone(int timeZonePosition) {
        String targetTimeZoneName = TimeZoneUtil.getInstance().getTimeZoneNameByPos(timeZonePosition);
        TimeZone targetTimeZone = TimeZone.getTimeZone(targetTimeZoneName);
        TimeZone defaultTimeZone = TimeZone.getDefault();
        long defaultTimeZoneOffset = defaultTimeZone.getOffset(System.currentTimeMillis());

        // Milliseconds: the device offset is removed and the target offset added. For a device at
        // UTC+8 and a target at UTC+1, the result is now - 28,800,000 + 3,600,000, that is now -
        // 25,200,000.
        long modifiedTime = new Date().getTime() - defaultTimeZoneOffset;
        modifiedTime += targetTimeZone.getOffset(System.currentTimeMillis());

        return modifiedTime;
    }

}
