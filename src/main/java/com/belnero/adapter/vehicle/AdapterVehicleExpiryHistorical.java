/*
 * Shows VehicleExpiries records as three-line rows with expiry type name, date and expiring type,
 * and opens an editor for the tapped record. onCreateViewHolder inflates a row_three_lines_adapter
 * row and onBindViewHolder fills it from items at the position. A tap stores the record in the
 * AppController singleton, then starts VehicleExpiryEditActivity with the expiry type name as
 * TITLE.
 */
package com.belnero.adapter.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.model.vehicle.VehicleExpiries;
import com.belnero.view.logged.vehicle.expiry.other.VehicleExpiryEditActivity;

import java.util.ArrayList;

public class AdapterVehicleExpiryHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {
    /**
     * Read live by getItemCount and onBindViewHolder; changes need an adapter notify call.
     */
    public ArrayList<VehicleExpiries> items;
    private Activity activity;

    public AdapterVehicleExpiryHistorical(ArrayList<VehicleExpiries> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter holder, int position) {
        final VehicleExpiries item = items.get(position);
        // expiryType must be non-null here and in the listener, or binding and tapping throw
        // NullPointerException.
        holder.textViewTitle.setText(item.expiryType.name);
        holder.textViewDescription.setText(item.getDate_toDisplay());
        holder.textViewDate.setText(item.getExpiringType_toDisplay());

        holder.root.setOnClickListener(v -> {
            // Stored before startActivity since the editor gets the record from AppController, not
            // from the intent.
            AppController.getInstance().setCurrentVehicleExpiries(item);
            Intent intent = new Intent(activity, VehicleExpiryEditActivity.class);
            intent.putExtra("TITLE", item.expiryType.name);
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowThreeLinesAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_three_lines_adapter, parent, false);
        return new ViewHolderRowThreeLinesAdapter(v);
    }
}
