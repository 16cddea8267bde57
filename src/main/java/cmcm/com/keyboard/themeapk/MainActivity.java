/*
 * Supplies the theme screen's title, read from the string resources, and the drawable id of the
 * theme's icon.
 */
package cmcm.com.keyboard.themeapk;

import cmcm.com.keyboard.themeapk.base.DrawableIds;
import cmcm.com.keyboard.themeapk.base.StringIds;

/**
 * The launcher screen of this theme.
 */
public class MainActivity extends ThemeActivity {

    @Override
    protected String getThemeTitle() {
        return getString(StringIds.theme_title);
    }

    @Override
    protected int getIconResId() {
        return DrawableIds.icon;
    }
}
