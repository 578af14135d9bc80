/*
 * Wraps a single task for the shared thread runner. Priority and group should be set first, then
 * start submits the task once; later start calls return or keep the already submitted callable
 * without resubmitting. A Runnable is turned into a RunnableAdapter that records the submitting
 * call's stack trace, and that callable object is the handle later used to cancel the task or
 * query its cancellation. Group operations act on whatever group name is current, and the group
 * cannot change once the task has started.
 */
package com.huawei.cloudlink.sdk.threadpool.impl;

import android.os.Handler;

import com.huawei.cloudlink.sdk.threadpool.CloudLinkThread;
import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.ThreadPriority;
import com.huawei.cloudlink.sdk.threadpool.runner.RunnerController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Callable;

public class ThreadImpl implements CloudLinkThread {
    /**
     * The callable given to the runner; null until start runs, and the key for cancel and
     * isCancelled.
     */
    private Callable<?> mCallable;
    /**
     * Makes start one-shot: after the first submission, further start calls submit nothing.
     */
    private boolean mStarted = false;
    private ThreadPriority mPriority = ThreadPriority.NORMAL;
    /**
     * null means no group, and the group methods then pass null to the runner.
     */
    private String mGroupName = null;

    protected ThreadImpl() {
        ThreadLogger.i(" new ThreadImpl: " + this);
    }

    // Wrapped runnable's description, or the callable's class name
    public static String getTaskName(Callable<?> callable) {
        if (callable instanceof RunnableAdapter) {
            return ((RunnableAdapter) callable).task.toString();
        } else {
            return callable.getClass().getName();
        }
    }

    // Wraps the runnable and records the caller's stack trace
    public static Callable<Object> callable(Runnable runnable) {
        // The Exception is never thrown; it only captures the current call stack, which is printed
        // into a string so the task's origin can be looked up later.
        Exception exception = new Exception();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        exception.printStackTrace(printWriter);
        String stackTrace = stringWriter.getBuffer().toString();
        return new RunnableAdapter<>(runnable, null, stackTrace);
    }


    @Override
    public Callable<?> start(Runnable task) {
        if (task == null) {
            ThreadLogger.e(" start task is null ");
            // A null task is logged and the previous callable is returned, which is null if
            // nothing has started yet.
            return mCallable;
        }
        ThreadLogger.i(" ThreadImpl start name: " + task.toString() + " task:" + task + " mStarted: "
                + mStarted + " mGroupName: " + mGroupName + " mPriority: " + mPriority);
        if (mStarted) {
            return mCallable;
        }
        // Priority and group are read at submission, so setPriority after this point changes only
        // what getPriority reports.
        mCallable = callable(task);
        RunnerController.getThreadRunner().runTask(mCallable, null, mGroupName, mPriority);
        mStarted = true;
        return mCallable;
    }

    @Override
    public void start(Callable<?> task, Handler.Callback callback) {
        if (mStarted) {
            return;
        }
        mCallable = task;
        RunnerController.getThreadRunner().runTask(task, callback, mGroupName, mPriority);
        mStarted = true;
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        RunnerController.getThreadRunner().cancelTask(mCallable, mayInterruptIfRunning);
    }

    @Override
    public void setPriority(ThreadPriority priority) {
        mPriority = priority;
    }

    @Override
    public void addThread2Group(String groupName) {
        if (mStarted) {
            return;
        }
        mGroupName = groupName;
    }

    /**
     * The groupName argument is ignored; whatever group was set before start is cleared.
     */
    @Override
    public void removeThreadFromGroup(String groupName) {
        if (mStarted) {
            return;
        }
        mGroupName = null;
    }

    @Override
    public void cancelGroupThread(boolean mayInterruptIfRunning) {
        RunnerController.getThreadRunner().cancelGroup(mGroupName, mayInterruptIfRunning);
    }

    @Override
    public void pauseGroupThread() {
        RunnerController.getThreadRunner().pauseGroup(mGroupName);
    }

    @Override
    public void resumeGroupThread() {
        RunnerController.getThreadRunner().resumeGroup(mGroupName);
    }

    @Override
    public void setGroupConcurrents(int concurrents) {
        RunnerController.getThreadRunner().setGroupConcurrents(mGroupName, concurrents);
    }

    @Override
    public boolean isCancelled() {
        return RunnerController.getThreadRunner().isTaskCancelled(mCallable);
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    @Override
    public ThreadPriority getPriority() {
        return mPriority;
    }

    /**
     * Adapts a Runnable to Callable by running it and returning a fixed result, which is null when
     * built by callable(Runnable). The task and stackTrace fields are public so getTaskName can
     * read the wrapped task.
     */
    public static final class RunnableAdapter<T> implements Callable<T> {
        public final Runnable task;
        final T result;
        public final String stackTrace;

        RunnableAdapter(Runnable task, T result, String stackTrace) {
            // Calls toString on the task, so a null task throws here.
            ThreadLogger.i(" new RunnableAdapter taskName: " + task.toString());
            this.task = task;
            this.result = result;
            this.stackTrace = stackTrace;
        }

        @Override
        public T call() {
            task.run();
            return result;
        }

    }

}
