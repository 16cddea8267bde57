/*
 * Builds a horizontal bar in code: a back button labelled from theme_back, then the title text.
 * The back button forwards to whichever OnBackClickListener was set last, and does nothing while
 * none is set.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.StringIds;

/**
 * A title bar: a back button and the title.
 */
public class KTitle extends LinearLayout {

    private final TextView title;
    private OnBackClickListener backListener;

    public KTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText(StringIds.theme_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClicked();
                }
            }
        });
        addView(back);
        title = new TextView(context);
        // setTextSize(float) takes scaled pixels, so 18 follows the user's font size.
        title.setTextSize(18);
        addView(title);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Replaces any earlier listener; passing null turns the back button into a no-op.
     */
    public void setonBackListener(OnBackClickListener listener) {
        backListener = listener;
    }
}
