/*
 * Installs a DefaultJavaLoggerHandler over files/log, logs one line at info and one at error
 * through HCLog, then reads hwmsdk.log back to check each line's format. The finally block resets
 * the handler to null, so later tests do not write into this directory.
 */
package com.huawei.hwmlogger;

import static org.junit.Assert.assertTrue;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.applicationdi.DefaultJavaLoggerHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** HCLog writes through the Java logger handler that SdkPreInit installs into the log file. */
@RunWith(RobolectricTestRunner.class)
public class HCLogTest {

    @Test
    public void hcLogWritesTaggedLineToHandlerLog() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
        Foundation.setJavaLoggerHandler(new DefaultJavaLoggerHandler(dir.getPath()));
        try {
            HCLog.i("Net", "up");
            HCLog.e("", "down");
            String log = new String(Files.readAllBytes(new File(dir, "hwmsdk.log").toPath()), StandardCharsets.UTF_8);
            // A non-empty tag appears after the level letter and again in brackets before the
            // message. The whole log is the assertion message, so a failure shows what was
            // actually written.
            assertTrue(log, log.contains(" I/Net: [Net]up\n"));
            // An empty tag leaves "E/:" with no bracketed prefix.
            assertTrue(log, log.contains(" E/: down\n"));
        } finally {
            Foundation.setJavaLoggerHandler(null);
        }
    }
}
