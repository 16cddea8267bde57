/*
 * Screen of a keyboard theme that first shows a permission tip view while an ad loads, then swaps
 * to the theme detail with a live keyboard preview. loadContent starts this flow. The listener
 * classes in this package change adView, backAd, awaitingAd and permissionView directly, and all
 * of them return to the theme detail through refreshView. Pressing back either kills the process
 * while the ad flow is pending, shows a preloaded ad, or opens a quit dialog whose buttons open
 * the theme store or finish. A close-system-dialogs receiver is registered in onResume and
 * unregistered in onPause.
 */
package cmcm.com.keyboard.themeapk;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cmcm.com.keyboard.themeapk.base.BaseActivity;
import cmcm.com.keyboard.themeapk.base.DrawableIds;
import cmcm.com.keyboard.themeapk.base.LauncherStatus;
import cmcm.com.keyboard.themeapk.base.LayoutIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;
import cmcm.com.keyboard.themeapk.base.view.CustomAlertDialog;
import cmcm.com.keyboard.themeapk.base.view.PermissionTipView;
import cmcm.com.keyboard.themeapk.base.view.ThemeDetail;

import com.lantavel.ad.AdCallback;
import com.lantavel.ad.AdController;
import com.lantavel.ad.AdInfo;
import com.lantavel.ad.AdView;
import com.lantavel.ad.AvazuInitializer;
import com.lantavel.ad.DefaultAdView;
import com.lantavel.common.analytics.EventLogger;
import com.lantavel.common.permissions.PermissionCallback;
import com.lantavel.common.permissions.PermissionRequester;
import com.lantavel.common.permissions.PermissionUtils;
import com.lantavel.common.utils.DebugConfig;
import com.lantavel.common.utils.TaskExecutor;
import com.lantavel.preview.PreviewPresenter;

public abstract class ThemeActivity extends BaseActivity {

    /* Global */
    AdView adView = null;
    /**
     * adView is the view the main ad loads into and is created in loadContent. backAd holds a
     * ready ad from ThemeAdListener until the permission view is dismissed, and onDestroy clears
     * it.
     */
    AdView backAd = null;
    /* Dialog */
    private CustomAlertDialog quitDialog = null;
    /**
     * Each resume replaces this with a new receiver, so each pause unregisters the one registered
     * last.
     */
    private CloseReceiver closeReceiver = null;
    /* Status */
    boolean awaitingAd = false;
    /* Listener */
    PermissionCallback storagePermissionCallback = new StoragePermissionCallback(this);
    /**
     * Callbacks for the main ad load; the same instance goes to every loadAd call with value 1001.
     */
    AdCallback adListener = new ThemeAdListener(this);
    /**
     * Stays null on the directBack path. ThemeAdListener and AgreeListener dereference it.
     */
    PermissionTipView permissionView = null;
    /**
     * Used only by onBackPressed when it shows an already loaded ad.
     */
    private AdCallback backAdListener = new BackAdListener(this);

    /**
     * onResume passes the application context. unregisterCloseReceiver must get that same context
     * for the unregister to match.
     */
    private void registerCloseReceiver(Context context) {
        /*
         * Register close dialogs event receiver when Activity onResume
         */
        closeReceiver = new CloseReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(closeReceiver, filter);
    }

    /**
     * Inflates a fresh ThemeDetail, adds it to the container and attaches a new PreviewPresenter
     * to the keyboard_container inside it. The detail is added before the lookup so that the
     * activity's findViewById can reach that container.
     */
    private View setupThemeView() {
        // Show the theme detail and attach the keyboard preview to it
        View detail = inflateThemeDetail();
        container.addView(detail);
        FrameLayout keyboardContainer = findViewById(ViewIds.keyboard_container);
        PreviewPresenter previewer = new PreviewPresenter(this);
        previewer.attachTo(keyboardContainer);
        return detail;
    }

    /**
     * Guards against a pause that comes before any registration.
     */
    private void unregisterCloseReceiver(Context context) {
        if (closeReceiver != null) {
            context.unregisterReceiver(closeReceiver);
        }
    }

    /**
     * Opens the theme list page with an ACTION_VIEW intent. Any failure to start it, for example
     * when no activity handles the link, is swallowed so that the quit flow still finishes.
     */
    private void openThemeStore() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://themes.example/themelist/#keyboard");
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds only when no detail exists or the current one has been detached, so repeated calls
     * while it is showing do nothing. setupThemeView has already added the new detail, so
     * removeAllViews removes it along with the permission view or ad, and addView puts it back
     * alone. Example: if the container held the permission view, it ends up holding just the
     * detail.
     */
    final void refreshView() {
        if ((themeDetail == null || themeDetail.getParent() == null)) {
            View detail = setupThemeView();
            container.removeAllViews();
            container.addView(detail);
        }
    }

    /**
     * Does nothing for a null dialog or one that is not showing. Exceptions from dismiss are
     * ignored.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Inflates with a null parent so that the caller places the view. The result is stored in
     * themeDetail, which refreshView checks, and theme clicks are routed to this activity.
     */
    private View inflateThemeDetail() {
        LayoutInflater inflater = LayoutInflater.from(this);
        themeDetail = (ThemeDetail) inflater.inflate(LayoutIds.theme_detail, null);
        themeDetail.setOnThemeClickListener(this);

        themeDetail.setLauncherStatus(getLauncherStatus());

        // Theme details should fill in the whole screen
        WindowManager wm = (WindowManager) themeDetail.getContext().
                getSystemService(Context.WINDOW_SERVICE);
        // The minimum height is the display height in pixels, so a 1080x1920 screen gives 1920 and
        // the detail fills at least one screen.
        int screenHeight = wm.getDefaultDisplay().getHeight();
        themeDetail.setMinimumHeight(screenHeight);

        return themeDetail;
    }

