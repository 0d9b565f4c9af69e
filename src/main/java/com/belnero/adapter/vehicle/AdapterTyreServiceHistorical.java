/*
 * Lists VehicleTyreService records as rows with a short phrase, a cost and a tyre icon, and opens
 * an editor for the tapped record. onCreateViewHolder inflates a row_adapter row and
 * onBindViewHolder fills it from items at the given position. On tap the record goes into the
 * AppController singleton first, then VehicleTyreServiceEditActivity starts with a TITLE extra.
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
import com.belnero.model.vehicle.VehicleTyreService;
import com.belnero.view.logged.vehicle.maintenance.tyre.VehicleTyreServiceEditActivity;

import java.util.ArrayList;

public class AdapterTyreServiceHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {
    /**
     * Read directly by count and bind calls; changes show only after the adapter is notified.
     */
    public ArrayList<VehicleTyreService> items;
    private Activity activity;

    public AdapterTyreServiceHistorical(ArrayList<VehicleTyreService> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter holder, int position) {
        final VehicleTyreService item = items.get(position);

        // The title uses the phrase without date or cost, and the cost alone fills the second
        // line.
        holder.textViewTitle.setText(item.getPhraseWithoutDateWithoutCost());
        holder.textViewDescription.setText(item.getCost_toDisplay());

        // The same tyre icon is set on every bind so recycled holders stay consistent.
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_tyre_service));

        holder.linearLayoutRoot.setOnClickListener(v -> {
            // The editor reads the record from AppController, so it must be stored before the
            // activity starts.
            AppController.getInstance().setCurrentVehicleTyreService(item);
            Intent intent = new Intent(activity, VehicleTyreServiceEditActivity.class);
            intent.putExtra("TITLE", item.phraseWithoutDateWithoutCost);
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
