/*
 * Holds the views of one reservation row: expiry marker, image, vehicle name and plate, start and
 * end dates, and the delete, edit and conclude controls, all assigned by ButterKnife.bind.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderReservationAdapter extends RecyclerView.ViewHolder
{
	public ViewHolderReservationAdapter(View view)
	{
		super(view);
		// Runs after super so every field is set before the adapter writes to it; a missing id
		// throws here.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.viewExpiry) public View viewExpiry;
	@BindView(R.id.imageView) public ImageView imageView;
	@BindView(R.id.textViewExpiry) public TextView textViewExpiry;
	@BindView(R.id.textViewVehicleName) public TextView textViewVehicleName;
	@BindView(R.id.textViewVehiclePlate) public TextView textViewVehiclePlate;
	@BindView(R.id.textViewDateStart) public TextView textViewDateStart;
	@BindView(R.id.textViewDateEnd) public TextView textViewDateEnd;
	/**
	 * The delete, edit and conclude controls are typed as plain View, so only View methods such as
	 * click listeners and visibility can be used on them without a cast.
	 */
	@BindView(R.id.textViewDelete) public View viewDelete;
	@BindView(R.id.textViewEdit) public View viewEdit;
	@BindView(R.id.textViewConclude) public View viewConclude;
}
