/*
 * Tests in-meeting rules using attendees built by att: role predicates, which attendee menus are
 * visible, participant search, name shortening, ordering and online filtering. It also covers the
 * saved nickname history, the permission check and request under Robolectric, and validation of
 * background images written to the cache directory.
 */
package com.huawei.hwmconf.presentation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.MenuVisibleUtil;
import com.huawei.hwmconf.sdk.util.ParticipantListComparator;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The in-meeting rules: roles, nickname history, participant search and order, permissions, menus, images. */
@RunWith(RobolectricTestRunner.class)
public class ConfRulesTest {

    /**
     * The pinyin is set to the name as well, so any rule that reads the pinyin sees the same text
     * as the name.
     */
    private static AttendeeInfo att(String name, ConfRole role, ConfAttendeeState state, boolean self) {
        AttendeeInfo info = new AttendeeInfo();
        info.setName(name);
        info.setPinyin(name);
        info.setRole(role);
        info.setState(state);
        info.setIsSelf(self);
        return info;
    }

    @Test
    public void rolesAndMenusOfAttendees() {
        AttendeeInfo host = att("bob", ConfRole.ROLE_HOST, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        AttendeeInfo cohost = att("carol", ConfRole.ROLE_COHOST, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        AttendeeInfo self = att("alice", ConfRole.ROLE_ATTENDEE, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, true);
        AttendeeInfo audience = att("dan", ConfRole.ROLE_AUDIENCE, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        assertTrue(ConfRoleUtil.isHostOrCoHost(host) && ConfRoleUtil.isHostOrCoHost(cohost));
        // A null attendee yields false rather than an exception.
        assertFalse(ConfRoleUtil.isHostOrCoHost(self) || ConfRoleUtil.isHostOrCoHost(null));
        assertTrue(ConfRoleUtil.isAudience(audience) && !ConfRoleUtil.isAudience(host));
        // Outside a meeting the client has no role: not host, not audience.
        assertFalse(ConfRoleUtil.isHostOrCoHostSelf() || ConfRoleUtil.isAudienceSelf());

        // Self (not host) may rename itself and raise its hand, but not hang up or rename others.
        assertTrue(MenuVisibleUtil.isRenameMenuVisible(self));
        assertFalse(MenuVisibleUtil.isRenameMenuVisible(host));
        assertTrue(MenuVisibleUtil.isHandsUpMenuVisible(self));
        assertFalse(MenuVisibleUtil.isHangUpMenuVisible(self) || MenuVisibleUtil.isHangUpMenuVisible(audience));
        // Once self has left, the rename menu is gone even for self.
        self.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED);
        assertFalse(MenuVisibleUtil.isRenameMenuVisible(self));
    }

    @Test
    public void participantSearchAndOrder() {
        AttendeeInfo host = att("Bob", ConfRole.ROLE_HOST, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        AttendeeInfo self = att("Zed", ConfRole.ROLE_ATTENDEE, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, true);
        AttendeeInfo anna = att("Anna", ConfRole.ROLE_ATTENDEE, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        AttendeeInfo carl = att("Carl", ConfRole.ROLE_ATTENDEE, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        AttendeeInfo left = att("Abe", ConfRole.ROLE_ATTENDEE, ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED, false);
        carl.setIsHandup(true);
        anna.setIsMute(true);
        List<AttendeeInfo> list = new ArrayList<>(Arrays.asList(anna, left, carl, host, self));

        // Search: name case-insensitively (left attendees too), number as given; an empty key keeps everyone.
        assertEquals(Arrays.asList(anna, left, carl), ParticipantFilterUtil.filterAttendeeList(list, "a"));
        carl.setNumber("5550100");
        // The key is found only inside carl's number 5550100, so only carl matches.
        assertEquals(Arrays.asList(carl), ParticipantFilterUtil.filterAttendeeList(list, "0100"));
        assertEquals(5, ParticipantFilterUtil.filterAttendeeList(list, "").size());
        // A 26-letter name becomes its first five letters, "...", and its last five.
        assertEquals("abcde...vwxyz", ParticipantFilterUtil.processAttendeeName("abcdefghijklmnopqrstuvwxyz"));

        // Order: in meeting before left, then self, host, raised hand, unmuted, name.
        AttendeeInfo dora = att("Dora", ConfRole.ROLE_ATTENDEE, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF, false);
        list.add(dora);
        // Traced result: Zed first as self, then Bob as host, Carl with a raised hand, Dora
        // unmuted before muted Anna, and Abe last because he has left, despite his name.
        list.sort(new ParticipantListComparator());
        assertEquals(Arrays.asList(self, host, carl, dora, anna, left), list);

        List<AttendeeInfo> online = new ArrayList<>(list);
        // Works in place: with false it removes both self and the left attendee and keeps the
        // order of the rest.
        ParticipantFilterUtil.filterOnlineAttendees(online, false);
        assertEquals(Arrays.asList(host, carl, dora, anna), online);
    }

    @Test
    public void nicknameHistoryKeepsFiveNewestWithoutRepeats() {
        // Six saves with a cap of five, newest first: "a" falls off the end.
        for (String name : new String[] {"a", "b", "c", "d", "e", "f"}) {
            CheckNickNameUtil.doSaveNickNameRecordAnonymous(name);
        }
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), CheckNickNameUtil.getNickNameListInPreferenceAnonymous());
        // Saving an existing name moves it to the front instead of adding a second copy.
        CheckNickNameUtil.doSaveNickNameRecordAnonymous("c");
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), CheckNickNameUtil.getNickNameListInPreferenceAnonymous());
        CheckNickNameUtil.doSaveNickNameRecordAnonymous("");
        // After an empty name is saved, the list still holds five entries.
        assertEquals(5, CheckNickNameUtil.getNickNameListInPreferenceAnonymous().size());
    }

    @Test
    public void permissionIsRequestedOnlyWhenMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] granted = new boolean[1];
        CLPPermissionGrentListener listener = new CLPPermissionGrentListener() {
            @Override
            public void onGrant() {
                granted[0] = true;
            }

            @Override
            public void onDeny() {
            }
        };
        assertFalse(PermissionUtil.hasPermission("AUDIO_PERMISSION"));
        // While the permission is missing, the listener is not called; a permission request
        // activity is started instead.
        PermissionUtil.checkAndRequestPermission(activity, "AUDIO_PERMISSION", listener);
        assertFalse(granted[0]);
        // The requested permissions travel under the platform's request-permissions extra, which
        // must include RECORD_AUDIO.
        String[] asked = shadowOf(activity).getNextStartedActivityForResult().intent
            .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, the same call reaches onGrant directly and starts no
        // request.
        PermissionUtil.checkAndRequestPermission(activity, "AUDIO_PERMISSION", listener);
        assertTrue(granted[0]);
        // Audio and camera together need both.
        assertFalse(PermissionUtil.hasPermission("AUDIO_AND_CAMERA_PERMISSION"));
    }

    @Test
    public void backgroundImageChecks() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        assertEquals(ImageCheckResult.RESULT_PATH_IS_NULL, VirtualBackgroundUtils.validateImage(""));
        // A PNG is rejected even at the 360x640 size that passes as a JPEG, so the format alone
        // decides here.
        assertEquals(ImageCheckResult.RESULT_FORMAT_INVALID, VirtualBackgroundUtils.validateImage(image(dir, "bg.png", 360, 640)));
        assertEquals(ImageCheckResult.RESULT_OK, VirtualBackgroundUtils.validateImage(image(dir, "bg.jpg", 360, 640)));
        // 400x600 fails as too small while 360x640 passes, so the minimum is checked neither on
        // width alone nor on pixel count.
        assertEquals(ImageCheckResult.RESULT_SIZE_MIN_INVALID,
            VirtualBackgroundUtils.validateImage(image(dir, "small.jpg", 400, 600)));
        assertEquals(ImageCheckResult.RESULT_SIZE_MAX_INVALID,
            VirtualBackgroundUtils.validateImage(image(dir, "wide.jpg", 7000, 700)));
    }

    private static String image(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The encoder format follows the file's extension, so the PNG case really writes PNG
        // bytes.
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        return file.getPath();
    }
}
