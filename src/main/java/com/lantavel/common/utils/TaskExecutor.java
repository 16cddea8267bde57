/*
 * Gives the app one shared place to run work: submit hands a task to a background pool, and
 * postDelayed queues a task on the main thread.
 */
package com.lantavel.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs submitted work on a background pool and delayed work on the main looper.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    /**
     * A cached pool starts a new thread whenever none is idle and reuses idle ones, so a submitted
     * task never waits in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two first callers cannot each build their own instance.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public Future submit(Runnable task) {
        return executor.submit(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
