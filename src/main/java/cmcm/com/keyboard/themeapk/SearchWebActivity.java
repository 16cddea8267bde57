/*
 * Hosts a WebView that loads the URL passed in the "url" extra, with a progress bar, an optional
 * title and an error page that has a retry button. The WebViewClient tracks failure in loadFailed:
 * SSL errors and mailto or market links set it, and onPageFinished then swaps the WebView out for
 * the error page. retryLoad puts the WebView back and reloads it. onBackPressed walks the WebView
 * history and may replay a redirect recorded from the home URL before closing. A
 * close-system-dialogs receiver is registered in onCreate and unregistered with the WebView
 * teardown in onDestroy.
 */
package cmcm.com.keyboard.themeapk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import cmcm.com.keyboard.themeapk.base.LayoutIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;
import cmcm.com.keyboard.themeapk.base.view.KProgressBar;
import cmcm.com.keyboard.themeapk.base.view.KTitle;
import cmcm.com.keyboard.themeapk.base.view.OnBackClickListener;
import cmcm.com.keyboard.themeapk.web.WebChromeClientImpl;

public class SearchWebActivity
  extends Activity
  implements OnBackClickListener
{
  private static String sCurrentUrl;
  private FrameLayout container;
  private CloseReceiver closeReceiver;
  private IntentFilter closeFilter;
  private KTitle titleBar;
  KProgressBar progressBar;
  WebView webView;
  View errorPage;
  private boolean fromNotification = false;
  private boolean checkSsl = true;
  /**
   * Starts empty and becomes the requested URL in loadPage; a page start while the WebView is on
   * this URL is what fills redirectUrl.
   */
  String homeUrl = "";
  long startTime = 0L;
  boolean loadFailed = false;
  private boolean finishing = false;
  private String redirectUrl = "";
  /**
   * Set when a back press has replayed redirectUrl, so a later back press can close the activity
   * through the first branch of onBackPressed.
   */
  private boolean pendingRedirect = false;
  
  private void initTitle()
  {
    this.titleBar = findViewById(ViewIds.k_title);
    String title = getIntent().getStringExtra("title");
    // With no title extra the bar is hidden and gets no back listener, so only the system back key
    // applies.
    if (!TextUtils.isEmpty(title))
    {
      this.titleBar.setTitle(title);
      this.titleBar.setonBackListener(this);
    }
    else
    {
      this.titleBar.setVisibility(View.GONE);
    }
  }
  
  private void initWebView()
  {
    this.container = findViewById(ViewIds.search_frame_layout);
    this.webView = findViewById(ViewIds.search_webview);
    this.errorPage = findViewById(ViewIds.search_webview_error_page);
    Button retryButton = this.errorPage.findViewById(ViewIds.refresh_button);
    // The error layout may not contain a retry button, so the listener is attached only when one
    // is found.
    if (retryButton != null) {
      retryButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          SearchWebActivity.this.retryLoad();
        }
      });
    }
    this.webView.setDownloadListener(new DownloadListener()
    {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
      {
        // Downloads are handed to whatever app handles the URL instead of being fetched inside the
        // WebView.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        SearchWebActivity.this.startActivity(intent);
      }
    });
    configureWebSettings();
    this.webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        // A new load hides the error page left by the last failure and clears the flag, so only
        // this load's own errors count.
        if (SearchWebActivity.this.loadFailed) {
          SearchWebActivity.this.errorPage.setVisibility(View.GONE);
        }
        SearchWebActivity.this.loadFailed = false;
        // When the WebView's current URL is the home URL, the URL now starting is recorded as the
        // redirect target that onBackPressed may replay.
        if (SearchWebActivity.this.homeUrl.equals(view.getUrl())) {
          SearchWebActivity.this.redirectUrl = url;
        }
      }
      
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
      {
        // cancel refuses the page instead of proceeding, and the flag makes onPageFinished show
        // the error page.
        handler.cancel();
        SearchWebActivity.this.loadFailed = true;
      }
      
      @Override
      public void onPageFinished(WebView view, String url)
      {
        if (SearchWebActivity.this.loadFailed)
        {
          // The WebView is taken out of the container here, and retryLoad adds it back; adding a
          // view that still has a parent throws IllegalStateException, so the two must stay
          // paired.
          SearchWebActivity.this.container.removeView(SearchWebActivity.this.webView);
          SearchWebActivity.this.webView.setVisibility(View.GONE);
          SearchWebActivity.this.errorPage.setVisibility(View.VISIBLE);
        }
        // Cookies are synced after each finished page, and third-party cookies are allowed only
        // from Lollipop up, where that call exists.
        CookieSyncManager.createInstance(SearchWebActivity.this);
        CookieManager cm = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          cm.setAcceptThirdPartyCookies(SearchWebActivity.this.webView, true);
        }
        CookieSyncManager.getInstance().sync();
      }
      
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        if (url.startsWith("mailto:"))
        {
          SearchWebActivity.this.loadFailed = true;
          Intent action = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
          SearchWebActivity.this.startActivity(Intent.createChooser(action, null));
          // Returning true keeps the WebView from loading the link, so only the external app
          // handles it.
          return true;
        }
        if ((url != null) && (url.contains("market://details")))
        {
          SearchWebActivity.this.loadFailed = true;
          Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          SearchWebActivity.this.startActivity(action);
          return true;
        }
        // Every other URL is loaded by the WebView itself.
        return false;
      }
    });
    this.webView.setWebChromeClient(new WebChromeClientImpl());
  }
  
  private void configureWebSettings()
  {
    this.webView.setHorizontalScrollbarOverlay(true);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.setHorizontalScrollbarOverlay(false);
    this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    WebSettings webSettings = this.webView.getSettings();
    
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    
    // Wide viewport together with overview mode lays pages out at their own width and zooms out to
    // fit the screen.
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    
    // Pinch zoom stays on from the built-in controls while the on-screen zoom buttons are hidden.
    webSettings.setDisplayZoomControls(false);
    
    // Below API 17 every public method of the object, getClass() too, is open to the page's
    // scripts, so the object is added from API 17 only.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      this.webView.addJavascriptInterface(new Object(), "AndroidWebview");
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      // The database path is set only below KitKat, since later WebView versions ignore this
      // setting.
      webSettings.setDatabasePath(getCacheDir() + "/databases");
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
    {
      // From API 17 up, pages loaded from file URLs may not read other files or content from any
      // origin.
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
    }
    String dir = getFilesDir().toString();
    webSettings.setGeolocationDatabasePath(dir);
  }
  
  @Override
  public void onBackPressed()
  {
    // Back is handled in order: close if a replayed redirect was the home URL, then step back in
    // history, then replay the recorded redirect, and otherwise close.
    if ((this.pendingRedirect) && (this.homeUrl.equals(this.redirectUrl)))
    {
      this.pendingRedirect = false;
      // Null is acceptable here because the later TextUtils.isEmpty check treats null as empty.
      this.redirectUrl = null;
      closeActivity();
    }
    else if ((this.webView != null) && (this.webView.canGoBack()))
    {
      this.webView.goBack();
    }
    else if (!TextUtils.isEmpty(this.redirectUrl))
    {
      // The recorded redirect target is loaded instead of closing, and pendingRedirect lets a
      // later back press close when that target equals the home URL.
      this.webView.loadUrl(this.redirectUrl);
      this.pendingRedirect = true;
    }
    else
    {
      closeActivity();
    }
  }
  
  private void closeActivity()
  {
    this.finishing = true;
    this.webView.stopLoading();
    finish();
  }
  
  @Override
  public void finish()
  {
    super.finish();
  }
  
  final void retryLoad()
  {
    this.errorPage.setVisibility(View.GONE);
    this.container.addView(this.webView);
    this.webView.setVisibility(View.VISIBLE);
    this.progressBar.startProgress(null);
    this.webView.reload();
  }
  
  private void recordElapsedTime()
  {
    if (this.startTime != 0L)
    {
      // Elapsed whole seconds, so 4500 ms gives 4; startTime is then reset to 0 so a second pause
      // does not count the same span again.
      int time = (int)((System.currentTimeMillis() - this.startTime) / 1000L);
      this.startTime = 0L;
    }
  }
  
  private void initProgressBar()
  {
    this.progressBar = findViewById(ViewIds.search_browser_progress);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.common_webview_activity);
    initTitle();
    initProgressBar();
    initWebView();
    this.closeReceiver = new CloseReceiver(this);
    this.closeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    // This registration is paired with unregisterReceiver in releaseWebView, which throws if the
    // receiver is not registered.
    registerReceiver(this.closeReceiver, this.closeFilter);
    String url = getIntent().getStringExtra("url");
    this.fromNotification = getIntent().getBooleanExtra("from_notification", false);
    this.checkSsl = getIntent().getBooleanExtra("check_ssl", true);
    // loadPage ignores a null URL, leaving the WebView blank and homeUrl empty.
    loadPage(url);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    releaseWebView();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    recordElapsedTime();
    this.webView.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Only a running timer (nonzero) is restarted on resume, because 0 means no timing is in
    // progress.
    if (this.startTime != 0L) {
      this.startTime = System.currentTimeMillis();
    }
    this.webView.onResume();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  public void onBackClicked()
  {
    closeActivity();
  }
  
  private void loadPage(String url)
  {
    if (url != null)
    {
      this.homeUrl = url;
      this.progressBar.startProgress(url);
      this.webView.loadUrl(url);
    }
  }
  
  private void releaseWebView()
  {
    if (this.webView != null)
    {
      // The WebView is detached from the hierarchy and its children removed before destroy, as
      // WebView teardown requires.
      this.container.removeView(this.webView);
      this.webView.removeAllViews();
      this.webView.destroy();
    }
    unregisterReceiver(this.closeReceiver);
    this.closeReceiver = null;
    sCurrentUrl = null;
  }
}
