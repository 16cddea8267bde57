/*
 * Robolectric tests of the theme screen flow in MainActivity. launch builds the activity with the
 * directBack extra, shown reads what its container displays, and the tests drive consent, ad
 * loading, back presses, dialogs and started intents. Ad state lives in shared singletons that
 * AdTestSupport.resetAds clears around each test.
 */
package cmcm.com.keyboard.themeapk;

import static com.lantavel.ad.AdTestSupport.entry;
import static com.lantavel.ad.AdTestSupport.place;
import static com.lantavel.ad.AdTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.BaseActivity;
import cmcm.com.keyboard.themeapk.base.ViewIds;
import cmcm.com.keyboard.themeapk.base.view.PermissionTipView;
import cmcm.com.keyboard.themeapk.base.view.ThemeDetail;
import cmcm.com.keyboard.themeapk.privacy.PrivacyManager;

import com.lantavel.ad.AdController;
import com.lantavel.ad.AdTestSupport;
import com.lantavel.ad.DefaultAdView;
import com.lantavel.common.permissions.PermissionActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resetting before each test as well as after keeps a failed earlier test from leaking a
        // loaded ad or config into this one.
        AdTestSupport.resetAds();
    }

    @After
    public void tearDown() {
        AdTestSupport.resetAds();
    }

    private ActivityController<MainActivity> launch(boolean directBack) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("directBack", directBack);
        // setup() takes the activity through create, start and resume with this intent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static View shown(ThemeActivity activity) {
        // Only the first child counts as the current screen, so the tests that swap screens rely
        // on the container holding one view at a time.
        return activity.container.getChildAt(0);
    }

    private static void click(View root, String text) {
        // Unlike a first-match search, this keeps walking the tree and clicks every TextView whose
        // text matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static String adTitle(View adView) {
        // Assumes the ad view's first child is a group whose first child is the title TextView, so
        // any other ad layout throws ClassCastException here.
        return ((TextView) ((ViewGroup) ((ViewGroup) adView).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void firstLaunchAgreeRecordsConsentAndShowsTheAd() throws Exception {
        MainActivity activity = launch(false).get();
        PermissionTipView tip = (PermissionTipView) shown(activity);
        // The tip's second child carries the app title.
        assertEquals("Keyboard Theme", ((TextView) tip.getChildAt(1)).getText().toString());

        click(tip, "Agree");
        assertTrue(PrivacyManager.hasConsent());
        runUntil(() -> !activity.awaitingAd);
        assertTrue(shown(activity) instanceof DefaultAdView);
        // The title is "Ad " followed by the configured parameter, the same pattern AdLibraryTest
        // checks with its own configs.
        assertEquals("Ad fb_native_1001", adTitle(shown(activity)));
        // The keyboard app is not installed: the back-press ad is preloaded.
        runUntil(() -> AdController.getInstance().getLoadedAd() != null);
        assertTrue(AdController.getInstance().getLoadedAd() != null);
    }

    @Test
    public void declineShowsTheDetailAndBackOffersTheQuitDialog() {
        MainActivity activity = launch(false).get();
        // Declining records no consent and starts no ad wait, so the detail screen shows at once.
        click(shown(activity), "Decline");
        assertFalse(PrivacyManager.hasConsent());
        assertFalse(activity.awaitingAd);
        assertTrue(shown(activity) instanceof ThemeDetail);

        activity.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        ViewGroup.LayoutParams header = quit.findViewById(ViewIds.header_layout).getLayoutParams();
        assertEquals(header.width / 2, header.height); // the 600x300 image's ratio
        // The positive button sends the user to the theme store page and closes the screen.
        quit.findViewById(ViewIds.btn_positive).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://themes.example/themelist/#keyboard", store.getDataString());
        assertTrue(activity.isFinishing());

        MainActivity other = launch(false).get();
        click(shown(other), "Decline");
        other.onBackPressed();
        // A back key sent to the quit dialog also finishes the activity.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void backPressKillsWhilePendingThenWalksAdDetailPreloadedAdAndQuit() throws Exception {
        MainActivity activity = launch(false).get();
        assertTrue(activity.awaitingAd); // until the privacy question is answered
        activity.onBackPressed();
        // ShadowProcess only records the kill, so the same activity keeps running for the rest of
        // the test.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        click(shown(activity), "Agree");
        runUntil(() -> !activity.awaitingAd);
        assertTrue(shown(activity) instanceof DefaultAdView);
        // Once the ad shows, back presses move from the ad to the detail, then show the preloaded
        // interstitial, then open the quit dialog.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof ThemeDetail);

        runUntil(() -> AdController.getInstance().getLoadedAd() != null);
        activity.onBackPressed(); // shows the preloaded interstitial
        // Showing the interstitial consumes the loaded ad and opens no dialog.
        assertNull(AdController.getInstance().getLoadedAd());
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // The negative button dismisses the dialog and finishes the activity.
        quit.findViewById(ViewIds.btn_negative).performClick();
        assertFalse(quit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void directLaunchShowsOnlyTheDetailAndBackCloses() {
        MainActivity activity = launch(true).get();
        // A direct launch puts only the detail in the container and never builds the permission
        // tip, so back closes the screen at once.
        assertEquals(1, activity.container.getChildCount());
        ThemeDetail detail = (ThemeDetail) shown(activity);
        assertEquals(1, ((ViewGroup) detail.findViewById(ViewIds.keyboard_container)).getChildCount());
        assertNull(activity.permissionView);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailButtonDownloadsOrAppliesByLauncherStatus() {
        MainActivity activity = launch(true).get();
        Button button = activity.findViewById(ViewIds.theme_button);
        // With the keyboard package absent, the button offers that package's store listing.
        assertEquals("Download keyboard", button.getText().toString());
        button.performClick();
        assertEquals("market://details?id=" + BaseActivity.KEYBOARD_PACKAGE,
                shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = BaseActivity.KEYBOARD_PACKAGE;
        // The package is installed and a fresh activity is launched, so the button is set up with
        // the keyboard present.
        shadowOf(app.getPackageManager()).installPackage(keyboard);
        activity = launch(true).get();
        button = activity.findViewById(ViewIds.theme_button);
        assertEquals("Apply", button.getText().toString());
        button.performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseActivity.KEYBOARD_PACKAGE, apply.getPackage());
        // Apply targets the keyboard package and names this app's package as the theme.
        assertEquals(app.getPackageName(), apply.getStringExtra("theme_package"));
    }

    @Test
    public void pauseWithAdRestoresTheDetailAndCloseBroadcastFinishes() throws Exception {
        // Consent is given before launch, so loading starts without an Agree click.
        PrivacyManager.setConsent(true);
        ActivityController<MainActivity> controller = launch(false);
        MainActivity activity = controller.get();
        runUntil(() -> !activity.awaitingAd);
        assertTrue(shown(activity) instanceof DefaultAdView);
        controller.pause();
        // The detail replaces the ad only after the looper is idled for a second following pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(activity) instanceof ThemeDetail);

        controller.resume();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The broadcast reaches registered receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugBuildAsksForStoragePermissionBeforeLoading() throws Exception {
        // Place 1001 is pointed at a single native entry, so the title shown later proves which
        // config was used.
        AdTestSupport.useConfig(place(1001, entry("fb_native_h", "debug_1001", 1)));
        PrivacyManager.setConsent(true);
        MainActivity denied = launch(false).get();
        // The permission request is started from the application context, so it is read from the
        // application's shadow and not the activity's.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Denying request code 1 makes the permission screen finish.
        permissions.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(permissions.isFinishing());
        // After the denial the wait ends within 1500 ms, and the screen still shows the tip
        // instead of an ad.
        runUntil(() -> !denied.awaitingAd, 1500);
        assertTrue(shown(denied) instanceof PermissionTipView);

        PrivacyManager.setConsent(false);
        // The second launch has the permission already granted, and after Agree it reaches the ad
        // from the same config.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity granted = launch(false).get();
        click(shown(granted), "Agree");
        runUntil(() -> !granted.awaitingAd);
        assertEquals("Ad debug_1001", adTitle(shown(granted)));
    }

    @Test
    public void themeContextProxyForwardsToItsDelegate() {
        ThemeContextProxy proxy = ThemeContextProxy.getInstance();
        // With no delegate, every call is a no-op and the context is null.
        ThemeContextProxy.setDelegate(null);
        proxy.closeDialog();
        assertNull(proxy.getApplicationContext());

        final StringBuilder calls = new StringBuilder();
        // Each forwarded call appends to calls, so the final string proves both the forwarding and
        // the call order.
        ThemeContextProxy.setDelegate(new ThemeHost() {
            public Context getApplicationContext() { return app; }
            public void closeDialog() { calls.append("close "); }
            public void prepareView() { calls.append("prepare "); }
            public void updateView() { calls.append("update"); }
        });
        proxy.closeDialog();
        proxy.prepareView();
        proxy.updateView();
        assertSame(app, proxy.getApplicationContext());
        assertEquals("close prepare update", calls.toString());
        // The delegate is static, so it is cleared again to keep it out of later tests.
        ThemeContextProxy.setDelegate(null);
    }
}
