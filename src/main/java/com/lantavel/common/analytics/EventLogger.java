/*
 * Formats each event as one info log line.
 */
package com.lantavel.common.analytics;

import android.util.Log;

/**
 * Reports an analytics event with its key/value pairs. No analytics server is reached from here:
 * the event goes to the log.
 */
public class EventLogger {

    public static void log(boolean realtime, String event, String... keyValues) {
        StringBuilder line = new StringBuilder(event);
        // Pairs are read two at a time, and an odd last key with no value is dropped; for example,
        // (a, 1, b) logs a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i("EventLogger", (realtime ? "[realtime] " : "") + line);
    }
}
