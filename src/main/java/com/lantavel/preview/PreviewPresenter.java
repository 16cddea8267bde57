/*
 * Builds an image view of the keyboard preview drawable and adds it to the given container, and
 * every attachTo call adds one more view.
 */
package com.lantavel.preview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cmcm.com.keyboard.themeapk.base.DrawableIds;

/**
 * Shows the theme's keyboard preview.
 */
public class PreviewPresenter {

    private final Context context;

    public PreviewPresenter(Context context) {
        this.context = context;
    }

    public void attachTo(FrameLayout container) {
        ImageView preview = new ImageView(context);
        preview.setImageResource(DrawableIds.keyboard_preview);
        // Lets the view adjust its bounds so the drawable keeps its aspect ratio.
        preview.setAdjustViewBounds(true);
        container.addView(preview);
    }
}
