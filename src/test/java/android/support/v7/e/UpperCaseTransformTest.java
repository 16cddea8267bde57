/*
 * Robolectric test that checks a transform built while the locale is Turkish still upper-cases
 * with Turkish rules after the configuration switches to English.
 */
package android.support.v7.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UpperCaseTransformTest {

    @Test
    @Config(qualifiers = "tr")
    public void upperCasesWithTheLocaleReadAtConstruction() {
        Context context = RuntimeEnvironment.getApplication();
        a transform = new a(context);
        Configuration english = new Configuration(context.getResources().getConfiguration());
        english.setLocale(Locale.ENGLISH);
        // The locale changes only after the transform exists, so the dotted capital İ below can
        // come only from the Turkish locale read at construction, because English rules would give
        // TITLE.
        context.getResources().updateConfiguration(english, null);
        assertEquals("TİTLE", transform.getTransformation("title", null).toString());
        // A null source is expected to return null rather than throw.
        assertNull(transform.getTransformation(null, null));
    }
}
