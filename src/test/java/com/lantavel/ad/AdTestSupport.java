/*
 * Gives the ad tests a known starting state and a way to wait for results that arrive later.
 * resetAds turns the debug flag off and resets the shared ad singletons. useConfig then turns
 * debug on and writes ad.json, whose text place and entry build. Stub SDK loads post their
 * callbacks to the main looper, so runUntil keeps idling it until a condition holds, such as a
 * Recorder's answered, or until time runs out.
 */
package com.lantavel.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.lantavel.common.utils.DebugConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Shared by the tests: a clean ad state, an ad.json of the test's own (read by debug builds), a
 * main looper that runs until a condition holds, and a callback that records what it is told.
 */
public class AdTestSupport {

    public static void resetAds() {
        // Debug is left off here, so a test that wants its own ad.json must call useConfig after
        // this, not before.
        DebugConfig.isDebug = false;
        AvazuInitializer.reset();
        AdController.getInstance().release();
    }

    public static void useConfig(String json) throws Exception {
        DebugConfig.isDebug = true;
        // Marks Robolectric's external storage as mounted, so the directory used below can be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "ad.json"))) {
            out.write(json);
        }
    }

    /**
     * The entries are pasted in as raw JSON and should be comma-joined entry strings; for example,
     * place(7, entry("a", "x", 1)) gives
     * {"poslist":[{"placeid":7,"info":[{"name":"a","parameter":"x","priority":1}]}]}.
     */
    public static String place(int placeId, String entries) {
        return "{\"poslist\":[{\"placeid\":" + placeId + ",\"info\":[" + entries + "]}]}";
    }

    /**
     * Values are not escaped, so name and parameter must not contain quotes or backslashes.
     */
    public static String entry(String name, String parameter, int priority) {
        return "{\"name\":\"" + name + "\",\"parameter\":\"" + parameter + "\",\"priority\":" + priority + "}";
    }

    /** Runs the main looper until done holds, for at most 8 s (a load may wait 5 s). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        runUntil(done, 8000);
    }

    public static void runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before each idle, and the looper is idled once more after the
        // loop, so callbacks queued last still run. When time runs out it returns without
        // throwing, and the test's own assertions report the failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Recorder implements AdCallback {
        public volatile boolean ready;
        public AdView readyView;
        public volatile boolean failed;
        public boolean closed;

        @Override
        public void onAdReady(AdView adView) {
            ready = true;
            readyView = adView;
        }

        @Override
        public void onAdFailed() {
            failed = true;
        }

        @Override
        public void onAdClosed() {
            closed = true;
        }

        @Override
        public void onAdLeftApplication() {
        }

        public boolean answered() {
            return ready || failed;
        }
    }
}
