/*
 * Holds, as static fields, the handles the meeting screens call for dialogs, fonts, attendee
 * picking, notification icons, share targets, menus, watermark and pre-call preparation, plus a
 * few display switches, each read through a static getter. All handles start with a built-in
 * default except four, which start null: the title-menu, capability, watermark and menu-click
 * ones. The screen-share notification handle is not stored here; it is looked up in TupConfig on
 * each call. The nested default classes build plain Android alert dialogs, a fixed settings page
 * and the copy, SMS, email and QR share list.
 */
package com.huawei.hwmconf.presentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmconf.presentation.dependency.share.model.BaseShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.EmailShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.QRCodeShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The customisation points of the meeting UI. Each handle has a built-in default; an embedding
 * app may replace one with its setter before the meeting screens use it.
 */
public final class ConfUI {
    /**
     * Log tag shared by the default handles and the share builder, so all their lines carry the
     * same name.
     */
    private static final String TAG = ConfUI.class.getSimpleName();

    /**
     * Created eagerly and holds no state of its own; every handle and switch is a static field, so
     * getInstance and the static getters reach the same data.
     */
    private static final ConfUI INSTANCE = new ConfUI();

    /**
     * Default dialogs, built by DefaultDialogHandle below; they need a live activity, or they
     * return null.
     */
    private static IBaseDialogHandle baseDialogHandle = new DefaultDialogHandle();

    /**
     * A no-op, so setThemeFont leaves every TextView with the font it already has.
     */
    private static IThemeHandle themeHandle = textView -> {
        // The built-in theme keeps the system font.
    };

    /**
     * Default that only logs the picked contacts and activity results; nobody is invited by it.
     */
    private static IAddAttendeesHandle addAttendeesHandle = new DefaultAddAttendeesHandle();

    /**
     * Returns -1, the value that keeps the built-in small icon, so notifications look unchanged
     * unless an app supplies its own.
     */
    private static INotificationStrategy notificationStrategy = () -> -1;

    /**
     * Method reference to buildDefaultShareItems; it needs the same three arguments as
     * buildShareItems, so the reference satisfies the interface directly.
     */
    private static IShareHandle shareHandle = ConfUI::buildDefaultShareItems;

    /**
     * Starts null and getConfMenuHandle returns it as it is, so a caller must check for null
     * before building title menus.
     */
    private static IConfMenuHandle confMenuHandle;

    private static IToolBarMenuProxy toolBarMenuProxy = new DefaultToolBarMenuProxy();

    /**
     * Starts null; getSupportCapability hands the null out, which the interface reads as support
     * for everything.
     */
    private static ISupportCapability supportCapability;

    /**
     * Starts null, so callers must check it before asking for a watermark bitmap.
     */
    private static IWatermarkHandle watermarkHandle;

    /**
     * Default only logs the activity's class name; it dereferences the activity, so a null
     * activity throws NullPointerException here.
     */
    private static IInMeetingDifferenceHandle inMeetingDifferenceHandle =
        activity -> HCLog.i(TAG, "prepareForCall " + activity.getClass().getSimpleName());

    /**
     * False by default, so the external label stays visible.
     */
    private static IHideExternalLabelHandle hideExternalLabelHandle = () -> false;

    /**
     * False by default: joining without an account asks for no SMS check.
     */
    private static IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle = () -> false;

    /**
     * Fallback whose one method returns null; getScreenShareNotificationHandle hands it out when
     * TupConfig has none, so that getter's result is never null.
     */
    private static final IScreenShareNotificationHandle NO_NOTIFICATION_HANDLE = () -> null;

    /**
     * Starts null and is returned as it is; callers must check before dispatching menu clicks.
     */
    private static OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Switches read by the meeting screens; their defaults show the record status button, keep
     * attendees who have left listed, and let the invite button open the share sheet.
     */
    private static boolean hasStatusRecordButton = true;

    private static boolean isHideAttendeeHasLeftConf = false;

    private static boolean isSupportShareInvite = true;

    private ConfUI() {
    }

    public static ConfUI getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the standard alert dialogs of the meeting screens.
     */
    public interface IBaseDialogHandle {
        Dialog confirmAlertDialog(String msg, ButtonParams.OnDialogButtonClick listener, Context context);

        Dialog confirmAlertDialog(String msg, boolean cancelable, ButtonParams.OnDialogButtonClick listener,
            Context context);

