/*
 * Enables or greys out menu items from the session user's manage or read permissions. Each
 * VeicoliMenuItem lists model names and says whether one permitted name is enough or all are
 * needed. A denied item gets a dimmed icon, a disabled state and a grey title. A permitted item is
 * made visible with a full-opacity icon and a black title. Calling it again after permissions
 * change therefore restores items it disabled earlier.
 */
package com.belnero.controller.permission;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.VeicoliMenuItem;
import com.belnero.model.user.User;
import com.belnero.util.SessionManager;

import java.util.ArrayList;

public class PermissionMenuController {

    public static void checkManageOrReadPermissionOnMenuItem(ArrayList<VeicoliMenuItem> veicoliMenuItems) {
        User user = new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        for (VeicoliMenuItem veicoliMenuItem : veicoliMenuItems) {
            // Starts false, so an item with no model names is always disabled in either mode.
            boolean hasPermission = false;
            for (String modelName : veicoliMenuItem.modelNames) {
                // In the first branch one permitted model name is enough to enable the item; in the
                // second branch every model name must be permitted.
                if(veicoliMenuItem.isModelNamesIsInOr()){
                    // In this mode the loop does not break. It keeps scanning, but the result
                    // cannot return to false once set.
                    if(user.permissions.canManageOrRead(modelName)) {
                        hasPermission = true;
                    }
                }else{
                    if(!user.permissions.canManageOrRead(modelName)) {
                        hasPermission = false;
                        break;
                    }
                    // hasPermission is set true after each name that passes, so it stays true only
                    // if no name fails before the list ends.
                    hasPermission = true;
                }
            }
            if (!hasPermission) {

                // An alpha of 130 out of 255 dims the icon to about half opacity. The item's
                // visibility is left unchanged.
                veicoliMenuItem.view.getIcon().setAlpha(130);
                veicoliMenuItem.setEnabled(false);
                SpannableString spanString = new SpannableString(veicoliMenuItem.getView().getTitle());
                // The span covers the whole title, from 0 to its length, so every character takes
                // the disabled colour.
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppController.getInstance(), R.color.colorAndroidDefaultDisabled)), 0, spanString.length(), 0);
                veicoliMenuItem.getView().setTitle(spanString);

            }else{
                veicoliMenuItem.view.getIcon().setAlpha(255);
                // Visibility is set only on this path, so items hidden elsewhere become visible
                // once permitted.
                veicoliMenuItem.view.setVisible(true);
                veicoliMenuItem.setEnabled(true);

                SpannableString spanString = new SpannableString(veicoliMenuItem.getView().getTitle());
                spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
                veicoliMenuItem.getView().setTitle(spanString);
            }
        }
    }

}
