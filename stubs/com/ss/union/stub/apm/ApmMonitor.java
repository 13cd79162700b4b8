// Stands in for the crash monitor (APM) SDK: keeps custom tags and records uncaught crashes with them.
package com.ss.union.stub.apm;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApmMonitor {
    private static final Map<String, String> TAGS = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static volatile Crash lastCrash;
    private static boolean installed;

    public static class Crash {
        public final Throwable error;
        public final Map<String, String> tags;

        Crash(Throwable error, Map<String, String> tags) {
            this.error = error;
            this.tags = tags;
        }
    }

    /** Installs an uncaught-exception handler that records the crash, then hands it on to the previous one. */
    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                record(error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    public static void addTags(String key, String value) {
        TAGS.put(key, value);
    }

    public static Map<String, String> tags() {
        synchronized (TAGS) {
            return new LinkedHashMap<>(TAGS);
        }
    }

    /**
     * Keeps only the latest crash in memory and logs it, and nothing is uploaded, whereas a real
     * APM SDK sends crash reports to its server.
     */
    public static void record(Throwable error) {
        lastCrash = new Crash(error, tags());
        Log.e("ApmMonitor", "crash recorded, tags " + lastCrash.tags, error);
    }

    public static Crash lastCrash() {
        return lastCrash;
    }
}
