package com.valtarex.crashlog_mod;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The default handler of uncaught exceptions: writes each crash to the day's log file, sends it to
 * the game, then hands it on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        MyLog.e("CrashHandler", trace.toString());
        Test.SendLogToUnity(trace.toString());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
