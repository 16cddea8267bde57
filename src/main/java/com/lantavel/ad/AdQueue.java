/*
 * Holds loaded ads in ascending priority, then by time, and hands out the first one. Once locked,
 * further adds are ignored until reset.
 */
package com.lantavel.ad;

import java.util.Comparator;
import java.util.TreeSet;

public class AdQueue {

    private TreeSet<AdInfo> pool;

    private boolean locked = false;

    public AdQueue(){
        pool = new TreeSet<AdInfo>(new Comparator<AdInfo>() {
            @Override
            public int compare(AdInfo lhs, AdInfo rhs) {
                int ret = lhs.getPriority() - rhs.getPriority();
                if(ret==0) { // same priority: older ad first
                    long timeDiff = lhs.time - rhs.time;
                    // Ties in priority fall back to time, so an ad with a later time sorts after.
                    ret = timeDiff > 0 ? 1 : -1;
                }
                return ret;
            }
        });
    }

    public AdInfo poll() {
        return pool.isEmpty() ? null : pool.pollFirst();
    }

    public void lock() {
        locked = true;
    }

    public void reset() {
        locked = false;
        pool.clear();
    }

    public void add(AdInfo ad) {
        if(!locked) {
            pool.add(ad);
        }
    }
}
