/*
 * Shows completed vehicle controls as image rows in a RecyclerView, with the control's phrase as
 * title, its parts list as description and the same control icon on every row. A tap puts the
 * chosen control on the AppController singleton before starting VehicleControlEditActivity, whose
 * intent carries only the phrase as TITLE.
 */
package com.belnero.adapter.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.model.vehicle.VehicleControl;
import com.belnero.view.logged.vehicle.maintenance.control.VehicleControlEditActivity;

import java.util.ArrayList;

public class AdapterControlDoneHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {

    public ArrayList<VehicleControl> items;

    private Activity activity;

    public AdapterControlDoneHistorical(ArrayList<VehicleControl> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter viewHolderRowAdapter, int i) {
        VehicleControl control = items.get(i);

        viewHolderRowAdapter.textViewTitle.setText(control.phrase);
        viewHolderRowAdapter.textViewDescription.setText(control.getPartsList());

        viewHolderRowAdapter.imageView.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_control));

        // Set on every bind: setOnClickListener replaces the listener of a recycled row, and the
        // lambda captures the control from this bind, so a tap refers to the item shown at this
        // position when it was last bound.
        viewHolderRowAdapter.linearLayoutRoot.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleControl(control);
            Intent intent = new Intent(activity, VehicleControlEditActivity.class);
            intent.putExtra("TITLE", control.phrase);
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_adapter, viewGroup, false);
        return new ViewHolderRowAdapter(v);
    }
}
