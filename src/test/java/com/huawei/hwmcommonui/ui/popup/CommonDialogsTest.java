/*
 * Checks the shared dialogs and views under Robolectric with native graphics, each test hosted by
 * a started LauncherActivity. Most dialogs report clicks or choices into a local list, and one
 * ordered comparison at the end checks both the values and the order of the callbacks. Helpers
 * idle the main looper, walk view trees to collect texts or to find a view by class and label, and
 * count reddish pixels in a bitmap. Other tests cover a landscape side panel, toasts posted from a
 * worker thread, and a watermark drawn into a bitmap.
 */
package com.huawei.hwmcommonui.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.hwmcommonui.ui.popup.container.ContainerPopupBuilder;
import com.huawei.hwmcommonui.ui.popup.container.IContentView;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.recur.TextWithBadgeDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.recur.TextWithBadgeDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationCallback;
import com.huawei.hwmcommonui.ui.popup.picker.singledatapicker.OneColTextPickerDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.WaterMarkBg;
import com.huawei.hwmcommonui.utils.colorpick.ColorPicker;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common dialogs and views show on the program's screen with their resources and hand back the choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonDialogsTest {

    /**
     * Each of the three dialogs appends its result to got, so the final check also fixes the order
     * menu, edit, picker.
     */
    @Test
    public void menuEditAndPickerHandBackTheChoice() {
        try (ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            Activity activity = controller.get();
            List<String> got = new ArrayList<>();

            // Popup menu sheet: rows listed, a tap closes it and reports the row.
            List<PopWindowItem> items = Arrays.asList(new PopWindowItem(activity, "Rename"),
                new PopWindowItem(activity, "Leave"));
            // The callback records position and item name, for example "1:Leave" for the second
            // row.
            PopupDialog menu = new PopupLayout(activity, 0, items)
                .setPopupDialogItemCallBack((item, position) -> got.add(position + ":" + item.getItemName()))
                .show(Gravity.BOTTOM);
            // Idling lets the RecyclerView lay out its rows before its children are counted.
            idle();
            RecyclerView rows = menu.findViewById(R.id.hwmconf_popupdialog_recyclerview);
            assertEquals(2, rows.getChildCount());
            // text() collects non-empty texts depth first, so the row's first text is its name.
            assertEquals("Leave", text(rows.getChildAt(1)).get(0));
            rows.getChildAt(1).performClick();
            // Tapping a row must close the menu as well as report it.
            assertFalse(menu.isShowing());

            // Edit dialog: the action gets the text typed in.
            EditDialog edit = new EditDialogBuilder(activity).setTitle("Rename").setDefaultValue("Alice")
                .addAction("OK", (dialog, button, which) -> got.add(((EditDialog) dialog).getInput()))
                .show();
            // A null label makes find take the first EditText in the dialog's tree, which must
            // hold the default value.
            EditText input = find(edit.getWindow().getDecorView(), EditText.class, null);
            assertEquals("Alice", input.getText().toString());
            // The trailing space is deliberate: the expected "Bob" at the end shows that getInput
            // hands back the text without it.
            input.setText("Bob ");
            // find matches the Button by its exact label.
            find(edit.getWindow().getDecorView(), Button.class, "OK").performClick();

            // Wheel picker: a drag up by one row moves to the next entry; confirm hands it back.
            new OneColTextPickerDialogBuilder(activity, Arrays.asList("15", "30", "45"), 0,
                (text, index) -> got.add(index + ":" + text)).setTitle("Minutes").show();
            // The builder's show result is not kept, so the picker is taken as the dialog shown
            // last.
            Dialog picker = ShadowDialog.getLatestDialog();
            PickerView wheel = picker.findViewById(R.id.data_picker);
            // The wheel gets a 300 by 300 frame so touch coordinates fall inside it.
            wheel.layout(0, 0, 300, 300);
            long now = SystemClock.uptimeMillis();
            // The drag goes from y 200 to y 140, 60 px up over 50 ms, and the test expects this to
            // move from index 0 ("15") to index 1 ("30").
            wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 200, 0));
            wheel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 140, 0));
            picker.findViewById(R.id.choose_confirm).performClick();
            assertFalse(picker.isShowing());

            // Menu row 1, the edited text, then picker index 1, in the order the dialogs ran.
            assertEquals(Arrays.asList("1:Leave", "Bob", "1:30"), got);
        }
    }

    @Test
    public void landscapeSidePopupKeepsItsBottomOnScreen() {
        // The qualifier is set before the activity is built, so it starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        try (ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            Activity activity = controller.get();
            List<PopWindowItem> items = new ArrayList<>();
            // Twenty rows make the list longer than the screen, which pushes the bottom layout
            // toward the edge.
            for (int i = 0; i < 20; i++) {
                items.add(new PopWindowItem(activity, "Channel " + i));
            }
            // A side panel with a head above and a bottom under a list longer than the screen.
            PopupLayout popup = new PopupLayout(activity, 0, items).setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true).setHasBottomLayout(true).setHasTitleLayout(false).setHasFootLayout(false);
            // Gravity.RIGHT shows the popup as a side panel at full height.
            popup.show(Gravity.RIGHT);
            idle();
            View bottom = popup.getPopupDialogStyle().getCustomBottomLayout();
            // The bottom ends inside the panel instead of below the screen's edge.
            assertTrue(bottom.getBottom() <= ((View) bottom.getParent()).getHeight());
        }
    }

    @Test
    public void toastsShownFromAWorkerThreadKeepTheirOwnText() throws InterruptedException {
        try (ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // Toasts shown before this test's worker are skipped by starting the comparison at
            // this index.
            int before = toasts.size();
            // Two toasts from a background thread, both queued before the main thread builds them.
            Thread worker = new Thread(() -> {
                ToastBuilder.showToast("Joined", 0, Gravity.CENTER);
                ToastBuilder.showToast("Muted", 0, Gravity.CENTER);
            });
            // join ensures both calls are queued before idle runs the main-thread work that builds
            // them; each toast must keep its own text, in call order.
            worker.start();
            worker.join();
            idle();
            List<String> shown = new ArrayList<>();
            for (Toast toast : toasts.subList(before, toasts.size())) {
                // The text is read from the common layout's toast_text view, not from the toast's
                // plain text.
                shown.add(((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
            }
            assertEquals(Arrays.asList("Joined", "Muted"), shown);
        }
    }

    @Test
    public void barsSheetsToastWatermarkAndColour() {
        try (ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            Activity activity = controller.get();
            List<String> got = new ArrayList<>();

            // Navigation bar: back and sure report their clicks.
            NavigationBar bar = new NavigationBar();
            // The bar view is created before the sure text and callback are set; both must still
            // apply to it.
            View barView = bar.createView(new WeakReference<>(activity));
            bar.setSureTextView("Done");
            bar.setNavigationCallback(new NavigationCallback() {
                @Override
                public void onBackClick() {
                    got.add("back");
                }

                @Override
                public void onSureClick() {
                    got.add("sure");
                }
            });
            // Back then sure, matching the expected order.
            barView.findViewById(R.id.navigation_back).performClick();
            barView.findViewById(R.id.navigation_sure_txt).performClick();
            assertEquals(Arrays.asList("back", "sure"), got);

            // Container sheet hosts its content view.
            ContentView content = new ContentView(activity);
            // After idle the content must be attached and laid out at exactly the height it
            // reported.
            assertTrue(new ContainerPopupBuilder(activity, content).show().isShowing());
            idle();
            assertTrue(content.isAttachedToWindow());
            assertEquals(300, content.getHeight());

            // Badge dialog: the "+1 day" line shows only when given.
            TextWithBadgeDialog badge = new TextWithBadgeDialogBuilder(activity, "Cancel meeting", "10:00-11:00", "+1")
                .show();
            assertEquals("+1", ((TextView) badge.findViewById(R.id.base_dialog_message2)).getText().toString());

            // Progress dialog.
            ProgressBarDialog progress = new ProgressBarDialog(activity);
            progress.show();
            // The texts are checked right after each setter with no idle, so the dialog updates
            // its views at once: 42 gives "42%", and 2 of 5 gives "Downloaded 2 of 5".
            progress.setProgress(42);
            progress.setDownloadedFileNumber(2, 5);
            assertEquals("42%", ((TextView) progress.findViewById(R.id.text_progress_percentage)).getText().toString());
            assertEquals("Downloaded 2 of 5",
                ((TextView) progress.findViewById(R.id.text_file_number_downloaded)).getText().toString());

            // Toast with the common layout.
            ToastBuilder.showToast("Saved", 0, Gravity.CENTER);
            idle();
            assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text))
                .getText().toString());

            // Watermark draws its text over the background.
            Bitmap mark = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            // The watermark text is red so countReddish can find it against the transparent
            // bitmap.
            WaterMarkBg water = new WaterMarkBg(activity, 2).setWaterMarkTxt("alice 1234").setTextColor(Color.RED);
            water.setBounds(0, 0, 400, 400);
            water.draw(new Canvas(mark));
            assertTrue(countReddish(mark) > 50);

            // Colour pick: the most frequent colour other than black and white; no picture is an error.
            Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.WHITE);
            new Canvas(photo).drawRect(0, 0, 20, 5, paint(Color.BLUE));
            new Canvas(photo).drawRect(0, 5, 20, 8, paint(Color.GREEN));
            ColorPicker.pickThemeColor(photo, callback(got));
            // A null bitmap must go to onFailed with ERROR_ARG_NULL. Both results are checked
            // right away, with no idle, so the callbacks must run before pickThemeColor returns.
            ColorPicker.pickThemeColor(null, callback(got));
            // got already holds "back" and "sure" from the navigation bar, so the colour results
            // follow them.
            assertEquals(Arrays.asList("back", "sure", "colour " + Color.BLUE, "error " + ColorPicker.ERROR_ARG_NULL),
                got);
        }
    }

    /** Content of a container sheet. */
    private static final class ContentView extends FrameLayout implements IContentView {
        /**
         * Plain FrameLayout used as the sheet's content.
         */
        ContentView(Activity activity) {
            super(activity);
        }

        /**
         * The container reads this height, and the test checks that the view is laid out at it.
         */
        @Override
        public int getContentHeight() {
            return 300;
        }

        /**
         * Orientation changes need nothing here.
         */
        @Override
        public void setLandscape(boolean landscape) {
        }
    }

    /**
     * Turns a success into "colour N" and a failure into "error code", so both land in the same
     * ordered list.
     */
    private static HwmCallback<Integer> callback(List<String> got) {
        return new HwmCallback<Integer>() {
            @Override
            public void onSuccess(Integer colour) {
                got.add("colour " + colour);
            }

            @Override
            public void onFailed(int code, String desc) {
                got.add("error " + code);
            }
        };
    }

    /**
     * Fill paint of one colour for drawing the test stripes.
     */
    private static android.graphics.Paint paint(int colour) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(colour);
        return paint;
    }

    /** Pixels of the text colour (red, antialiased and outlined). */
    private static int countReddish(Bitmap bitmap) {
        // A pixel counts when it is not fully transparent and its red exceeds its green by more
        // than 50, so white (255, 255) and transparent background never count.
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                count += Color.alpha(pixel) > 0 && Color.red(pixel) > Color.green(pixel) + 50 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Runs the main-looper tasks that are due now, such as posted layouts and toasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, skipping empty texts; buttons and edit fields count too, since they are
     * TextViews.
     */
    private static List<String> text(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first match in depth-first pre-order. When a label is given, the matched view is
     * cast to TextView, so the type must be a TextView kind.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
