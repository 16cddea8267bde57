/*
 * Base of the views that native ads draw into; subclasses lay out a title and a call to action.
 */
package com.lantavel.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The place a native ad is shown in.
 */
public abstract class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Clears what an earlier ad put in this view.
     */
    public void prepare() {
        // DefaultAdView calls this first, so repeated shows replace the content instead of
        // stacking it.
        removeAllViews();
    }

    /**
     * Puts a native ad's content into this view.
     */
    public abstract void setContent(String title, String callToAction);
}
