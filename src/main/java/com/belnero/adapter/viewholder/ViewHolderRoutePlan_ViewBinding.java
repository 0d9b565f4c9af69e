/*
 * Assigns and later clears the seven view fields of ViewHolderRoutePlan. The constructor looks up
 * each view by id and stores it, and unbind sets each one to null. ButterKnife.bind in the holder
 * creates this class by name, and an instance may be unbound once.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderRoutePlan_ViewBinding implements Unbinder
{
	private ViewHolderRoutePlan target;

	@UiThread
	public ViewHolderRoutePlan_ViewBinding(
		ViewHolderRoutePlan target,
		View source)
	{
		this.target = target;
		
		// Any missing id throws IllegalStateException naming the field; typed lookups also throw
		// when the view's class differs.
		target.root = Utils.findRequiredView(
			source, R.id.root, "field 'root'");
		target.textViewSequence = Utils.findRequiredViewAsType(
			source, R.id.textViewSequence, "field 'textViewSequence'", TextView.class);
		target.textViewVendorName = Utils.findRequiredViewAsType(
			source, R.id.textViewVendorName, "field 'textViewVendorName'", TextView.class);
		target.textViewVendorFullAddress = Utils.findRequiredViewAsType(
			source, R.id.textViewVendorFullAddress, "field 'textViewVendorFullAddress'", TextView.class);
		target.textViewCustomerName = Utils.findRequiredViewAsType(
			source, R.id.textViewCustomerName, "field 'textViewCustomerName'", TextView.class);
		// The id here is textViewNote while the field is textViewComment, so this binding is the
		// place that ties the two names together.
		target.textViewComment = Utils.findRequiredViewAsType(
			source, R.id.textViewNote, "field 'textViewComment'", TextView.class);
		// Typed as CheckBox, so the row must hold a CheckBox, or a subclass of it, under this id.
		target.checkBox = Utils.findRequiredViewAsType(
			source, R.id.checkBox, "field 'checkBox'", CheckBox.class);

	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		ViewHolderRoutePlan target = this.target;
		// Unbinding twice throws, and target is set to null before the fields are cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.root = null;
		target.textViewSequence = null;
		target.textViewVendorName = null;
		target.textViewVendorFullAddress = null;
		target.textViewCustomerName = null;
		target.textViewComment = null;
		target.checkBox = null;
	}
}
