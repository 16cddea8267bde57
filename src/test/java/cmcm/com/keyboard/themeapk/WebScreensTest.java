/*
 * Robolectric tests of SearchWebActivity and DataDeleteActivity. open starts the web screen with
 * url and title extras, and the tests work its WebView through the client and download listener
 * that the shadow exposes. They check the title, progress, error page, links handed to other apps
 * and the back-press walk, then the data screen's opt-out link and consent-withdraw dialog.
 */
package cmcm.com.keyboard.themeapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.ViewIds;
import cmcm.com.keyboard.themeapk.base.view.KTitle;
import cmcm.com.keyboard.themeapk.privacy.PrivacyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static final String HOME = "https://help.example/";

    private SearchWebActivity open(String title) {
        // A null title extra leads to a hidden title bar, which the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWebActivity.class)
                .putExtra("url", HOME).putExtra("title", title);
        return Robolectric.buildActivity(SearchWebActivity.class, intent).setup().get();
    }

    private static void clickBack(KTitle title) {
        // The title's first child is the back control.
        title.getChildAt(0).performClick();
    }

    @Test
    public void pageLoadsUnderItsTitleWithProgressAndCloses() {
        SearchWebActivity activity = open("Help");
        KTitle title = activity.findViewById(ViewIds.k_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Help", ((TextView) title.getChildAt(1)).getText().toString());
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());

        ProgressBar progress = activity.progressBar;
        assertEquals(View.VISIBLE, progress.getVisibility());
        // After two seconds of looper time the bar is expected to be full and hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());

        clickBack(title);
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, ((View) open(null).findViewById(ViewIds.k_title)).getVisibility());

        SearchWebActivity closed = open(null);
        // The close-system-dialogs broadcast finishes the screen once the looper delivers it.
        closed.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void sslErrorShowsTheErrorPageAndRetryReloads() {
        SearchWebActivity activity = open("Help");
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        final boolean[] cancelled = new boolean[1];
        // This handler overrides only cancel and records that the activity cancelled the
        // certificate error. The SslError passed is null, so the activity's handling cannot rely
        // on its details.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, (SslError) null);
        // onPageFinished follows the error, and the error page must still be showing after it.
        client.onPageFinished(webView, HOME);
        assertTrue(cancelled[0]);
        assertEquals(View.VISIBLE, activity.errorPage.getVisibility());
        // The error page takes the WebView's place by removing it from its parent.
        assertNull(webView.getParent());

        // Retry puts the WebView back, hides the error page, reloads once and shows progress
        // again.
        activity.errorPage.findViewById(ViewIds.refresh_button).performClick();
        assertEquals(View.GONE, activity.errorPage.getVisibility());
        assertNotNull(webView.getParent());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void mailMarketLinksAndDownloadsGoToOtherApps() {
        SearchWebActivity activity = open("Help");
        ShadowWebView web = shadowOf(activity.webView);
        WebViewClient client = web.getWebViewClient();

        // Returning true means the WebView does not load the link itself, and mail goes through a
        // chooser wrapping a SENDTO intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:help@help.example"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=a.b"));
        assertEquals("market://details?id=a.b", shadowOf(activity).getNextStartedActivity().getDataString());
        // Ordinary pages return false and load inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, HOME + "page"));

        // A download is handed to another app as a VIEW intent on its URL.
        web.getDownloadListener().onDownloadStart(HOME + "file.apk", "agent", "", "application/zip", 10);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(HOME + "file.apk", download.getDataString());
    }

    @Test
    public void backWalksHistoryThenReloadsTheHomeRedirectOnceThenCloses() {
        SearchWebActivity activity = open("Help");
        ShadowWebView web = shadowOf(activity.webView);
        // This page start for HOME is what back falls back to later in the test.
        web.getWebViewClient().onPageStarted(activity.webView, HOME, null);

        web.setCanGoBack(true);
        // While history exists, back calls goBack instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        // With no history and a different page loaded, the next back reloads HOME once and the
        // back after that finishes the screen.
        activity.webView.loadUrl("about:blank");
        activity.onBackPressed();
        assertEquals(HOME, web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataScreenOpensOptOutPageAndWithdrawsConsentAfterAsking() {
        DataDeleteActivity activity = Robolectric.setupActivity(DataDeleteActivity.class);
        String pkg = activity.getPackageName();
        KTitle title = activity.findViewById(ViewIds.k_title);
        assertEquals("Your data", ((TextView) title.getChildAt(1)).getText().toString());

        // The opt-out page gets the package name both as a query parameter and in the browser's
        // extra-headers bundle.
        activity.findViewById(ViewIds.rl_europe_delete).performClick();
        Intent optOut = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.optout.example/en-us/opt-out/index.html?pkg=" + pkg, optOut.getDataString());
        Bundle headers = optOut.getBundleExtra("com.android.browser.headers");
        assertEquals(pkg, headers.getString("X-Request-With"));

        PrivacyManager.setConsent(true);
        activity.findViewById(ViewIds.rl_europe_revoke).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The withdraw dialog hides its header image.
        assertEquals(View.GONE, dialog.findViewById(ViewIds.header_layout).getVisibility());
        TextView keep = dialog.findViewById(ViewIds.btn_positive);
        assertEquals("Keep", keep.getText().toString());
        // Keep dismisses the dialog and leaves consent in place.
        keep.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyManager.hasConsent());

        activity.findViewById(ViewIds.rl_europe_revoke).performClick();
        // A second revoke click shows the same dialog instance again rather than building another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        TextView withdraw = dialog.findViewById(ViewIds.btn_negative);
        assertEquals("Withdraw", withdraw.getText().toString());
        // Withdraw clears consent and finishes the screen.
        withdraw.performClick();
        assertFalse(PrivacyManager.hasConsent());
        assertTrue(activity.isFinishing());

        // Counts EventLogger lines that carry the consent-click event name, and the five clicks
        // above log three of them.
        long events = ShadowLog.getLogsForTag("EventLogger").stream()
                .filter(log -> log.msg.contains("cminputbeautify_gdpr_click")).count();
        assertEquals(3, events);

        DataDeleteActivity other = Robolectric.setupActivity(DataDeleteActivity.class);
        // The title's back control finishes the data screen too.
        clickBack(other.findViewById(ViewIds.k_title));
        assertTrue(other.isFinishing());
    }
}
