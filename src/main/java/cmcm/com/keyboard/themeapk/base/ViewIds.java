/*
 * Collects the view ids that layouts declare and code looks up, so base code names them through
 * this class.
 */
package cmcm.com.keyboard.themeapk.base;

import cmcm.com.keyboard.themeapk.R;

public final class ViewIds {
    public static final int btn_negative = R.id.btn_negative;
    public static final int btn_positive = R.id.btn_positive;
    public static final int dialog_content = R.id.dialog_content;
    public static final int header_layout = R.id.header_layout;
    public static final int k_title = R.id.k_title;
    public static final int keyboard_container = R.id.keyboard_container;
    public static final int refresh_button = R.id.refresh_button;
    public static final int rl_europe_delete = R.id.rl_europe_delete;
    public static final int rl_europe_revoke = R.id.rl_europe_revoke;
    public static final int search_browser_progress = R.id.search_browser_progress;
    public static final int search_frame_layout = R.id.search_frame_layout;
    public static final int search_webview = R.id.search_webview;
    public static final int search_webview_error_page = R.id.search_webview_error_page;
    /**
     * BaseActivity.onClick acts only on clicks from the view with this id, and ThemeDetail finds
     * it to set its listener and label, so the theme_detail layout has to contain it.
     */
    public static final int theme_button = R.id.theme_button;
    public static final int title_text = R.id.title_text;
}
