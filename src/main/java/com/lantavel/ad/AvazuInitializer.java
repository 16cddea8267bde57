/*
 * Starts the Avazu SDK on a dedicated high-priority handler thread and holds one task back until
 * the SDK reports back. runWhenInitialized posts a task at once when the SDK is initialized;
 * otherwise it stores the task, replacing any earlier one. The init success callback posts the
 * stored task. Both success and failure mark the SDK initialized and record a status with the
 * elapsed milliseconds. reset clears the thread and the stored task, and postToHandler recreates
 * the thread on next use.
 */
package com.lantavel.ad;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import nativesdk.ad.common.a_2;
import nativesdk.ad.common.b_2;

public class AvazuInitializer {

    private static boolean initialized = false;
    /**
     * Stays at this value until one of the SDK callbacks reports.
     */
    private static String initStatus = "Initializing...";
    public static String getInitStatus() { return initStatus; }
    private static Handler handler;
    static Runnable pendingTask;

    public static synchronized void runWhenInitialized(Runnable task) {
        if(isInitialized()) {
            postToHandler(task);
        } else {
            pendingTask = task;
        }
    }

    private static void markInitialized(String status) {
        initialized = true;
        initStatus = status;
    }

    static void initSdk(Application app) {
        final long startTime = System.currentTimeMillis();
        a_2
                .ᵔʻ(app, "YOUR_AVAZU_APP_KEY", new b_2() {
                    @Override
                    public void ᵔʻ() {
                        // Locked like runWhenInitialized, so no task is stored after the pending
                        // one is taken and before initialized is set.
                        synchronized (AvazuInitializer.class) {
                            // run pending task
                            if(pendingTask != null) {
                                postToHandler(pendingTask);
                                pendingTask = null;
                            }

                            markInitialized("onInitSuccess-"+(System.currentTimeMillis() - startTime));
                        }
                    }

                    @Override
                    public void ᵔʻ(String s) {
                        // A failure marks the SDK initialized too but leaves pendingTask in place.
                        markInitialized("onInitFailed-" + (System.currentTimeMillis() - startTime));
                    }
                });
    }

    public static boolean isInitialized(){
        return initialized;
    }

    private static void ensureHandler() {
        if(handler==null) {
            HandlerThread thread = new HandlerThread("avazu_loader");
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Drops queued tasks, including an init that has not run yet, and ends the thread. initialized
     * is unchanged, so later tasks post straight to a new handler thread.
     */
    public static synchronized void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Quitting the looper ends the thread; handler is then nulled so ensureHandler builds
            // a fresh one.
            handler.getLooper().quit();
        }
        handler = null;
        pendingTask = null;
    }

    // work in handler
    public static void init(final Application app){
        postToHandler(new Runnable() {
            @Override
            public void run() {
                initSdk(app);
            }
        });
    }

    /**
     * Synchronized so that racing callers create only one thread.
     */
    static synchronized void postToHandler(Runnable runnable){
        ensureHandler();
        handler.post(runnable);
    }
}
