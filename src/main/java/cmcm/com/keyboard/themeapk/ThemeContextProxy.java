/*
 * Lazily created singleton that forwards each ThemeHost call to a static delegate set through
 * setDelegate. Until a delegate is set, the void calls do nothing and getApplicationContext
 * returns null.
 */
package cmcm.com.keyboard.themeapk;

import android.content.Context;

public class ThemeContextProxy implements ThemeHost {
    /**
     * Because this field is static, every instance and caller shares one delegate, and
     * setDelegate(null) turns forwarding off again.
     */
    private static ThemeHost delegate;

    private static ThemeContextProxy instance;

    public static void setDelegate(ThemeHost host) {
        delegate = host;
    }

    public static ThemeContextProxy getInstance() {
        if (instance == null) {
            instance = new ThemeContextProxy();
        }
        return instance;
    }

    @Override
    public Context getApplicationContext() {
        return null != delegate ? delegate.getApplicationContext() : null;
    }

    @Override
    public void prepareView() {
        if (null != delegate) {
            delegate.prepareView();
        }
    }

    @Override
    public void updateView() {
        if (null != delegate) {
            delegate.updateView();
        }
    }

    @Override
    public void closeDialog() {
        if (null != delegate) {
            delegate.closeDialog();
        }
    }
}
