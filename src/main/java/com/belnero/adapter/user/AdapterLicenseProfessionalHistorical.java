/*
 * Shows a list of UserLicenseProfessional entries, each row giving the driver name, the display
 * date and an expiry icon. It uses the same row layout and view holder as the standard license
 * list. Tapping a row stores the entry as AppController's current professional license and then
 * opens UserLicenseProfessionalEditActivity with the driver name as its TITLE extra. The edit
 * screen therefore depends on that shared state being set first.
 */
package com.belnero.adapter.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderDriverHistoricalAdapter;
import com.belnero.model.user.UserLicenseProfessional;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.user.license.professional.UserLicenseProfessionalEditActivity;

import java.util.ArrayList;

public class AdapterLicenseProfessionalHistorical extends RecyclerView.Adapter<ViewHolderDriverHistoricalAdapter> {

    private Activity activity;

    public ArrayList<UserLicenseProfessional> items;

    public AdapterLicenseProfessionalHistorical(ArrayList<UserLicenseProfessional> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDriverHistoricalAdapter holder, int position) {
        // The row label is read straight from the driverName field, not through a getter, and the
        // same value becomes the edit screen's title.
        holder.textViewName.setText(items.get(position).driverName);
        holder.textViewOther.setText(items.get(position).getDate_toDisplay());

        // The icon comes from MyUtil, chosen by the entry's alertType, just as in the standard
        // license list.
        holder.imageViewFavourite.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, items.get(position).alertType));

        holder.root.setOnClickListener(view -> {
            // This must run before startActivity so the professional edit screen finds the
            // selected entry when it opens.
            AppController.getInstance().setCurrentUserLicenseProfessional(items.get(position));

            Intent intent = new Intent(activity, UserLicenseProfessionalEditActivity.class);
            intent.putExtra("TITLE", items.get(position).driverName);
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderDriverHistoricalAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_driver_historical_adapter, parent, false);

        return new ViewHolderDriverHistoricalAdapter(view);
    }
}
