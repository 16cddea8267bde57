/*
 * Holds one process-wide debug switch that starts false and can be written from anywhere.
 */
package com.lantavel.common.utils;

/**
 * Debug builds read ad.json from external storage and log ad events with the ADDEUG tag.
 */
public class DebugConfig {
    public static boolean isDebug = false;
}
