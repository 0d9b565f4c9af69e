/*
 * Disables card views whose linked models the session user may not manage. Each VeicoliView pairs
 * a view with model names. If the user can manage none of them, the view loses its ripple
 * background and a tap shows a no-permission toast instead of its normal action.
 */
package com.belnero.controller.permission;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.VeicoliView;
import com.belnero.model.user.User;
import com.belnero.util.SessionManager;

import java.util.ArrayList;

public class PermissionCardController {

    public static void checkManagePermissionOnView(Activity context, ArrayList<VeicoliView> veicoliViews) {
        User user =  new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        // One managed model name is enough to leave a card enabled. A card with an empty
        // modelNames list is always disabled.
        for(VeicoliView veicoliView : veicoliViews) {
            boolean hasPermission = false;
            for(String modelName : veicoliView.modelNames){
                if(user.permissions.canManage(modelName)) {
                    hasPermission = true;
                    break;
                }
            }
            if(!hasPermission) {
                // For a FrameLayout card the change goes to its viewForeground child, which
                // receives the taps, rather than to the frame.
                if(veicoliView.view instanceof FrameLayout){
                    veicoliView.view.findViewById(R.id.viewForeground).setClickable(false);
                    veicoliView.view.findViewById(R.id.viewForeground).setBackground(ContextCompat.getDrawable(context, R.drawable.material_ripple_layout_disable));

                    // setOnClickListener makes a view clickable again, so after this line a tap
                    // shows the toast instead of doing nothing.
                    veicoliView.view.findViewById(R.id.viewForeground).setOnClickListener(view -> Toast.makeText(context, context.getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show());
                }else {
                    veicoliView.view.setClickable(false);
                    veicoliView.view.setBackground(ContextCompat.getDrawable(context, R.drawable.material_ripple_layout_disable));
                    veicoliView.view.setOnClickListener(view -> Toast.makeText(context, context.getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show());
                }
            }
        }
    }

}
