/*
 * Caches the current user's login details, built from SDK login-state callbacks, and serves them
 * through RxJava observables and a few synchronous getters. updateLoginInfoV1 is the entry point.
 * It stores the raw state, which forceLoad turns into the model, and posts sticky EventBus events.
 * It then applies the new values to the cached model and queues a persistence job on a private
 * HandlerThread. That job saves the login info and the login record, then runs side effects that
 * happen once per instance: mic/camera config, crash-report user id and a debug-info print. Each
 * *Block getter emits the cached value, or if it is empty registers a one-shot sticky subscriber
 * and waits for the matching event.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.eventbus.CtdUrlState;
import com.huawei.hwmbiz.eventbus.ExternalContactLoadState;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.eventbus.PushUrlState;
import com.huawei.hwmbiz.eventbus.ServerPortState;
import com.huawei.hwmbiz.eventbus.ServerUportalAddresState;
import com.huawei.hwmbiz.eventbus.ServerUportalPortState;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.eventbus.UuidState;
import com.huawei.hwmbiz.login.impl.LoginInfoImpl;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.hook.api.ClearableApi;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.model.result.LoginPrivateStateInfo;
import com.huawei.hwmsdk.model.result.NonceAuthInfo;

import braradex.BraraDexDnsManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from getInstance via ApiFactory. ClearableApi's onClear is where the worker
 * thread and its queued jobs are released.
 */
public class LoginInfoCache extends AbsCache<LoginInfoModel> implements ClearableApi {
    /**
     * Package-visible so PushUrlSubscriber and TokenStateSubscriber log under the same tag.
     */
    static final String TAG = LoginInfoCache.class.getSimpleName();
    private final Application application;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * true:已更新
     */
    private boolean dbConfigUpdated;
    /**
     * 已经设置过crashreport用户id
     */
    private boolean hasSetCrashUserId;

    /**
     * debugInfoPrint asks this lock whether to run. It calls tryUnlock on every exit path:
     * success, error, completion, not-logged-in and the skip branch.
     */
    private AtomicSyncLock debugInfoPrintLock = new AtomicSyncLock("debugInfoPrintLock");

    /**
     * 缓存从sdk回调的登录状态数据
     */
    private volatile LoginPrivateStateInfo cachedLoginStateInfo;

