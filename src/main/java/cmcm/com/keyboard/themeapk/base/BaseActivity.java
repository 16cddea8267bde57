/*
 * Sets up a theme screen: onCreate installs an empty FrameLayout as the content, reads the launch
 * flags, then has the subclass fill it through loadContent. A click on the theme button checks
 * whether the keyboard app is installed. If it is, the button starts that app with this package's
 * name; if not, it opens the app's store listing.
 */
package cmcm.com.keyboard.themeapk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cmcm.com.keyboard.themeapk.base.view.ThemeDetail;
import cmcm.com.keyboard.themeapk.privacy.PrivacyManager;

/**
 * A theme screen: its content goes into container, and the theme detail's button applies the theme
 * in the keyboard app, or opens the keyboard app's store page while it is not installed.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /** The keyboard app that applies themes (a placeholder package name). */
    public static final String KEYBOARD_PACKAGE = "com.example.keyboard";

    public FrameLayout container;
    protected ThemeDetail themeDetail;
    /** Set by a launch that only shows the theme detail. */
    protected boolean directBack;
    /** Set while no privacy consent is stored. */
    protected boolean needsAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        directBack = getIntent().getBooleanExtra("directBack", false);
        // This is read once per creation, so consent given while the screen is open leaves the
        // flag set.
        needsAgreement = !PrivacyManager.hasConsent();
        // This runs last, so subclasses find container attached and both flags already set.
        loadContent();
    }

    protected abstract void loadContent();

    protected abstract String getThemeTitle();

    protected abstract int getIconResId();

    public LauncherStatus getLauncherStatus() {
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed, and
            // that exception is the only way to reach UnInstall.
            getPackageManager().getPackageInfo(KEYBOARD_PACKAGE, 0);
            return LauncherStatus.Installed;
        } catch (PackageManager.NameNotFoundException e) {
            return LauncherStatus.UnInstall;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != ViewIds.theme_button) {
            return;
        }
        Intent intent;
        if (getLauncherStatus() == LauncherStatus.Installed) {
            // The keyboard app applies the theme of the package it is given.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(KEYBOARD_PACKAGE);
            intent.putExtra("theme_package", getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KEYBOARD_PACKAGE));
        }
        // Both intents start in a new task, so the keyboard app or the store does not join this
        // theme's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
