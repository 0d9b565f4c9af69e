/*
 * Binds insurance policies into three-line rows: company name, formatted date and formatted cost,
 * plus an attachment icon shown only for policies that have a file. A tap puts the policy on the
 * AppController singleton and then starts VehicleInsuranceEditActivity with the company name as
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
import com.belnero.model.vehicle.VehicleInsurance;
import com.belnero.view.logged.vehicle.expiry.insurance.VehicleInsuranceEditActivity;

import java.util.ArrayList;

public class AdapterInsuranceHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {

    public ArrayList<VehicleInsurance> items;

    private Activity activity;

    public AdapterInsuranceHistorical(ArrayList<VehicleInsurance> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter viewHolderRowThreeLinesAdapter, int i) {

        VehicleInsurance insurance = items.get(i);

        // The row title and the click's TITLE extra both come from insuranceCompanyName, so
        // changing one source means changing both.
        viewHolderRowThreeLinesAdapter.textViewTitle.setText(insurance.insuranceCompanyName);
        viewHolderRowThreeLinesAdapter.textViewDescription.setText(insurance.getDate_toDisplay());
        viewHolderRowThreeLinesAdapter.textViewDate.setText(insurance.getCost_toDisplay());

        // Both branches set visibility because the holder may be recycled from a row with a file;
        // without the else, a policy lacking one could still show the icon. GONE, not INVISIBLE,
        // so the row gives the icon's space back.
        if (insurance.hasFile()) {
            viewHolderRowThreeLinesAdapter.imageViewAttachment.setVisibility(View.VISIBLE);
        } else {
            viewHolderRowThreeLinesAdapter.imageViewAttachment.setVisibility(View.GONE);
        }

        viewHolderRowThreeLinesAdapter.root.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleInsurance(insurance);
            Intent intent = new Intent(activity, VehicleInsuranceEditActivity.class);
            intent.putExtra("TITLE", insurance.insuranceCompanyName);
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
