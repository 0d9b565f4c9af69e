/*
 * Holds the image and delete icon of one image row, which ButterKnife.bind assigns in the
 * constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRowBorderoImageAdapter extends RecyclerView.ViewHolder
{
	public ViewHolderRowBorderoImageAdapter(View view)
	{
		super(view);
		// Fills both fields and throws if either id is missing or is not an ImageView.
		ButterKnife.bind(this, view);
	}

	/** ButterKnife Field */
	@BindView(R.id.imageViewImage) public ImageView imageViewImage;
	@BindView(R.id.imageViewDelete) public ImageView imageViewDelete;
}