        /**
         * gravity: text gravity of the message (e.g. Gravity.START).
         */
        Dialog confirmAlertDialog(String msg, int gravity, ButtonParams.OnDialogButtonClick listener, Context context);

        Dialog confirmAlertDialog(String msg, String buttonText, int gravity, ButtonParams.OnDialogButtonClick listener,
            Context context);

        Dialog confirmAlertDialog(String msg, String buttonText, boolean cancelable, int gravity,
            ButtonParams.OnDialogButtonClick listener, Context context);

        Dialog twoButtonAlertDialog(String title, String msg, String leftText,
            ButtonParams.OnDialogButtonClick leftListener, String rightText,
            ButtonParams.OnDialogButtonClick rightListener, Context context);

        Dialog promptDialog(String title, String msg, String buttonText, ButtonParams.OnDialogButtonClick listener,
            Context context);

        /**
         * A two-button dialog with a check box under the message; the buttons get the box's state as
         * which (1 checked, 0 not).
         */
        Dialog showCheckBoxDialog(String title, String msg, String checkboxText, int gravity, boolean checked,
            ButtonParams.OnDialogButtonClick leftListener, ButtonParams.OnDialogButtonClick rightListener,
            Context context);
    }

    /**
     * Applies the app's font to texts of the meeting screens.
     */
    public interface IThemeHandle {
        void setThemeFont(TextView textView);
    }

