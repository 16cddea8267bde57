/*
 * PermissionTipView calls one of these after hiding its privacy block.
 */
package cmcm.com.keyboard.themeapk.base.view;

/**
 * The user's answer to the privacy question on the permission tip view.
 */
public interface ViewListener {
    void onAgree();

    void onDecline();
}
