/*
 * Displays vehicle penalties as image rows in a RecyclerView. Title and description come from the
 * penalty's getters, the left image is a fixed payment icon, and MyUtil chooses the expiry icon
 * from the penalty's alertType. Tapping a row stores the penalty on the AppController singleton,
 * then starts VehiclePenaltyEditActivity with the same title as TITLE.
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
import com.belnero.model.vehicle.VehiclePenalty;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.vehicle.expense.penalty.VehiclePenaltyEditActivity;

import java.util.ArrayList;

public class AdapterPenaltyHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {

    public ArrayList<VehiclePenalty> items;

    private Activity activity;

    public AdapterPenaltyHistorical(ArrayList<VehiclePenalty> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter viewHolderRowAdapter, int i) {
        VehiclePenalty penalty = items.get(i);

        viewHolderRowAdapter.textViewTitle.setText(penalty.getTitle());
        viewHolderRowAdapter.textViewDescription.setText(penalty.getDescription());
        viewHolderRowAdapter.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_payment));
        // Set on every bind so a recycled row drops the expiry icon of the penalty it showed
        // before.
        viewHolderRowAdapter.imageViewExpiry.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, penalty.alertType));

        viewHolderRowAdapter.linearLayoutRoot.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehiclePenalty(penalty);
            Intent intent = new Intent(activity, VehiclePenaltyEditActivity.class);
            intent.putExtra("TITLE", penalty.getTitle());
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false since RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_adapter, viewGroup, false);
        return new ViewHolderRowAdapter(v);
    }
}
