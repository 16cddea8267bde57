/*
 * Drives a real launch under Robolectric: the launcher intent is resolved to its activity, and
 * that activity is built and set up. show then dumps the visible view tree and a PNG before and
 * after the Agree click, and find locates that button by its text.
 */
package cmcm.com.keyboard.themeapk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (README: mvn -B test -Dtest=LaunchApp), answers the privacy
 * question with Agree, lets the first ad load, and prints and saves (target/start-*.png) what the
 * screen shows before and after. Not a test of anything.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null if this package declares no launcher activity, and the next
        // line would then throw.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        System.out.println("Launcher activity: " + info.activityInfo.name);
        // The class is loaded by its resolved name, so whichever activity the manifest marks as
        // launcher is run, not a fixed class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        show(activity, "tip");
        View agree = find(activity.getWindow().getDecorView(), "Agree");
        // If no Agree text is on screen the click is skipped and the waiting loop below still
        // runs.
        if (agree != null) {
            agree.performClick();
        }
        // Polls up to 800 times, idling the main looper and sleeping 10 ms each round, so sleeping
        // alone caps the wait near 8 s. The cast assumes the launcher activity extends
        // ThemeActivity.
        for (int i = 0; i < 800 && ((ThemeActivity) activity).awaitingAd; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        show(activity, "after");
    }

    private static void show(Activity activity, String name) throws Exception {
        // Idling first runs posted layout and UI work, so the dump and the image show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen '" + name + "':");
        print(decor, "  ");
        // Needs a laid-out decor view, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Opening the file fails if the target directory does not exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/start-" + name + ".png");
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static View find(View view, String text) {
        // contentEquals compares the CharSequence itself, so styled text still matches. The search
        // is depth-first and returns the first hit in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
