/*
 * BaseActivity.getLauncherStatus derives this from a package lookup, and ThemeDetail picks its
 * button label by it.
 */
package cmcm.com.keyboard.themeapk.base;

/**
 * Whether the keyboard app that applies this theme is installed.
 */
public enum LauncherStatus {
    UnInstall,
    Installed
}
