/*
 * Renders a native ad in code: each setContent clears the view, then adds one vertical column
 * holding a large title and a button with the call-to-action text.
 */
package com.lantavel.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a native ad as its title above its call-to-action button, centred.
 */
public class DefaultAdView extends AdView {

    public DefaultAdView(Context context) {
        super(context);
    }

    @Override
    public void setContent(String title, String callToAction) {
        prepare();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(22);
        content.addView(titleView);
        Button action = new Button(getContext());
        action.setText(callToAction);
        content.addView(action);
        // MATCH_PARENT in both directions lets the centred column fill this frame, so the content
        // sits in the middle.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
