/*
 * Assigns and later clears the seven view fields of ViewHolderRowAdapter. The constructor looks up
 * each view by id and stores it in its field, unbind sets each to null, and ButterKnife.bind in
 * the holder creates this class by name.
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

public class ViewHolderRowAdapter_ViewBinding implements Unbinder
{
	private ViewHolderRowAdapter target;

	@UiThread
	public ViewHolderRowAdapter_ViewBinding(ViewHolderRowAdapter target,
		View source)
	{
		this.target = target;

		// Each missing id throws IllegalStateException naming the field; the typed lookups below
		// also check the view class.
		target.viewBackground = Utils.findRequiredView(
			source, R.id.viewBackground, "field 'viewBackground'");
		target.viewForeground = Utils.findRequiredView(
			source, R.id.viewForeground, "field 'viewForeground'");
		// The root id fills linearLayoutRoot, the one field whose name differs from its id.
		target.linearLayoutRoot = Utils.findRequiredView(
			source, R.id.root, "field 'linearLayoutRoot'");
		target.imageView = Utils.findRequiredViewAsType(
			source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.imageViewExpiry = Utils.findRequiredViewAsType(
			source, R.id.imageViewExpiry, "field 'imageViewExpiry'", ImageView.class);
		target.textViewTitle = Utils.findRequiredViewAsType(
			source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
		target.textViewDescription = Utils.findRequiredViewAsType(
			source, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ViewHolderRowAdapter target = this.target;
		// A second unbind throws, and target is cleared first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewBackground = null;
		target.viewForeground = null;
		target.linearLayoutRoot = null;
		target.imageView = null;
		target.imageViewExpiry = null;
		target.textViewTitle = null;
		target.textViewDescription = null;
	}
}
