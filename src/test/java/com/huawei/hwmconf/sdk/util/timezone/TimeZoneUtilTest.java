package com.huawei.hwmconf.sdk.util.timezone;

import static org.junit.Assert.assertEquals;

import com.huawei.hwmconf.sdk.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TimeZoneUtil reads its table from the assets and converts times by table position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class TimeZoneUtilTest {

    @Test
    public void tableIsReadAndPositionsResolve() {
        Utils.init(RuntimeEnvironment.getApplication());
        TimeZoneUtil util = TimeZoneUtil.getInstance();
        assertEquals(74, util.getTimezoneNames().size());
        int pos = util.getTimeZonePosById("31");
        assertEquals("(GMT+08:00) Beijing", util.getTimezoneNames().get(pos));
        assertEquals("Asia/Shanghai", util.getTimeZoneNameByPos(pos));
        assertEquals("GMT+08:00", util.getTimeZoneByPos(pos));
        assertEquals(31, util.getTimeZoneIdByPos(pos));
        assertEquals(8 * 3600L, util.convertUTCToTargetTimeZone(0L, pos));
        assertEquals(0L, util.convertTargetTimeZoneToUTC(8 * 3600L, pos));
        // Unknown ids fall back to the first entry; positions outside the table give nothing.
        assertEquals(0, util.getTimeZonePosById("no-such-id"));
        assertEquals("", util.getTimeZoneNameByPos(74));
        assertEquals(-1, util.getTimeZoneIdByPos(-1));
    }
}
