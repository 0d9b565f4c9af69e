/*
 * Assigns and later clears the view fields of ViewHolderDriverHistoricalAdapter. The constructor
 * finds each view in the row by id and stores it in the matching field, and unbind sets every
 * field back to null. ButterKnife.bind in the holder finds this class by name and creates it, and
 * each instance may be unbound once.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderDriverHistoricalAdapter_ViewBinding implements Unbinder
{
	private ViewHolderDriverHistoricalAdapter target;

	@UiThread
	public ViewHolderDriverHistoricalAdapter_ViewBinding(
		ViewHolderDriverHistoricalAdapter target, View source)
	{
		this.target = target;

		// findRequiredView throws IllegalStateException, naming the field, when the id is missing
		// from the row; the AsType form also throws when the view is not of the requested class.
		target.viewBackground = Utils.findRequiredView(
			source, R.id.viewBackground, "field 'viewBackground'");
		target.viewForeground = Utils.findRequiredView(
			source, R.id.viewForeground, "field 'viewForeground'");
		target.root = Utils.findRequiredView(
			source, R.id.root, "field 'root'");
		target.imageViewFavourite = Utils.findRequiredViewAsType(
			source, R.id.imageViewFavourite, "field 'imageViewFavourite'", ImageView.class);
		target.imageViewAvatar = Utils.findRequiredViewAsType(
			source, R.id.imageViewAvatar, "field 'imageViewAvatar'", ImageView.class);
		target.textViewName = Utils.findRequiredViewAsType(
			source, R.id.textViewName, "field 'textViewName'", TextView.class);
		target.textViewOther = Utils.findRequiredViewAsType(
			source, R.id.textViewOther, "field 'textViewOther'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ViewHolderDriverHistoricalAdapter target = this.target;
		// A second unbind throws instead of silently passing, and target is cleared before the
		// fields so later calls fail fast.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping every reference lets the row's views be freed even if the holder itself lives
		// on.
		target.viewBackground = null;
		target.viewForeground = null;
		target.root = null;
		target.imageViewFavourite = null;
		target.imageViewAvatar = null;
		target.textViewName = null;
		target.textViewOther = null;
	}
}
