/*
 * Shows VehicleService records as rows with a title, a parts list and a fixed icon, and opens an
 * editor for the tapped record. onCreateViewHolder inflates a row_adapter row and onBindViewHolder
 * fills it from items at the given position. On tap the record is put into the AppController
 * singleton first, then VehicleServiceEditActivity starts with the phrase as its TITLE extra.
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
import com.belnero.model.vehicle.VehicleService;
import com.belnero.view.logged.vehicle.maintenance.service.VehicleServiceEditActivity;

import java.util.ArrayList;

public class AdapterServiceHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {
    /**
     * Read directly by getItemCount and onBindViewHolder; changes to it need a notify call on the
     * adapter to show.
     */
    public ArrayList<VehicleService> items;
    private Activity activity;

    public AdapterServiceHistorical(ArrayList<VehicleService> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter holder, int position) {
        final VehicleService item = items.get(position);
        holder.textViewTitle.setText(item.phrase);
        holder.textViewDescription.setText(item.getPartsList());

        // The same icon goes on every row; setting it on each bind keeps a reused holder
        // consistent.
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_revision));

        holder.linearLayoutRoot.setOnClickListener(v -> {
            // The editor gets the record from AppController, so this must happen before the
            // activity starts.
            AppController.getInstance().setCurrentVehicleService(item);
            Intent intent = new Intent(activity, VehicleServiceEditActivity.class);
            intent.putExtra("TITLE", item.phrase);
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adapter, parent, false);
        return new ViewHolderRowAdapter(v);
    }
}
