/*
 * Assigns and later clears the two ImageView fields of ViewHolderRowBorderoImageAdapter: the
 * constructor looks each one up by id and type, and unbind sets them to null.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderRowBorderoImageAdapter_ViewBinding implements Unbinder
{
	private ViewHolderRowBorderoImageAdapter target;

	@UiThread
	public ViewHolderRowBorderoImageAdapter_ViewBinding(
		ViewHolderRowBorderoImageAdapter target, View source)
	{
		this.target = target;

		// Throws IllegalStateException naming the field if the id is missing or the view is not an
		// ImageView.
		target.imageViewImage = Utils.findRequiredViewAsType(
			source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
		target.imageViewDelete = Utils.findRequiredViewAsType(
			source, R.id.imageViewDelete, "field 'imageViewDelete'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ViewHolderRowBorderoImageAdapter target = this.target;
		// A second unbind throws, because target is cleared here before the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageViewImage = null;
		target.imageViewDelete = null;
	}
}
