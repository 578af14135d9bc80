/*
 * Drives the in-conference listening-language screen for simultaneous interpretation. It keeps a
 * list of language choices, marks the channel the user listens to, and lets the user pick another
 * channel or toggle hearing the original voice as well. Both user actions send a
 * LanguageChannelParam through the conference control API, marking the caller as an interpreter
 * only when the current self info says it is one and has confirmed. A conference-state callback,
 * registered in the constructor and removed in onDestroy, keeps the selection, switch and list in
 * step with conference changes and closes the screen when interpretation is turned off. The last
 * picked listen language is reported as usage data on destroy.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.View;
import android.widget.Switch;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.view.LanguageChannelView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.IncludeOriginalVoiceType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.InterpreterInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageChannelPresenter extends InMeetingBasePresenter implements SelectableItemAdapter.OnItemSelectedListener {
    private static final String TAG = LanguageChannelPresenter.class.getSimpleName();

    private LanguageChannelView languageChannelView;
    /**
     * Adapter positions from the view and from onItemSelected index into this list, so the view
     * must be given this same list in this order. updateLanguageList refills it in place and sorts
     * it.
     */
    private List<LanguageAdapterModel> languageList = new ArrayList<>();
    /**
     * Assigned only when the container is found in the constructor; otherwise it stays null.
     */
    private Switch simultOriginSwitch;
    private final View simultOriginContainer;

    /**
     * Integer value of the last listen channel the user picked that LanguageManager recognises. It
     * stays 0 if none was picked, and it is reported in onDestroy.
     */
    private int finalLanguage;

    /**
     * 同声传译状态变化通知
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfInterpreterChanged(InterpreterInfo self) {
            // Updates are ignored while interpretation is off or when there is no self info.
            if (!NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened() || self == null) {
                return;
            }
            if (languageChannelView != null) {
                // getPositionByCode returns -1 when the channel is not in the current list.
                languageChannelView.setSelectedLanguage(getPositionByCode(self.getListenChannel(), languageList));
            }
            simultOriginSwitch.setChecked(self.getIsListenOriginalVoice());
            // While listening to the original channel, the original-voice row is made
            // non-clickable and dimmed to alpha 0.2. The click listener checks isClickable, so
            // taps then do nothing; any other channel restores both.
            if (self.getListenChannel() == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                simultOriginContainer.setClickable(false);
                simultOriginSwitch.setAlpha(0.2f);
            } else {
                simultOriginContainer.setClickable(true);
                simultOriginSwitch.setAlpha(1.0f);
            }
        }

        @Override
        public void onConfIsSimuInterpretOpenedChanged(boolean confIsSimuInterpretOpened) {
            // Only the switch to off closes the screen; turning interpretation on is ignored here.
            if (languageChannelView != null && !confIsSimuInterpretOpened) {
                languageChannelView.finishUi();
            }
        }

        @Override
        public void onConfSimuInterpretChanged(SimuInterpretInfo info) {
            // A change in the conference's interpretation channels rebuilds the language list and
            // pushes it to the view.
            updateLanguageList();
        }
    };

    public LanguageChannelPresenter(LanguageChannelView view) {
        super(view);
        languageChannelView = view;

        // Looked up on the activity rather than the view. If the layout lacks it, the constructor
        // returns before registering the state callback and loading the list, so languageList
        // stays empty.
        simultOriginContainer = view.getActivity().findViewById(R.id.portrait_simul_origin_switch_layout);
        if (simultOriginContainer == null) {
            HCLog.e(TAG, "simultOriginContainer is null");
            return;
        }
        simultOriginSwitch = simultOriginContainer.findViewById(R.id.hwmconf_language_simul_origin_switch);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        languageList.addAll(getLanguageModelList(true));
        // The original-voice row is shown and wired up only when the conference enables it;
        // otherwise its visibility is left untouched.
        if (NativeSDK.getConfStateApi().getEnableOriginVoice()) {
            simultOriginContainer.setVisibility(View.VISIBLE);
            // Self info is read once here for the initial state. The click handler and
            // onItemSelected read it fresh.
            InterpreterInfo self = NativeSDK.getConfStateApi().getSelfInterpreter();
            if (self != null) {
                simultOriginSwitch.setChecked(self.getIsListenOriginalVoice());
            }
            // The tap flips the switch before the request is sent, and onFailed flips it back, so
            // the switch shows the intended state while the request is pending.
            simultOriginContainer.setOnClickListener((view2) -> {
                if (simultOriginContainer.isClickable()) {
                    simultOriginSwitch.setChecked(!simultOriginSwitch.isChecked());
                    try {
                        Foundation.getUTHandle().addUTUiUserClick(
                                "LanguageChannel",
                                "switch_original_voice",
                                new JSONObject().put("status", simultOriginSwitch.isChecked() ? 1 : 0));
                    } catch (JSONException e) {
                        HCLog.e(TAG, "[addUTUi] json exception :" + e.toString());
                    }
                    InterpreterInfo currentSelf = NativeSDK.getConfStateApi().getSelfInterpreter();
                    // The interpreter flag needs both being an interpreter and having confirmed.
                    // An interpreter who has not confirmed is sent as a listener.
                    boolean isInterpreter = currentSelf != null && currentSelf.getIsInterpreter()
                            && currentSelf.getHasConfirm();
                    HCLog.i(TAG, "is interpreter set language ? " + isInterpreter);
                    LanguageChannelParam languageChannelParam = new LanguageChannelParam();
                    // Listen and speak channels are left INVALID, and only the
                    // include-original-voice choice carries a value taken from the new switch
                    // state.
                    languageChannelParam.setIsInterpreter(isInterpreter)
                            .setListenChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_INVALID)
                            .setSpeakChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_INVALID)
                            .setIncludeOriginalVoice(simultOriginSwitch.isChecked() ?
                                    IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_YES :
                                    IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_NO);
                    NativeSDK.getConfCtrlApi().setLanguageChannel(languageChannelParam,
                            new SdkCallback<SetLanguageChannelType>() {
                                @Override
                                public void onSuccess(SetLanguageChannelType result) {
                                    HCLog.i(TAG, "change IncludeOriginalVoice switch status onSuccess");
                                }

                                @Override
                                public void onFailed(SDKERR error) {
                                    HCLog.i(TAG, "setLanguageChannel onFailed");
                                    simultOriginSwitch.setChecked(!simultOriginSwitch.isChecked());
                                }
                            });
                }
            });

            // Sets the same disabled look as onSelfInterpreterChanged for a user who starts on the
            // original channel.
            if (self != null &&
                    self.getListenChannel() == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                simultOriginContainer.setClickable(false);
                simultOriginSwitch.setAlpha(0.2f);
            }
        }
    }

    /**
     * When the SDK returns null, the current list is kept as it is. Otherwise the list object is
     * refilled in place, so references held elsewhere see the new contents, and it is sorted
     * before the view is updated.
     */
    private void updateLanguageList() {
        List<ConfLanguageChannelInfo> confSimuInterpretList = NativeSDK.getConfStateApi().getConfSimuInterpret();
        if (confSimuInterpretList == null) {
            return;
        }
        languageList.clear();
        languageList.addAll(transformToLanguageModel(confSimuInterpretList, true));
        sortLanguageList(languageList);

        languageChannelView.updateLanguageList(languageList);
    }

    @Override
    public void onResume() {
        // Each resume pushes the list and selection again. With no self info, the selection
        // defaults to the ORIGIN item, or to -1 if the list has no ORIGIN entry.
        languageChannelView.updateLanguageList(languageList);
        ConfSupportLanguageType selfChannelLanguage = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        if (NativeSDK.getConfStateApi().getSelfInterpreter() != null) {
            selfChannelLanguage = NativeSDK.getConfStateApi().getSelfInterpreter().getListenChannel();
        }
        languageChannelView.setSelectedLanguage(getPositionByCode(selfChannelLanguage, languageList));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed before the view reference is cleared, so later state changes no
        // longer reach this presenter.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        languageChannelView = null;
        try {
            Foundation.getUTHandle().addUTUiUserClick("LanguageChannel",
                    "LanguageChannel", new JSONObject().put("language", finalLanguage));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTUi] json exception :" + e.toString());
        }
    }

    @Override
    public void onItemSelected(int position) {
        try {
            // An out-of-range position throws here, before any request is built; the exception is
            // caught at the end and only logged.
            LanguageAdapterModel model = languageList.get(position);
            HCLog.i(TAG, "user change listen language: " + model.str + " code: " + model.code);
            InterpreterInfo self = NativeSDK.getConfStateApi().getSelfInterpreter();
            boolean isInterpreter = self != null && self.getIsInterpreter() && self.getHasConfirm();
            HCLog.i(TAG, "is interpreter set language ? " + isInterpreter);
            LanguageChannelParam languageChannelParam = new LanguageChannelParam();
            // Listen and speak channels are both set to the picked code, while original voice is
            // INVALID so the include-original-voice setting is left unchanged.
            languageChannelParam.setIsInterpreter(isInterpreter)
                    .setListenChannel(model.code)
                    .setSpeakChannel(model.code)
                    .setListenChannel(model.code)
                    .setIncludeOriginalVoice(IncludeOriginalVoiceType.INCLUDE_ORIGINAL_VOICE_INVALID);
            NativeSDK.getConfCtrlApi().setLanguageChannel(
                    languageChannelParam, new SdkCallback<SetLanguageChannelType>() {
                        @Override
                        public void onSuccess(SetLanguageChannelType result) {
                            HCLog.i(TAG, "setLanguageChannel onSuccess");
                        }

                        @Override
                        public void onFailed(SDKERR error) {
                            HCLog.i(TAG, "setLanguageChannel onFailed");
                            // Only a timeout shows a 2000 ms toast; other failures are just
                            // logged. The selection in the view is not rolled back in either case.
                            if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String failedTips = Utils.getResContext().getString(
                                        com.huawei.cloudlink.permission.R.string.hwmconf_select_listen_channel_time_out);
                                ToastBuilder.getInstance()
                                        .setmContextReference(Utils.getApp())
                                        .setmText(failedTips)
                                        .setmDuration(2000)
                                        .showToast();
                            }
                        }
                    });
            // finalLanguage is updated as soon as the request is sent, not on success, and only
            // for codes LanguageManager knows.
            if (LanguageManager.findLanguageByCode(languageChannelParam.getListenChannel()) != null) {
                finalLanguage = languageChannelParam.getListenChannel().getValue();
            }
        } catch (IndexOutOfBoundsException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Linear search that returns the index of the first item whose code matches, or -1. For
     * example, with the list [ORIGIN, X], code X returns 1 and an absent code returns -1.
     */
    private int getPositionByCode(ConfSupportLanguageType languageCode, List<LanguageAdapterModel> languages) {
        int result = -1;
        for (int i = 0; i < languages.size(); ++i) {
            if (languages.get(i).code == languageCode) {
                result = i;
                break;
            }
        }
        return result;
    }

}
