/*
 * Lists ServiceReminder records as rows with title, description, a fixed icon and a second icon
 * chosen from the reminder's alert type, and opens an editor for the tapped reminder.
 * onCreateViewHolder inflates a row_adapter row and onBindViewHolder fills it from items at the
 * position. A tap stores the reminder in the AppController singleton, then starts
 * VehicleServiceReminderEditActivity.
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
import com.belnero.model.vehicle.ServiceReminder;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.vehicle.reminder.service.VehicleServiceReminderEditActivity;

import java.util.ArrayList;

public class AdapterServiceReminderHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {
    /**
     * Read directly on every count and bind, so changes only appear after the adapter is notified.
     */
    public ArrayList<ServiceReminder> items;
    private Activity activity;

    public AdapterServiceReminderHistorical(ArrayList<ServiceReminder> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowAdapter holder, int position) {
        final ServiceReminder item = items.get(position);
        holder.textViewTitle.setText(item.getTitle());
        holder.textViewDescription.setText(item.getDescription());

        holder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_revision));
        // This icon depends on the reminder's alertType through MyUtil and is reset on every bind,
        // so a recycled row never keeps the previous reminder's icon.
        holder.imageViewExpiry.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, item.alertType));

        holder.linearLayoutRoot.setOnClickListener(v -> {
            // The reminder is handed over only through AppController; unlike the other adapters in
            // this package, no TITLE extra is added to the intent.
            AppController.getInstance().setCurrentServiceReminder(item);
            Intent intent = new Intent(activity, VehicleServiceReminderEditActivity.class);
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
