/*
 * Joins a meeting under Robolectric with native graphics, lays the meeting screen out at the
 * display's portrait size, draws it to a PNG, and then checks each visible button in the toolbar's
 * top and bottom rows. The meeting comes from MeetingTestSupport.joinMeeting, fed by the launcher
 * activity, and both controllers close when the try block ends. The engine's mic level and network
 * quality are set before drawing, so their indicators are part of the picture.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingTestSupport;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.jni.MeetingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The in-meeting screen as drawn, with real text measures (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InMeetingScreenTest {

    /**
     * On a portrait phone every toolbar button lies on screen with its label on one line; the
     * screen is written to target/inmeeting-portrait.png.
     */
    @Test
    public void toolbarFitsPortraitPhone() throws Exception {
        // Grants the microphone permission on the application's shadow before any activity starts,
        // so the joined meeting runs with audio allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
             ActivityController<InMeetingActivity> m = MeetingTestSupport.joinMeeting(c.get())) {
            // The mic's input level and the network quality show on the toolbar in the screenshot.
            assertTrue(MeetingEngine.speakLocally(3) && MeetingEngine.changeNetworkQuality(2));
            // Gives queued work a moment to run so the engine's level and quality changes reach
            // the toolbar before it is drawn.
            idleFor(1);
            View root = m.get().getWindow().getDecorView().findViewById(android.R.id.content);
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            // The checks are about the portrait layout, so the test fails outright if the display
            // is not taller than wide.
            assertTrue(height > width);
            // Measures and lays out the content view at exactly the display size, so the bitmap
            // and the visible rectangles below reflect full-screen geometry.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The folder comes from the screenshot.dir system property and falls back to target;
            // it must already exist, because FileOutputStream does not create folders.
            File out = new File(System.getProperty("screenshot.dir", "target"), "inmeeting-portrait.png");
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect; compress returns false if
                // encoding fails, which fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            View toolbar = m.get().findViewById(R.id.conf_toolbar);
            assertEquals(View.VISIBLE, toolbar.findViewById(R.id.hwmconf_inmeeting_speaker_btn).getVisibility());
            // Only these two rows are checked, and hidden children are skipped because they have
            // no visible rectangle to test.
            for (int bar : new int[] {R.id.hwmconf_toolbar_top, R.id.hwmconf_toolbar_bottom}) {
                ViewGroup buttons = toolbar.findViewById(bar);
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    // The cast assumes every child of both rows is a TextView; any other child
                    // fails with ClassCastException.
                    TextView button = (TextView) buttons.getChildAt(i);
                    if (button.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    Rect shown = new Rect();
                    // A parent that clips the button shrinks the visible rectangle, so equal
                    // widths mean no part is cut off, and the right and bottom edges must also lie
                    // inside the display.
                    assertTrue(button.getText() + " off screen", button.getGlobalVisibleRect(shown)
                        && shown.width() == button.getWidth() && shown.right <= width && shown.bottom <= height);
                    assertEquals(button.getText() + " wraps", 1, button.getLineCount());
                    // Compares the label's drawn width with the room left inside the total
                    // padding, which includes compound drawables: for example, a 200px button with
                    // 16px of padding on each side fits text up to 168px.
                    assertTrue(button.getText() + " cut", button.getPaint().measureText(button.getText().toString())
                        <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
                }
            }
        }
    }
}
