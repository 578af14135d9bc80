/*
 * Checks the experience meeting's intro video from first play to replay. Robolectric's media
 * player is given an info provider that records each data source the app opens. The test logs in,
 * has a local REST stub serve known bytes at the path of the manager's video URL, and creates an
 * experience video meeting directly through the SDK, routing to the meeting screen on success. The
 * first play must open the remote URL while the VideoCache directory fills with one finished file.
 * The second play must open that file's URI, and the file must hold the same bytes.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.component.experienceconf.ExperienceConfVideoManager;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The creator of an experience meeting gets the intro-video tip; a tap plays the video from
 * the cloud while it is cached, and after closing the player the tip plays the cached file.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceConfVideoTest {

    @Test
    public void tipPlaysIntroVideoThenFromCache() throws Exception {
        // Records every data source handed to a player, in order; the last entry is the latest
        // play.
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every source gets a 5000 ms duration and no preparation delay, so playback can start
            // at once.
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            MeetingTestSupport.logIn(c.get(), "alice");
            // The stub serves the exact path the app requests because the path is taken from the
            // manager's own URL.
            String url = ExperienceConfVideoManager.getInstance().getVideoUrl();
            byte[] video = "intro video frames".getBytes(StandardCharsets.UTF_8);
            RestStubServer.start(0).publishFile(URI.create(url).getPath(), video);
            // setIsExperienceConf(true) is the only difference from an ordinary video meeting and
            // is what the tip depends on.
            CreateConfParam param = new CreateConfParam().setConfCommonParam(new ConfCommonParam()
                .setSubject("Try it").setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO).setIsExperienceConf(true));
            NativeSDK.getConfMgrApi().createConf(param, new SdkCallback<JoinConfResultInfo>() {
                @Override
                public void onSuccess(JoinConfResultInfo result) {
                    // The meeting screen starts only on success; after a failure nothing is
                    // started and the wait in nextStarted fails.
                    ConfRouter.actionStartConf();
                }

                @Override
                public void onFailed(SDKERR error) {
                }
            });
            try (ActivityController<InMeetingActivity> m =
                     Robolectric.buildActivity(InMeetingActivity.class, HostMeetingSteps.nextStarted()).setup()) {
                // Lets the screen's startup work run before the tip is checked.
                idleFor(1);
                View tip = m.get().findViewById(R.id.video_player_tips_view);
                View player = m.get().findViewById(R.id.hwmconf_experience_video_player);
                assertTrue(tip.isShown());

                tip.findViewById(R.id.video_tips_play_btn).performClick();
                // The first play must open the cloud URL, compared as a Robolectric DataSource,
                // and the player view must be on screen.
                assertTrue(waitFor(() -> played.contains(DataSource.toDataSource(url)) && player.isShown()));
                assertFalse(tip.isShown());
                File cached = new File(m.get().getFilesDir(), "VideoCache");
                // list() is null until the directory exists. A single entry with no ".tmp" suffix
                // is taken as a finished download.
                assertTrue(waitFor(() -> cached.list() != null && cached.list().length == 1
                    && !cached.list()[0].endsWith(".tmp")));

                // Closing the player brings the tip back; the next play takes the cached file.
                player.findViewById(R.id.video_player_close_btn).performClick();
                assertTrue(waitFor(tip::isShown));
                assertFalse(player.isShown());
                tip.findViewById(R.id.video_tips_play_btn).performClick();
                // The only file in the cache, which the second play must open.
                File file = cached.listFiles()[0];
                // Only the most recent source counts, so an earlier play of the URL cannot satisfy
                // the check.
                assertTrue(waitFor(() -> played.get(played.size() - 1)
                    .equals(DataSource.toDataSource(Uri.fromFile(file).toString()))));
                // The cached file holds exactly the bytes the stub published.
                assertArrayEquals(video, Files.readAllBytes(file.toPath()));
            }
        }
    }
}
