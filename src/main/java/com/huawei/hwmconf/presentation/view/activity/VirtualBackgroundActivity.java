/*
 * Screen for choosing a virtual background for the local video, adding a custom image from the
 * gallery, deleting one, and switching the front-camera mirror. VirtualBackgroundPresenter owns
 * the background list, checks images and applies the chosen background. VirtualBackgroundAdapter
 * shows that list and the selected index and calls back through VirtualListener. Adding an image
 * goes onShowPicture, getCustomPicture, the storage permission, goSystemAlbum, then
 * onActivityResult, which validates the image and copies it on a worker thread before adding it on
 * the main thread. onResume attaches the SDK local preview after a delay and onPause detaches it,
 * with isVisibleToUser stopping a late attach.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.VirtualBackgroundAdapter;
import com.huawei.hwmconf.presentation.eventbus.ImagePickerState;
import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.presenter.VirtualBackgroundPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.VideoMirrorUtil;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.VirtualBackgroundView;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CameraPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=virtualbg")
public class VirtualBackgroundActivity extends InMeetingBaseActivity implements View.OnClickListener,
    VirtualBackgroundAdapter.VirtualListener, VirtualBackgroundView {

    private static final String TAG = VirtualBackgroundActivity.class.getSimpleName();

    private VirtualBackgroundAdapter mVirtualBdAdapter;

    private VirtualBackgroundPresenter mVirtualBdPresenter;

    private RecyclerView mVirtualBgRV;

    private ImageView mBackAndSaveImage;

    private Button mDeleteBtn;

    private Button mCompleteBtn;

    private View mDivideLine;

    private RelativeLayout mMirrorContainer;

    /**
     * Package-private so MirrorSwitchListener can set it back when the SDK rejects a mirror
     * change.
     */
    Switch mMirrorSwitch;

    private FrameLayout mLocalViewFL;

    /**
     * True between onResume and onPause; the delayed preview attach in initViewToContain checks it
     * when it runs.
     */
    private boolean isVisibleToUser;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_virtual_background;
    }

    @Override
    public void initView() {
        mLocalViewFL = findViewById(R.id.hwmconf_virtual_video_local_view);
        mBackAndSaveImage = findViewById(R.id.hwmconf_virtual_back);
        mVirtualBgRV = findViewById(R.id.hwmconf_virtual_recycle_view);
        mMirrorSwitch = findViewById(R.id.hwmconf_virtual_mirror_switch);
        mMirrorContainer = findViewById(R.id.hwmconf_virtual_mirror_container);
        mDivideLine = findViewById(R.id.hwmconf_divide_line);
        // Mirror controls and their divider are shown only while the front camera is in use; any
        // other position hides both.
        CameraPosition position = NativeSDK.getDeviceMgrApi().getUsingCameraPosition();
        if(position == CameraPosition.CAMERA_POSITION_FRONT) {
            mMirrorContainer.setVisibility(View.VISIBLE);
            mDivideLine.setVisibility(View.VISIBLE);
        } else {
            mMirrorContainer.setVisibility(View.GONE);
            mDivideLine.setVisibility(View.GONE);
        }
        mDeleteBtn = findViewById(R.id.hwmconf_virtual_delete);
        mCompleteBtn = findViewById(R.id.hwmconf_virtual_complete);
        // 新建布局管理器
        CustomLayoutManager mLayoutManager = new CustomLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        if (mVirtualBgRV != null) {
            mVirtualBgRV.setLayoutManager(mLayoutManager);
            // 固定 RecyclerView 的尺寸
            mVirtualBgRV.setHasFixedSize(true);
            mVirtualBgRV.setItemViewCacheSize(20);
        }

        // Unlike mVirtualBgRV, these buttons are not null-checked, so the layout must contain
        // them.
        mBackAndSaveImage.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter() {
        // The presenter gets this activity as its VirtualBackgroundView; initData needs it to
        // build the adapter.
        mVirtualBdPresenter = new VirtualBackgroundPresenter(this);
    }

    @Override
    public void initData() {
        // The adapter receives the presenter and this activity as its VirtualListener, which calls
        // setVirtualBackground, onShowPicture and isShowDeleteButton.
        mVirtualBdAdapter = new VirtualBackgroundAdapter(mVirtualBdPresenter, this);
        if (mVirtualBgRV != null) {
            mVirtualBgRV.setAdapter(mVirtualBdAdapter);
        }
        if (mMirrorSwitch != null) {
            // The listener is attached here, so any later setChecked that changes the state runs
            // the hooked mirror logic as well.
            mMirrorSwitch.setOnCheckedChangeListener(new MirrorSwitchListener(this));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        isVisibleToUser = true;
        if (mVirtualBdPresenter != null) {
            // The stored background is kept only if checkImage passes. If it fails, index 1 is
            // selected and the background is reset. With no stored status at all, index 0 is
            // selected and nothing is applied. For example, a saved custom image that was deleted
            // from storage fails checkImage, so it leads to setClickIndex(1) and
            // resetVirtualBackground.
            VirtualBackgroundItem backgroundItem = mVirtualBdPresenter.getVirtualStatus();
            if (backgroundItem != null) {
                backgroundItem = mVirtualBdPresenter.checkImage(backgroundItem) ? backgroundItem : null;
                // checkBackgrounds runs before getBackgrounds is read, so the adapter receives the
                // list after that check.
                mVirtualBdPresenter.checkBackgrounds();
                mVirtualBdAdapter.setClickIndex(backgroundItem == null ? 1 : mVirtualBdPresenter.getIndex(backgroundItem));
                updateVirtualBackgroundItems(mVirtualBdPresenter.getBackgrounds());
                if (backgroundItem != null) {
                    mVirtualBdPresenter.setVirtualBackground(backgroundItem);
                } else {
                    mVirtualBdPresenter.resetVirtualBackground();
                }
            } else {
                mVirtualBdPresenter.checkBackgrounds();
                mVirtualBdAdapter.setClickIndex(0);
                updateVirtualBackgroundItems(mVirtualBdPresenter.getBackgrounds());
                HCLog.i(TAG, "VirtualBdPresenter getVirtualStatus() is null");
            }
            // Defaults to true when nothing is saved, and the value is pushed to the SDK before
            // the switch shows it.
            boolean isMirrorSwitchOpen = PreferenceUtils.read("mjet_preferences", "ENABLE_OR_DISABLE_MIRROR", true, this);
            VideoMirrorUtil.controlCameraMirrorType(isMirrorSwitchOpen);
            if (mMirrorSwitch != null) {
                mMirrorSwitch.setChecked(isMirrorSwitchOpen);
            }
        }
        // Runs even when the presenter is null, so the preview is attached in every case.
        initViewToContain();
    }

    @Override
    public void onClick(View v) {
        // Back and Complete both leave through onBackPressed, which may return to the meeting.
        if (v.getId() == R.id.hwmconf_virtual_back || v.getId() == R.id.hwmconf_virtual_complete) {
            onBackPressed();
        } else if (v.getId() == R.id.hwmconf_virtual_delete) {
            if (mVirtualBdAdapter == null) {
                return;
            }
            // The confirmation names the item the adapter has marked for deletion. Confirming
            // removes it, closes the dialog and sends the delete event.
            showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_virtual_del_virtual_bg,
                mVirtualBdAdapter.getChooseDeleteItem().getName()), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), ((dialogInterface, which, type) -> {
                removeVirtualBackgroundItem();
                dialogInterface.dismiss();
                delVrbkTrack();
            }));
        }
    }

    @Override
    public void onShowPicture() {
        addVrbkTrack();
        getCustomPicture();
    }

    @Override
    public void isShowDeleteButton(boolean isShowButton) {
        // Posted to the UI thread so the adapter or presenter may call it from any thread; hidden
        // uses INVISIBLE, which keeps the button's space.
        runOnUiThread(() -> mDeleteBtn.setVisibility(isShowButton ? View.VISIBLE : View.INVISIBLE));
    }

    @Override
    public void setVirtualBackground(int position) {
        HCLog.i(TAG, "on user click setVirtualBackground, index :" + position);
        if (mVirtualBdPresenter != null && mVirtualBdPresenter.getBackgrounds() != null) {
            // The tapped item is read before checkBackgrounds runs, so the image check applies to
            // the item as it was listed.
            VirtualBackgroundItem backgroundItem = mVirtualBdPresenter.getBackgrounds().get(position);

            List<VirtualBackgroundItem> backgroundItems = mVirtualBdPresenter.checkBackgrounds();
            boolean isImage = mVirtualBdPresenter.checkImage(backgroundItem);
            // A missing image falls back to index 1, hides Delete, resets the background and shows
            // a toast. An empty description returns early, which skips the list refresh and the
            // change event.
            if (!isImage) {
                mVirtualBdAdapter.setClickIndex(1);
                isShowDeleteButton(false);
                mVirtualBdPresenter.resetVirtualBackground();
                String des = VirtualBackgroundUtils.getDescriptionFromResult(ImageCheckResult.RESULT_IMAGE_DELETED);
                if (TextUtils.isEmpty(des)) {
                    return;
                }
                showMassage(des);
            } else {
                mVirtualBdPresenter.setVirtualBackground(backgroundItem);
            }
            updateVirtualBackgroundItems(backgroundItems);
            changeVrbkTrack("name: " + backgroundItem.getName() + " ,type: " +backgroundItem.getType());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is marked closed for every result, including cancel and other request codes,
        // matching the open state posted in goSystemAlbum.
        EventBus.getDefault().post(new ImagePickerState(false));
        // Request code 11 is the one goSystemAlbum uses.
        if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
            Uri uri = data.getData();
            String path = null;
            // Asks MediaStore for the file path of the picked URI. path stays null if the cursor
            // is null or empty, or the column is absent.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    HCLog.e(TAG, "onActivityResult, cursor is available.");
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex != -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            ImageCheckResult imageResult = VirtualBackgroundUtils.validateImage(path);
            if (imageResult == ImageCheckResult.RESULT_OK) {
                String finalPath = path;
                // The copy runs off the main thread under a random UUID name in the app's external
                // virtualBackground folder. If the copy fails, the original gallery path is added
                // instead. Adding the item returns to the main thread.
                Foundation.getThreadHandle().start(() -> {
                    String fileName = UUID.randomUUID().toString();
                    final String filePath = FileUtil.getExternalFilesDir(Utils.getApp())
                        + "/virtualBackground/" + fileName + ".jpg";
                    boolean copyFile = FileUtil.copyFile(finalPath, filePath);
                    HwmContext.getInstance().runOnMainThread(() -> {
                        if (copyFile) {
                            addVirtualBackgroundItem(filePath);
                        } else {
                            addVirtualBackgroundItem(finalPath);
                        }
                    });
                });
            } else {
                if (mVirtualBdPresenter != null) {
                    // Only a deleted-image result resets the current background and moves the
                    // selection to the item the reset returns; other failures change nothing but
                    // the toast.
                    if (imageResult == ImageCheckResult.RESULT_IMAGE_DELETED) {
                        VirtualBackgroundItem item = mVirtualBdPresenter.resetVirtualBackground();
                        mVirtualBdAdapter.setClickIndex(mVirtualBdPresenter.getIndex(item));
                    }
                }
                String des = VirtualBackgroundUtils.getDescriptionFromResult(imageResult);
                // The failure is reported before the empty-description check, so it is logged even
                // when no toast is shown.
                addVrbkFailedTrack(des);

                if (TextUtils.isEmpty(des)) {
                    HCLog.e(TAG, "onActivityResult des is null !");
                    return;
                }
                showMassage(des);
                HCLog.e(TAG, "onActivityResult image is invalid !");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The screen always closes. If a conference or call is still active, InMeetingActivity is
        // started again with the return-to-conference action; NEW_TASK lets it start from this
        // context.
        finish();
        if (NativeSDK.getConfMgrApi().isInConf() || PrivateNativeSDK.getPrivateCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void destroy() {
        if (mVirtualBdPresenter != null) {
            // The presenter is released before the base class tears down the screen.
            mVirtualBdPresenter.onDestroy();
        }
        super.destroy();
    }

    private void showMassage(String des) {
        // The toast is posted on the global handler with the application context, so it does not
        // depend on this activity still being shown.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> ToastBuilder.getInstance().setmContextReference(Utils.getApp())
            .setmText(des).setmDuration(10000).showToast());
    }

    private void updateVirtualBackgroundItems(List<VirtualBackgroundItem> backgroundItems) {
        // Logs the whole list serialized by Gson on each refresh.
        HCLog.i(TAG, "updateVirtualBackgroundItems. items = " + new Gson().toJson(backgroundItems));
        if (mVirtualBdAdapter != null && mVirtualBdPresenter != null) {
            // Skipped when the adapter or presenter is missing; otherwise the adapter is updated
            // on the UI thread.
            runOnUiThread(() -> mVirtualBdAdapter.updateVirtualBackgroundItems(backgroundItems));
        }
    }

    private void addVirtualBackgroundItem(String filePath) {
        HCLog.i(TAG, "addVirtualBackgroundItem " + filePath);
        List<VirtualBackgroundItem> backgroundItems = new ArrayList<>();
        VirtualBackgroundItem backgroundItem = new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType(), "", filePath, -1);
        if (mVirtualBdPresenter!= null) {
            // The new custom item is added to the presenter and applied at once, before the
            // adapter learns of it.
            backgroundItems = mVirtualBdPresenter.addItem(backgroundItem);
            mVirtualBdPresenter.setVirtualBackground(backgroundItem);
        }
        // With no presenter the list stays empty, so this block, which calls the presenter, is
        // never reached; a null result from addItem is skipped too.
        if (backgroundItems != null && !backgroundItems.isEmpty()) {
            int pos = mVirtualBdPresenter.getIndex(backgroundItem);
            mVirtualBdAdapter.setClickIndex(pos);
            updateVirtualBackgroundItems(backgroundItems);
            addVrbkSuccessTrack("index: " + pos + ", type: " +VirtualBackgroundType.BACKGROUND_CUSTOMIZE.getType());
        }
    }

    private void removeVirtualBackgroundItem() {
        List<VirtualBackgroundItem> backgroundItems = new ArrayList<>();
        if (mVirtualBdAdapter != null && mVirtualBdPresenter != null) {
            // The item marked for deletion is removed. If more than one background is left, the
            // one at index 1 is applied and selected. For example, with three items, deleting one
            // leaves two, so index 1 is applied. With one or none left, the adapter is not
            // refreshed.
            backgroundItems = mVirtualBdPresenter.removeItem(mVirtualBdAdapter.getChooseDeleteItem());
            if (mVirtualBdPresenter.getBackgrounds() != null && mVirtualBdPresenter.getBackgrounds().size() > 1) {
                mVirtualBdPresenter.setVirtualBackground(mVirtualBdPresenter.getBackgrounds().get(1));
            }
        }
        if (backgroundItems != null && backgroundItems.size() > 1) {
            mVirtualBdAdapter.setClickIndex(1);
            isShowDeleteButton(false);
            updateVirtualBackgroundItems(backgroundItems);
        }
    }

    private void initViewToContain() {
        // Waits 500 ms, then checks visibility again when it runs, so a pause during the wait
        // leaves the container empty. The SDK local view is attached only if it exists.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (!isVisibleToUser) {
                HCLog.i(TAG, "initViewToContain not visible");
                return;
            }
            SurfaceView localView = NativeSDK.getRenderApi().getLocalView();
            if (localView != null) {
                LayoutUtil.addViewToContain(localView, mLocalViewFL);
            }
        }, 500L);
    }

    @Override
    public void onPause() {
        // Cleared before the views are removed, so a pending attach from initViewToContain sees it
        // and does nothing.
        isVisibleToUser = false;
        if (mLocalViewFL != null) {
            mLocalViewFL.removeAllViews();
        }
        super.onPause();
    }

    public void getCustomPicture() {
        HCLog.i(TAG, "user click to Album.");
        // Goes straight to the gallery when storage access is held; otherwise it requests it with
        // code 12 and continues in onGrant.
        if (permissionsGranted()) {
            goSystemAlbum();
        } else {
            requestPermission("STORAGE_PERMISSION", 12);
        }
    }

    private void requestPermission(String permissionType, int requestCode) {
        final String[] permissions = CLPermissionHelper.convertPermissionType2Perm(
            getApplicationContext(), permissionType);
        CLEasyPermission.with(getActivity())
            .addPermissions(permissions)
            .setRequestCode(requestCode)
            .request(new CLPermissionRequestListener() {
                @Override
                public void onGrant(Map<String, CLGrantResult> permissionsResult, int requestCode) {
                    // Checks the permission again rather than reading permissionsResult. If it is
                    // still denied and some of it is permanently denied, a dialog offers the app
                    // settings page; any other denial does nothing.
                    if (permissionsGranted()) {
                        goSystemAlbum();
                    } else {
                        List<String> denyPermissions = Arrays.asList(permissions);
                        if (CLPermissionHelper.somePermissionPermanentlyDenied(getActivity(), denyPermissions)) {
                            new BaseDialogBuilder(getActivity())
                                .setMessage(String.format(
                                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_launcher_permission_rationale),
                                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_launcher_permission_storage)))
                                .setMessageSize(14)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                                    com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, null)
                                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm),
                                    com.mapp.hccommonui.R.style.hwmconf_ClBtnBlueNoBg, (dialog, which, type) -> {
                                        dialog.dismiss();
                                        DeviceUtil.showInstalledAppDetails(getActivity(), getApplicationContext().getPackageName());
                                    })
                                .show();
                        }
                    }
                }

                @Override
                public void onCancel(String permissionType) {
                    // A cancelled request is only logged; the gallery is not opened.
                    HCLog.e(TAG, "request Permission onCancel :" + permissionType);
                }
            });
    }

    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithType(getActivity(), "STORAGE_PERMISSION");
    }

    public void goSystemAlbum() {
        // Marks the picker as open before launching; onActivityResult posts the closing state.
        EventBus.getDefault().post(new ImagePickerState(true));
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            // An ACTION_PICK on external images; the result comes back in onActivityResult under
            // code 11.
            startActivityForResult(intent, 11);
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "Activity Not Found:" + e);
        }
    }

    /**
     * 视频镜像埋点上报
     */
    final void videoMirrorTrack(boolean flag) {
        // Package-private so MirrorSwitchListener can report the toggle; status is 1 for on and 0
        // for off.
        try {
            JSONObject params = new JSONObject();
            params.put("status", flag ? 1 : 0);
            Foundation.getUTHandle().addUTUiUserClick("VirtualBackground", "VideoMirrorSwitch", params);
        } catch (JSONException e) {
            HCLog.e(TAG,"[video mirror track failed]: " + e);
        }
    }

    private void delVrbkTrack() {
        // The delete event carries no parameters.
        Foundation.getUTHandle().addUTUiUserClick("VirtualBackground", "DelVrbk", null);
    }

    private void addVrbkTrack() {
        // AddVrbk is sent three ways: here with no parameters when the add starts, with vrbk_id on
        // success, and with status on failure.
        Foundation.getUTHandle().addUTUiUserClick("VirtualBackground", "AddVrbk", null);
    }

    private void addVrbkSuccessTrack(String id) {
        try {
            JSONObject params = new JSONObject();
            // The id is a text label of the list index and the custom type, not an item
            // identifier.
            params.put("vrbk_id", id);
            Foundation.getUTHandle().addUTUiUserClick("VirtualBackground", "AddVrbk", params);
        } catch (JSONException e) {
            HCLog.e(TAG, "[addVrbkSuccess track failed]: " + e);
        }
    }

    private void addVrbkFailedTrack(String des) {
        try {
            JSONObject params = new JSONObject();
            // status holds the failure description, which may be empty.
            params.put("status", des);
            Foundation.getUTHandle().addUTUiUserClick("VirtualBackground", "AddVrbk", params);
        } catch (JSONException e) {
            HCLog.e(TAG, "[addVrbkFailed track failed]: " + e);
        }
    }

    private void changeVrbkTrack(String id) {
        try {
            JSONObject params = new JSONObject();
            params.put("vrbk_id", id);
            // The id combines the tapped item's name and type.
            Foundation.getUTHandle().addUTUiUserClick("VirtualBackground", "Change VRBK", params);
        } catch (JSONException e) {
            HCLog.e(TAG, "[addVrbkFailed track failed]: " + e);
        }
    }

    @Override
    public boolean isRegisterOrientationChangedListener() {
        // Returning true registers this screen for orientation change callbacks from the base
        // class.
        return true;
    }
}
