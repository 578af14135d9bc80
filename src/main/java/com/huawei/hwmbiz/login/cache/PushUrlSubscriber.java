/*
 * Sticky EventBus subscriber used by getPushUrlBlock. On the main thread, it forwards the first
 * non-null PushUrlState's URL to the waiting emitter, then unregisters itself through objects[0],
 * which the caller fills with this instance. A RuntimeException from onNext is logged, and
 * unregistering still happens.
 */
package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.eventbus.PushUrlState;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class PushUrlSubscriber {
    final LoginInfoCache loginInfoCache;
    final ObservableEmitter emitter;
    final Object[] objects;

    PushUrlSubscriber(LoginInfoCache loginInfoCache, ObservableEmitter emitter, Object[] objects) {
        this.loginInfoCache = loginInfoCache;
        this.emitter = emitter;
        this.objects = objects;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberPushUrl(PushUrlState result) {
        HCLog.i(LoginInfoCache.TAG, "subscriberPushUrl");
        if (result == null) {
            return;
        }
        try {
            emitter.onNext(result.getPushUrl());
        } catch (RuntimeException e) {
            HCLog.e(LoginInfoCache.TAG, "getPushUrl, not valid pushUrl");
        }
        EventBus.getDefault().unregister(objects[0]);
    }
}
