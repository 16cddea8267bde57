package com.lantavel.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.facebook.ads.AdSettings;
import com.lantavel.common.analytics.EventLogger;
import com.lantavel.common.utils.DebugConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs on TaskExecutor. It reads the config, starts every source for placeId, blocks up to 5 s
 * until the pool's ref count reaches zero, then takes the best pooled ad.
 */
class AdLoader implements Runnable {

    private final WeakReference<Context> contextRef;

    /**
     * Held weakly. If the view is gone, showAd skips display. If the listener is gone, the result
     * is kept in cachedAd instead.
     */
    final WeakReference<AdView> viewRef;
    final WeakReference<AdCallback> listenerRef;

    private final int placeId;

    private List<AdSource> ads;

    private Object lock = new Object();

    private AdInfo cachedAd;

    private Handler handler;

    public AdLoader(Context context, AdView view,
                    AdCallback listener, int placeId) {

        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(view);
        listenerRef = new WeakReference<>(listener);
        // Synchronized: destroy runs on the main thread while loadAds may still be adding sources.
        ads = Collections.synchronizedList(new ArrayList<AdSource>());
        // Binds to the looper of the constructing thread, so the constructing thread must have
        // one. Every result and onAdFailed is posted back there.
        handler = new Handler();
        this.placeId = placeId;
    }

    private void notifyNoAd() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                AdCallback listener = listenerRef.get();
                if(listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }

    private void reportLoadTime(int cause, int value, long start) {

        long loadTime = System.currentTimeMillis() - start;
        if (DebugConfig.isDebug) {
            Log.w("ADDEUG", "Stop timeout, expand time :" + loadTime);
        }

        EventLogger.log(true, "cminputbeautify_loading",
                "loadtime", String.valueOf(loadTime),
                "value", String.valueOf(value),
                "result", String.valueOf(cause));
    }

    /**
     * Cause 1 means no ad and 2 means an ad was delivered or cached.
     */
    private void onLoadFinished(int value, long startMillis) {

        AdCallback listener = listenerRef.get();
        // Locks the queue, so ads that arrive after this point are dropped until the next
        // clearAll.
        AdInfo ad = AdPool.acquireAd();
        if(ad == null) {
            reportLoadTime(1, value, startMillis);
            notifyNoAd();
            return;
        }

        if(listener==null) {
            cachedAd = ad;
        } else {
            postAd(ad);
        }

        reportLoadTime(2, value, startMillis);
    }

    private void loadAds(Context context, int value, List<AdConfigEntry> entryList) {
        long beginMillis = System.currentTimeMillis();

        for (AdConfigEntry config : entryList) {
            AdSource source = null;
            String sourceName = config.name;
            // Unknown names and empty parameters create no source and are not counted in the ref
            // count.
            if(config != null && !TextUtils.isEmpty(config.parameter)){
                if ("admob_interstitial".equals(sourceName)) {
                    source = new AdMobInterstitialSource(context, config);
                } else if ("fb_interstitial".equals(sourceName)) {
                    source = new FacebookInterstitialSource(context, config);
                } else if ("fb_native_h".equals(sourceName)) {
                    source = new FacebookNativeSource(context, config);
                } else if ("avazu_native_advanced".equals(sourceName)) {
                    source = new AvazuSource(context, config);
                    // The Avazu ad starts on the Avazu handler thread only once SDK init has
                    // finished.
                    AvazuInitializer.runWhenInitialized(((AvazuSource)source).getAvazuAd());
                } else if("mnt_interstitial".equals(sourceName)) {
                    source = new MntInterstitialSource(context, config);
                }
            }

            if (source != null) {
                source.load();
                ads.add(source);
            }
        }

        // Each source calls cacheAd or releaseAd once, which decrements the count, and reaching
        // zero wakes this wait. The count is added under the lock, so sources that answered
        // already are counted and no wake-up is lost; with none left to answer, there is no wait.
        try {
            synchronized (lock) {
                // set reference count
                if (AdPool.setRefCount(ads.size()) > 0) {
                    lock.wait(5000); // 5 seconds
                }
            }
        } catch (InterruptedException e) {
            // A newer load released this one: the pool is the new loader's now.
            return;
        }

        // Runs whether the wait was woken or timed out, and uses whatever is pooled by then.
        onLoadFinished(value, beginMillis);
    }

    @Override
    public void run() {
        // read config
        Context context = contextRef.get();
        if (context == null) return;

        // Debug builds read ad.json from external storage, and release builds read the bundled
        // asset.
        String raw = "";
        if (DebugConfig.isDebug) {
            raw = AdConfigReader.readExternalConfig();
        } else {
            raw = AdConfigReader.readAssetConfig(context);
        }

        SparseArray<List<AdConfigEntry>> allAds = null;

        if (TextUtils.isEmpty(raw)) {
            notifyNoAd();
            return;
        } else {
            // A parse failure leaves allAds null, which ends in onAdFailed.
            try {
                JSONObject json = new JSONObject(raw);
                allAds = AdConfigReader.parseAds(json);

                // An optional "deviceId" is registered as a Facebook test device.
                String deviceId = json.optString("deviceId", null);
                if(!TextUtils.isEmpty(deviceId)){
                    AdSettings.addTestDevice(deviceId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (allAds == null || allAds.size() <= 0) {
            notifyNoAd();
            return;
        }

        // load ads
        List<AdConfigEntry> entries = allAds.get(placeId);
        // A place with no entries, or one absent from the config, reports onAdFailed.
        if (!(entries == null || entries.isEmpty())) {
            loadAds(context, placeId, entries);
        }else{
            notifyNoAd();
        }
    }

    public void wakeUp(){
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public AdInfo getCachedAd() {
        return cachedAd;
    }

    public void destroy(){
        // Pending posts are removed first, so no queued result or onAdFailed fires after destroy.
        handler.removeCallbacksAndMessages(null);
        clearCachedAd();
        releaseAds();
        ads.clear();
    }

    public void clearCachedAd(){
        cachedAd = null;
    }

    public void releaseAds(){
        synchronized (ads) {
            for (AdSource src : ads) {
                src.release();
            }
        }
    }

    /**
     * A null ad reports onAdFailed. Display happens on the handler's thread with whatever view and
     * listener are still alive.
     */
    public void postAd(final AdInfo ad) {
        if(ad==null){
            notifyNoAd();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().showAd(ad, viewRef.get(), listenerRef.get());
            }
        });
    }
}
