/*
 * Feeds a RecyclerView with vehicle cost entries, one image row each: the cost type's name as
 * title, the formatted cost as description and a fixed cost icon. On a tap the entry goes to the
 * AppController singleton first, then VehicleCostEditActivity starts with the cost type's name as
 * TITLE.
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
import com.belnero.model.vehicle.VehicleCost;
import com.belnero.view.logged.vehicle.expense.cost.VehicleCostEditActivity;

import java.util.ArrayList;

public class AdapterCostHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {

    /**
     * Shared with the caller by reference; getItemCount reads its size on every call, so it must
     * not be null.
     */
    public ArrayList<VehicleCost> items;

    private Activity activity;

    public AdapterCostHistorical(ArrayList<VehicleCost> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter viewHolderRowAdapter, int i) {
        VehicleCost cost = items.get(i);

        // costType must be non-null for every item, because both the title here and the click's
        // TITLE extra read its name.
        viewHolderRowAdapter.textViewTitle.setText(cost.costType.name);
        viewHolderRowAdapter.textViewDescription.setText(cost.getCost_toDisplay());

        viewHolderRowAdapter.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_cost));

        viewHolderRowAdapter.linearLayoutRoot.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleCost(cost);
            Intent intent = new Intent(activity, VehicleCostEditActivity.class);
            intent.putExtra("TITLE", cost.costType.name);
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_adapter, viewGroup, false);
        return new ViewHolderRowAdapter(v);
    }
}
