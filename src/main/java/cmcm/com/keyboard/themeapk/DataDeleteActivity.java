/*
 * Shows a screen with two rows for the user's collected data. One row opens an external opt-out
 * web page for this package, and the other asks in a modal dialog whether to revoke consent.
 * onCreate sets the layout before initViews, which builds the dialog first and then binds the
 * title bar and both rows. The rows and both dialog buttons share this one click handler. Choosing
 * revoke in the dialog clears consent through PrivacyManager and closes the activity, while the
 * other button only dismisses the dialog.
 */
package cmcm.com.keyboard.themeapk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.LayoutIds;
import cmcm.com.keyboard.themeapk.base.StringIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;
import cmcm.com.keyboard.themeapk.base.view.CustomAlertDialog;
import cmcm.com.keyboard.themeapk.base.view.KTitle;
import cmcm.com.keyboard.themeapk.base.view.OnBackClickListener;
import cmcm.com.keyboard.themeapk.privacy.PrivacyManager;

import com.lantavel.common.analytics.EventLogger;

public class DataDeleteActivity
  extends Activity
  implements View.OnClickListener, OnBackClickListener
{
  private KTitle titleBar;
  private RelativeLayout deleteLayout;
  private RelativeLayout revokeLayout;
  private CustomAlertDialog dialog;
  private Button negativeButton;
  private Button positiveButton;
  private String fromSource;
  
  private void initDialog()
  {
    this.dialog = new CustomAlertDialog(this);
    this.dialog.setContentView(LayoutIds.custom_alert_dialog);
    
    TextView title = this.dialog.findViewById(ViewIds.title_text);
    title.setText(StringIds.theme_revoke_dialog_content);
    
    this.negativeButton = this.dialog.findViewById(ViewIds.btn_negative);
    this.negativeButton.setText(StringIds.theme_europe_privacy_revoke_positive);
    this.negativeButton.setOnClickListener(this);
    
    this.positiveButton = this.dialog.findViewById(ViewIds.btn_positive);
    this.positiveButton.setText(StringIds.theme_europe_privacy_retention_negative);
    this.positiveButton.setOnClickListener(this);
    
    // Swallow the back key so the dialog can only be closed by its buttons
    this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
      {
        // Returning true for every back event, down or up, consumes it, and all other keys fall
        // through to default handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
      }
    });
    this.dialog.setCanceledOnTouchOutside(false);
    
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // The dialog content is set to 90% of the screen width; a 1080 px wide screen gives (int)(1080
    // * 0.9) = 972 px.
    int width = (int)(dm.widthPixels * 0.9F);
    View dialogContent = this.dialog.findViewById(ViewIds.dialog_content);
    ViewGroup.LayoutParams layoutParams = dialogContent.getLayoutParams();
    layoutParams.width = width;
    dialogContent.setLayoutParams(layoutParams);
    
    this.dialog.findViewById(ViewIds.header_layout).setVisibility(View.GONE);
  }
  
  private void initViews()
  {
    // initDialog runs first so the dialog and its two buttons exist before any row can deliver a
    // click to onClick.
    initDialog();
    this.titleBar = findViewById(ViewIds.k_title);
    this.titleBar.setTitle(StringIds.theme_delete_data_title);
    this.titleBar.setonBackListener(this);
    this.deleteLayout = findViewById(ViewIds.rl_europe_delete);
    this.revokeLayout = findViewById(ViewIds.rl_europe_revoke);
    this.deleteLayout.setOnClickListener(this);
    this.revokeLayout.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View view)
  {
    // Views are matched by identity because this single listener serves the two rows and both
    // dialog buttons.
    if (view == this.revokeLayout)
    {
      // The isShowing check keeps repeated taps on the row from showing the dialog again while it
      // is already up.
      if ((this.dialog != null) && (!this.dialog.isShowing())) {
        this.dialog.show();
      }
      EventLogger.log(true, "cminputbeautify_gdpr_click", "click", "5");
    }
    else if (view == this.deleteLayout)
    {
      // The package name is passed in the query and again as the X-Request-With value in the
      // browser headers extra, so the page can tell which app sent the user.
      String url = "http://www.optout.example/en-us/opt-out/index.html?pkg=" + getPackageName();
      
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      Bundle headers = new Bundle();
      headers.putString("X-Request-With", getPackageName());
      intent.putExtra("com.android.browser.headers", headers);
      // NEW_TASK lets the browser open in its own task rather than stacking on this activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      
      EventLogger.log(true, "cminputbeautify_gdpr_click", "click", "4");
    }
    else if (view == this.positiveButton)
    {
      if (this.dialog != null) {
        this.dialog.dismiss();
      }
    }
    else if (view == this.negativeButton)
    {
      // This is the button labelled to revoke: consent is cleared before finish, so it is recorded
      // even though the screen closes right after.
      if (this.dialog != null) {
        this.dialog.dismiss();
      }
      PrivacyManager.setConsent(false);
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_data_collcection);
    this.fromSource = getIntent().getStringExtra("from");
    initViews();
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onBackClicked()
  {
    // The title bar's back arrow just closes the screen, with no dialog.
    finish();
  }
}
