/*
 * Registers the application with AppEnvironment at process start, before any activity runs;
 * PrivacyManager later asks AppEnvironment for its context.
 */
package cmcm.com.keyboard.themeapk;

import android.app.Application;

import com.lantavel.common.utils.AppEnvironment;

public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppEnvironment.getInstance().setApplication(this);
    }
}
