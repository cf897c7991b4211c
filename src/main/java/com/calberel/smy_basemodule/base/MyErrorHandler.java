/*
 * A singleton default uncaught-exception handler that chains to whichever handler was installed
 * before it. init must run before any crash so that folder is set.
 */
package com.calberel.smy_basemodule.base;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * Debug switch: once on, every uncaught error's stack trace is written to the app's files folder
 * (crash/crash-&lt;time&gt;.log) before the app ends as it would have.
 */
public class MyErrorHandler implements Thread.UncaughtExceptionHandler {
    private static final MyErrorHandler INSTANCE = new MyErrorHandler();
    private Thread.UncaughtExceptionHandler previous;
    private File folder;

    public static MyErrorHandler getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        folder = new File(activity.getFilesDir(), "crash");
        // The check keeps a second init from making this handler its own previous one, which would
        // make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        String trace = Log.getStackTraceString(error);
        // mkdirs does nothing when the folder already exists.
        folder.mkdirs();
        try (FileWriter out = new FileWriter(new File(folder, "crash-" + System.currentTimeMillis() + ".log"))) {
            out.write(trace);
        } catch (Exception e) {
            // If the file cannot be written, the trace goes to logcat instead.
            Log.e("MyErrorHandler", trace);
        }
        // Passing the error on lets the prior handler end the process as it would have; with none,
        // this thread simply finishes.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
