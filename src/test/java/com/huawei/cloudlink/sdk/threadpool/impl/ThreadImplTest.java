/*
 * Exercises ThreadImpl. Only the first start of an instance counts and runs on a
 * "CloudLinkRunner-" thread. A callback gets a Message with what 0 and the result, or what 1 and
 * the thrown exception. A task in a paused, then cancelled, group never runs. A tracker collects
 * ThreadLogger's info and error lines so tests can assert on them, and tearDown clears it so later
 * tests do not write into this instance's list.
 */
package com.huawei.cloudlink.sdk.threadpool.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.huawei.cloudlink.sdk.threadpool.ICloudLinkThreadPoolTracker;
import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.hwmfoundation.Foundation;

import io.reactivex.rxjava3.core.Observable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A thread-pool task runs through ThreadImpl on the shared runner, reported by ThreadLogger. */
@RunWith(RobolectricTestRunner.class)
public class ThreadImplTest {
    /**
     * Written from runner threads while the test thread reads it, hence a copy-on-write list.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();

    /**
     * Keeps only info and error lines, prefixed "I " and "E "; the logged messages themselves
     * start with a space, which gives the double spaces in the expected prefixes.
     */
    private final ICloudLinkThreadPoolTracker tracker = new ICloudLinkThreadPoolTracker() {
        public int i(String tag, String msg) { lines.add("I " + msg); return 0; }
        public int e(String tag, String msg) { lines.add("E " + msg); return 0; }
        public int d(String tag, String msg) { return 0; }
        public int w(String tag, String msg) { return 0; }
    };

    @After
    public void tearDown() {
        ThreadLogger.setThreadPoolTracker(null);
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds; returns
     * null if no message arrived.
     */
    private static Message awaitCallback(Message[] box) throws InterruptedException {
        for (int i = 0; i < 500 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box[0];
    }

    @Test
    public void taskRunsOnRunnerOnceAndIsReported() throws Exception {
        ThreadLogger.setThreadPoolTracker(tracker);
        CountDownLatch done = new CountDownLatch(1);
        String[] thread = new String[1];
        ThreadImpl impl = new ThreadImpl();
        // The latch is counted down inside the task, so await below proves it ran and recorded its
        // thread name.
        Callable<?> first = impl.start(() -> { thread[0] = Thread.currentThread().getName(); done.countDown(); });
        // A second start returns the first Callable; its task throws only if it is ever run.
        assertSame(first, impl.start(() -> { throw new AssertionError("second start must be ignored"); }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0].startsWith("CloudLinkRunner-"));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("I  runTask queued:")));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("I  task start:")));
        // A null task also returns the first Callable, and logs an error line that ends with a
        // space.
        assertEquals(first, impl.start(null));
        assertTrue(lines.contains("E  start task is null "));

        // The program's background work (its thread handle and Rx scheduler) runs on this pool.
        assertTrue(Observable.fromCallable(() -> Thread.currentThread().getName())
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).blockingFirst().startsWith("CloudLinkRunner-"));
    }

    @Test
    public void callbackGetsResultOrErrorOnMainThread() throws Exception {
        Message[] box = new Message[1];
        // Message.obtain copies the message because Android recycles the original once dispatch
        // returns.
        new ThreadImpl().start(() -> "ok", msg -> { box[0] = Message.obtain(msg); return true; });
        Message ok = awaitCallback(box);
        assertEquals(0, ok.what);
        assertEquals("ok", ok.obj);

        // Cleared so the second wait cannot see the first message.
        box[0] = null;
        new ThreadImpl().start(() -> { throw new IllegalStateException("boom"); },
            msg -> { box[0] = Message.obtain(msg); return true; });
        Message failed = awaitCallback(box);
        assertEquals(1, failed.what);
        assertTrue(failed.obj instanceof IllegalStateException);
    }

    @Test
    public void pausedGroupHoldsTasksUntilCancelled() throws Exception {
        ThreadImpl impl = new ThreadImpl();
        impl.addThread2Group("g-test");
        impl.pauseGroupThread();
        boolean[] ran = new boolean[1];
        impl.start(() -> ran[0] = true);
        // The group name is set once; this second call leaves "g-test".
        impl.addThread2Group("other");
        assertEquals("g-test", impl.getGroupName());
        // Gives the pool time in which it could have run the task; the pause holds it.
        Thread.sleep(100);
        assertFalse(ran[0]);
        assertFalse(impl.isCancelled());
        // Cancelled before resuming, so the held task is dropped rather than run.
        impl.cancelGroupThread(false);
        impl.resumeGroupThread();
        Thread.sleep(100);
        assertFalse(ran[0]);
        assertTrue(impl.isCancelled());
    }
}
