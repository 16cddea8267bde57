/*
 * KTitle calls this when its back button is tapped.
 */
package cmcm.com.keyboard.themeapk.base.view;

public interface OnBackClickListener {
    void onBackClicked();
}
