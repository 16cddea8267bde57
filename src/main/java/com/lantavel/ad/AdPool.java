package com.lantavel.ad;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A static pool shared by all loaders. refCount counts the sources of the current loader that have
 * not finished yet.
 */
public class AdPool {

    private static AdQueue pool = new AdQueue();

    private static AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Locking means ads cached after the first acquire are discarded until clearAll.
     */
    public synchronized static AdInfo acquireAd() {
        pool.lock();
        return pool.poll();
    }

    public synchronized static void releaseAd(AdInfo ad) {

        // decrement ref count
        decrementRef();
    }

    public synchronized static void clearAll() {
        pool.reset();
        refCount.set(0);
    }

    public synchronized static void decrementRef() {
        // Reaching zero or below wakes the loader waiting in loadAds.
        if (refCount.decrementAndGet() <= 0) {
            AdController.getInstance().notifyLoader();
        }
    }

    /**
     * Adds a loader's source count, less the answers that came before it, and returns what is left.
     */
    public static int setRefCount(int count) {
        return refCount.addAndGet(count);
    }

    public synchronized static void cacheAd(AdInfo ad) {
        pool.add(ad);
        decrementRef();
    }
}
