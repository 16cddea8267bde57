/*
 * Holds one ad.json source, filled field by field, and gives it a debug log and the class name
 * sent with analytics.
 */
package com.lantavel.ad;

import android.util.Log;

import com.lantavel.common.utils.DebugConfig;

/**
 * One source of a place in ad.json: the source's name, its network id (parameter) and its priority,
 * lower first.
 */
public class AdConfigEntry {

    public String name;
    public String parameter;
    public int placeId;
    public int priority;

    public int getPlaceId() {
        return placeId;
    }

    /**
     * The source kind reported with analytics events.
     */
    public String getAdClass() {
        return name;
    }

    public void log(String msg) {
        if (DebugConfig.isDebug) {
            // This logs only in debug builds; for example, name fb with placeId 3 logs as fb(3):
            // show.
            Log.d("ADDEUG", name + "(" + placeId + "): " + msg);
        }
    }
}
