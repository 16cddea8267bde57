/*
 * Creates a single controller on first use, starts the Avazu and Mnt SDKs while creating it, and
 * drives one AdLoader at a time. loadAd releases the previous loader, its pending task and the
 * shared AdPool before submitting a new loader to TaskExecutor. AdPool calls notifyLoader to wake
 * that loader once its sources have answered. A loaded ad is either shown through showAd or, when
 * no listener was alive, kept in the loader for getLoadedAd and showLoaded.
 */
package com.lantavel.ad;

import android.content.Context;

import com.lantavel.common.utils.AppEnvironment;
import com.lantavel.common.utils.TaskExecutor;
import com.mnt.MntLib;

import java.util.concurrent.Future;

public class AdController {

    private static AdController instance;

    private AdLoader loader;
    private Future loadFuture;

    private AdController() {
        AvazuInitializer.init(AppEnvironment.getInstance().getApplication());
        MntLib.init(AppEnvironment.getInstance().getContext(),"YOUR_MNT_APP_KEY");
    }

    public static AdController getInstance() {

        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void release() {
        if (loader != null) {
            loader.destroy();
        }
        if(loadFuture != null) {
            // cancel(true) interrupts a loader waiting on its lock, so it returns without reading
            // the pool.
            loadFuture.cancel(true);
        }
        AdPool.clearAll();
    }


    public void showAd(AdInfo ad, AdView view, AdCallback listener) {
        // A missing or expired ad reports onAdFailed right away, so listener must be non-null on this
        // path.
        if (ad == null || ad.isExpired()) {
            listener.onAdFailed();
            return;
        }

        ad.setCallback(listener);
        if(view != null) {
            ad.show(view);
        }
    }

    public synchronized void notifyLoader() {
        if(loader != null) {
            loader.wakeUp();
        }
    }

    /**
     * @return loaded ad
     */
    public AdInfo getLoadedAd() {
        AdInfo ret = null;
        if(loader != null) {
            ret = loader.getCachedAd();
        }
        return ret;
    }

    /**
     * @param placeId from which place to show ad
     * @param view    the view can have ad
     * @param listener    ad callback
     **/
    public void loadAd(Context context, int placeId, AdView view, AdCallback listener) {
        release();

        loader = new AdLoader(context, view, listener, placeId);
        loadFuture = TaskExecutor.getInstance().submit(loader);
    }

    public void showLoaded(AdInfo ad, AdView view, AdCallback listener) {
        if(loader != null) {
            loader.clearCachedAd();
            // view is used without a null check here, so callers must pass a real view.
            view.prepare();

            AdController.getInstance().showAd(ad, view, listener);
        }
    }
}
