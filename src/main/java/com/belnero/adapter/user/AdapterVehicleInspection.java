/*
 * Shows the tasks of a vehicle inspection sheet, each row with its sort index, a localized name,
 * an end-date phrase, and success and danger icons. Rows not yet checked get white backgrounds and
 * clickable icons that report the task and the chosen outcome (true for success, false for danger)
 * to the VehicleInspectionContract listener. Checked rows are greyed out, show the recorded
 * outcome as the solid icon, and have both icons made non-clickable. The language code from
 * setLanguageCode is read at bind time, so rows bound before it is set pass null to the name and
 * end-date lookups.
 */
package com.belnero.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderVehicleInspection;
import com.belnero.contract.VehicleInspectionContract;
import com.belnero.model.ActualInspectionSheetTask;

import java.util.ArrayList;

public class AdapterVehicleInspection extends RecyclerView.Adapter<ViewHolderVehicleInspection> {

    /**
     * Raw list: onBindViewHolder casts each element to ActualInspectionSheetTask, so an element of
     * any other type fails with ClassCastException when its row is bound.
     */
    public ArrayList items;
    public VehicleInspectionContract listener;
    public String languageCode;

    public AdapterVehicleInspection(ArrayList<ActualInspectionSheetTask> items, VehicleInspectionContract listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderVehicleInspection holder, int position) {
        final ActualInspectionSheetTask currentItem = (ActualInspectionSheetTask) items.get(position);
        holder.textViewSortIndex.setText(currentItem.getSortIndex());
        holder.textViewName.setText(currentItem.getName(languageCode));
        holder.textViewEndDate.setText(currentItem.getEndDatePhrase(languageCode));

        // Each branch sets both backgrounds and both icons, because a recycled holder may still
        // show the look of the other state.
        if (currentItem.isChecked()) {
            // A true result makes the success icon solid and leaves danger as an outline. A false
            // result does the reverse.
            if (currentItem.isCheckedSuccessOrDanger()) {
                holder.imageViewSuccess.setImageDrawable(AppController.getInstance().getDrawable(R.drawable.background_circular_solid_success));
                holder.imageViewDanger.setImageDrawable(AppController.getInstance().getDrawable(R.drawable.background_circular_danger));
            } else {
                holder.imageViewSuccess.setImageDrawable(AppController.getInstance().getDrawable(R.drawable.background_circular_success));
                holder.imageViewDanger.setImageDrawable(AppController.getInstance().getDrawable(R.drawable.background_circular_solid_danger));
            }

            holder.root.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), R.color.colorGrayDisable));
            holder.textViewSortIndex.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), R.color.colorGrayDisable));

            holder.imageViewSuccess.setClickable(false);
            holder.imageViewDanger.setClickable(false);
        } else {
            holder.root.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), android.R.color.white));
            holder.textViewSortIndex.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), android.R.color.white));

            holder.imageViewSuccess.setImageDrawable(AppController.getInstance().getDrawable(R.drawable.background_circular_success));
            holder.imageViewDanger.setImageDrawable(AppController.getInstance().getDrawable(R.drawable.background_circular_danger));

            // The listener receives the same task object that is held in the list. This adapter
            // neither changes the task's state nor refreshes the row itself.
            holder.imageViewSuccess.setOnClickListener(v -> listener.onTaskChecked(currentItem, true));

            holder.imageViewDanger.setOnClickListener(v -> listener.onTaskChecked(currentItem, false));
        }
    }

    @Override
    public ViewHolderVehicleInspection onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_inspection, parent, false);
        return new ViewHolderVehicleInspection(view);
    }
}
