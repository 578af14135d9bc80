package com.huawei.hwmbiz.login.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.hwmbiz.eventbus.UpgradeState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33: the upgrade check asks the cloud for the newest published version of the app. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeImplTest {

    private static Object check() throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        UpgradeImpl.getInstance(MeetingApplication.getInstance()).checkUpgrade().take(1)
            .subscribe(value::set, value::set);
        assertTrue(waitFor(() -> value.get() != null));
        return value.get();
    }

    @Test
    public void checkUpgradeAgainstPublishedVersion() throws Exception {
        MeetingApplication app = MeetingApplication.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        RestStubServer cloud = RestStubServer.start(0);

        // Nothing newer published: no download offered.
        assertEquals("", ((UpgradeInfoModel) check()).getDownloadUrl());

        cloud.publishVersion("cloudlink-android", "1.2.0", true, "新版本", "new version", "https://dl/app-1.2.0.apk");
        UpgradeInfoModel model = (UpgradeInfoModel) check();
        assertEquals("1.2.0", model.getDownloadVersion());
        assertEquals("https://dl/app-1.2.0.apk", model.getDownloadUrl());
        assertEquals("new version", model.getWhatsNewENG());
        assertEquals(1, model.getIsForceUpdate());
        assertEquals(model, EventBus.getDefault().getStickyEvent(UpgradeState.class).getUpgradeInfoModel());

        // A published version older than the installed one is no upgrade.
        cloud.publishVersion("cloudlink-android", "0.9.1", false, "", "", "https://dl/app-0.9.1.apk");
        assertEquals("", ((UpgradeInfoModel) check()).getDownloadVersion());

        // The cloud is gone: the query is refused and reported as a query error.
        RestStubServer.stop();
        Object refused = check();
        assertTrue(String.valueOf(refused), refused instanceof BizException);
        assertEquals(Error.Upgrade_Query_Error, ((BizException) refused).getError());
    }
}