    @Override
    public void onBackPressed() {
        // directBack bypasses the whole ad flow. awaitingAd stays true from loadContent until a
        // dismiss callback clears it, so back during that time ends the process outright.
        if (directBack) {
            super.onBackPressed();
        } else if (awaitingAd) {
            // The ad flow is still pending: kill the process
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // If the main ad view is attached somewhere, back returns to the theme detail instead
            // of leaving.
            if ((adView != null && adView.getParent() != null)) {
                refreshView();
            } else {
                LauncherStatus launcherStatus = getLauncherStatus();
                // An expired ad or one already shown falls through to the quit dialog.
                AdInfo info = AdController.getInstance().getLoadedAd();
                // Show an already loaded ad on back while the theme is not installed
                if (info != null
                        && launcherStatus == LauncherStatus.UnInstall
                        && !info.isExpired()
                        && !info.isShown()) {
                    AdController.getInstance().showLoaded(info, adView, backAdListener);
                } else {
                    // A new dialog is built on each press and replaces the previous one in
                    // quitDialog.
                    Drawable d = getResources().getDrawable(DrawableIds.theme_quit_dialog_img);
                    quitDialog = new CustomAlertDialog(this);
                    quitDialog.setContentView(LayoutIds.custom_alert_dialog);
                    quitDialog.setCanceledOnTouchOutside(false);
                    // Bind listener(s)
                    View negativeBtn = quitDialog.findViewById(ViewIds.btn_negative);
                    // Both buttons go to this activity's onClick, which tells them apart by id.
                    negativeBtn.setOnClickListener(this);
                    View positiveBtn = quitDialog.findViewById(ViewIds.btn_positive);
                    positiveBtn.setOnClickListener(this);
                    quitDialog.setOnKeyListener(new BackKeyListener(this));

                    //resize header layout to the image's aspect ratio
                    int w = d.getIntrinsicWidth();
                    int h = d.getIntrinsicHeight();
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // The header is 90% of the screen width, and its height keeps the image's
                    // aspect ratio. A 600x300 image on a 1080px-wide screen gives 972 wide and
                    // 972*300/600 = 486 high.
                    int newWidth = (int) (0.9f * screenWidth);
                    int newHeight = newWidth * h / w;

                    View view = quitDialog.findViewById(ViewIds.header_layout);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = newWidth;
                    lp.height = newHeight;
                    view.setLayoutParams(lp);
                    quitDialog.show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        /*
         * Listen to the quit dialog's two buttons: go to the theme store or exit.
         */
        super.onClick(v);
        // super.onClick runs first for the base class's own views. Negative only closes, positive
        // opens the store before closing, and both then finish the activity.
        if (v.getId() == ViewIds.btn_negative) {
            dismissDialog(quitDialog);
            finish();
        } else if (v.getId() == ViewIds.btn_positive) {
            // Go to theme store.
            openThemeStore();
            dismissDialog(quitDialog);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad controller is released before the base teardown. An exception at any step is
        // swallowed, and the steps after it are skipped.
        try {
            backAd = null;
            AdController.getInstance().release();
            super.onDestroy();
            AvazuInitializer.reset();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        // If the main ad view is attached when the activity pauses, refreshView is queued for one
        // second later.
        if (adView != null && adView.getParent() != null) {
            TaskExecutor.getInstance().postDelayed(new RefreshRunnable(this), 1000L);
        }
        // Unregistered before super.onPause, mirroring the registration in onResume, which happens
        // before super.onResume.
        unregisterCloseReceiver(getApplicationContext());
        super.onPause();
    }

    @Override
    protected void onResume() {
        registerCloseReceiver(getApplicationContext());
        super.onResume();
    }

    @Override
    protected void loadContent() {
        // With directBack the theme detail shows at once, with no permission view and no ad load.
        if (directBack) {
            refreshView();
            return;
        }
        // Create permission view
        permissionView = new PermissionTipView(getApplicationContext());
        permissionView.setTitle(getThemeTitle());
        permissionView.setIconResId(getIconResId());
        container.addView(permissionView);

        // Set before the load starts, so back kills the process until a dismiss callback clears
        // it. Situation 1 is logged here, and ThemeAdListener logs 2 when the load ends.
        awaitingAd = true;
        EventLogger.log(true, "cminputbeautify_load_situation", "situation", String.valueOf(1));

        adView = new DefaultAdView(getApplicationContext());
        String permission;
        // Wait for the user to agree before loading the ad
        if (needsAgreement) {
            permissionView.setAgreeListener(new AgreeListener(this));
        } else {
            // Without agreement the load starts now, with the same debug-only storage permission
            // check as AgreeListener.onAgree.
            if (DebugConfig.isDebug) {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                if (PermissionUtils.hasPermission(getApplicationContext(), permission)) {
                    // Permission granted, load ad directly
                    AdController.getInstance().loadAd(getApplicationContext(),
                            1001, adView, adListener);
                } else {
                    PermissionRequester.getInstance(getApplicationContext()).request(
                            storagePermissionCallback, null, permission);
                }
            } else {
                AdController.getInstance().loadAd(getApplicationContext(),
                        1001, adView, adListener);
            }
        }
    }

}
