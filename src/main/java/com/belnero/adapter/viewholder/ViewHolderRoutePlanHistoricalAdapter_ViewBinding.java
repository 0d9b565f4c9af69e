/*
 * Assigns and later clears the three view fields of ViewHolderRoutePlanHistoricalAdapter: the
 * constructor finds each view by id, unbind sets each back to null, and ButterKnife.bind in the
 * holder creates this class by name.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderRoutePlanHistoricalAdapter_ViewBinding implements Unbinder
{
	private ViewHolderRoutePlanHistoricalAdapter target;

	@UiThread
	public ViewHolderRoutePlanHistoricalAdapter_ViewBinding(
		ViewHolderRoutePlanHistoricalAdapter target, View source)
	{
		this.target = target;

		// A missing id, or for the text views a wrong view class, throws IllegalStateException
		// naming the field.
		target.root = Utils.findRequiredView(
			source, R.id.root, "field 'root'");
		target.textViewName = Utils.findRequiredViewAsType(
			source, R.id.textViewName, "field 'textViewName'", TextView.class);
		target.textViewRoutePlanItemsCount = Utils.findRequiredViewAsType(
			source, R.id.textViewRoutePlanItemsCount, "field 'textViewRoutePlanItemsCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ViewHolderRoutePlanHistoricalAdapter target = this.target;
		// A second unbind throws, since target is cleared before the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.root = null;
		target.textViewName = null;
		target.textViewRoutePlanItemsCount = null;
	}
}
