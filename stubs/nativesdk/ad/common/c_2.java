/*
 * Stand-in for the Avazu native ad SDK (not available here): a native ad that fills a load with a
 * non-empty placement id once the SDK is initialised and while the network fills, calling back on
 * the main looper; ᵔʻ() cancels it, dropping a callback still to come. Its texts come from the id.
 */
package nativesdk.ad.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class c_2 {
    public interface Listener {
        void onLoaded(c_2 ad);
        void onError(String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private volatile boolean cancelled;

    public c_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(final Listener listener) {
        handler.post(() -> {
            if (cancelled) return;
            if (a_2.fill && a_2.appKey != null && !TextUtils.isEmpty(placementId)) {
                listener.onLoaded(this);
            } else {
                listener.onError(a_2.appKey == null ? "not initialized" : "no fill");
            }
        });
    }

    public void ᵔʻ() {
        cancelled = true;
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getCallToAction() {
        return "Install " + placementId;
    }
}
