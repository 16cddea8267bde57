/*
 * Grants location to every origin that asks, answering straight from the prompt callback with no
 * dialog shown to the user.
 */
package cmcm.com.keyboard.themeapk.web;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * The web page's chrome client: pages may ask for the location, which is granted for the visit
 * and not remembered.
 */
public class WebChromeClientImpl extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
