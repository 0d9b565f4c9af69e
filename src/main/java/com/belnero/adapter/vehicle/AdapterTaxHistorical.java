/*
 * Shows VehicleTax records as three-line rows with phrase, date and cost, and opens an editor for
 * the tapped record. onCreateViewHolder inflates a row_three_lines_adapter row and
 * onBindViewHolder fills it from items at the position. The tap stores the tax record in the
 * AppController singleton, then starts VehicleTaxEditActivity with the phrase as TITLE.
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
import com.belnero.model.vehicle.VehicleTax;
import com.belnero.view.logged.vehicle.expiry.tax.VehicleTaxEditActivity;

import java.util.ArrayList;

public class AdapterTaxHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it live, so edits need an adapter
     * notify call.
     */
    public ArrayList<VehicleTax> items;
    private Activity activity;

    public AdapterTaxHistorical(ArrayList<VehicleTax> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter holder, int position) {
        // Captured by the listener, so a tap edits the tax record bound to this row.
        final VehicleTax item = items.get(position);
        holder.textViewTitle.setText(item.getPhrase());
        holder.textViewDescription.setText(item.getDate_toDisplay());
        holder.textViewDate.setText(item.getCost_toDisplay());

        holder.root.setOnClickListener(v -> {
            // Set before startActivity because the intent carries only a title, not the record.
            AppController.getInstance().setCurrentVehicleTax(item);
            Intent intent = new Intent(activity, VehicleTaxEditActivity.class);
            intent.putExtra("TITLE", item.getPhrase());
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
