/*
 * Stores a single boolean in the private preferences file privacy, reached through the context
 * that AppEnvironment holds.
 */
package cmcm.com.keyboard.themeapk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantavel.common.utils.AppEnvironment;

/**
 * Keeps the user's privacy consent.
 */
public class PrivacyManager {

    private static final String KEY_CONSENT = "consent";

    private static SharedPreferences prefs() {
        return AppEnvironment.getInstance().getContext()
                .getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static void setConsent(boolean consent) {
        prefs().edit().putBoolean(KEY_CONSENT, consent).apply();
    }

    public static boolean hasConsent() {
        // This is false when nothing is stored, so a user who never answered counts as not
        // consenting.
        return prefs().getBoolean(KEY_CONSENT, false);
    }
}
