/*
 * Uncaught-exception handler that counts crashes through ExceptionCounter. On the third crash it
 * calls AppUtils.handleRepeatedCrash and resets the count, and it always delegates to the handler
 * it replaced.
 */
package com.sankuai.meituanhd;

import android.app.Application;

import unnamed.AppUtils;
import unnamed.ExceptionCounter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private final Application application;

    private final ExceptionCounter crashCounter;

    public CrashHandler(Thread.UncaughtExceptionHandler h, Application app) {
        this.defaultHandler = h;
        this.application = app;

        crashCounter = ExceptionCounter.getInstance(app);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable t) {
        int count = crashCounter.getCount();
        // if 3 times
        if (count == 2) {
            AppUtils.handleRepeatedCrash(this.application);
            crashCounter.setCount(0);
        } else {
            crashCounter.setCount(count+1);
        }
        // Delegation keeps the platform's normal crash handling, which requires that a non-null
        // previous handler was passed in.
        this.defaultHandler.uncaughtException(thread, t);
    }
}
