/*
 * Collects the string resource ids that the theme screens and views show, so base code names them
 * through this class.
 */
package cmcm.com.keyboard.themeapk.base;

import cmcm.com.keyboard.themeapk.R;

public final class StringIds {
    /**
     * ThemeDetail labels its button with this or with theme_download, depending on whether the
     * keyboard app is installed.
     */
    public static final int theme_apply = R.string.theme_apply;
    public static final int theme_back = R.string.theme_back;
    public static final int theme_delete_data_title = R.string.theme_delete_data_title;
    public static final int theme_download = R.string.theme_download;
    public static final int theme_europe_privacy_revoke_positive = R.string.theme_europe_privacy_revoke_positive;
    public static final int theme_europe_privacy_retention_negative = R.string.theme_europe_privacy_retention_negative;
    /**
     * The privacy tip and its two answers are what PermissionTipView.setAgreeListener shows.
     */
    public static final int theme_privacy_agree = R.string.theme_privacy_agree;
    public static final int theme_privacy_decline = R.string.theme_privacy_decline;
    public static final int theme_privacy_tip = R.string.theme_privacy_tip;
    public static final int theme_revoke_dialog_content = R.string.theme_revoke_dialog_content;
    public static final int theme_title = R.string.theme_title;
}
