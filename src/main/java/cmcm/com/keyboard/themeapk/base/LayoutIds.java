/*
 * Collects the layout resource ids for the screens, the theme detail and the custom dialog, so
 * base code names them through this class.
 */
package cmcm.com.keyboard.themeapk.base;

import cmcm.com.keyboard.themeapk.R;

public final class LayoutIds {
    public static final int activity_data_collcection = R.layout.activity_data_collcection;
    public static final int common_webview_activity = R.layout.common_webview_activity;
    public static final int custom_alert_dialog = R.layout.custom_alert_dialog;
    public static final int theme_detail = R.layout.theme_detail;
}
