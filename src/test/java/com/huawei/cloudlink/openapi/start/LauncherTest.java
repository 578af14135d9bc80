/*
 * Checks that the process starts the way a device would. The manifest's Application is created and
 * runs the SDK's init, and the MAIN/LAUNCHER intent opens the launcher with its four fields and
 * two buttons. A second test builds a small zip package on disk and points the application's
 * sourceDir at it. It then calls the SDK's private media-engine init by reflection and reads the
 * audio device's static JNI type.
 */
package com.huawei.cloudlink.openapi.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.media.audio.AudioDeviceAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The Application from the manifest starts, and the launcher opens from the launch intent. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void applicationStartsAndLauncherShowsLoginAndJoin() throws Exception {
        // Robolectric creates the Application named in the manifest before the test runs, so its
        // startup has already happened.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MeetingApplication);
        assertSame(app, MeetingApplication.getInstance());
        // The start ran the SDK's init, which ends in SdkPreInit.
        assertTrue(SdkPreInit.getInstance().isInit());
        // The SDK keeps the same Application object it was initialised with.
        assertSame(app, SdkPreInit.getInstance().getApplication());

        // Null when the manifest declares no MAIN/LAUNCHER activity, hence the check before its
        // component is read.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
            Activity activity = controller.get();
            assertTrue(activity instanceof LauncherActivity);
            assertNotNull((EditText) activity.findViewById(R.id.start_account));
            assertNotNull((EditText) activity.findViewById(R.id.start_password));
            assertNotNull((EditText) activity.findViewById(R.id.start_conf_id));
            assertNotNull((EditText) activity.findViewById(R.id.start_conf_password));
            assertEquals("Log in", ((Button) activity.findViewById(R.id.start_login)).getText().toString());
            assertEquals("Join", ((Button) activity.findViewById(R.id.start_join)).getText().toString());
        }
    }

    /** A package that carries the RTC library has its audio device driven by the RTC engine (JNI type 0). */
    @Test
    public void packageWithRtcLibraryUsesRtcAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "with-rtc.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry is written with no bytes; only its path inside the package is what the
            // test relies on.
            out.putNextEntry(new ZipEntry("lib/arm64-v8a/libmmr_sdk_platform_cpp.so"));
            out.closeEntry();
        }
        String sourceDir = app.getApplicationInfo().sourceDir;
        // initMediaEngine reads the package from sourceDir; the real path is put back in finally
        // so later tests see it even if the call throws.
        app.getApplicationInfo().sourceDir = apk.getPath();
        try {
            // The method is private, so it is reached by reflection and made accessible first.
            Method initMediaEngine = SdkPreInit.class.getDeclaredMethod("initMediaEngine", Application.class);
            initMediaEngine.setAccessible(true);
            initMediaEngine.invoke(SdkPreInit.getInstance(), app);
        } finally {
            app.getApplicationInfo().sourceDir = sourceDir;
        }
        // jniType is static, so it is read with a null instance.
        Field jniType = AudioDeviceAndroid.class.getDeclaredField("jniType");
        jniType.setAccessible(true);
        assertEquals(0, jniType.getInt(null));
    }
}