    /**
     * Handles the contacts picked to be invited into the meeting.
     */
    public interface IAddAttendeesHandle {
        void dealContactSelect(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * The small icon of the app's notifications; -1 keeps the built-in icon.
     */
    public interface INotificationStrategy {
        int resSmallIcon();
    }

    /**
     * Builds the targets of the share sheet.
     */
    public interface IShareHandle {
        List<IShareModel> buildShareItems(Activity activity, ConfInfo confInfo, ShareTypeEnum shareType);
    }

    /**
     * Present when the app adds its own menu to the title bars of the meeting pages.
     */
    public interface IConfMenuHandle {
        List<IConfMenu> buildTitleMenuItems();
    }

    /**
     * Builds the settings page and names the toolbar of a webinar.
     */
    public interface IToolBarMenuProxy {
        List<IConfMenu> buildSettingMenuItems();

        ToolbarHandle getConfWebinarToolbarHandle();
    }

    /**
     * The buttons of a toolbar, by menu id, in order.
     */
    public interface ToolbarHandle {
        int[] getToolbarMenuIds();
    }

    /**
     * What the embedding app supports; null means everything.
     */
    public interface ISupportCapability {
        boolean getIsSupportBreakoutConf();
    }

    /**
     * Supplies an own watermark image for the meeting screen.
     */
    public interface IWatermarkHandle {
        Bitmap getWatermarkBitMap(Activity activity);
    }

    /**
     * Lets the app prepare its own screens before a call or meeting screen opens.
     */
    public interface IInMeetingDifferenceHandle {
        void prepareForCall(Activity activity);
    }

    /**
     * Whether the "external" label of attendees from other companies is hidden.
     */
    public interface IHideExternalLabelHandle {
        boolean onHideExternalLabelEvent();
    }

    /**
     * Whether joining without an account needs an SMS check of the phone number.
     */
    public interface IAnonymousJoinConfDifferenceHandle {
        boolean isNeedPhoneVerfication();
    }

    public static IBaseDialogHandle getiBaseDailogHandle() {
        return baseDialogHandle;
    }

    public static IThemeHandle getiThmeHandle() {
        return themeHandle;
    }

    public static IAddAttendeesHandle getAddAttendees() {
        return addAttendeesHandle;
    }

    public static INotificationStrategy getNotificationStrategy() {
        return notificationStrategy;
    }

    public static IShareHandle getShareHandle() {
        return shareHandle;
    }

    public static IConfMenuHandle getConfMenuHandle() {
        return confMenuHandle;
    }

    public static IToolBarMenuProxy getToolBarMenuProxy() {
        return toolBarMenuProxy;
    }

    public static ISupportCapability getSupportCapability() {
        return supportCapability;
    }

    public static IWatermarkHandle getWatermarkHandle() {
        return watermarkHandle;
    }

    public static IInMeetingDifferenceHandle getInMeetingDifferenceHandle() {
        return inMeetingDifferenceHandle;
    }

    public static IHideExternalLabelHandle getHideExternalLabelHandle() {
        return hideExternalLabelHandle;
    }

    public static IAnonymousJoinConfDifferenceHandle getAnonymousJoinConfDifferenceHandle() {
        return anonymousJoinConfDifferenceHandle;
    }

    /**
     * The screen-share notification handle registered with TupConfig, or one that builds none.
     */
    public static IScreenShareNotificationHandle getScreenShareNotificationHandle() {
        // Read anew on every call rather than cached, so a handle registered with TupConfig later
        // is picked up on the next call.
        IScreenShareNotificationHandle handle = TupConfig.getScreenShareNotificationHandle();
        return handle != null ? handle : NO_NOTIFICATION_HANDLE;
    }

    public static OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public static boolean hasStatusRecordButton() {
        return hasStatusRecordButton;
    }

    public static boolean isHideAttendeeHasLeftConf() {
        return isHideAttendeeHasLeftConf;
    }

    /**
     * When true, the invite button opens the share sheet instead of the contact picker.
     */
    public static boolean isSupportShareInvite() {
        return isSupportShareInvite;
    }

    /**
     * Copy, SMS, email and QR code, each carrying the meeting's details.
     */
    private static List<IShareModel> buildDefaultShareItems(Activity activity, ConfInfo confInfo,
        ShareTypeEnum shareType) {
        // shareType is only logged; the default list is the same for every share type.
        HCLog.i(TAG, "buildShareItems " + shareType);
        // Fresh model objects on each call, so the meeting info set on one call never leaks into a
        // list built for another meeting; the order here is the order of the share targets.
        List<BaseShareModel> models = Arrays.asList(new CopyShareModel(), new SmsShareModel(),
            new EmailShareModel(), new QRCodeShareModel());
        // Copied into a new ArrayList because Arrays.asList gives a fixed-size List of
        // BaseShareModel, while the caller gets a modifiable List of IShareModel.
        List<IShareModel> items = new ArrayList<>();
        for (BaseShareModel model : models) {
            // Each model carries the meeting info; a null confInfo is stored as it is.
            model.setConfInfo(confInfo);
            items.add(model);
        }
        return items;
    }

    /**
     * The built-in contact handling: this build has no contact picker, so picks are only logged.
     */
    private static final class DefaultAddAttendeesHandle implements IAddAttendeesHandle {
        @Override
        public void dealContactSelect(Intent intent) {
            // Only logs the intent; no contact is added, so an app that needs invitations must
            // install its own handle.
            HCLog.i(TAG, "dealContactSelect, no contact picker in this build: " + intent);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Logs the codes only; data is ignored.
            HCLog.i(TAG, "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        }
    }

    /**
     * The built-in settings page: audio and video, security and participant permissions, then
     * network check and feedback.
     */
    private static final class DefaultToolBarMenuProxy implements IToolBarMenuProxy {
        @Override
        public List<IConfMenu> buildSettingMenuItems() {
            // The five audio and video entries, in their on-screen order; view ids come from this
            // module's R, texts from the permission module's R.
            List<IConfMenu> audioVideo = new ArrayList<>();
            audioVideo.add(new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_howling_detection, true));
            audioVideo.add(new SwitchMenu(R.id.hwmconf_confsetting_beauty,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_beauty, false));
            audioVideo.add(new SwitchMenu(R.id.hwmconf_confsetting_video_mirror,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_video_mirror, true));
            audioVideo.add(new SwitchMenu(R.id.hwmconf_confsetting_hide_self,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_hide_self, false));
            audioVideo.add(new RouterMenu(R.id.hwmconf_confsetting_camera_direction,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_camera_direction, ""));
            // Lock, who may join and waiting room, grouped under the security container below.
            List<IConfMenu> security = new ArrayList<>();
            security.add(new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_lock, false));
            security.add(new TextMenu(R.id.hwmconf_confsetting_allow_join_conf,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_allow_join,
                com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_allow_everyone));
            security.add(new SwitchMenu(R.id.hwmconf_confsetting_enable_waiting_room,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_waiting_room, false));
            // What participants may do: unmute, camera, sharing, rename, chat, chat reminder and
            // local recording.
            List<IConfMenu> permissions = new ArrayList<>();
            permissions.add(new SwitchMenu(R.id.hwmconf_confsetting_allow_unmute,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_allow_unmute, true));
            permissions.add(new SwitchMenu(R.id.hwmconf_confsetting_allow_open_camera,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_allow_open_camera, true));
            permissions.add(new SwitchMenu(R.id.hwmconf_confsetting_allow_sharing,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_allow_sharing, true));
            permissions.add(new SwitchMenu(R.id.hwmconf_confsetting_allow_rename,
                com.huawei.cloudlink.permission.R.string.hwmconf_allow_participant_rename, true));
            permissions.add(new TextMenu(R.id.hwmconf_confsetting_chat_permission,
                com.huawei.cloudlink.permission.R.string.hwmconf_chat_settings,
                com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_free));
            permissions.add(new TextMenu(R.id.hwmconf_confsetting_chat_message_remind,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_chat_message_remind,
                com.huawei.cloudlink.permission.R.string.hwmconf_bubble_message_mode));
            permissions.add(new RouterMenu(R.id.hwmconf_confsetting_local_record_permission,
                com.huawei.cloudlink.permission.R.string.hwmconf_allow_record, ""));
            // Top level of the page: the three groups as MenuContainers, then network check and
            // feedback as RouterMenus whose routes are cloudlink URIs, opened in that order.
            List<IConfMenu> menus = new ArrayList<>();
            menus.add(new MenuContainer(R.id.hwmconf_setting_menu_audio_video,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_audio_video, audioVideo));
            menus.add(new MenuContainer(R.id.hwmconf_setting_menu_security,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_security, security));
            menus.add(new MenuContainer(R.id.hwmconf_setting_menu_paticipant_permission,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_participant_permission, permissions));
            menus.add(new RouterMenu(R.id.hwmconf_confsetting_network_detect,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_network_detect,
                "cloudlink://hwmeeting/conf?action=networkdetect"));
            menus.add(new RouterMenu(R.id.hwmconf_confsetting_feedback_btn,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_feedback,
                "cloudlink://hwmeeting/conf?action=feedback"));
            return menus;
        }

        @Override
        public ToolbarHandle getConfWebinarToolbarHandle() {
            // A new webinar toolbar handle on each call; its getToolbarMenuIds gives the webinar
            // toolbar buttons.
            return new com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ConfWebinarToolbarHandle();
        }
    }

    /**
     * Plain Android alert dialogs. A context that is not an activity is replaced by the current
     * activity; without one no dialog is shown and null is returned. The buttons close the
     * dialog after calling their listener.
     */
    private static final class DefaultDialogHandle implements IBaseDialogHandle {
        /**
         * Sentinel for "leave the message gravity as the builder laid it out"; show only changes
         * the gravity for other values.
         */
        private static final int NO_GRAVITY = -1;

        @Override
        public Dialog confirmAlertDialog(String msg, ButtonParams.OnDialogButtonClick listener, Context context) {
            // okText reads the string from the passed context before show resolves an activity, so
            // context must not be null. Result: no title, one OK button, cancelable, default
            // gravity.
            return show(context, null, msg, null, null, okText(context), listener, true, NO_GRAVITY);
        }

        @Override
        public Dialog confirmAlertDialog(String msg, boolean cancelable, ButtonParams.OnDialogButtonClick listener,
            Context context) {
            // Same as the one above, with cancelable chosen by the caller.
            return show(context, null, msg, null, null, okText(context), listener, cancelable, NO_GRAVITY);
        }

        @Override
        public Dialog confirmAlertDialog(String msg, int gravity, ButtonParams.OnDialogButtonClick listener,
            Context context) {
            // Same one-OK-button dialog, but the message text takes the given gravity.
            return show(context, null, msg, null, null, okText(context), listener, true, gravity);
        }

        @Override
        public Dialog confirmAlertDialog(String msg, String buttonText, int gravity,
            ButtonParams.OnDialogButtonClick listener, Context context) {
            // The caller's buttonText replaces OK as the only button's text.
            return show(context, null, msg, null, null, buttonText, listener, true, gravity);
        }

        @Override
        public Dialog confirmAlertDialog(String msg, String buttonText, boolean cancelable, int gravity,
            ButtonParams.OnDialogButtonClick listener, Context context) {
            return show(context, null, msg, null, null, buttonText, listener, cancelable, gravity);
        }

        @Override
        public Dialog twoButtonAlertDialog(String title, String msg, String leftText,
            ButtonParams.OnDialogButtonClick leftListener, String rightText,
            ButtonParams.OnDialogButtonClick rightListener, Context context) {
            // The only default with two buttons: leftText becomes the negative button, rightText
            // the positive one, and the dialog cannot be cancelled with back or an outside tap.
            return show(context, title, msg, leftText, leftListener, rightText, rightListener, false, NO_GRAVITY);
        }

        @Override
        public Dialog promptDialog(String title, String msg, String buttonText,
            ButtonParams.OnDialogButtonClick listener, Context context) {
            // One button with a title; unlike the confirm dialogs it cannot be cancelled, so the
            // user must press the button.
            return show(context, title, msg, null, null, buttonText, listener, false, NO_GRAVITY);
        }

        @Override
        public Dialog showCheckBoxDialog(String title, String msg, String checkboxText, int gravity, boolean checked,
            ButtonParams.OnDialogButtonClick leftListener, ButtonParams.OnDialogButtonClick rightListener,
            Context context) {
            // Same activity rule as show: a context that is not an activity falls back to the
            // current activity, and a missing or finishing one means no dialog and null.
            Activity activity = context instanceof Activity ? (Activity) context
                : HCActivityManager.getInstance().getCurActivity();
            if (activity == null || activity.isFinishing()) {
                HCLog.e(TAG, "no activity to show dialog: " + msg);
                return null;
            }
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(checkboxText);
            checkBox.setChecked(checked);
            // Both buttons get null listeners and the dialog is shown first, because getButton
            // only returns the buttons once the dialog exists; the click handlers are set on them
            // afterwards.
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setView(checkBox)
                .setCancelable(false).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null).show();
            // Unlike show, the gravity is always applied here, with no NO_GRAVITY check.
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(gravity);
            }
            // Cancel maps to leftListener and OK to rightListener; both receive the box state as
            // which, not the button id. Example: box ticked, OK pressed, so
            // rightListener.onClick(dialog, button, 1).
            for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                ButtonParams.OnDialogButtonClick listener =
                    which == DialogInterface.BUTTON_NEGATIVE ? leftListener : rightListener;
                // Not null-checked, since both buttons were added to the builder above.
                Button button = dialog.getButton(which);
                button.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onClick(dialog, button, checkBox.isChecked() ? 1 : 0);
                    }
                    // The dialog closes after every click even without a listener, because the
                    // handler set here replaces the built-in one that would close it.
                    dialog.dismiss();
                });
            }
            return dialog;
        }

        private static String okText(Context context) {
            // OK in the system's language, from the Android framework strings.
            return context.getString(android.R.string.ok);
        }

        /**
         * Shared builder of all one- and two-button dialogs. rightText always becomes the positive
         * button; a null leftText means no negative button, and bind then finds no button and
         * skips it. A null title leaves the dialog untitled.
         */
        private static Dialog show(Context context, String title, String msg, String leftText,
            ButtonParams.OnDialogButtonClick leftListener, String rightText,
            ButtonParams.OnDialogButtonClick rightListener, boolean cancelable, int gravity) {
            Activity activity = context instanceof Activity ? (Activity) context
                : HCActivityManager.getInstance().getCurActivity();
            // A dialog on a finishing activity would lose its window with it, so none is shown and
            // callers must handle a null result.
            if (activity == null || activity.isFinishing()) {
                HCLog.e(TAG, "no activity to show dialog: " + msg);
                return null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable);
            if (title != null) {
                builder.setTitle(title);
            }
            if (leftText != null) {
                builder.setNegativeButton(leftText, null);
            }
            builder.setPositiveButton(rightText, null);
            // Shown before bind, because the buttons only exist once the dialog is shown.
            AlertDialog dialog = builder.show();
            // Both buttons are bound; a missing button or a null listener is handled inside bind.
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, leftListener);
            bind(dialog, DialogInterface.BUTTON_POSITIVE, rightListener);
            if (gravity != NO_GRAVITY) {
                // The message view is looked up by the framework id; if the dialog's layout has
                // none, the gravity is silently left unchanged.
                TextView message = dialog.findViewById(android.R.id.message);
                if (message != null) {
                    message.setGravity(gravity);
                }
            }
            return dialog;
        }

        /**
         * Replaces the button's click handler so the listener runs first and the dialog closes
         * after; which is the DialogInterface constant, -2 for the negative and -1 for the
         * positive button.
         */
        private static void bind(AlertDialog dialog, int which, ButtonParams.OnDialogButtonClick listener) {
            Button button = dialog.getButton(which);
            if (button == null) {
                return;
            }
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(dialog, button, which);
                }
                // The listener may already have closed the dialog, so dismiss only runs while it
                // is still shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
    }
}
