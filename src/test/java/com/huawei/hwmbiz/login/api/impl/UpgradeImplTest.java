/*
 * Checks the app's upgrade flow against the REST stub cloud: the query for the newest published
 * version, the sticky event it posts, the download of the published file, and the error when the
 * cloud is gone. The check helper subscribes to the first item or error of checkUpgrade and waits
 * for it. The test first pins the installed version name to 1.0.0, since every version comparison
 * below is made against it; each later step publishes new state on the same stub and then checks
 * again.
 */
package com.huawei.hwmbiz.login.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.cloudlink.tup.TupLoginApi;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.hwmbiz.eventbus.UpgradeState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.utils.FileUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upgrade check asks the cloud for the newest published version of the app. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeImplTest {

    /**
     * Keeps the first item or the error; a stream that completes empty leaves the value null, so
     * the wait and its assertion fail.
     */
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
        // Sets the installed version seen through the package manager shadow; 1.2.0 is newer and
        // 0.9.1 is older than it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        RestStubServer cloud = RestStubServer.start(0);

        // Nothing newer published: no download offered.
        assertEquals("", ((UpgradeInfoModel) check()).getDownloadUrl());

        // Builds the download address from the stub's own address and port, so the file published
        // below is served by the same stub.
        String url = "https://" + cloud.getAddress() + ":" + cloud.getPort() + "/dl/app-1.2.0.apk";
        // Publishes 1.2.0 as forced, with notes in two languages and the URL; the query must carry
        // these into the model.
        cloud.publishVersion("cloudlink-android", "1.2.0", true, "新版本", "new version", url);
        UpgradeInfoModel model = (UpgradeInfoModel) check();
        assertEquals("1.2.0", model.getDownloadVersion());
        assertEquals(url, model.getDownloadUrl());
        assertEquals("new version", model.getWhatsNewENG());
        // The forced flag true comes back as 1.
        assertEquals(1, model.getIsForceUpdate());
        // The same model is also posted as the sticky UpgradeState event.
        assertEquals(model, EventBus.getDefault().getStickyEvent(UpgradeState.class).getUpgradeInfoModel());

        // The download (over the app's TLS setting) reports its progress and leaves the file in the
        // upgrade folder; not being this app's APK, it is refused for installing.
        byte[] apk = "not an apk".getBytes(StandardCharsets.UTF_8);
        cloud.publishFile("/dl/app-1.2.0.apk", apk);
        List<Long> progress = new CopyOnWriteArrayList<>();
        // Records cur_file_size from the progress_info object of each download progress notice.
        TupCallbackManager.getInstance().registerCallback(result -> progress.add(result.getParam()
            .optJSONObject("progress_info").optLong("cur_file_size")), TupLoginApi.DOWNLOAD_PROGRESS_NOTIFY);
        AtomicReference<Object> end = new AtomicReference<>();
        // Only the error is captured; this download must end in UPGRADE_APK_INVALID instead of
        // succeeding.
        UpgradeImpl.getInstance(app).downloadUpgradeFile(url, false).subscribe(ok -> { }, end::set);
        assertTrue(waitFor(() -> end.get() != null));
        assertEquals(Error.UPGRADE_APK_INVALID, ((BizException) end.get()).getError());
        // The last progress value must equal the whole file length, 10 bytes for "not an apk".
        assertEquals(Long.valueOf(apk.length), progress.get(progress.size() - 1));
        // The file is stored in the upgrade folder under the last segment of the URL.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(FileUtil.getUpgradePath(app), "app-1.2.0.apk")));

        // A published version older than the installed one is no upgrade.
        cloud.publishVersion("cloudlink-android", "0.9.1", false, "", "", "https://dl/app-0.9.1.apk");
        // An empty download version means no upgrade is offered.
        assertEquals("", ((UpgradeInfoModel) check()).getDownloadVersion());

        // The cloud is gone: the query is refused and reported as a query error.
        RestStubServer.stop();
        // With the stub stopped, the query ends in a BizException carrying Upgrade_Query_Error
        // rather than in an empty model.
        Object refused = check();
        assertTrue(String.valueOf(refused), refused instanceof BizException);
        assertEquals(Error.Upgrade_Query_Error, ((BizException) refused).getError());
    }
}
