/*
 * Both methods look up theme_button among the inflated children, so they work only after the
 * layout has been inflated into this view.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cmcm.com.keyboard.themeapk.base.LauncherStatus;
import cmcm.com.keyboard.themeapk.base.StringIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;

/**
 * Root of layout theme_detail: the keyboard preview's container above the apply/download button.
 */
public class ThemeDetail extends LinearLayout {

    public ThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnThemeClickListener(View.OnClickListener listener) {
        findViewById(ViewIds.theme_button).setOnClickListener(listener);
    }

    /**
     * Installed shows theme_apply, which matches BaseActivity starting the keyboard app; UnInstall
     * shows theme_download, which matches opening the store listing.
     */
    public void setLauncherStatus(LauncherStatus status) {
        ((Button) findViewById(ViewIds.theme_button)).setText(
                status == LauncherStatus.Installed ? StringIds.theme_apply : StringIds.theme_download);
    }
}
