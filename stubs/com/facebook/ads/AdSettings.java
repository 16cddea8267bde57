/*
 * Stand-in for the Facebook Audience Network SDK (not available here): its settings, with the test
 * devices the app registers and the network's fill switch (setFill, for tests).
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new HashSet<>();
    static boolean fill = true;

    /**
     * This stub only stores the hash; the SDK serves test ads to the listed devices.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setFill(boolean fills) {
        fill = fills;
    }
}
