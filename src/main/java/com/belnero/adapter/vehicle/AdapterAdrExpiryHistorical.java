/*
 * Binds a list of ADR expiry records into three-line rows for a RecyclerView. Each row shows the
 * expiry type's name as title and the record's display date as description, with the third line
 * blanked. Tapping a row stores that record on the AppController singleton and then opens
 * VehicleAdrExpiryEditActivity with the record's phrase as the TITLE extra. The edit screen is
 * therefore handed the record through the singleton and only the title through the intent.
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
import com.belnero.model.vehicle.VehicleAdrExpiry;
import com.belnero.view.logged.vehicle.expiry.adr.VehicleAdrExpiryEditActivity;

import java.util.ArrayList;

public class AdapterAdrExpiryHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {

    /**
     * Holds the caller's list by reference, so changes the caller makes show up only after the
     * adapter is notified.
     */
    public ArrayList<VehicleAdrExpiry> items;

    private Activity activity;

    public AdapterAdrExpiryHistorical(ArrayList<VehicleAdrExpiry> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter viewHolderRowThreeLinesAdapter, int i) {
        VehicleAdrExpiry adrExpiry = items.get(i);

        viewHolderRowThreeLinesAdapter.textViewTitle.setText(adrExpiry.expiryType.name);
        viewHolderRowThreeLinesAdapter.textViewDescription.setText(adrExpiry.getDate_toDisplay());
        // Cleared on every bind so a recycled row never keeps text from the item it showed before.
        viewHolderRowThreeLinesAdapter.textViewDate.setText("");

        viewHolderRowThreeLinesAdapter.root.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleAdrExpiry(adrExpiry);
            Intent intent = new Intent(activity, VehicleAdrExpiryEditActivity.class);
            intent.putExtra("TITLE", adrExpiry.getPhrase());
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
