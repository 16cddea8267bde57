/*
 * Builds a centred column of the theme icon and title; setAgreeListener appends a block with the
 * privacy tip and agree and decline buttons. Either button hides that block and tells the
 * listener. Only agree stores consent through PrivacyManager, so a decline leaves hasConsent false
 * and the question returns the next time a screen is created.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.StringIds;
import cmcm.com.keyboard.themeapk.privacy.PrivacyManager;

/**
 * Shown while the first ad loads: the theme's icon and title and, with an agree listener, the
 * privacy question. Installing an action callback dismisses the view.
 */
public class PermissionTipView extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public PermissionTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon);
        title = new TextView(context);
        title.setTextSize(20);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setIconResId(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Each call appends a new block, so calling it twice shows the question twice.
     */
    public void setAgreeListener(final ViewListener listener) {
        final LinearLayout agreement = new LinearLayout(getContext());
        agreement.setOrientation(VERTICAL);
        agreement.setGravity(Gravity.CENTER);
        TextView tip = new TextView(getContext());
        tip.setText(StringIds.theme_privacy_tip);
        agreement.addView(tip);
        Button agree = new Button(getContext());
        agree.setText(StringIds.theme_privacy_agree);
        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                agreement.setVisibility(GONE);
                // Consent is stored before onAgree runs, so the listener already sees hasConsent
                // return true.
                PrivacyManager.setConsent(true);
                listener.onAgree();
            }
        });
        agreement.addView(agree);
        Button decline = new Button(getContext());
        decline.setText(StringIds.theme_privacy_decline);
        decline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                agreement.setVisibility(GONE);
                listener.onDecline();
            }
        });
        agreement.addView(decline);
        addView(agreement);
    }

    /**
     * The callback is not kept: the view leaves its parent, if it has one, and onDismissed runs at
     * once on the calling thread.
     */
    public void setActionCallback(ViewActionCallback callback) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        callback.onDismissed();
    }
}
