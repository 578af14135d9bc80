/*
 * Opens the manifest's launcher activity under Robolectric's native graphics mode, so drawing
 * produces real pixels. It measures and lays out the content view at 480 by 800, then walks the
 * view tree printing every visible text or hint. Finally it draws the tree onto a white bitmap and
 * writes it as a PNG file.
 */
package com.huawei.cloudlink.openapi.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Starts the program under Robolectric: launches the MAIN/LAUNCHER activity of the manifest, prints the texts
 * on screen and writes target/launcher.png. Not in the default test run (the name matches no surefire include):
 * mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
            View root = controller.get().getWindow().getDecorView().findViewById(android.R.id.content);
            // EXACTLY specs force a 480 by 800 size regardless of the emulated display; layout
            // must follow with the same bounds before anything can be drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap is fully transparent, so it is filled with opaque white
            // before the views are drawn over it.
            canvas.drawColor(0xFFFFFFFF);
            root.draw(canvas);
            // The folder comes from the screenshot.dir system property and defaults to "target".
            File out = new File(System.getProperty("screenshot.dir", "target"), "launcher.png");
            // Creates the folder if missing; opening the file stream would fail without it.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect; compress returns
                // false if writing fails.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("Screenshot written to " + out.getAbsolutePath());
        }
    }

    /**
     * Depth-first over the tree; buttons and edit fields are TextViews too. An empty text falls
     * back to the hint, and a null hint prints nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println("screen: " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
