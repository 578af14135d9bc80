/*
 * All queue, running and group state is shared by callers and pool threads, and is read or changed
 * only under the instance's monitor; the task body itself runs outside it. Queueing, cancelling,
 * resuming, a new limit and a task's end each call dispatch, which moves eligible tasks from
 * pending to running and submits them. A task leaves running either when execute finishes it or
 * when cancelLocked stops it before its body began, and the group counts fall on the same two
 * paths.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.ThreadPriority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared task runner. Tasks wait in a queue and start on a pool of at most MAX_RUNNING
 * threads, the highest priority first (equal priorities in submission order). A task in a group
 * starts only while its group is not paused and runs fewer tasks than the group's concurrency
 * limit. When a task with a callback ends, the callback gets a Message on the main thread: what 0
 * and obj the result on success, what 1 and obj the Throwable on failure. Every step is reported
 * through ThreadLogger.
 */
public class RunnerController {
    /**
     * At least 4, else twice the processor count: 2 cores give 4, 8 cores give 16. dispatch stops
     * filling running at this size.
     */
    private static final int MAX_RUNNING = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);

    private static final RunnerController INSTANCE = new RunnerController();

    private final ExecutorService executor;

    private final List<Task> pending = new ArrayList<>();

    /**
     * Identity keys: tasks are told apart by the callable object, not by equals.
     */
    private final Map<Callable<?>, Task> running = new IdentityHashMap<>();

    /**
     * An entry outlives its task, so isTaskCancelled keeps answering true until runTask queues the
     * same callable again.
     */
    private final Set<Callable<?>> cancelled = Collections.newSetFromMap(new IdentityHashMap<>());

    private final Set<String> pausedGroups = new HashSet<>();

    /**
     * A group absent here has no limit of its own, only MAX_RUNNING.
     */
    private final Map<String, Integer> groupConcurrents = new HashMap<>();

    /**
     * Counts the group's tasks in running; an entry falls to 0 rather than being removed.
     */
    private final Map<String, Integer> groupRunning = new HashMap<>();

    private RunnerController() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            // Threads are named CloudLinkRunner-1, -2 and so on in creation order; being daemons,
            // they do not keep the JVM alive.
            Thread thread = new Thread(runnable, "CloudLinkRunner-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = Executors.newFixedThreadPool(MAX_RUNNING, factory);
    }

    public static RunnerController getThreadRunner() {
        return INSTANCE;
    }

    /**
     * Queues a task.
     *
     * @param callable task
     * @param callback told the result on the main thread, or null
     * @param groupName group of the task, or null
     * @param priority priority of the task
     */
    public void runTask(Callable<?> callable, Handler.Callback callback, String groupName, ThreadPriority priority) {
        if (callable == null) {
            ThreadLogger.e(" runTask callable is null ");
            return;
        }
        synchronized (this) {
            // Clears an earlier cancel of this callable object, so a re-queued callable runs and
            // gets its callback.
            cancelled.remove(callable);
            // A null priority is stored as NORMAL; the log line below prints the priority as
            // passed.
            pending.add(new Task(callable, callback, groupName,
                priority == null ? ThreadPriority.NORMAL : priority));
        }
        ThreadLogger.i(" runTask queued: " + callable + " group: " + groupName + " priority: " + priority);
        dispatch();
    }

    /**
     * Drops a waiting task, or cancels a running one (interrupting it if allowed).
     */
    public void cancelTask(Callable<?> callable, boolean mayInterruptIfRunning) {
        if (callable == null) {
            return;
        }
        synchronized (this) {
            cancelLocked(callable, mayInterruptIfRunning);
        }
        ThreadLogger.i(" cancelTask: " + callable);
        dispatch();
    }

    public synchronized boolean isTaskCancelled(Callable<?> callable) {
        return callable != null && cancelled.contains(callable);
    }

    /**
     * Cancels every waiting and running task of the group.
     */
    public void cancelGroup(String groupName, boolean mayInterruptIfRunning) {
        if (groupName == null) {
            return;
        }
        synchronized (this) {
            // Callables are collected first because cancelLocked removes from pending and running,
            // which would break these loops mid-iteration.
            List<Callable<?>> members = new ArrayList<>();
            for (Task task : pending) {
                if (groupName.equals(task.group)) {
                    members.add(task.callable);
                }
            }
            for (Task task : running.values()) {
                if (groupName.equals(task.group)) {
                    members.add(task.callable);
                }
            }
            for (Callable<?> callable : members) {
                cancelLocked(callable, mayInterruptIfRunning);
            }
        }
        ThreadLogger.i(" cancelGroup: " + groupName);
        dispatch();
    }

    /**
     * Holds back the group's waiting tasks; running ones go on.
     */
    public void pauseGroup(String groupName) {
        if (groupName == null) {
            return;
        }
        synchronized (this) {
            // No dispatch: pausing only holds tasks back and never makes room.
            pausedGroups.add(groupName);
        }
        ThreadLogger.i(" pauseGroup: " + groupName);
    }

    public void resumeGroup(String groupName) {
        if (groupName == null) {
            return;
        }
        synchronized (this) {
            pausedGroups.remove(groupName);
        }
        ThreadLogger.i(" resumeGroup: " + groupName);
        dispatch();
    }

    /**
     * Limits how many tasks of the group run at once (at least 1).
     */
    public void setGroupConcurrents(String groupName, int concurrents) {
        if (groupName == null) {
            return;
        }
        synchronized (this) {
            // Zero or negative limits become 1, e.g. -3 gives 1. A limit below the group's running
            // count only stops new starts.
            groupConcurrents.put(groupName, Math.max(1, concurrents));
        }
        dispatch();
    }

    private void cancelLocked(Callable<?> callable, boolean mayInterruptIfRunning) {
        // Marked first, so a task already running is seen as cancelled at its end and gets no
        // callback.
        cancelled.add(callable);
        Iterator<Task> iterator = pending.iterator();
        while (iterator.hasNext()) {
            // Identity comparison, as in the maps; every queued Task of this callable is dropped.
            if (iterator.next().callable == callable) {
                iterator.remove();
            }
        }
        Task task = running.get(callable);
        if (task != null && task.future != null) {
            // FutureTask.cancel also returns true while the body runs, so started decides: a task
            // not yet past execute's first block leaves running here, freeing its slot, while a
            // started one stays until execute ends it, so its group count is not lowered twice.
            if (task.future.cancel(mayInterruptIfRunning) && !task.started) {
                running.remove(callable);
                if (task.group != null) {
                    groupRunning.merge(task.group, -1, Integer::sum);
                }
            }
        }
    }

    /**
     * Starts waiting tasks while there is room.
     */
    private void dispatch() {
        synchronized (this) {
            // Fills free slots one at a time, choosing again each time, so a group count raised by
            // one pick limits the next.
            while (running.size() < MAX_RUNNING) {
                Task next = nextRunnable();
                if (next == null) {
                    return;
                }
                pending.remove(next);
                running.put(next.callable, next);
                if (next.group != null) {
                    groupRunning.merge(next.group, 1, Integer::sum);
                }
                // future is set while the lock is held, so cancelLocked, taking the same lock,
                // sees it for every task in running.
                next.future = executor.submit(() -> execute(next));
            }
        }
    }

    private Task nextRunnable() {
        Task best = null;
        for (Task task : pending) {
            // Tasks without a group skip these checks.
            if (task.group != null) {
                if (pausedGroups.contains(task.group)) {
                    continue;
                }
                Integer limit = groupConcurrents.get(task.group);
                Integer count = groupRunning.get(task.group);
                // A missing limit means no group limit; a missing count means no task of the group
                // has started yet.
                if (limit != null && count != null && count >= limit) {
                    continue;
                }
            }
            // Strict greater-than keeps the earliest of equal priorities: for pending A NORMAL, B
            // HIGH, C HIGH, B is chosen.
            if (best == null || task.priority.ordinal() > best.priority.ordinal()) {
                best = task;
            }
        }
        return best;
    }

    private void execute(Task task) {
        synchronized (this) {
            // A task cancelled before it began was taken out of running by cancelLocked, so its
            // body is skipped.
            if (running.get(task.callable) != task) {
                return;
            }
            task.started = true;
        }
        ThreadLogger.i(" task start: " + task.callable + " on " + Thread.currentThread().getName());
        Object result = null;
        Throwable error = null;
        try {
            // Runs outside the lock, so other callers and pool threads go on meanwhile.
            result = task.callable.call();
        } catch (Throwable throwable) {
            error = throwable;
            ThreadLogger.e(" task failed: " + task.callable + " error: " + throwable);
        }
        boolean wasCancelled;
        synchronized (this) {
            running.remove(task.callable);
            if (task.group != null) {
                groupRunning.merge(task.group, -1, Integer::sum);
            }
            wasCancelled = cancelled.contains(task.callable);
        }
        ThreadLogger.i(" task end: " + task.callable + " cancelled: " + wasCancelled);
        // A task cancelled while running gets no message, whether it returned or failed.
        if (task.callback != null && !wasCancelled) {
            Message message = Message.obtain();
            message.what = error == null ? 0 : 1;
            message.obj = error == null ? result : error;
            // The Handler on the main looper makes the callback run on the main thread, whichever
            // pool thread ran the task.
            new Handler(Looper.getMainLooper(), task.callback).sendMessage(message);
        }
        // Fills the slot this task freed.
        dispatch();
    }

    private static final class Task {
        final Callable<?> callable;

        final Handler.Callback callback;

        final String group;

        final ThreadPriority priority;

        Future<?> future;

        /**
         * Lets cancelLocked tell a task whose body has begun from one only submitted.
         */
        boolean started;

        Task(Callable<?> callable, Handler.Callback callback, String group, ThreadPriority priority) {
            this.callable = callable;
            this.callback = callback;
            this.group = group;
            this.priority = priority;
        }
    }
}