    /**
     * constructor
     *
     * @param application application
     */
    public LoginInfoCache(Application application) {
        super("loadLoginInfo");
        HCLog.i(TAG, " new LoginInfoCache: " + this);
        this.application = application;
        // start() must come before getLooper(), which returns null for a thread that is not alive.
        // The handler then runs postTask jobs one after another on this thread.
        this.handlerThread = new HandlerThread("LoginInfoCache");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Intentionally empty: nothing extra is done before AbsCache replaces the cached model.
     */
    @Override
    protected void beforeSetNewCacheData(LoginInfoModel loginInfoModel) {

    }

    /**
     * static getInstance
     *
     * @param application application
     * @return LoginInfoCache
     */
    public static synchronized LoginInfoCache getInstance(Application application) {
        // Synchronized, so concurrent callers reach ApiFactory one at a time.
        return ApiFactory.getInstance().getCacheInstane(LoginInfoCache.class, application);
    }

    /**
     * force load from data source
     *
     * @return Observable
     */
    @Override
    protected Observable<LoginInfoModel> forceLoad() {
        HCLog.i(TAG, "forceLoad");
        // Builds the model from the most recent SDK state stored by updateLoginInfoV1. Before the
        // first update, cachedLoginStateInfo is still null and that null is what gets passed in.
        return Observable.just(LoginInfoModel.newInstance(cachedLoginStateInfo));
    }

    /**
     * @param uuid       uuid
     * @param isFreeUser isFreeUser
     * @return Observable
     */
    public Observable<Boolean> updateLoginCompletedResult(final String uuid, final boolean isFreeUser) {
        // An empty uuid gives an observable that completes at once without emitting, so nothing is
        // written.
        if (TextUtils.isEmpty(uuid)) {
            return Observable.empty();
        }
        // Waits for the model, then stores the uuid (posting a sticky UuidState) and the free-user
        // flag, then saves. The saveLoginInfo result is forwarded to the caller; this emitter
        // never calls onComplete.
        return Observable.create(emitter -> checkLoadData().map(loginInfoModel -> {
            // Nothing is added to this array, so saveLoginInfo receives the uuid with an empty
            // key/value list.
            JSONArray value = new JSONArray();
            HCLog.i(TAG, "[updateLoginCompletedResult]  uuid : " + StringUtil.formatString(uuid));
            if (!TextUtils.isEmpty(uuid)) {
                EventBus.getDefault().postSticky(new UuidState(uuid));
                getCacheData().setUserUuid(uuid);
            }
            getCacheData().setFreeUserTV(isFreeUser);
            return value;
        }).flatMap(jsonArray -> LoginInfoImpl.getInstance(application).saveLoginInfo(uuid, jsonArray))
                .subscribe(aBoolean -> {
                    HCLog.i(TAG, "saveLoginInfo success" + String.valueOf(aBoolean));
                    emitter.onNext(aBoolean);
                }, throwable -> {
                    HCLog.i(TAG, "updateLoginCompletedResult failed: " + throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    /**
     * set displayname
     *
     * @param displayName display name
     */
    public void setDisplayName(String displayName) {
        // With no cached model yet, the name is set on the model once checkLoadData delivers it; a
        // load failure only logs and drops the name.
        if (getCacheData() == null) {
            checkLoadData().subscribe(model -> {
                model.setDisplayName(displayName);
            }, throwable -> {
                HCLog.e(TAG, "checkLoadData exception");
            });
        } else {
            getCacheData().setDisplayName(displayName);
        }
    }

    /**
     * Produces a list of {"key","value"} objects. serverUri is added only when non-empty and
     * serverPort only when above 0. Example: uri "" and port 443 give three entries: serverPort,
     * conf_server_type and isBindPhone. On JSONException, whatever was built so far is returned.
     */
    private JSONArray buildJsonDataFromLoginData(LoginInfoData loginData) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(loginData.serverUri)) {
                jsonArray.put(new JSONObject().put("key", "serverUri").put("value", loginData.serverUri));
            }
            if (loginData.serverPort > 0) {
                jsonArray.put(new JSONObject().put("key", "serverPort").put("value", loginData.serverPort));
            }

            jsonArray.put(new JSONObject().put("key", "conf_server_type").put("value", loginData.confServerType));
            jsonArray.put(new JSONObject().put("key", "isBindPhone").put("value", loginData.isBindPhone));
        } catch (JSONException exception) {
            HCLog.e(TAG, "buildJsonDataFromLoginData json exception " + exception.getMessage());
        }
        return jsonArray;
    }

    /**
     * Must run with a non-null cached model, which is why it is only called from the checkLoadData
     * subscriber. Events are posted before the model fields are written.
     */
    private void checkInfoData(final LoginInfoData loginData) throws JSONException {
        // loginstatus holds a LoginState ordinal, used here as an index into
        // LoginInfoModel.LoginStatus. An ordinal past the end of that enum throws
        // ArrayIndexOutOfBoundsException.
        LoginStatusCache
                .setLoginStatus(LoginInfoModel.LoginStatus.values()[loginData.loginstatus]);
        // 采用粘性事件来发送token
        postTokenChange(loginData);
        postPushUrlChange(loginData);
        postIdChange(loginData);
        // 发送租户类型
        HCLog.i(TAG, "corpType:" + loginData.corpType);
        // Posted even when corpType is null.
        EventBus.getDefault().postSticky(new CorpTypeState(loginData.corpType));
        updateCacheData(loginData);

        HCLog.i(TAG, "check in getLoginToken: " + StringUtil.formatTokenString(loginData.token));
        if (!TextUtils.isEmpty(loginData.token)) {
            String oldToken = getCacheData().getToken();
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(loginData.token)) {
                HCLog.i(TAG, "token Refreshed. old token:" + StringUtil.formatTokenString(oldToken));
            }
            getCacheData().setToken(loginData.token);
        }
        if (!TextUtils.isEmpty(loginData.uuid)) {
            getCacheData().setUserUuid(loginData.uuid);
        }

        if (!TextUtils.isEmpty(loginData.sipNumber)) {
            getCacheData().setSipNumber(loginData.sipNumber);
        }

        // Calling is enabled only when loginstatus is 2 and the SDK flag is set. Status 2 with the
        // flag true gives true; status 1 with the flag true gives false.
        boolean isCallEnable = loginData.loginstatus == 2 && loginData.isCallEnable;

        getCacheData().setCallEnable(isCallEnable);
        EventBus.getDefault().postSticky(new SipState(isCallEnable));
        HCLog.i(TAG, " updateLoginInfo isCallEnable： " + loginData.isCallEnable);

        // The cached server URI is updated only for a non-empty value, and only then is the DNS
        // mapping refreshed.
        if (!TextUtils.isEmpty(loginData.serverUri)) {
            getCacheData().setServerUri(loginData.serverUri);
            updateHttpHostMap(loginData.serverUri);
        }

        if (loginData.serverPort > 0) {
            getCacheData().setServerPort(loginData.serverPort);
        }

        // These four fields are overwritten unconditionally, so a null account or thirdAccount
        // from the SDK replaces the cached value.
        getCacheData().setConfServerType(loginData.confServerType);
        getCacheData().setBindPhone(loginData.isBindPhone);
        getCacheData().setAccount(loginData.account);
        getCacheData().setThirdAccount(loginData.thirdAccount);
    }

    /**
     * Registers serverUri as the resolution for the configured server address in the BraraDex DNS
     * manager. Nothing is mapped when that library can't be loaded or no address is configured.
     */
    private void updateHttpHostMap(String serverUri) {
        // 更新serveruri解析地址到httpdns库
        try {
            // Reflection check, so a missing class ends in an error log instead of a later failure
            // when the manager is used.
            if (Class.forName("braradex.BraraDexDnsManager") == null) {
                HCLog.e(TAG, "no BraraDexDnsManager class");
                return;
            }
        } catch (ClassNotFoundException e) {
            HCLog.e(TAG, "failed to load BraraDexDnsManager class");
            return;
        }
        LoginSetting loginSetting = LoginSettingCache.getInstance(Utils.getApp()).getLoginSetting();
        if (loginSetting != null) {
            String serverAddress = loginSetting.getServerAddress();
            if (serverAddress != null) {
                BraraDexDnsManager.getInstance().setDomain(serverAddress, serverUri);
            }
        }
    }

    /**
     * The cache is written before the event is posted, so a subscriber reacting to PushUrlState
     * already sees the new URL through getCacheData.
     */
    private void postPushUrlChange(final LoginInfoData loginData) {
        if (!TextUtils.isEmpty(loginData.pushUrl)) {
            HCLog.i(TAG, "event post sticky pushUrl: " + StringUtil.formatString(loginData.pushUrl));
            getCacheData().setPushUrl(loginData.pushUrl);
            EventBus.getDefault().postSticky(new PushUrlState(loginData.pushUrl));
        }
    }

    /**
     * Token, uuid and SIP number are overwritten only with non-empty values, so an update that
     * lacks them keeps the previous ones. The CTD URL is only broadcast, not stored in the model.
     */
    private void updateCacheData(final LoginInfoData loginData) throws JSONException {
        HCLog.i(TAG, "update cache getLoginToken: " + StringUtil.formatTokenString(loginData.token));
        if (!TextUtils.isEmpty(loginData.token)) {
            String oldToken = getCacheData().getToken();
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(loginData.token)) {
                HCLog.i(TAG, "token Refreshed. old token:" + StringUtil.formatTokenString(oldToken));
            }
            getCacheData().setToken(loginData.token);
        }

        if (!TextUtils.isEmpty(loginData.uuid)) {
            getCacheData().setUserUuid(loginData.uuid);
        }
        if (!TextUtils.isEmpty(loginData.sipNumber)) {
            getCacheData().setSipNumber(loginData.sipNumber);
        }
        if (!TextUtils.isEmpty(loginData.ctdServerUrl)) {
            EventBus.getDefault().postSticky(new CtdUrlState(loginData.ctdServerUrl));
        }
    }

    private void postTokenChange(final LoginInfoData loginData) {
        HCLog.i(TAG, "post change getLoginToken: " + StringUtil.formatTokenString(loginData.token));
        // An empty token posts nothing, so subscribers waiting in getTokenBlock keep waiting.
        if (!TextUtils.isEmpty(loginData.token)) {
            EventBus.getDefault().postSticky(new TokenState(loginData.token));
        }
    }

    /**
     * Each value is posted only when present. The address must be non-empty and the port must be
     * above 0; otherwise only a log line is written.
     */
    private void postIdChange(final LoginInfoData loginData) {
        HCLog.i(TAG, "post uuid: " + StringUtil.formatString(loginData.uuid));
        if (!TextUtils.isEmpty(loginData.uuid)) {
            EventBus.getDefault().postSticky(new UuidState(loginData.uuid));
        }
        if (!TextUtils.isEmpty(loginData.serverUri)) {
            EventBus.getDefault().postSticky(new ServerUportalAddresState(loginData.serverUri));
        } else {
            HCLog.i(TAG, "serverUri empty" + loginData.serverUri);
        }
        if (loginData.serverPort > 0) {
            EventBus.getDefault().postSticky(new ServerUportalPortState(loginData.serverPort));
        } else {
            HCLog.i(TAG, "serverPort empty" + loginData.serverPort);
        }
    }

    /**
     * Errors from loading or from checkInfoData are only logged, so a bad update leaves the model
     * partly applied rather than failing the caller.
     */
    private void updateCacheDataSync(final LoginInfoData loginData) {
        HCLog.i(TAG, " updateInfoDataSync checkLoadData start");
        checkLoadData().subscribe(model -> {
            checkInfoData(loginData);
            HCLog.i(TAG, " updateInfoDataSync checkLoadData end");
        }, throwable -> {
            HCLog.e(TAG, throwable.getMessage());
        });
    }


    /**
     * Cold: nothing runs until postTask subscribes. The steps are: save the login info JSON, wait
     * for the private DB init check, save the login record, run the side effects, then emit true
     * and complete. An error at any step fails the whole chain.
     */
    private Observable<Boolean> updateInfoData(final LoginInfoData loginData) {
        return Observable.create(emitter -> {
            HCLog.i(TAG, " updateInfoData enter. isAnonymousConfLogin:" + loginData.isAnonymousConfLogin
                    + " isNonceConfLogin:" + loginData.isNonceConfLogin);
            LoginInfoImpl.getInstance(application).saveLoginInfo(loginData.uuid, buildJsonDataFromLoginData(loginData))
                    .flatMap(isSuccess -> {
                        HCLog.i(TAG, " updateInfoData checkinitPrivateDb finished");
                        // The previous save result is not checked; the chain moves on to the DB
                        // check either way.
                        return PrivateDB.getInstance(application, loginData.uuid).isPrivateDBInit();
                    })
                    .flatMap(result -> {
                        HCLog.i(TAG, " updateInfoData saveLoginInfo finished");
                        return saveLoginRecord(loginData);
                    })
                    .map(result -> {
                        HCLog.i(TAG, " updateInfoData saveLoginRecord finished. result:" + String.valueOf(result));
                        // Guarded by dbConfigUpdated, so the mic/camera update runs once per cache
                        // instance.
                        if (!dbConfigUpdated) {
                            updateDbMicAndCamera();
                        } else {
                            HCLog.d(TAG, "dbConfigUpdated no needUpdate");
                        }
                        // 华为手机上注册push
                        if (Login.getPushApi() != null && DeviceUtil.isHuawei()) {
                            Login.getPushApi().setPushSuccess(true);
                            Login.getPushApi().registerW3Push();
                        }
                        HCLog.i(TAG, " updateInfoData initHuawePush finished");
                        setCrashUserId(loginData.uuid);
                        HCLog.i(TAG, " updateInfoData setCrashUserId finished");
                        debugInfoPrint(loginData.uuid);
                        HCLog.i(TAG, " updateInfoData debugInfoPrint finished");
                        // Uses the raw SDK flag, not the status-2 combination that checkInfoData
                        // computes.
                        if (loginData.isCallEnable) {
                            EventBus.getDefault().postSticky(new ExternalContactLoadState(true));
                        }
                        // The empty string only signals that this step is done; the subscriber
                        // ignores it.
                        return "";
                    })
                    .subscribe(str -> {
                        HCLog.i(TAG, " updateInfoData total finished");
                        emitter.onNext(true);
                        emitter.onComplete();
                    }, throwable -> {
                        HCLog.e(TAG, " updateInfoData total failed " + throwable.toString());
                        emitter.onError(throwable);
                    }, () -> HCLog.e(TAG, " updateInfoData total comlete "));
        });
    }

    /**
     * @param loginData loginData
     * @return observable
     */
    private ObservableSource<? extends Boolean> saveLoginRecord(final LoginInfoData loginData) {
        // Emits false (without saving) for nonce-auth account info, anonymous or nonce conference
        // logins, or a missing uuid or refresh token. Emits false and completes when saving is
        // turned off. Otherwise it emits the save result, or false if encryption or saving fails.
        return Observable.create(emitter -> {
            HCLog.i(TAG, "[saveLoginRecord] uuid:" + StringUtil.formatString(loginData.uuid) + " refreshToken:"
                    + StringUtil.formatTokenString(loginData.refreshToken));
            if (LoginStatusCache.getsLoginAccountInfo() instanceof NonceAuthInfo) {
                Boolean isSave = false;
                HCLog.i(TAG, "[saveLoginRecord] not save record");
                emitter.onNext(isSave);
            } else if (!Login.isSaveLoginRecord()) {
                HCLog.i(TAG, "do not save login record.");
                emitter.onNext(false);
                emitter.onComplete();
            } else if (loginData.isAnonymousConfLogin || loginData.isNonceConfLogin
                    || TextUtils.isEmpty(loginData.uuid) || TextUtils.isEmpty(loginData.refreshToken)) {
                HCLog.i(TAG, "[saveLoginRecord] not save record");
                boolean isSave = false;
                emitter.onNext(isSave);
            } else {
                // The refresh token is stored only encrypted. Its ciphertext, random value and IV
                // go into the record through createRecordInfo.
                KmcManager.getInstance(Utils.getApp()).encryptPassword(loginData.refreshToken).subscribe(proxyPassowrd -> {
                    LoginSettingImpl.getInstance(application).
                            saveLoginRecord(createRecordInfo(loginData, proxyPassowrd))
                            .subscribe(saveResule -> {
                                emitter.onNext(saveResule);
                            }, throwable -> {
                                emitter.onNext(false);
                            });
                }, (throwable -> {
                    emitter.onNext(false);
                }));
            }
        });
    }

    /**
     * The display name comes from the cache, with "" in place of null. The account field is the
     * uuid. Remember-password and auto-login are set to true, the timestamp is the current epoch
     * millis as a string, and the plain-text password field is left empty.
     */
    private JSONObject createRecordInfo(LoginInfoData loginData, ProxyPassword proxyPassowrd) throws JSONException {
        HCLog.i(TAG, "[createRecordInfo] display name:" + StringUtil.formatString(getCacheData().getDisplayName()));
        return new JSONObject()
                .put("displayaccount", getCacheData().getDisplayName() == null ? "" : getCacheData().getDisplayName())
                .put("account", loginData.uuid)
                .put("tenantcn", "")
                .put("tenanten", "")
                .put("thirdaccount", "")
                .put("tenantid", "")
                .put("thirdcertype", false)
                .put("userpwd", "")
                .put("isrememberpwd", true)
                .put("isautologin", true)
                .put("userrandom", proxyPassowrd.getRandom())
                .put("isMaxhubWorkplace", false)
                .put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("maxhubMiddleEndAddress", "")
                .put("setPasswordToken", "")
                .put("useriv", proxyPassowrd.getIV())
                .put("refreshToken", proxyPassowrd.getCiperPassword());
    }

    /**
     * 更新登录信息缓存并异步更新数据库
     *
     * @param responseMap responseMap
     */
    public void updateLoginInfoV1(LoginPrivateStateInfo responseMap) {
        // A null response is ignored and no event is posted.
        if (responseMap == null) {
            return;
        }
        // Stored first, so a forceLoad triggered by later steps builds the model from this
        // response.
        cachedLoginStateInfo = responseMap;
        HCLog.i(TAG, " updateLoginInfoV1 " + responseMap.getLoginState());
        // The SDK state ordinal is used both as the LoginStatus event value and as the status
        // stored in loginData.
        final int loginStatus = responseMap.getLoginState().ordinal();
        if (responseMap.getLoginState() == LoginState.LOGIN_STATUS_LOGINED) {
            LoginStatusCache
                    .setLoginStatus(LoginInfoModel.LoginStatus.LOGIN_SUCCESS);
        }
        EventBus.getDefault().postSticky(new LoginStatus(loginStatus));
        final String uuid = responseMap.getUuid();
        // Without a uuid, only the login status is updated; the model, database and events keyed
        // by the user are skipped.
        if (TextUtils.isEmpty(uuid)) {
            HCLog.e(TAG, "uuid is empty");
            boolean sendLoginMessage = responseMap.getLoginState() != null;
            if (sendLoginMessage) {
                LoginStatusCache.setLoginStatus(
                        LoginInfoModel.LoginStatus.values()[responseMap.getLoginState().ordinal()]);
            }
            return;
        }
        final LoginInfoData loginData = new LoginInfoData();
        HCLog.i(TAG, "<loginstatus>: " + loginStatus + ", isCallEnable: " + responseMap.getIsCallEnable());
        loginData.uuid = uuid;
        loginData.loginstatus = loginStatus;
        loginData.isFreeUser = responseMap.getIsFreeUser();
        loginData.token = responseMap.getAccessToken();
        loginData.pushUrl = responseMap.getPushServerUrl();
        loginData.isCallEnable = responseMap.getIsCallEnable();
        loginData.serverUri = responseMap.getAuthServerAddr();
        loginData.serverPort = responseMap.getAuthServerPort();
        loginData.sipNumber = responseMap.getSipNumber();
        loginData.isBindPhone = responseMap.getIsBindPhone();
        loginData.maaUri = responseMap.getMaaUri();
        loginData.confServerType = responseMap.getConfServerType();
        loginData.grayUser = responseMap.getIsGrayUser();
        loginData.corpType = responseMap.getCorpType();
        loginData.refreshToken = responseMap.getRefreshToken();
        loginData.isAnonymousConfLogin = responseMap.getIsAnonymousConfLogin();
        loginData.isNonceConfLogin = responseMap.getIsNonceConfLogin();
        loginData.account = responseMap.getAccount();
        loginData.thirdAccount = responseMap.getThirdAccount();
        loginData.ctdServerUrl = responseMap.getCtdServerUrl();
        // The in-memory update comes before the queued persistence job, so readers of the cache
        // get the new values without waiting for the database.
        updateCacheDataSync(loginData);
        postTask(loginData);
        if (responseMap.getLoginState() == LoginState.LOGIN_STATUS_LOGINED) {
            initMyInfoCache();
        }
    }

    /**
     * Clearing the queue first means that, among updates arriving before the worker starts, only
     * the latest is persisted. A job that is already running is not interrupted.
     */
    private void postTask(LoginInfoData loginData) {
        io.reactivex.rxjava3.core.Observable<Boolean> observable = updateInfoData(loginData);
        this.handler.removeCallbacksAndMessages(null);
        HCLog.i(TAG, "post updateInfoData task " + observable);
        this.handler.post(() -> {
            HCLog.i(TAG, "execute updateInfoData task " + observable);
            // If updateInfoData emits nothing for 10000 ms, it is dropped. The fallback source
            // only calls onComplete, so the job ends quietly instead of with a TimeoutException.
            observable.timeout(10000L, TimeUnit.MILLISECONDS, Observer::onComplete).subscribe(o -> HCLog.i(TAG, "execute updateInfoData task finished :"), throwable -> HCLog.i(TAG, "execute updateInfoData task , exception: " + throwable.toString()),
                    () -> HCLog.i(TAG, "execute updateInfoData task onComplete"));
        });
    }

    /**
     * init MyInfoCache when my info is not loaded yet
     */
    private void initMyInfoCache() {
        // Loads the user's own info only when it is not yet cached. The load is subscribed on the
        // foundation's worker scheduler and its result is only logged.
        MyInfoModel myInfoModel = MyInfoCache.getInstance(Utils.getApp()).getMyInfo();
        if (myInfoModel == null) {
            MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().
                    subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(myInfo -> HCLog.i(TAG, "initMyInfoCache end"),
                            throwable -> HCLog.e(TAG, "initMyInfoCache failed "
                                    + throwable.getMessage()));
        }
    }

    /**
     * debugInfoPrint
     *
     * @param uuid uuid
     */
    private void debugInfoPrint(final String uuid) {
        // Display name: the first saved login record's display account, or the formatted nickname
        // when there are no records. When the user is not logged in, the empty source makes the
        // zip complete without writing anything.
        if (debugInfoPrintLock.shouldDoAndTryLockWhenAction()) {
            isUserLogin().flatMap(isLogin -> {
                HCLog.i(TAG, " debugInfoPrint isUserLogin: " + String.valueOf(isLogin));
                if (isLogin) {
                    return LoginSettingImpl.getInstance(application).queryAllLoginRecord();
                } else {
                    HCLog.e(TAG, "print debugInfo isUserLogin: " + String.valueOf(isLogin));
                    debugInfoPrintLock.tryUnlock();
                    return Observable.empty();
                }
            }).zipWith(ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName(),
                    new BiFunction<List<LoginRecord>, String, String>() {
                        @Override
                        public String apply(List<LoginRecord> loginRecords, String s) throws Exception {
                            // Example: no saved records and nickname s gives
                            // StringUtil.formatName(s) as the printed name.
                            if (loginRecords.isEmpty()) {
                                HCLog.e(TAG, "loginRecords isEmpty");
                                return StringUtil.formatName(s);
                            } else {
                                return loginRecords.get(0).getDisplayAccount();
                            }
                        }
                    })
                    .subscribe(displayName -> {
                        FileUtil.debugInfoPrint(application, displayName, uuid);
                        debugInfoPrintLock.tryUnlock();
                    }, throwable -> {
                        HCLog.e(TAG, "print debugInfo failed: " + throwable.toString());
                        debugInfoPrintLock.tryUnlock();
                    }, () -> {
                        HCLog.i(TAG, "print debugInfo completed");
                        debugInfoPrintLock.tryUnlock();
                    });
        } else {
            HCLog.i(TAG, "debugInfoPrint has done");
            debugInfoPrintLock.tryUnlock();
        }
    }

    /**
     * Runs once per instance. The flag is set even when no crash reporter exists, so later logins
     * do not retry.
     */
    private synchronized void setCrashUserId(final String uuid) {
        if (!hasSetCrashUserId) {
            // 登录成功后设置crash上报用户id
            if (Foundation.getCrashReporter() != null) {
                Foundation.getCrashReporter().setUserId(uuid);
            }
            HCLog.i(TAG, "after login set CrashReporter user id: " + StringUtil.formatString(uuid));
            hasSetCrashUserId = true;
        } else {
            HCLog.i(TAG, "crash user id has been set.");
        }
    }

    /**
     * @return Observable
     */
    public Observable<String> getUUid() {
        // Emits "" when there is no model or no uuid. Load errors are only logged, and this
        // emitter never calls onComplete or onError.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (model == null || TextUtils.isEmpty(model.getUserUuid())) {
                emitter.onNext("");
            } else {
                emitter.onNext(model.getUserUuid());
            }
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
        }));
    }

    /**
     * @return Observable
     */
    public Observable<String> getToken() {
        // Same pattern as getUUid: the token, or "" when the model or token is missing.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (model == null || TextUtils.isEmpty(model.getToken())) {
                emitter.onNext("");
            } else {
                emitter.onNext(model.getToken());
            }
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
        }));
    }

    /**
     * getTokenBlock
     *
     * @return Observable
     */
    public Observable<String> getTokenBlock() {
        // Emits the cached token, or waits for a TokenState. Because the subscriber is sticky, a
        // TokenState posted earlier is delivered as soon as it registers.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (!TextUtils.isEmpty(model.getToken())) {
                emitter.onNext(model.getToken());
            } else {
                // One-slot holder, so the subscriber can unregister itself. The slot is filled
                // after construction, before register is called.
                final Object[] objects = new Object[1];
                objects[0] = new TokenStateSubscriber(LoginInfoCache.this, emitter, objects);
                EventBus.getDefault().register(objects[0]);
            }
        }, e -> HCLog.e(TAG, "getTokenBlock failed:" + e.toString())));
    }

    /**
     * @return Observable
     */
    public Observable<String> getServerUriBlock() {
        // Emits the cached server URI or waits for the next sticky ServerUportalAddresState. An
        // empty model field means the value comes from the event.
        return Observable.create((ObservableEmitter<String> emitter) -> checkLoadData().subscribe(model -> {
            if (!TextUtils.isEmpty(model.getServerUri())) {
                emitter.onNext(model.getServerUri());
            } else {
                registerServerAddrEventbus(emitter);
            }
        }, throwable -> {
            HCLog.e(TAG, "getServerUriBlock failed:" + throwable.toString());
        }));
    }

    /**
     * @param emitter emitter that receives the server address
     */
    private void registerServerAddrEventbus(ObservableEmitter<String> emitter) {
        // Main-thread sticky subscriber: the first non-null state is forwarded, then the
        // subscriber unregisters through its own array slot.
        Object objects[] = new Object[1];
        objects[0] = new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscribeServerUportalAddresState(ServerUportalAddresState result) {
                HCLog.i(TAG, "subscribeServerUportalAddresState");
                if (result != null) {
                    emitter.onNext(result.getServerAddress());
                    EventBus.getDefault().unregister(objects[0]);
                }
            }
        };
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * @return Observable
     */
    public Observable<Integer> getServerPortBlock() {
        return Observable.create((ObservableEmitter<Integer> emitter) -> checkLoadData().subscribe(model -> {
            // A port of 0 or below counts as missing and triggers the event wait.
            if (model.getServerPort() > 0) {
                emitter.onNext(model.getServerPort());
            } else {
                registerServerPortEventBus(emitter);
            }
        }, throwable -> {
            HCLog.e(TAG, "getServerPortBlock failed:" + throwable.toString());
        }));
    }

    /**
     * @param emitter emitter that receives the server port
     */
    private void registerServerPortEventBus(ObservableEmitter<Integer> emitter) {
        // Waits for a sticky ServerPortState. An exception from onNext is logged, and the
        // subscriber still unregisters afterwards.
        Object[] objects = new Object[1];
        objects[0] = new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberServerPortState(ServerPortState result) {
                HCLog.i(TAG, "subscriberServerPortState");
                if (result != null) {
                    try {
                        emitter.onNext(result.getServerPort());
                    } catch (Exception e) {
                        HCLog.e(TAG, "getServerPort, not valide port");
                    }
                    EventBus.getDefault().unregister(objects[0]);
                }
            }
        };
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * @return Observable
     */
    @Deprecated
    public Observable<String> getPushUrlBlock() {
        // Same wait-for-event pattern as getTokenBlock, using PushUrlSubscriber.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (!TextUtils.isEmpty(model.getPushUrl())) {
                emitter.onNext(model.getPushUrl());
            } else {
                final Object[] objects = new Object[1];
                objects[0] = new PushUrlSubscriber(LoginInfoCache.this, emitter, objects);
                EventBus.getDefault().register(objects[0]);
            }
        }, e -> HCLog.e(TAG, "getPushUrlBlock failed:" + e.toString())));
    }

    /**
     * @return Observable
     */
    public Observable<String> getPushUrl() {
        // Does not wait: emits "" only when there is no model. Otherwise it emits the model's
        // value, which may itself be empty.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (model == null) {
                HCLog.i(TAG, "[getPushUrl] loginInfoModel is null");
                emitter.onNext("");
            } else {
                emitter.onNext(model.getPushUrl());
            }
        }, e -> HCLog.e(TAG, "[getPushUrl] failed:" + e.toString())));
    }

    /**
     * @return Observable
     */
    public Observable<String> getUserUuidBlock() {
        // Emits the cached uuid, or waits through registerUuidEventBus for a sticky UuidState.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (!TextUtils.isEmpty(model.getUserUuid())) {
                emitter.onNext(model.getUserUuid());
            } else {
                registerUuidEventBus(emitter);
            }
        }, e -> HCLog.e(TAG, "getUserUuidBlock failed:" + e.toString())));
    }

    /**
     * Reads only what is already cached and never triggers a load. With no model, it returns a
     * LogoutResult with nothing set.
     */
    public LogoutResult getLogoutResultSyn() {
        LoginInfoModel loginInfoModel = getCacheData();
        LogoutResult logoutResult = new LogoutResult();
        if (loginInfoModel != null) {
            logoutResult.setUserUuid(loginInfoModel.getUserUuid());
            logoutResult.setAccount(loginInfoModel.getAccount());
            logoutResult.setThirdAccount(loginInfoModel.getThirdAccount());
            return logoutResult;
        }
        HCLog.e(TAG, "loginInfoModel is null when getLogoutResultSyn");
        return logoutResult;
    }

    /**
     * @return string
     */
    public String getUserUuidSyn() {
        // "" when nothing is cached; otherwise the model's value as is.
        LoginInfoModel loginInfoModel = getCacheData();
        if (loginInfoModel != null) {
            return loginInfoModel.getUserUuid();
        }
        return "";
    }

    /**
     * One-shot sticky subscriber for UuidState. An exception from onNext is logged, and
     * unregistering still happens for any non-null event.
     */
    private void registerUuidEventBus(ObservableEmitter<String> emitter) {
        Object[] objects = new Object[1];
        objects[0] = new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberUserUuid(UuidState result) {
                if (result != null) {
                    try {
                        emitter.onNext(result.getUuid());
                    } catch (Exception e) {
                        HCLog.e(TAG, "getUserUuidBlock, not valid userUuid");
                    }
                    EventBus.getDefault().unregister(objects[0]);
                }
            }
        };
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * @return Observable
     */
    public Observable<Boolean> isUserLogin() {
        // false when no model loaded; otherwise the answer comes from LoginStatusCache, not from
        // the model.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (model == null) {
                emitter.onNext(false);
            } else {
                emitter.onNext(LoginStatusCache.isLogin());
            }
        }, e -> HCLog.e(TAG, e.toString())));
    }

    /**
     * @return Observable
     */
    public Observable<Integer> getUserLoginStatus() {
        // 0 when no model is loaded; otherwise the status comes from LoginStatusCache.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (model == null) {
                emitter.onNext(0);
            } else {
                emitter.onNext(LoginStatusCache.getLoginStatus());
            }
        }, e -> HCLog.e(TAG, e.toString())));
    }

    public Observable<Integer> getConfServerType() {
        // Emits the numeric value of the cached conference server type, or 0 when no model is
        // loaded.
        return Observable.create(emitter -> checkLoadData().subscribe(model -> {
            if (model != null) {
                emitter.onNext(model.getConfServerType().getValue());
            } else {
                emitter.onNext(0);
            }
        }, throwable -> {
            HCLog.e(TAG, "getConfServerType onError");
        }));
    }


    /**
     * 更新数据库中的摄像头和麦克风配置
     */
    private void updateDbMicAndCamera() {
        // The flag is set before the calls, so a failed update is not retried by later logins. The
        // camera and mic updates run independently and their results are only logged.
        HCLog.i(TAG, "enter updateDbMicAndCamera");
        dbConfigUpdated = true;
        // 摄像头
        PublicConfigImpl.getInstance(application).updateDbCamera().subscribe(aBoolean -> HCLog.i(TAG, "[updateDbCamera] success.updated : " + aBoolean), throwable -> HCLog.e(TAG, "[updateDbCamera] failed: " + throwable.toString()));
        // 麦克风
        PublicConfigImpl.getInstance(application).updateDbMic()
                .subscribe(aBoolean -> HCLog.i(TAG, "[updateDbMic] success. updated : "
                                + aBoolean),
                        throwable -> HCLog.e(
                                TAG, "[updateDbMic] failed: "
                                        + throwable.toString()));
    }

    @Override
    public void onClear() {
        HCLog.i(TAG, " enter onClear ");
        clear();
    }

    /**
     * 释放handler 和 handlerthread
     */
    private void clear() {
        // Pending jobs are dropped before the looper quits. Both fields are null afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Plain holder filled field by field from LoginPrivateStateInfo in updateLoginInfoV1.
     * loginstatus holds the LoginState ordinal.
     */
    class LoginInfoData {
        String uuid;
        int loginstatus;
        boolean isFreeUser;
        String token;
        String pushUrl;
        boolean isCallEnable;
        String serverUri;
        int serverPort;
        String sipNumber;
        boolean isBindPhone;
        String maaUri;
        LoginConfServerType confServerType;
        boolean grayUser;
        LoginCorpType corpType;
        String refreshToken;
        boolean isAnonymousConfLogin;
        boolean isNonceConfLogin;
        String account;
        String thirdAccount;
        String ctdServerUrl;
    }

}
