/*
 * Shows monthly fuel summaries in a RecyclerView, one image-less row per month with a title and
 * description taken from the stat. Only months that hold at least one fuel entry get a visible
 * arrow and a click handler. That handler stores the whole monthly stat on the AppController
 * singleton and opens VehicleFuelMonthActivity from the tapped view's context, titled like the
 * row. Months with no entries cannot be tapped.
 */
package com.belnero.adapter.vehicle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowNoImageAdapter;
import com.belnero.model.vehicle.VehicleFuelMonthlyStat;
import com.belnero.view.logged.vehicle.fuel.standard.VehicleFuelMonthActivity;

import java.util.ArrayList;

public class AdapterFuelHistorical extends RecyclerView.Adapter<ViewHolderRowNoImageAdapter> {

    public ArrayList<VehicleFuelMonthlyStat> items;

    public AdapterFuelHistorical(ArrayList<VehicleFuelMonthlyStat> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowNoImageAdapter viewHolderRowNoImageAdapter, int i) {

        VehicleFuelMonthlyStat monthlyStat = items.get(i);

        viewHolderRowNoImageAdapter.textViewTitle.setText(monthlyStat.getTitle_toDisplay());
        viewHolderRowNoImageAdapter.textViewDescription.setText(monthlyStat.getDescription_toDisplay());

        // A null fuel list and an empty one are treated alike. Both hide the arrow and clear any
        // listener left by a recycled row.
        if (monthlyStat.getVehicleFuels() != null && !monthlyStat.getVehicleFuels().isEmpty()) {
            viewHolderRowNoImageAdapter.imageViewArrow.setVisibility(View.VISIBLE);
            // For example, a month with three fuel entries lands here: the arrow shows and a tap
            // drills into that month. A month with zero entries goes to the else branch and cannot
            // be tapped.
            viewHolderRowNoImageAdapter.root.setOnClickListener(v -> {
                AppController.getInstance().setCurrentVehicleFuelMonthlyStats(monthlyStat);
                Intent intent = new Intent(v.getContext(), VehicleFuelMonthActivity.class);
                // The row's own title is reused, so the month screen's TITLE matches the tapped
                // row.
                intent.putExtra("TITLE", monthlyStat.getTitle_toDisplay());
                v.getContext().startActivity(intent);
            });
        } else {
            viewHolderRowNoImageAdapter.imageViewArrow.setVisibility(View.INVISIBLE);
            viewHolderRowNoImageAdapter.root.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public ViewHolderRowNoImageAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_no_image_adapter, viewGroup, false);
        return new ViewHolderRowNoImageAdapter(v);
    }
}
