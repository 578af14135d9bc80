/*
 * Checks per-key throttling with windows in milliseconds: the first event passes, a repeat within
 * ten seconds is rejected, and other keys are tracked separately.
 */
package com.huawei.hwmfoundation.utils.throttle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ThrottleUtil rejects an event that recurs inside its window. */
public class ThrottleUtilTest {

    @Test
    public void repeatInsideWindowIsInvalid() throws InterruptedException {
        assertFalse(ThrottleUtil.isInvalideEvent("click-a", 10_000L));
        Thread.sleep(5);
        assertTrue(ThrottleUtil.isInvalideEvent("click-a", 10_000L));
        assertFalse(ThrottleUtil.isInvalideEvent("click-b", 10_000L));
        Thread.sleep(5);
        // At least 5 ms have passed since either earlier click-a call, which exceeds the 2 ms
        // window, so this call passes.
        assertFalse(ThrottleUtil.isInvalideEvent("click-a", 2L));
    }
}
