/*
 * Stand-in for the Avazu native ad SDK (not available here): init ᵔʻ(Application, appKey, callback)
 * succeeds for a non-empty app key, which later loads need; setFill switches the network's fill
 * (for tests).
 */
package nativesdk.ad.common;

import android.app.Application;
import android.text.TextUtils;

public class a_2 {
    static String appKey;
    static boolean fill = true;

    public static void ᵔʻ(Application app, String key, b_2 callback) {
        if (TextUtils.isEmpty(key)) {
            callback.ᵔʻ("empty app key");
            return;
        }
        appKey = key;
        callback.ᵔʻ();
    }

    public static void setFill(boolean fills) {
        fill = fills;
    }
}
