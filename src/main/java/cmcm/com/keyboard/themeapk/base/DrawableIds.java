/*
 * Collects the drawable resource ids the base screens use, so base code names them through this
 * class.
 */
package cmcm.com.keyboard.themeapk.base;

import cmcm.com.keyboard.themeapk.R;

public final class DrawableIds {
    public static final int icon = R.drawable.icon;
    public static final int keyboard_preview = R.drawable.keyboard_preview;
    public static final int theme_quit_dialog_img = R.drawable.theme_quit_dialog_img;
}
