/*
 * Logs in on a Robolectric app and checks that the company configuration the SDK reports is
 * applied to the USG config cache, and that later changes to the company settings reach the caches
 * and the sticky events. A second test drops the private config table and expects the failed
 * look-up to end the Rx stream with an error. The first helper takes the first item or error of an
 * Observable and waits for it; a stream that completes empty would make that wait fail.
 */
package com.huawei.hwmbiz.setting.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.cloudlink.applicationdi.ConfigChangeCallback;
import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.hwmbiz.eventbus.ConfigChangeState;
import com.huawei.hwmbiz.eventbus.HasNewInvitee;
import com.huawei.hwmbiz.eventbus.RecordPermissionState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.model.config.Configuration;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmsdk.jni.MeetingEngine;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company configuration the SDK reports at log-in is applied to the USG and private config caches. */
@RunWith(RobolectricTestRunner.class)
public class UsgConfigImplTest {

    /**
     * Stores the first item or the error; completion is not recorded, so an empty stream leaves
     * null and fails the wait.
     */
    private static Object first(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        observable.take(1).subscribe(value::set, value::set);
        assertTrue(waitFor(() -> value.get() != null));
        return value.get();
    }

    @Test
    public void configChangeAppliedToCaches() throws Exception {
        MeetingApplication app = MeetingApplication.getInstance();
        USGConfigCache usgCache = USGConfigCache.getInstance(app);
        logIn(Robolectric.buildActivity(LauncherActivity.class).setup().get(), "alice");
        // The sticky ConfigChangeState event marks that the configuration has been applied; the
        // cache is read only after it appears.
        assertTrue(waitFor(() -> EventBus.getDefault().getStickyEvent(ConfigChangeState.class) != null));
        Configuration applied = usgCache.getConfiguration();
        // The SIP number from the login cache must be what the applied configuration shows as the
        // outgoing number.
        String sipNumber = (String) first(LoginInfoCache.getInstance(app).getCacheDataAsyncBlock()
            .map(model -> model.getSipNumber()));
        assertEquals(sipNumber, applied.getBizConfig().getConf().getOutgoingShowNumber());
        UsgConfigApi usg = UsgConfigImpl.getInstance(app);
        // Reads two more applied values through the USG API, each as the first item of its stream.
        assertEquals("https://127.0.0.1/help", first(usg.getChineseHelpUrl()));
        assertEquals(1, first(usg.getAutoUpgradeSwitch()));

        // Camera switch: the local turn-on setting overrides what the server allows.
        PrivateConfigCache privateCache = PrivateConfigCache.getInstance(app);
        // Both private values are set before each read: with the camera allowed, a turn-on value
        // of 0 gives false and 1 gives true.
        first(privateCache.setIntValue(UsgConfigItem.IS_CAMERA_ALLOWED.getKey(), 1));
        first(privateCache.setIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey(), 0));
        assertEquals(false, first(usg.getCameraSwitch()));
        first(privateCache.setIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey(), 1));
        assertEquals(true, first(usg.getCameraSwitch()));

        // A notice without a configuration is refused: nothing is announced, the applied one stays.
        EventBus.getDefault().removeStickyEvent(ConfigChangeState.class);
        // The notice's JSON has a result field but no configuration.
        new ConfigChangeCallback(app).onConfigInfoChanged("{\"result\":0}");
        // Idles the main looper ten times with 20 ms sleeps, about 200 ms, so any posting has had
        // time to run; waitFor can't prove that a condition stays false.
        for (int i = 0; i < 10; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(EventBus.getDefault().getStickyEvent(ConfigChangeState.class));
        // assertSame: the cache still holds the very object applied at log-in.
        assertSame(applied, usgCache.getConfiguration());

        // The company's settings: told at log-in, changed on the server and told again.
        assertTrue(EventBus.getDefault().getStickyEvent(RecordPermissionState.class).isHasRecordPerm());
        String corp = MeetingEngine.CORP_ORG_ID;
        // Each changeCorpConfig call changes one company setting on the test engine and must
        // return true; the waits then poll until the change reaches the event or the cache.
        assertTrue(MeetingEngine.changeCorpConfig(corp, "hasRecordPerm", false));
        assertTrue(waitFor(() -> !EventBus.getDefault().getStickyEvent(RecordPermissionState.class).isHasRecordPerm()));
        assertTrue(MeetingEngine.changeCorpConfig(corp, "sharingLocked", 1));
        assertTrue(waitFor(() -> usgCache.getSwitchConfig().getSharingLocked() == 1));
        // isLockShareAllowed follows the cached sharingLocked value of 1.
        assertEquals(1, first(usg.isLockShareAllowed()));
        // An application to join the company must post a sticky HasNewInvitee event.
        assertTrue(MeetingEngine.applyToJoinCorp(corp));
        assertTrue(waitFor(() -> EventBus.getDefault().getStickyEvent(HasNewInvitee.class) != null));
        // Sets both values back and waits until the cache shows sharingLocked 0 again.
        assertTrue(MeetingEngine.changeCorpConfig(corp, "hasRecordPerm", true));
        assertTrue(MeetingEngine.changeCorpConfig(corp, "sharingLocked", 0));
        assertTrue(waitFor(() -> usgCache.getSwitchConfig().getSharingLocked() == 0));
    }

    /** A private setting whose look-up fails reaches its caller as an error, not as a wait without end. */
    @Test
    public void privateConfigLookupErrorReachesCaller() throws Exception {
        MeetingApplication app = MeetingApplication.getInstance();
        // Drops the private config table in the public database, so a look-up through a new cache
        // fails.
        SQLiteDatabase db = PublicDB.getInstance(app).getWritableDatabase();
        db.execSQL("DROP TABLE " + PublicDB.TABLE_PRIVATE_CONFIG);
        try {
            PrivateConfigCache cache = new PrivateConfigCache(app);
            // The stream must end with an error; if it never emitted, the wait inside first would
            // fail instead.
            assertTrue(first(cache.getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey())) instanceof Throwable);
        } finally {
            // The finally block recreates the table with key and value columns, even when the
            // assertion fails.
            db.execSQL("CREATE TABLE " + PublicDB.TABLE_PRIVATE_CONFIG + " (key TEXT PRIMARY KEY, value TEXT)");
        }
    }
}
