/*
 * Lists historical user expiries, one row each showing the formatted date, the expiry type name, a
 * fixed expiry icon and an icon that MyUtil picks from the expiry's alert value. Tapping a row
 * stores that UserExpiry in the AppController singleton and starts UserExpiryEditActivity from the
 * held Activity, with the date text as the TITLE extra.
 */
package com.belnero.adapter.user;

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
import com.belnero.model.user.UserExpiry;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.user.expiry.UserExpiryEditActivity;

import java.util.ArrayList;

public class AdapterUserExpiryHistorical extends RecyclerView.Adapter<ViewHolderRowAdapter> {

    public ArrayList<UserExpiry> items;
    /**
     * Host activity, used as the context for loading drawables and for starting the edit screen,
     * so it must stay valid while rows are bound or tapped.
     */
    private Activity activity;

    public AdapterUserExpiryHistorical(final ArrayList<UserExpiry> items, final Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderRowAdapter holder, final int position) {
        final UserExpiry currentItem = items.get(position);
        holder.textViewTitle.setText(currentItem.getDate_toDisplay());
        holder.textViewDescription.setText(currentItem.expiryType.name);
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_expiry_type));
        holder.imageViewExpiry.setImageDrawable(MyUtil.getExpiryType_toDisplay(activity, (currentItem.alert)));

        holder.linearLayoutRoot.setOnClickListener(view -> {
            // The selected expiry is handed over through the singleton before the activity starts,
            // and the Intent carries only the title.
            AppController.getInstance().setCurrentUserExpiry(currentItem);
            Intent i = new Intent(activity, UserExpiryEditActivity.class);
            i.putExtra("TITLE", currentItem.getDate_toDisplay());
            activity.startActivity(i);
        });
    }

    @Override
    public ViewHolderRowAdapter onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adapter, parent, false);
        return new ViewHolderRowAdapter(view);
    }
}
