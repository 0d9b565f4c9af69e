/*
 * Holds the views of a vehicle row: background, expiry, foreground and root views, an image, and
 * texts for expiry, name, description, plate and status. Every field is @Nullable, so one holder
 * can serve layouts that contain only some of these views.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderVehicleHistoricalAdapter extends RecyclerView.ViewHolder {
    /**
     * A field stays null when its id is absent from the inflated layout; code that reads any of
     * them must check for null first.
     */
    @Nullable
    @BindView(R.id.viewBackground)
    public View viewBackground;
    @Nullable
    @BindView(R.id.viewExpiry)
    public View viewExpiry;
    @Nullable
    @BindView(R.id.viewForeground)
    public View viewForeground;
    @Nullable
    @BindView(R.id.root)
    public View root;

    @Nullable
    @BindView(R.id.imageView)
    public ImageView imageView;

    @Nullable
    @BindView(R.id.textViewExpiry)
    public TextView textViewExpiry;
    @Nullable
    @BindView(R.id.textViewName)
    public TextView textViewName;
    @Nullable
    @BindView(R.id.textViewDescription)
    public TextView textViewDescription;
    @Nullable
    @BindView(R.id.textViewPlateInternal)
    public TextView textViewPlateInternal;
    @Nullable
    @BindView(R.id.textViewStatus)
    public TextView textViewStatus;

    public ViewHolderVehicleHistoricalAdapter(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
