/*
 * Holds the views of one route plan stop row, with sequence, vendor name and address, customer,
 * note and a check box, all assigned by ButterKnife.bind.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRoutePlan extends RecyclerView.ViewHolder
{
	public ViewHolderRoutePlan(View view)
	{
		super(view);
		// Must follow super so the fields are set before use; a missing id throws here.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.root) public View root;
	@BindView(R.id.textViewSequence) public TextView textViewSequence;
	@BindView(R.id.textViewVendorName) public TextView textViewVendorName;
	@BindView(R.id.textViewVendorFullAddress) public TextView textViewVendorFullAddress;
	@BindView(R.id.textViewCustomerName) public TextView textViewCustomerName;
	/**
	 * The field is named textViewComment but is bound to the textViewNote id, so code using the
	 * field writes into the note view.
	 */
	@BindView(R.id.textViewNote) public TextView textViewComment;
	@BindView(R.id.checkBox) public CheckBox checkBox;
}
