/*
 * Robolectric tests of the ad library. load runs AdController.loadAd with a Recorder listener and
 * waits for an answer, and shows searches a view tree for text. The tests cover each source type,
 * failing places, priority choice, cancelling, kept ads, config parsing, the priority queue and
 * the AvazuInitializer handler thread.
 */
package com.lantavel.ad;

import static com.lantavel.ad.AdTestSupport.entry;
import static com.lantavel.ad.AdTestSupport.place;
import static com.lantavel.ad.AdTestSupport.runUntil;
import static com.lantavel.ad.AdTestSupport.useConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.ad.AdTestSupport.Recorder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdTestSupport.resetAds();
    }

    @After
    public void tearDown() {
        // Restores the static fill switch that one test turns off, so later tests get filled
        // interstitials.
        InterstitialAd.setFill(true);
        AdTestSupport.resetAds();
    }

    private Recorder load(int placeId, AdView view) throws Exception {
        Recorder recorder = new Recorder();
        AdController.getInstance().loadAd(context, placeId, view, recorder);
        // Blocks until the recorder has an answer, so the caller can read ready or failed right
        // away.
        runUntil(recorder::answered);
        return recorder;
    }

    private static boolean shows(View view, String text) {
        // A TextView is judged on its own text, and only groups are searched deeper.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachKnownSourceHandsItsAdToTheListener() throws Exception {
        List<String> natives = Arrays.asList("fb_native_h", "avazu_native_advanced");
        // Native sources are expected to render into the passed view and return it, while
        // interstitial sources report ready with no view.
        for (String name : Arrays.asList("admob_interstitial", "fb_interstitial", "fb_native_h",
                "avazu_native_advanced", "mnt_interstitial")) {
            // Each pass replaces the config, so place 7 holds only one source of the current type.
            useConfig(place(7, entry(name, "id_" + name, 1)));
            AdView view = new DefaultAdView(context);
            Recorder recorder = load(7, view);
            assertTrue(name, recorder.ready);
            if (natives.contains(name)) {
                assertSame(name, view, recorder.readyView);
                assertTrue(name, shows(view, "Ad id_" + name));
            } else {
                assertNull(name, recorder.readyView);
            }
        }
    }

    @Test
    public void missingEmptyOrUnfilledPlaceFails() throws Exception {
        useConfig(place(7, entry("fb_native_h", "id", 1)));
        // Place 8 is not configured at all.
        assertTrue(load(8, new DefaultAdView(context)).failed);
        useConfig(place(7, ""));
        assertTrue(load(7, new DefaultAdView(context)).failed);
        useConfig(place(7, entry("admob_interstitial", "id", 1)));
        // An interstitial that gets no fill also fails the load.
        InterstitialAd.setFill(false);
        assertTrue(load(7, new DefaultAdView(context)).failed);
    }

    @Test
    public void loaderWakesWhenEverySourceAnsweredAndTakesTheLowestPriority() throws Exception {
        // The priorities are 2 and 1 and the lower number wins, so the avazu entry must be shown
        // even though fb is listed first.
        useConfig(place(7, entry("fb_native_h", "fb", 2) + "," + entry("avazu_native_advanced", "avazu", 1)));
        long start = System.currentTimeMillis();
        AdView view = new DefaultAdView(context);
        Recorder recorder = new Recorder();
        AdController.getInstance().loadAd(context, 7, view, recorder);
        Thread.sleep(300); // the loader is waiting on its sources by now
        runUntil(recorder::answered);
        // Finishing under 4.5 s shows the loader woke once both sources had answered.
        assertTrue(System.currentTimeMillis() - start < 4500);
        assertTrue(shows(view, "Ad avazu"));
    }

    @Test
    public void newLoadCancelsTheWaitingOneBeforeItsInterstitialIsMade() throws Exception {
        useConfig(place(7, entry("admob_interstitial", "id", 1)));
        Recorder old = new Recorder();
        AdController.getInstance().loadAd(context, 7, null, old);
        Thread.sleep(300); // the loader waits; its interstitial is still to be made on the main looper
        Recorder recorder = load(7, new DefaultAdView(context));
        // Gives the old listener 300 ms to answer, and it is expected never to because the newer
        // load cancelled it.
        runUntil(old::answered, 300);
        assertTrue(recorder.ready);
        assertFalse(old.answered());
    }

    @Test
    public void keptAdComesBackThroughShowLoadedOnce() throws Exception {
        useConfig(place(7, entry("fb_native_h", "kept", 1)));
        AdController controller = AdController.getInstance();
        // With no view and no listener, the loaded ad is kept in the controller instead of being
        // shown.
        controller.loadAd(context, 7, null, null);
        runUntil(() -> controller.getLoadedAd() != null);
        AdInfo info = controller.getLoadedAd();
        assertFalse(info.isShown() || info.isExpired());

        AdView view = new DefaultAdView(context);
        Recorder recorder = new Recorder();
        // showLoaded renders the kept ad into the new view and clears it from the controller, so
        // it can be shown only once.
        controller.showLoaded(info, view, recorder);
        assertTrue(recorder.ready);
        assertTrue(shows(view, "Ad kept"));
        assertNull(controller.getLoadedAd());

        controller.release();
        // After release, the kept ad reports itself shown.
        assertTrue(info.isShown());
    }

    @Test
    public void interstitialReportsShownAndClosed() throws Exception {
        AdConfigEntry config = new AdConfigEntry();
        config.name = "interstitial";
        // The same entry config serves all three source types.
        config.parameter = "id";
        for (AdSource source : Arrays.asList(new AdMobInterstitialSource(context, config),
                new FacebookInterstitialSource(context, config), new MntInterstitialSource(context, config))) {
            source.load();
            // load is asynchronous, and source.ad becomes non-null once the interstitial is ready.
            runUntil(() -> source.ad != null);
            Recorder recorder = new Recorder();
            source.ad.setCallback(recorder);
            source.ad.show(new DefaultAdView(context));
            assertTrue(recorder.ready);
            if (source instanceof AdMobInterstitialSource) {
                ((AdMobInterstitialSource) source).interstitial.close();
            } else if (source instanceof FacebookInterstitialSource) {
                ((FacebookInterstitialSource) source).interstitial.close();
            } else {
                ((MntInterstitialSource) source).interstitial.close();
            }
            // Closing the underlying interstitial must reach the listener's closed callback.
            assertTrue(recorder.closed);
        }
    }

    @Test
    public void configParseRules() throws Exception {
        // A null root gives null rather than an empty result.
        assertNull(AdConfigReader.parseAds(null));
        // A root without poslist gives an empty array.
        assertEquals(0, AdConfigReader.parseAds(new JSONObject("{}")).size());

        // Both places use id 1, so the later one replaces the first. The non-object item 5 in its
        // info list is skipped, which leaves only b.
        SparseArray<List<AdConfigEntry>> ads = AdConfigReader.parseAds(new JSONObject(
                "{\"poslist\":[{\"placeid\":1,\"info\":[{\"name\":\"a\",\"parameter\":\"p\"}]},"
                        + "{\"placeid\":1,\"info\":[5,{\"name\":\"b\",\"parameter\":\"q\",\"priority\":3}]}]}"));
        List<AdConfigEntry> entries = ads.get(1);
        assertEquals(1, entries.size());
        assertEquals("b", entries.get(0).name);
        assertEquals(3, entries.get(0).priority);
        assertEquals(1, entries.get(0).getPlaceId());
        // An entry without a priority defaults to 0.
        assertEquals(0, AdConfigReader.parseAds(new JSONObject(
                "{\"poslist\":[{\"placeid\":2,\"info\":[{\"name\":\"a\",\"parameter\":\"p\"}]}]}"))
                .get(2).get(0).priority);

        try {
            // An entry without a name throws and aborts the whole parse instead of being skipped.
            AdConfigReader.parseAds(new JSONObject("{\"poslist\":[{\"placeid\":1,\"info\":[{\"parameter\":\"p\"}]}]}"));
            fail("an entry without a name aborts the parse");
        } catch (Exception expected) {
        }
    }

    private AdInfo ad(int priority) throws InterruptedException {
        // The 2 ms pause gives each ad a later creation time, so ties on priority can be broken by
        // age, oldest first.
        Thread.sleep(2);
        AdInfo ad = new AvazuAd(context, new AdConfigEntry());
        // Priority is set on the config after construction, and the queue reads it when ordering.
        ad.config.priority = priority;
        return ad;
    }

    @Test
    public void queueGivesLowestPriorityThenOldestAndDropsAdsWhileLocked() throws Exception {
        AdQueue queue = new AdQueue();
        AdInfo older = ad(2);
        AdInfo newer = ad(2);
        AdInfo best = ad(1);
        // Ads are added out of age order, so the poll order proves sorting rather than insertion
        // order: best with priority 1 comes first, then older before newer at priority 2.
        queue.add(newer);
        queue.add(older);
        queue.add(best);
        assertSame(best, queue.poll());
        assertSame(older, queue.poll());
        // Once locked, the queue drops new adds but still hands out ads already queued, and reset
        // unlocks it.
        queue.lock();
        queue.add(ad(0));
        assertSame(newer, queue.poll());
        assertNull(queue.poll());
        queue.reset();
        queue.add(best);
        assertSame(best, queue.poll());
    }

    @Test
    public void avazuInitRunsThePendingTaskAndResetDropsQueuedTasksAndEndsItsThread() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The pending task runs once init succeeds and is then cleared.
        AvazuInitializer.pendingTask = ran::countDown;
        AvazuInitializer.initSdk(RuntimeEnvironment.getApplication());
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        assertTrue(AvazuInitializer.isInitialized());
        assertTrue(AvazuInitializer.getInitStatus().startsWith("onInitSuccess-"));
        assertNull(AvazuInitializer.pendingTask);

        CountDownLatch blocked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch dropped = new CountDownLatch(1);
        Thread[] thread = new Thread[1];
        // The first task blocks the handler thread, so the second one stays queued.
        AvazuInitializer.postToHandler(() -> {
            thread[0] = Thread.currentThread();
            blocked.countDown();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        AvazuInitializer.postToHandler(dropped::countDown);
        blocked.await();
        // reset, called while the first task still runs, drops the queued task and ends the thread
        // once the running task returns.
        AvazuInitializer.reset();
        release.countDown();
        // If the dropped task has not run within 300 ms, it was removed from the queue.
        assertFalse(dropped.await(300, TimeUnit.MILLISECONDS));
        thread[0].join(1000);
        assertFalse(thread[0].isAlive());
    }
}
