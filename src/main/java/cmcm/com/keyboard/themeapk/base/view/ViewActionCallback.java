/*
 * PermissionTipView calls onDismissed once the view has left its parent.
 */
package cmcm.com.keyboard.themeapk.base.view;

public interface ViewActionCallback {
    void onDismissed();
}
