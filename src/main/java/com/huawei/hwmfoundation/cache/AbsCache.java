/*
 * Base class for a lazily loaded value of type T that subclasses fetch through forceLoad. Callers
 * get an Observable; on subscription an AtomicSyncLock decides whether this subscriber triggers a
 * load or receives the stored value. The whole check runs on the sub-thread scheduler from
 * Foundation's thread handle. Loaded data is stored through setCacheData, which lets the subclass
 * see it first.
 */
package com.huawei.hwmfoundation.cache;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;

import io.reactivex.rxjava3.core.Observable;

public abstract class AbsCache<T> {
    private T cacheData;

    // 同步锁
    private AtomicSyncLock syncLock = null;

    private String name;

    /**
     * 构造函数
     *
     * @param name 名称
     */
    public AbsCache(String name) {
        this.name = name;
        syncLock = new AtomicSyncLock(name);
    }

    /**
     * 获取缓存数据，未加载时先加载
     *
     * @return Observable<T>
     */
    public final Observable<T> getCacheDataAsyncBlock() {
        return checkLoadData();
    }

    /**
     * Tries to unlock the current lock, then replaces it with a fresh one under the same name, so
     * the next check sees a new lock and may run forceLoad again.
     */
    public final Observable<T> getCacheDataAsyncBlockForceLoad() {
        syncLock.tryUnlock();
        syncLock = null;
        syncLock = new AtomicSyncLock(name);
        return checkLoadData();
    }

    /**
     * 设置新缓存数据前回调
     *
     * @param data 参数
     */
    protected abstract void beforeSetNewCacheData(T data);

    /**
     * 强制加载缓存数据
     *
     * @return Observable<T>
     */
    protected abstract Observable<T> forceLoad();

    /**
     * 获取缓存数据
     *
     * @return T
     */
    protected final T getCacheData() {
        return cacheData;
    }

    /**
     * 设置缓存数据
     *
     * @param cacheData 缓存数据
     */
    protected final void setCacheData(T cacheData) {
        // The callback runs before the assignment, so inside it getCacheData still returns the
        // previous value.
        beforeSetNewCacheData(cacheData);
        this.cacheData = cacheData;
    }

    /**
     * 返回同步锁的对象
     *
     * @return SyncLock
     */
    protected final AtomicSyncLock getAtomicSyncLock() {
        return syncLock;
    }

    protected final Observable<T> checkLoadData() {
        // 确保启动一次，而且是串行的，确保一次性返回给所有订阅者
        final Observable<T> shouldExcuSelf = Observable.create(emitter -> {
            // The lambda reads the syncLock field when subscribed, not when built, so a lock
            // replaced by the force-load method is the one used.
            if (!syncLock.shouldDoAndTryLockWhenAction()) {
                syncLock.onNext(emitter, cacheData);
            } else {
                // 只执行一次就行了
                forceLoad().subscribe(data -> {
                    // cache
                    setCacheData(data);
                    syncLock.onNext(emitter, data);
                }, error -> {
                    syncLock.onError(emitter, error);
                });
            }
        });

        return Observable.create(emitter -> {
            // Needs a thread handle from Foundation.init or setThreadHandle, because
            // getThreadHandle returns the field without a null check.
            shouldExcuSelf.subscribeOn(
                    Foundation.getThreadHandle().getSubThreadSchedule())
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(emitter::onNext, emitter::onError);
        });
    }

    /**
     * Clears both the lock and the data; getCacheData returns null afterwards.
     */
    protected void release() {
        syncLock = null;
        cacheData = null;
    }
}
