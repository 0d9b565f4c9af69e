/*
 * Shows VehicleRevision records as three-line rows in a RecyclerView and opens an editor for the
 * tapped record. The RecyclerView calls onCreateViewHolder to inflate a row, then onBindViewHolder
 * to fill it from items at that position. A tap stores the record in the AppController singleton
 * before starting VehicleRevisionEditActivity, so the editor finds the record there and gets only
 * a TITLE string in the intent.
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
import com.belnero.model.vehicle.VehicleRevision;
import com.belnero.view.logged.vehicle.expiry.revision.VehicleRevisionEditActivity;

import java.util.ArrayList;

public class AdapterRevisionHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {
    /**
     * Held by reference and public; getItemCount and onBindViewHolder read it directly, so whoever
     * changes it must notify the adapter.
     */
    public ArrayList<VehicleRevision> items;
    private Activity activity;

    public AdapterRevisionHistorical(ArrayList<VehicleRevision> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter holder, int position) {
        // The listener captures this record, so a tap acts on the revision shown when the row was
        // bound.
        final VehicleRevision item = items.get(position);
        holder.textViewTitle.setText(item.getPhrase());
        holder.textViewDescription.setText(item.getDate_toDisplay());
        holder.textViewDate.setText(item.getCost_toDisplay());

        holder.root.setOnClickListener(v -> {
            // The current revision must be set before startActivity, since the intent itself
            // carries no record.
            AppController.getInstance().setCurrentVehicleRevision(item);
            Intent intent = new Intent(activity, VehicleRevisionEditActivity.class);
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
