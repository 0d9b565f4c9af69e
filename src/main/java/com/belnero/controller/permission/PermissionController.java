/*
 * Applies the session user's model permissions to screens. For a list of views, every view whose
 * models the user can neither manage nor read is disabled and shows a toast when tapped. For a
 * fragment or an activity, the add button and picker are checked against the manage permission.
 * With permission, a swipe-right helper may be attached to the list. Without it, the buttons are
 * hidden and the content area is disabled.
 */
package com.belnero.controller.permission;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.VeicoliView;
import com.belnero.model.user.User;
import com.belnero.util.HistoricalRecyclerViewCallback;
import com.belnero.util.MyPermissionUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.fragment.VehiclesFragment;

import java.util.ArrayList;

public class PermissionController {

    /**
     * Same as the card check, but read access is also enough to keep a view enabled.
     */
    public static void checkManageOrReadPermissionOnView(Activity context, ArrayList<VeicoliView> veicoliViews) {
        User user = new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        for (VeicoliView veicoliView : veicoliViews) {
            boolean hasPermission = false;
            for (String modelName : veicoliView.modelNames) {
                // Stops at the first model the user can manage or read. An empty modelNames list
                // leaves hasPermission false.
                if (user.permissions.canManageOrRead(modelName)) {
                    hasPermission = true;
                    break;
                }
            }
            if (!hasPermission) {
                if (veicoliView.view instanceof FrameLayout) {
                    veicoliView.view.findViewById(R.id.viewForeground).setClickable(false);
                    veicoliView.view.findViewById(R.id.viewForeground).setBackground(ContextCompat.getDrawable(context, R.drawable.material_ripple_layout_disable));

                    veicoliView.view.findViewById(R.id.viewForeground).setOnClickListener(view -> Toast.makeText(context, context.getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show());
                } else {
                    veicoliView.view.setClickable(false);
                    veicoliView.view.setBackground(ContextCompat.getDrawable(context, R.drawable.material_ripple_layout_disable));
                    veicoliView.view.setOnClickListener(view -> Toast.makeText(context, context.getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show());
                }
            }
        }
    }

    /**
     * Only the fragment's fab is checked. Its model names are copied from allowedModelNames.
     */
    public static void checkManagePermissionOnFragmentView(HistoricalInterface context, View fragmentView, ArrayList<String> allowedModelNames, @Nullable RecyclerView recyclerView, @Nullable Class<?> clazz) {
        ArrayList<VeicoliView> veicoliViews = new ArrayList<VeicoliView>();

        ArrayList<String> modelNames = new ArrayList<String>();
        modelNames.addAll(allowedModelNames);
        veicoliViews.add(new VeicoliView(fragmentView.findViewById(R.id.fab), modelNames));

        User user = new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        for (VeicoliView veicoliView : veicoliViews) {
            boolean hasPermission = false;
            for (String modelName : veicoliView.modelNames) {
                if (user.permissions.canManage(modelName)) {
                    hasPermission = true;
                    break;
                }
            }
            if (hasPermission) {
                // The swipe helper is attached only when both a RecyclerView and a record class
                // are given.
                if (recyclerView != null && clazz != null) {
                    // The helper is skipped only when the user is read-only for vehicles and the
                    // caller is a VehiclesFragment. In every other case with manage permission it
                    // is attached.
                    if(!user.isVehicleOnlyRead() || !(context instanceof VehiclesFragment)) {
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new HistoricalRecyclerViewCallback(0, ItemTouchHelper.RIGHT, context, clazz));
                        itemTouchHelper.attachToRecyclerView(recyclerView);
                    }
                }
            } else {
                // The fab is hidden only when it is present in the parent view.
                if (veicoliView.isPresentOnParentView()) {
                    veicoliView.view.setVisibility(View.GONE);
                }
                // viewContent is optional. When present, it and all its children are disabled.
                LinearLayout viewContent = fragmentView.findViewById(R.id.viewContent);
                if (viewContent != null) {
                    MyPermissionUtil.setViewAndChildrenEnabled(viewContent, false);
                }
            }
        }
    }

    /**
     * Checks both the fab and imageViewPicker of the activity against the same model names.
     */
    public static void checkManagePermissionOnView(Activity context, ArrayList<String> allowedModelNames, @Nullable RecyclerView recyclerView, @Nullable Class<?> clazz) {
        ArrayList<VeicoliView> veicoliViews = new ArrayList<VeicoliView>();

        ArrayList<String> modelNames = new ArrayList<String>();
        modelNames.addAll(allowedModelNames);
        veicoliViews.add(new VeicoliView(context.findViewById(R.id.fab), modelNames));
        veicoliViews.add(new VeicoliView(context.findViewById(R.id.imageViewPicker), modelNames));

        User user = new SessionManager(AppController.getInstance().getApplicationContext()).getUser();

        for (VeicoliView veicoliView : veicoliViews) {
            boolean hasPermission = false;
            for (String modelName : veicoliView.modelNames) {
                if (user.permissions.canManage(modelName)) {
                    hasPermission = true;
                    break;
                }
            }
            if (hasPermission) {
                if (recyclerView != null && clazz != null) {
                    // The activity must implement HistoricalInterface, because the swipe callback
                    // receives it through this cast.
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new HistoricalRecyclerViewCallback(0, ItemTouchHelper.RIGHT, (HistoricalInterface) context, clazz));
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                    // Clearing the local reference makes sure the second view, imageViewPicker,
                    // does not attach a second swipe helper to the same list.
                    recyclerView = null;
                }
            } else {
                if (veicoliView.isPresentOnParentView()) {
                    veicoliView.view.setVisibility(View.GONE);
                }
                // When neither view passes, this runs once per view. Disabling the content twice
                // has the same result as once.
                LinearLayout viewContent = context.findViewById(R.id.viewContent);
                if (viewContent != null) {
                    MyPermissionUtil.setViewAndChildrenEnabled(viewContent, false);
                }
            }
        }
    }
}
