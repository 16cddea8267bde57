/*
 * Moves the bar on a timer, not on load events: each start resets the bar and shows it, and a
 * posted step repeats until the bar is full.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar that a page load runs from empty to full, then hides.
 */
public class KProgressBar extends ProgressBar {

    static final long STEP_MILLIS = 100L;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // With the default max of 100, ten steps of 100 ms fill the bar in about one second,
            // and then it hides.
            incrementProgressBy(10);
            if (getProgress() < getMax()) {
                postDelayed(this, STEP_MILLIS);
            } else {
                setVisibility(GONE);
            }
        }
    };

    public KProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void startProgress(String url) {
        // Drops a step still queued from an earlier start, so two chains never run at once.
        removeCallbacks(step);
        setProgress(0);
        setVisibility(VISIBLE);
        postDelayed(step, STEP_MILLIS);
    }
}
