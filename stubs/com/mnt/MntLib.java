/*
 * Stand-in for the Mnt ad SDK (not available here): init takes the app key that every later load
 * needs; setFill switches the network's fill (for tests).
 */
package com.mnt;

import android.content.Context;
import android.text.TextUtils;

public class MntLib {
    static String appKey;
    static boolean fill = true;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setFill(boolean fills) {
        fill = fills;
    }

    static boolean isInitialized() {
        return !TextUtils.isEmpty(appKey);
    }
}
