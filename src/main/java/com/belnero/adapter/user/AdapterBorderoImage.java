/*
 * Decodes each file path into a bitmap while its row is bound, with no caching or downscaling.
 * Taps on the image and on the delete icon are reported to the contract by row position.
 */
package com.belnero.adapter.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowBorderoImageAdapter;
import com.belnero.contract.BorderoImageContract;

import java.util.ArrayList;

/**
 * Shows bordero images loaded from file paths; clicks and deletions are passed to the {@link BorderoImageContract}.
 */
public class AdapterBorderoImage extends RecyclerView.Adapter<ViewHolderRowBorderoImageAdapter>
{
	public BorderoImageContract listener;
	/**
	 * Raw list; each element is cast to String when bound, so it must hold only file paths.
	 */
	public ArrayList imagePaths;

	public AdapterBorderoImage(BorderoImageContract listener, ArrayList<String> imagePaths)
	{
		this.listener = listener;
		this.imagePaths = imagePaths;
	}

	@NonNull
	@Override
	public ViewHolderRowBorderoImageAdapter onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bordero_image, parent, false);
		return new ViewHolderRowBorderoImageAdapter(v);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolderRowBorderoImageAdapter holder, int position)
	{
		String filePath = (String) imagePaths.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Default options decode the file at full size; when it cannot be decoded the result is
		// null and the row shows no image.
		Bitmap imageBitmap = BitmapFactory.decodeFile(filePath, options);
		holder.imageViewImage.setImageBitmap(imageBitmap);

		// Both listeners pass the position as bound; this adapter never changes imagePaths itself
		// on delete.
		holder.imageViewImage.setOnClickListener(view -> listener.onBorderoImageClick(position));

		holder.imageViewDelete.setOnClickListener(view -> listener.onBorderoImageDelete(position));
	}


	@Override
	public int getItemCount()
	{
		return imagePaths.size();
	}
}
