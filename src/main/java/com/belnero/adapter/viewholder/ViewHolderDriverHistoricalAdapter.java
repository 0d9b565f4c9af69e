/*
 * Holds the views of a driver history row, which ButterKnife.bind fills in the constructor from
 * the ids named in each @BindView.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderDriverHistoricalAdapter extends RecyclerView.ViewHolder
{
	public ViewHolderDriverHistoricalAdapter(View view)
	{
		super(view);
		// Has to run after super so every field below is set before the adapter uses the holder; a
		// missing id throws here.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.root) public View root;
	/**
	 * Fields are public, not private, because the binding class in this package assigns them
	 * directly.
	 */
	@BindView(R.id.viewBackground) public View viewBackground;
	@BindView(R.id.viewForeground) public View viewForeground;
	@BindView(R.id.imageViewFavourite) public ImageView imageViewFavourite;
	@BindView(R.id.imageViewAvatar) public ImageView imageViewAvatar;
	@BindView(R.id.textViewName) public TextView textViewName;
	@BindView(R.id.textViewOther) public TextView textViewOther;
}
