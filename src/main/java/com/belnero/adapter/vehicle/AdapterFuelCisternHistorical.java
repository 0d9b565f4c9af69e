/*
 * Renders cistern refuelling records as image-less rows in a RecyclerView, with the cistern name
 * as title and a formatted description below. Unlike the other adapters it holds no Activity. The
 * click handler stores the record on the AppController singleton, then builds and starts
 * VehicleFuelCisternEditActivity from the tapped view's context.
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
import com.belnero.model.vehicle.CisternFuel;
import com.belnero.view.logged.vehicle.fuel.cistern.VehicleFuelCisternEditActivity;

import java.util.ArrayList;

public class AdapterFuelCisternHistorical extends RecyclerView.Adapter<ViewHolderRowNoImageAdapter> {

    public ArrayList<CisternFuel> items;

    public AdapterFuelCisternHistorical(ArrayList<CisternFuel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowNoImageAdapter viewHolderRowNoImageAdapter, int i) {

        CisternFuel cisternFuel = items.get(i);

        viewHolderRowNoImageAdapter.textViewTitle.setText(cisternFuel.getCisternName());
        viewHolderRowNoImageAdapter.textViewDescription.setText(cisternFuel.getDescription_toDisplay());

        // INVISIBLE rather than GONE keeps the arrow's space, so text stays aligned with rows that
        // show it; the row itself stays clickable.
        viewHolderRowNoImageAdapter.imageViewArrow.setVisibility(View.INVISIBLE);

        viewHolderRowNoImageAdapter.root.setOnClickListener(v -> {
            AppController.getInstance().setCurrentCisternFuel(cisternFuel);
            Intent intent = new Intent(v.getContext(), VehicleFuelCisternEditActivity.class);
            // The title passed here comes from getTitle_toDisplay, not from the cistern name shown
            // as the row title.
            intent.putExtra("TITLE", cisternFuel.getTitle_toDisplay());
            v.getContext().startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowNoImageAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_no_image_adapter, viewGroup, false);
        return new ViewHolderRowNoImageAdapter(v);
    }
}
