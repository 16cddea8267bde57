/*
 * Keeps one eagerly created holder for the running Application, so code without a context of its
 * own can reach one.
 */
package com.lantavel.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application, set by the app's Application class at start, for code that has no
 * context of its own.
 */
public class AppEnvironment {

    private static final AppEnvironment instance = new AppEnvironment();

    private Application application;

    public static AppEnvironment getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * setApplication must have run first, because before that application is null and this call
     * throws NullPointerException.
     */
    public Context getContext() {
        return application.getApplicationContext();
    }
}
