/*
 * Lists individual refuelling entries as three-line rows: title, description and, in the date
 * slot, the formatted cost. A tap stores the entry on the AppController singleton and opens
 * VehicleFuelEditActivity titled with the same text as the row.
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
import com.belnero.model.vehicle.VehicleFuel;
import com.belnero.view.logged.vehicle.fuel.standard.VehicleFuelEditActivity;

import java.util.ArrayList;

public class AdapterFuelDetail extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {

    public ArrayList<VehicleFuel> items;

    private Activity activity;

    public AdapterFuelDetail(ArrayList<VehicleFuel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter viewHolderRowNoImageAdapter, int i) {

        VehicleFuel fuel = items.get(i);

        viewHolderRowNoImageAdapter.textViewTitle.setText(fuel.getTitle_toDisplay());
        viewHolderRowNoImageAdapter.textViewDescription.setText(fuel.getDescription_toDisplay());
        // The third line is the holder's date view but carries the cost text here, so layout
        // changes to that view affect how the cost is shown.
        viewHolderRowNoImageAdapter.textViewDate.setText(fuel.getCost_toDisplay());

        // The listener is replaced on every bind and captures this entry, so a recycled row opens
        // the fuel it currently shows, not an earlier one.
        viewHolderRowNoImageAdapter.root.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleFuel(fuel);
            Intent intent = new Intent(activity, VehicleFuelEditActivity.class);
            intent.putExtra("TITLE", fuel.getTitle_toDisplay());
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowThreeLinesAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_three_lines_adapter, viewGroup, false);
        return new ViewHolderRowThreeLinesAdapter(v);
    }
}
