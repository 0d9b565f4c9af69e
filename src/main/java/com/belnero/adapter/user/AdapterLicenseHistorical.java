/*
 * Shows a list of UserLicense entries in a RecyclerView, one row per license with its name, its
 * display date and an expiry icon. Tapping a row stores that license as the app-wide current
 * license in AppController and then opens UserLicensePrivateEditActivity. The license's name goes
 * to that screen as the TITLE extra. The license itself goes only through the shared AppController
 * state, so the edit screen must read it from there.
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
import com.belnero.model.user.UserLicense;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.user.license.standard.UserLicensePrivateEditActivity;

import java.util.ArrayList;

public class AdapterLicenseHistorical extends RecyclerView.Adapter<ViewHolderDriverHistoricalAdapter> {

    /**
     * Needed for two things: resolving the expiry icon and starting the edit activity from a row
     * tap.
     */
    private Activity activity;

    public ArrayList<UserLicense> items;

    public AdapterLicenseHistorical(ArrayList<UserLicense> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDriverHistoricalAdapter holder, int position) {
        holder.textViewName.setText(items.get(position).getName());
        holder.textViewOther.setText(items.get(position).getDate_toDisplay());

        // MyUtil picks the icon from the entry's alertType, resolved against the activity.
        holder.imageViewFavourite.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, items.get(position).alertType));

        holder.root.setOnClickListener(view -> {
            // The current license has to be set before startActivity so the edit screen can find
            // it in AppController when it opens.
            AppController.getInstance().setCurrentUserLicense(items.get(position));

            Intent intent = new Intent(activity, UserLicensePrivateEditActivity.class);
            intent.putExtra("TITLE", items.get(position).getName());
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
