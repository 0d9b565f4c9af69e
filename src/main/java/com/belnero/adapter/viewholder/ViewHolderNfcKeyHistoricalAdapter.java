/*
 * Holds the root and the single text view of one NFC key history row, which ButterKnife.bind
 * assigns in the constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderNfcKeyHistoricalAdapter extends RecyclerView.ViewHolder
{
	public ViewHolderNfcKeyHistoricalAdapter(View view)
	{
		super(view);
		// Fills both fields below from the row passed in, and throws if either id is missing.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.root) public View root;
	@BindView(R.id.textView) public TextView textView;
}
