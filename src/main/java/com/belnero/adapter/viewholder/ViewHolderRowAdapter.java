/*
 * Holds the views of a generic row with swipe background and foreground, root, image, expiry icon,
 * title and description, all assigned by ButterKnife.bind.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRowAdapter extends RecyclerView.ViewHolder
{
	public ViewHolderRowAdapter(View view)
	{
		super(view);
		// Must follow super; a missing id throws here.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.viewBackground) public View viewBackground;
	@BindView(R.id.viewForeground) public View viewForeground;
	/**
	 * Bound to the root id but typed as plain View, so no LinearLayout methods are available
	 * without a cast.
	 */
	@BindView(R.id.root) public View linearLayoutRoot;
	@BindView(R.id.imageView) public ImageView imageView;
	@BindView(R.id.imageViewExpiry) public ImageView imageViewExpiry;
	@BindView(R.id.textViewTitle) public TextView textViewTitle;
	@BindView(R.id.textViewDescription) public TextView textViewDescription;
}
