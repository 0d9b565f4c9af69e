/*
 * Lists vehicle control reminders in a RecyclerView. Each row shows the control's phrase, its
 * alert text and two images: a fixed control icon and an expiry icon that MyUtil chooses from the
 * control's alert. Tapping a row stores the control on the AppController singleton and then opens
 * VehicleControlReminderEditActivity with the phrase as TITLE. It shares VehicleControl with
 * AdapterControlDoneHistorical, but it opens a different editor and reads the alert fields instead
 * of the parts list.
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
import com.belnero.model.vehicle.VehicleControl;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.vehicle.reminder.control.VehicleControlReminderEditActivity;

import java.util.ArrayList;

public class AdapterControlReminderHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {

    public ArrayList<VehicleControl> items;

    private Activity activity;

    public AdapterControlReminderHistorical(ArrayList<VehicleControl> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter viewHolderRowAdapter, int i) {
        VehicleControl control = items.get(i);

        viewHolderRowAdapter.textViewTitle.setText(control.phrase);
        viewHolderRowAdapter.textViewDescription.setText(control.getAlert_toDisplay());

        viewHolderRowAdapter.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_control));
        // Reset on each bind, so a recycled row takes the expiry icon of its new control rather
        // than the previous one.
        viewHolderRowAdapter.imageViewExpiry.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, control.alert));

        viewHolderRowAdapter.linearLayoutRoot.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleControl(control);
            Intent intent = new Intent(activity, VehicleControlReminderEditActivity.class);
            intent.putExtra("TITLE", control.phrase);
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
