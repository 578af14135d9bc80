/*
 * Builds an in-meeting settings page as one flat column of rows, inflated from menu items that the
 * toolbar menu proxy supplies at construction time. init dispatches each item by type to a
 * builder, and each builder decides from the self role, meeting state, SDK flags or stored
 * preferences whether its row is added at all. Each row's root is tagged with its menu item so
 * that the public setters can find it again by menu id and update its switch or text after the
 * page is built. User actions on rows are forwarded to the Listener set through setListener.
 * setSelfRoleChanged rebuilds everything so the role-dependent rows are re-evaluated.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.DeviceStatus;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfSetting extends FrameLayout implements View.OnClickListener {

    private static final String TAG = ConfSetting.class.getSimpleName();

    /**
     * Column that receives every row, including container headers and their children as siblings.
     * It is reassigned on each init, and findViewByMenuId scans only its direct children.
     */
    private LinearLayout mConfSettingContainer;

    /**
     * Right-hand text of the local record permission row, written at build time and again by
     * setClientRecMode. It stays null until that row has been built.
     */
    private TextView mMenuWithTextPopText;

    /**
     * Camera direction text and the indicator view below it are set only when the camera direction
     * row is built. updateRouterMenuWithText does nothing while either is null.
     */
    private TextView mMenuWithTextRouterText;

    private View mNewImage;

    /**
     * Left-hand label of the local record permission row. Its measured width limits how wide the
     * right-hand text may be.
     */
    private TextView mMenuWitchTextThemeText;

    /**
     * Receives every user action from the rows. Most click and toggle handlers dereference it
     * without a null check, so setListener must be called before the user can interact with the
     * page.
     */
    Listener mListener;

    private ComponentHelper componentHelper = new ActualHelper(this);

    public ConfSetting(Context context) {
        super(context);
        init(context);
    }

    public ConfSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public ConfSetting(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the page without attaching it, so rows are added to mConfSettingContainer before
     * root is added as this view's only child. Top-level items are dispatched by type, and
     * anything that is not a container, switch or text menu is cast to RouterMenu. With no proxy
     * or a null list, an empty page is still added.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.hwmconf_setting_layout, this, false);
        mConfSettingContainer = root.findViewById(R.id.conf_setting_main_page);

        if (ConfUI.getToolBarMenuProxy() != null) {
            List<IConfMenu> confMenus = ConfUI.getToolBarMenuProxy().buildSettingMenuItems();
            if (confMenus != null) {
                for (int i = 0; i < confMenus.size(); i++) {
                    IConfMenu menu = confMenus.get(i);
                    if (menu instanceof MenuContainer) {
                        buildMenuContainer(inflater, (MenuContainer) menu);
                    } else if (menu instanceof SwitchMenu) {
                        buildSwitchMenu(inflater, (SwitchMenu) menu);
                    } else if (menu instanceof TextMenu) {
                        buildTextMenu(inflater, (TextMenu) menu);
                    } else {
                        buildRouterMenu(inflater, (RouterMenu) menu);
                    }
                }
            }
        }

        addView(root);
    }

    /**
     * 构建带子菜单的container
     */
    private void buildMenuContainer(LayoutInflater inflater, MenuContainer menuContainer) {
        View containerRoot =
                inflater.inflate(R.layout.hwmconf_activity_conf_setting_container, mConfSettingContainer,
                        false);
        TextView containerView =
                (TextView) containerRoot.findViewById(R.id.conf_setting_container_text);
        containerView.setText(menuContainer.getTextRes());
        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        boolean showForHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
        if (R.id.hwmconf_setting_menu_audio_video == menuContainer.getId()) {
            mConfSettingContainer.addView(containerRoot);
        } else if (R.id.hwmconf_setting_menu_security == menuContainer.getId()) {
            if (showForHost) {
                mConfSettingContainer.addView(containerRoot);
            }
        } else if (R.id.hwmconf_setting_menu_paticipant_permission == menuContainer.getId()) {
            if (showForHost) {
                mConfSettingContainer.addView(containerRoot);
            }
        } else {
            mConfSettingContainer.addView(containerRoot);
        }
        List<IConfMenu> children = menuContainer.getChildMenus();
        buildChildren(inflater, children);
    }

    /**
     * Handles only switch, router and text children. Any other type in a container's child list,
     * such as a nested container, is skipped silently.
     */
    private void buildChildren(LayoutInflater inflater, List<IConfMenu> children) {
        for (int i = 0; i < children.size(); i++) {
            IConfMenu menu = children.get(i);
            if (menu instanceof SwitchMenu) {
                buildSwitchMenu(inflater, (SwitchMenu) menu);
            } else if (menu instanceof RouterMenu) {
                buildRouterMenu(inflater, (RouterMenu) menu);
            } else if (menu instanceof TextMenu) {
                buildTextMenu(inflater, (TextMenu) menu);
            }
        }
    }

    /**
     * Tagging root with the item lets findViewByMenuId locate the row, and giving the switch the
     * menu id lets setConfLocked and the setXxxSwitchChecked methods find the switch itself. The
     * video mirror item is routed to a layout that has a description line. Every builder below
     * adds root itself, and only if its own conditions hold.
     */
    private void buildSwitchMenu(LayoutInflater inflater, SwitchMenu item) {
        if (item.getId() == R.id.hwmconf_confsetting_video_mirror) {
            buildSwitchWithTextMenu(inflater, item);
            return;
        }
        View root = inflater.inflate(R.layout.hwmconf_activity_conf_setting_switch, mConfSettingContainer,
                false);
        root.setTag(item);
        TextView textView = root.findViewById(R.id.conf_setting_switch_text);
        ConfSettingSwitch confSettingSwitch = root.findViewById(R.id.conf_setting_switch_switch);
        textView.setText(item.getTextRes());
        confSettingSwitch.setTextRes(item.getTextRes());
        confSettingSwitch.setId(item.getId());

        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
        if (item.getId() == R.id.hwmconf_confsetting_whistle_detection) {
            handleHowlAutoMute(confSettingSwitch, root);
        } else if (item.getId() == R.id.hwmconf_confsetting_beauty) {
            buildBeautyMenu(confSettingSwitch, root);
        } else if (item.getId() == R.id.hwmconf_confsetting_hide_self) {
            buildPipMenu(confSettingSwitch, root);
        } else if (item.getId() == R.id.hwmconf_confsetting_lock_meeting) {
            buildLockMenu(confSettingSwitch, root, isHost);
        } else if (item.getId() == R.id.hwmconf_confsetting_allow_unmute) {
            buildAllowUnMute(confSettingSwitch, root, isHost);
        } else if (item.getId() == R.id.hwmconf_confsetting_allow_open_camera) {
            buildAllowOpenCamera(confSettingSwitch, root, isHost);
        } else if (item.getId() == R.id.hwmconf_confsetting_allow_sharing) {
            buildAllowSharing(confSettingSwitch, root, isHost);
        } else if (item.getId() == R.id.hwmconf_confsetting_allow_rename) {
            buildAllowRename(confSettingSwitch, root, isHost);
        } else if (item.getId() == R.id.hwmconf_confsetting_enable_waiting_room) {
            buildWaitingRoomMenu(item, root, confSettingSwitch);
        } else {
            // Generic switch rows take their state from the menu item. In this method and in each
            // specialised builder, the initial value is set before the listener is attached, so
            // that value is never reported to mListener.
            confSettingSwitch.setChecked(item.isChecked());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });
            mConfSettingContainer.addView(root);
        }
    }

    /**
     * Same tagging and id assignment as buildSwitchMenu, but with a layout that carries a fixed
     * mirror tip under the label. Whether the row is added is left to buildVideoMirrorMenu.
     */
    private void buildSwitchWithTextMenu(LayoutInflater inflater, SwitchMenu item) {
        View root = inflater.inflate(R.layout.hwmconf_activity_conf_setting_switch_with_text,
                mConfSettingContainer, false);
        root.setTag(item);
        TextView textView = root.findViewById(R.id.conf_setting_switch_with_text_text);
        ConfSettingSwitch confSettingSwitch = root.findViewById(R.id.conf_setting_switch_with_text_switch);
        textView.setText(item.getTextRes());
        confSettingSwitch.setTextRes(item.getTextRes());
        confSettingSwitch.setId(item.getId());
        TextView textDesc = root.findViewById(R.id.conf_setting_switch_with_text_desc);
        textDesc.setText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_mirror_tips));

        buildVideoMirrorMenu(confSettingSwitch, root);
    }

    /**
     * The row is added at once, and the stored howl auto-mute value arrives later on the main
     * thread. Until it arrives, the switch shows the layout default and has no listener, so early
     * toggles are not forwarded. An error is only logged, which leaves the row in that state.
     */
    @SuppressLint("CheckResult")
    private void handleHowlAutoMute(ConfSettingSwitch confSettingSwitch, View itemRoot) {
        HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSwitchOn -> {
                    if (confSettingSwitch != null) {
                        confSettingSwitch.setChecked(isSwitchOn);
                        confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                            }
                        });
                    }
                }, throwable -> HCLog.e(TAG, "isHowlAutoMute error " + throwable)
                );
        mConfSettingContainer.addView(itemRoot);
    }

    /**
     * The row appears only when meeting info exists and the server type is not MCU. Otherwise it
     * is never added, so setEnableWaitingRoomAreaVisibility and setEnableWaitingRoomSwitchChecked
     * find nothing and do nothing.
     */
    private void buildWaitingRoomMenu(SwitchMenu item, View root, ConfSettingSwitch confSettingSwitch) {
        if (NativeSDK.getConfStateApi().getMeetingInfo() != null
                && NativeSDK.getConfStateApi().getMeetingInfo().getConfServerType() != ConfServerType.MCU) {
            confSettingSwitch.setChecked(item.isChecked());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });
            mConfSettingContainer.addView(root);
            // help button
            Button questionMarkButton = root.findViewById(R.id.conf_setting_question_mark);
            // The help button is hidden in the layout by default and is revealed only for this
            // row.
            questionMarkButton.setVisibility(View.VISIBLE);
            questionMarkButton.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickWaitingRoomHelp();
                }
            });
        }
    }

    /**
     * Every text menu shares the incoming-call row layout, with the item name on the left and its
     * current value on the right. The chat message remind row needs both a non-zero IM group id
     * and conference chat enabled, and every other text row always shows its static right-hand
     * text.
     */
    private void buildTextMenu(LayoutInflater inflater, TextMenu textMenu) {
        //复用接入通话用户类型
        View allowIncomingCall = inflater.inflate(R.layout.hwmconf_activity_allow_incoming_call_layout,
                mConfSettingContainer, false);
        allowIncomingCall.setTag(textMenu);
        TextView incomingCallText = allowIncomingCall.findViewById(R.id.conf_item_name);
        incomingCallText.setText(Utils.getResContext().getText(textMenu.getTextRes()));
        TextView participantType = allowIncomingCall.findViewById(R.id.conf_participant_type);
        if (textMenu.getId() == R.id.hwmconf_confsetting_chat_message_remind) {
            if (isHasConfImGroupId() && TupConfig.isNeedConfChat()) {
                setMessageRemindText(participantType);
                mConfSettingContainer.addView(allowIncomingCall);
            }
        } else {
            participantType.setText(Utils.getResContext().getText(textMenu.getRightTextRes()));
            mConfSettingContainer.addView(allowIncomingCall);
        }
        // The current right-hand text is read at click time, so a value written by
        // setTextMenuRightText is what the listener receives. The listener is attached even when
        // the remind row was not added, but a detached row cannot be clicked.
        allowIncomingCall.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onClickTextMenu(textMenu.getId(), (String) participantType.getText());
            }
        });
    }

    /**
     * Reads the stored remind type, which defaults to the bullet screen id when nothing is stored,
     * and maps it to one of three labels. Any id other than the two compared here selects the
     * silence label.
     */
    private void setMessageRemindText(TextView participantType) {
        int state = PreferenceUtils.read("mjet_preferences", "chat_message_remind",
                ChatMessageRemindType.BULLET_SCREEN.getId(), getContext());
        if (state == ChatMessageRemindType.BULLET_SCREEN.getId()) {
            participantType.setText(Utils.getResContext()
                    .getText(com.huawei.cloudlink.permission.R.string.hwmconf_bubble_message_mode));
        } else if (state == ChatMessageRemindType.CHAT_BUBBLE.getId()) {
            participantType.setText(Utils.getResContext()
                    .getText(com.huawei.cloudlink.permission.R.string.hwmconf_bullet_message_mode));
        } else {
            participantType.setText(Utils.getResContext()
                    .getText(com.huawei.cloudlink.permission.R.string.hwmconf_silence_message_mode));
        }
    }

    /**
     * The camera direction row is skipped during AR assistance and is shown only while the camera
     * is on, so turning the camera on later does not add it until the page is rebuilt. The local
     * record row needs host or co-host and client recording support, where a null local record
     * state counts as no support.
     */
    private void buildRouterMenu(LayoutInflater inflater, RouterMenu routeMenu) {
        if (routeMenu.getId() == R.id.hwmconf_confsetting_camera_direction) {
            if (ArUtil.isArAssisting()) {
                return;
            }
            if (NativeSDK.getDeviceMgrApi().getCameraState() == DeviceStatus.DEVICE_ON) {
                buildRouterWithTextMenu(inflater, routeMenu);
            }
            return;
        }
        if (routeMenu.getId() == R.id.hwmconf_confsetting_local_record_permission) {
            // Shown only to host or co-host when client recording is supported
            boolean locRecOpen = false;
            if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
                locRecOpen = NativeSDK.getConfStateApi().getConfLocalRecord().getIsSupportClientRecord();
            }
            ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
            boolean showForHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
            if (showForHost && locRecOpen) {
                buildPermissionWithTextMenu(inflater, routeMenu);
            }
            return;
        }
        View root = inflater.inflate(R.layout.hwmconf_activity_conf_setting_router,
                mConfSettingContainer, false);
        root.setTag(routeMenu);
        TextView textView = root.findViewById(R.id.conf_setting_route_text);
        RelativeLayout routerLayout = root.findViewById(R.id.conf_setting_route);
        textView.setText(routeMenu.getTextRes());
        routerLayout.setTag(routeMenu);
        // Network detection and feedback rows open a route through the listener. Any other router
        // row is treated as a custom menu and goes to the global menu click listener together with
        // a ConfInfo built from the current meeting info. v is routerLayout, so its tag is
        // routeMenu.
        routerLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(final View v) {
                if (routeMenu.getId() == R.id.hwmconf_confsetting_network_detect
                        || routeMenu.getId() == R.id.hwmconf_confsetting_feedback_btn) {
                    mListener.goRouteOtherActivity(routeMenu.getId(), routeMenu.getRoute());
                } else {
                    ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
                    OnMenuItemClickListener clickListener = ConfUI.getOnMenuItemClickListener();
                    if (clickListener != null && v.getTag() != null && v.getTag() instanceof IConfMenu) {
                        clickListener.onCustomMenuItemClick((IConfMenu) v.getTag(), confInfo);
                    }
                }
            }
        });
        mConfSettingContainer.addView(root);
    }

    /**
     * Keeps references to the text and indicator views in fields so that updateRouterMenuWithText
     * can refresh them later. It calls that method once during building to fill in the initial
     * values.
     */
    private void buildRouterWithTextMenu(LayoutInflater inflater, RouterMenu routeMenu) {

        View root = inflater.inflate(R.layout.hwmconf_activity_conf_setting_router_with_text,
                mConfSettingContainer, false);
        root.setTag(routeMenu);
        mMenuWithTextRouterText = (TextView) root.findViewById(R.id.conf_setting_route_with_text_tv);
        RelativeLayout routerLayout = root.findViewById(R.id.conf_setting_route_with_text);
        mNewImage = root.findViewById(R.id.mine_setting_new_image);

        updateRouterMenuWithText();

        routerLayout.setTag(routeMenu);
        routerLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(final View v) {
                mListener.goRouteOtherActivity(routeMenu.getId(), routeMenu.getRoute());
            }
        });
        mConfSettingContainer.addView(root);
    }

    /**
     * Sizes the two labels so that they share the row. The label may take at most two thirds of
     * the screen less 16dp, and the value gets the rest less 80dp. Example at 1080px wide and
     * density 3: 1080*2/3 - 48 = 672 limits the label, and if the label reports 400, the value
     * gets 1080 - 400 - 240 = 440. Multiplying by 2 before dividing by 3 keeps the integer
     * fraction from becoming zero.
     */
    private void buildPermissionWithTextMenu(final LayoutInflater inflater, final RouterMenu routeMenu) {
        View root = inflater.inflate(R.layout.hwmconf_activity_conf_setting_record_permission,
                mConfSettingContainer, false);
        root.setTag(routeMenu);
        mMenuWithTextPopText = root.findViewById(R.id.conf_setting_local_record_tv);
        mMenuWitchTextThemeText = root.findViewById(R.id.conf_setting_local_record_permission);

        // 长文本显示
        int leftConstraintOtherView = DeviceUtil.getScreenWidth() * 2 / 3 - DensityUtil.dp2px(16);
        String textThemeText = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record);
        int textThemeTextWidth = TextViewUtil.dealMaxWidthAndTextWordWrap(
            mMenuWitchTextThemeText, textThemeText, leftConstraintOtherView, getContext());
        int offset = 80;

        RelativeLayout replaceArrowLayout = root.findViewById(R.id.conf_setting_record_permission_text);
        int width = DeviceUtil.getScreenWidth() - textThemeTextWidth - DensityUtil.dp2px(offset);
        TextViewUtil.dealMaxWidthAndTextWordWrap(
            mMenuWithTextPopText, getPopTextByCurrentClientRecMode(), width, getContext());
        replaceArrowLayout.setTag(routeMenu);
        replaceArrowLayout.setOnClickListener(new OnSingleClickListener() {
            // The width is captured when the row is built, so later clicks always pass this value,
            // even after setClientRecMode has recomputed it.
            final int maxContextWidth = width;
            @Override
            protected void onSingleClick(final View v) {
                mListener.switchRecordPermissionChange(mMenuWithTextPopText, maxContextWidth, getContext());
            }
        });
        mConfSettingContainer.addView(root);
    }

    /**
     * Shows the stored camera direction and shows the indicator unless the stored enable flag is
     * false, which defaults to true. It is safe to call when the row does not exist, because the
     * null check then skips all view updates.
     */
    public void updateRouterMenuWithText() {
        boolean isEnable =
                PreferenceUtils.read("mjet_preferences", "CAMERA_DIRECTION_ENABLE",
                        true, Utils.getApp());
        String cameraDirection = RotationUtil.getDisplayByRotation(RotationUtil.getCameraDirectionFromPreference());
        HCLog.i(TAG, " cameraDirection: " + cameraDirection);

        if (mNewImage != null && mMenuWithTextRouterText != null) {
            mNewImage.setVisibility(isEnable ? VISIBLE : GONE);
            mMenuWithTextRouterText.setText(cameraDirection);
        }
    }

    /**
     * 角色变更
     */
    public void setSelfRoleChanged() {
        // Rebuilds the page by running init again. The old page is removed, a new page is inflated
        // and added, and mConfSettingContainer is pointed at it, so role-dependent rows (security,
        // permissions, local record) are re-evaluated.
        removeAllViews();
        init(getContext());
    }

    /**
     * The lock switch carries the menu id as its view id, so this search through the view tree
     * finds it when the lock row was added, which needs host or co-host.
     */
    public void setConfLocked(boolean isEnable) {
        ConfSettingSwitch view = findViewById(R.id.hwmconf_confsetting_lock_meeting);
        if (view != null) {
            view.setChecked(isEnable);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Updates the right-hand value of a text row, such as after the user chooses a new option. It
     * is a no-op when the row was never added or is not a text menu.
     */
    public void setTextMenuRightText(final int menuId, final String rightText) {
        View itemRoot = findViewByMenuId(menuId);
        if (itemRoot != null && itemRoot.getTag() instanceof TextMenu && ((TextMenu)itemRoot.getTag()).getId() == menuId) {
            ((TextView) itemRoot.findViewById(R.id.conf_participant_type)).setText(rightText);
        }
    }

    public void setEnableWaitingRoomAreaVisibility(int visibility) {
        View itemRoot = findViewByMenuId(R.id.hwmconf_confsetting_enable_waiting_room);
        if (itemRoot != null) {
            itemRoot.setVisibility(visibility);
        }
    }

    public void setAllowJoinConfAreaVisibility(int visibility) {
        View itemRoot = findViewByMenuId(R.id.hwmconf_confsetting_allow_join_conf);
        if (itemRoot != null) {
            itemRoot.setVisibility(visibility);
        }
    }

    /**
     * Scans only the direct children of the column and returns the first whose tag is a menu with
     * this id. It returns null when the page has not been built or the row was skipped by its
     * builder's conditions.
     */
    private View findViewByMenuId(final int menuId) {
        if (mConfSettingContainer != null) {
            for (int i = 0; i < mConfSettingContainer.getChildCount(); i++) {
                View itemRoot = mConfSettingContainer.getChildAt(i);
                if (itemRoot.getTag() instanceof IConfMenu && ((IConfMenu) itemRoot.getTag()).getId() == menuId) {
                    return itemRoot;
                }
            }
        }
        return null;
    }

    /**
     * The switch inside the row shares the menu id as its view id, so it is looked up within the
     * row found by menu id. The same pattern is used by the other switch setters below.
     */
    public void setEnableWaitingRoomSwitchChecked(boolean checked) {
        View root = findViewByMenuId(R.id.hwmconf_confsetting_enable_waiting_room);
        if (root != null && root.getTag() instanceof SwitchMenu) {
            ConfSettingSwitch confSwitch =
                    root.findViewById(R.id.hwmconf_confsetting_enable_waiting_room);
            if (confSwitch != null) {
                confSwitch.setChecked(checked);
            }
        }
    }

    public void setChatPermissionVisibility(int visibility) {
        View itemRoot = findViewByMenuId(R.id.hwmconf_confsetting_chat_permission);
        if (itemRoot != null) {
            itemRoot.setVisibility(visibility);
        }
    }

    public void setAllowUnMuteSwitchChecked(boolean checked) {
        View root = findViewByMenuId(R.id.hwmconf_confsetting_allow_unmute);
        if (root != null && root.getTag() instanceof SwitchMenu) {
            ConfSettingSwitch confSwitch =
                root.findViewById(R.id.hwmconf_confsetting_allow_unmute);
            if (confSwitch != null) {
                confSwitch.setChecked(checked);
            }
        }
    }

    /**
     * Callers pass the checked value directly. At build time, checked means sharing is allowed,
     * which is the inverse of the share-locked flag.
     */
    public void setShareLockedSwitchChecked(boolean checked){
        View root = findViewByMenuId(R.id.hwmconf_confsetting_allow_sharing);
        if (root != null && root.getTag() instanceof SwitchMenu) {
            ConfSettingSwitch confSwitch =
                root.findViewById(R.id.hwmconf_confsetting_allow_sharing);
            if (confSwitch != null) {
                confSwitch.setChecked(checked);
            }
        }
    }

    public void setAllowRenameSwitchChecked(boolean checked) {
        View root = findViewByMenuId(R.id.hwmconf_confsetting_allow_rename);
        if (root != null && root.getTag() instanceof SwitchMenu) {
            ConfSettingSwitch confSwitch =
                root.findViewById(R.id.hwmconf_confsetting_allow_rename);
            if (confSwitch != null) {
                confSwitch.setChecked(checked);
            }
        }
    }
    // Refreshes the right-side text for the current client record mode
    public void setClientRecMode() {
        // Recomputes both widths exactly as buildPermissionWithTextMenu does and rewrites the
        // value text from the current record mode. The listener captured at build time keeps its
        // original width.
        View root = findViewByMenuId(R.id.hwmconf_confsetting_local_record_permission);
        if (root != null && root.getTag() instanceof RouterMenu && mMenuWithTextPopText != null) {
            int leftConstraintOtherView = DeviceUtil.getScreenWidth() * 2 / 3 - DensityUtil.dp2px(16);
            String textThemeText = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record);
            int textThemeTextWidth = TextViewUtil.dealMaxWidthAndTextWordWrap(
                    mMenuWitchTextThemeText, textThemeText, leftConstraintOtherView, getContext());
            int width = DeviceUtil.getScreenWidth() - textThemeTextWidth - DensityUtil.dp2px(80);
            TextViewUtil.dealMaxWidthAndTextWordWrap(
                mMenuWithTextPopText, getPopTextByCurrentClientRecMode(), width, getContext());
        }
    }

    public void setAllowOpenCameraSwitchChecked(boolean checked) {
        View root = findViewByMenuId(R.id.hwmconf_confsetting_allow_open_camera);
        if (root != null && root.getTag() instanceof SwitchMenu) {
            ConfSettingSwitch confSwitch =
                root.findViewById(R.id.hwmconf_confsetting_allow_open_camera);
            if (confSwitch != null) {
                confSwitch.setChecked(checked);
            }
        }
    }

    /**
     * Falls back to the only-one-attendee text when there is no local record state, through the
     * ALLOW_BUTT default, and for any mode other than all or part attendees.
     */
    private String getPopTextByCurrentClientRecMode() {
        String popTextMode = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone);
        ClientRecordMode localRecordMode = ClientRecordMode.ALLOW_BUTT;
        if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
            localRecordMode = NativeSDK.getConfStateApi().getConfLocalRecord().getClientRecMode();
        }
        if (localRecordMode == ClientRecordMode.ALLOW_ALL_ATTENDEE) {
            popTextMode = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone);
        } else if (localRecordMode == ClientRecordMode.ALLOW_PART_ATTENDEE) {
            popTextMode = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser);
        }
        return popTextMode;
    }

    /**
     * No row is added below Android 6.0 or for audience members. Otherwise the row is added at
     * once, and the stored beauty value is applied on the main thread when it arrives, with the
     * listener attached only after it. An error is only logged.
     */
    @SuppressLint("CheckResult")
    private void buildBeautyMenu(ConfSettingSwitch confSettingSwitch, View root) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            HCLog.i(TAG, " Android SDK version under 6.0 do not show beautySetting");
            return;
        }
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            HCLog.i(TAG, "isAudience no need to show beautySetting");
            return;
        }
        HWMBizSdk.getPrivateConfigApi().isOpenBeauty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSwitchOn -> {
                    if (confSettingSwitch != null) {
                        confSettingSwitch.setChecked(isSwitchOn);
                        confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                            }
                        });
                    }
                }, throwable -> HCLog.e(TAG, "isOpenBeauty error " + throwable)
                );
        mConfSettingContainer.addView(root);
    }

    /**
     * Audience members get no mirror row. The state comes from a stored preference that defaults
     * to on. Each toggle is forwarded to the listener and also reported as a user-click tracking
     * event.
     */
    private void buildVideoMirrorMenu(ConfSettingSwitch confSettingSwitch, View root) {
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            HCLog.i(TAG, " The audience doesn't support mirror. ");
            return;
        }
        boolean mirrorStatus = PreferenceUtils.read("mjet_preferences",
                "ENABLE_OR_DISABLE_MIRROR", true, getContext());
        confSettingSwitch.setChecked(mirrorStatus);
        confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);

                videoMirrorTrack(isChecked);
            }
        });
        mConfSettingContainer.addView(root);
    }

    /**
     * Only host or co-host see this row, and it starts from the conference's current allow-unmute
     * state. setAllowUnMuteSwitchChecked keeps it in sync later.
     */
    private void buildAllowUnMute(ConfSettingSwitch confSettingSwitch, View root, boolean isHost) {
        if (isHost) {
            confSettingSwitch.setChecked(NativeSDK.getConfStateApi().getConfIsAllowUnmute());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });
            mConfSettingContainer.addView(root);
        }
    }

    private void buildAllowSharing(ConfSettingSwitch confSettingSwitch, View root, boolean isHost) {
        if (isHost) {
            // Checked means sharing is allowed, so the share-locked flag is inverted.
            confSettingSwitch.setChecked(!ConfUIConfig.getInstance().isShareLocked());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });
            mConfSettingContainer.addView(root);
        }
    }

    /**
     * Needs both host or co-host and the SDK reporting that the allow-camera option is enabled. If
     * either is missing, the row is not added.
     */
    private void buildAllowOpenCamera(ConfSettingSwitch confSettingSwitch, View root, boolean isHost) {
        if(!isHost){
            return;
        }
        if (!NativeSDK.getConfStateApi().getEnableAllowOpenCamera()) {
            return;
        }
        confSettingSwitch.setChecked(NativeSDK.getConfStateApi().getIsAllowOpenCamera());
        confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
            }
        });
        mConfSettingContainer.addView(root);
    }

    private void buildAllowRename(ConfSettingSwitch confSettingSwitch, View root, boolean isHost) {
        if (isHost) {
            confSettingSwitch.setChecked(NativeSDK.getConfStateApi().getConfIsAllowRename());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });
            mConfSettingContainer.addView(root);
        }
    }

    /**
     * Audience members see picture-in-picture only while someone else is sharing. Everyone else
     * needs more than one video attendee or a private video call. Example: one video attendee in
     * an audio call hides the row, and two show it. A null attendee size counts as zero, so the
     * row then depends only on the video call check.
     */
    private void buildPipMenu(ConfSettingSwitch confSettingSwitch, View root) {
        int videoAttendeeSize = 0;
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            videoAttendeeSize = attendeeSizeInfo.getVideoAttendeeSize();
        }
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            if (!ConfShareUtil.isOtherSharing()) {
                HCLog.i(TAG, "isAudience and not other sharing do not show PipMenu");
                return;
            }
        } else if (videoAttendeeSize <= 1 && !PrivateNativeSDK.getPrivateCallApi().isVideoCall()) {
            HCLog.i(TAG, "do not show PipMenu");
            return;
        }

        if (confSettingSwitch != null) {
            confSettingSwitch.setChecked(ConfUIConfig.getInstance().isOpenPip());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });

        }
        mConfSettingContainer.addView(root);
    }

    private void buildLockMenu(ConfSettingSwitch confSettingSwitch, View root, boolean isHost) {
        // Host or co-host only. The initial state comes from the UI config's locked flag, and
        // setConfLocked updates it later.
        if (isHost) {
            confSettingSwitch.setChecked(ConfUIConfig.getInstance().isConfLocked());
            confSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onSwitchCheckedChanged(confSettingSwitch, isChecked);
                }
            });
            mConfSettingContainer.addView(root);
        }
    }

    /**
     * Null meeting info leaves the id at 0, so there is no group. The parse is given 0 as its
     * fallback value.
     */
    private boolean isHasConfImGroupId() {
        long confImGroupId = 0;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            confImGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
        return confImGroupId != 0;
    }

    /**
     * Supplies the page title from resources to the shared component helper that wraps this view.
     */
    class ActualHelper extends ComponentHelper {
        public ActualHelper(View componentView) {
            super(componentView);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed);
        }
    }

    /**
     * Sends a tracking event with status 1 when the mirror switch is turned on and 0 when it is
     * turned off. A JSON failure only logs, so the toggle itself is not affected.
     */
    final void videoMirrorTrack(boolean isMirror) {
        try {
            JSONObject mirrorJson = new JSONObject();
            mirrorJson.put("status", isMirror ? 1 : 0);
            Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "VideoMirrorSwitch", mirrorJson);
        } catch (JSONException e) {
            HCLog.e(TAG, "[video mirror track failed]: " + e.toString());
        }
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for user actions on the page. Switch callbacks pass the switch itself, whose id is
     * the menu id, and the record-permission callback passes the value view and its width limit so
     * that the receiver can rewrite that text.
     */
    public interface Listener {
        void goRouteOtherActivity(final int byId, final String route);
        void onSwitchCheckedChanged(final ConfSettingSwitch menuSwitch, boolean isChecked);
        void onClickTextMenu(int id, String currentValue);
        void onClickWaitingRoomHelp();
        void switchRecordPermissionChange(TextView textView, int maxContextWidth, Context context);
    }
}
