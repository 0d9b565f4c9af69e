/*
 * Assigns and later clears the ten view fields of ViewHolderReservationAdapter. The constructor
 * looks up each view in the row by id and stores it in its field, and unbind sets each field back
 * to null. ButterKnife.bind in the holder creates this class by name, and each instance may be
 * unbound only once.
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

public class ViewHolderReservationAdapter_ViewBinding implements Unbinder
{
	private ViewHolderReservationAdapter target;

	@UiThread
	public ViewHolderReservationAdapter_ViewBinding(
		ViewHolderReservationAdapter target, View source)
	{
		this.target = target;

		// Each lookup throws IllegalStateException naming the field if the id is absent, so a
		// layout missing any of these views fails while the holder is being built rather than
		// later.
		target.viewExpiry = Utils.findRequiredView(
			source, R.id.viewExpiry, "field 'viewExpiry'");
		// The AsType lookups also check the class, so an id pointing to a view that is not an
		// ImageView or TextView throws here.
		target.imageView = Utils.findRequiredViewAsType(
			source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.textViewExpiry = Utils.findRequiredViewAsType(
			source, R.id.textViewExpiry, "field 'textViewExpiry'", TextView.class);
		target.textViewVehicleName = Utils.findRequiredViewAsType(
			source, R.id.textViewVehicleName, "field 'textViewVehicleName'", TextView.class);
		target.textViewVehiclePlate = Utils.findRequiredViewAsType(
			source, R.id.textViewVehiclePlate, "field 'textViewVehiclePlate'", TextView.class);
		target.textViewDateStart = Utils.findRequiredViewAsType(
			source, R.id.textViewDateStart, "field 'textViewDateStart'", TextView.class);
		target.textViewDateEnd = Utils.findRequiredViewAsType(
			source, R.id.textViewDateEnd, "field 'textViewDateEnd'", TextView.class);
		// These three ids name text views but are stored as plain View, so no type check is made
		// for them.
		target.viewDelete = Utils.findRequiredView(
			source, R.id.textViewDelete, "field 'viewDelete'");
		target.viewEdit = Utils.findRequiredView(
			source, R.id.textViewEdit, "field 'viewEdit'");
		target.viewConclude = Utils.findRequiredView(
			source, R.id.textViewConclude, "field 'viewConclude'");
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ViewHolderReservationAdapter target = this.target;
		// Unbinding twice throws, and target is cleared first so the guard holds from then on.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing every field drops the holder's references to the row's views.
		target.viewExpiry = null;
		target.imageView = null;
		target.textViewExpiry = null;
		target.textViewVehicleName = null;
		target.textViewVehiclePlate = null;
		target.textViewDateStart = null;
		target.textViewDateEnd = null;
		target.viewDelete = null;
		target.viewEdit = null;
		target.viewConclude = null;
	}
}
