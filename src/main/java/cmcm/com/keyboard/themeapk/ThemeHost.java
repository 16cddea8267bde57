/*
 * Contract a host implements to supply a context and to prepare, update and close its theme view.
 */
package cmcm.com.keyboard.themeapk;

import android.content.Context;

public interface ThemeHost
{
    public Context getApplicationContext();
    
    public void closeDialog();
    
    public void prepareView();
    
    public void updateView();
}
