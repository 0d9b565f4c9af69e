/*
 * Holds the root, name and item count text of one route plan history row, assigned by
 * ButterKnife.bind in the constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRoutePlanHistoricalAdapter extends RecyclerView.ViewHolder
{
	public ViewHolderRoutePlanHistoricalAdapter(View view)
	{
		super(view);
		// Fills the three fields below and throws if any id is missing.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.root) public View root;
	@BindView(R.id.textViewName) public TextView textViewName;
	@BindView(R.id.textViewRoutePlanItemsCount) public TextView textViewRoutePlanItemsCount;
}
