/*
 * Binds VendorAddActivity to its layout. It finds the thirteen text fields by id and assigns them
 * to the activity, then wires the fab, the not-found link and the find-on-map link to save, send
 * and findOnMap. unbind clears all of this and throws if called twice.
 */
package com.belnero.view.logged.user.vendor;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VendorAddActivity_ViewBinding implements Unbinder {
  private VendorAddActivity target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  private View textViewFindOnMapView;

  private View textViewNotFoundView;

  private View fabView;

  @UiThread
  public VendorAddActivity_ViewBinding(VendorAddActivity target) {
    // Uses the decor view as the root, so setContentView must already have run in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VendorAddActivity_ViewBinding(final VendorAddActivity target, View source) {
    this.target = target;

    // A single local variable is reused for each clickable view that is looked up.
    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, and the error names
    // the field.
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextWebsite = Utils.findRequiredViewAsType(source, R.id.editTextWebsite, "field 'editTextWebsite'", EditText.class);
    target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.editTextAddress, "field 'editTextAddress'", EditText.class);
    target.editTextLatitude = Utils.findRequiredViewAsType(source, R.id.editTextLatitude, "field 'editTextLatitude'", EditText.class);
    target.editTextLongitude = Utils.findRequiredViewAsType(source, R.id.editTextLongitude, "field 'editTextLongitude'", EditText.class);
    target.editTextCity = Utils.findRequiredViewAsType(source, R.id.editTextCity, "field 'editTextCity'", EditText.class);
    target.editTextPostalCode = Utils.findRequiredViewAsType(source, R.id.editTextPostalCode, "field 'editTextPostalCode'", EditText.class);
    target.editTextContactName = Utils.findRequiredViewAsType(source, R.id.editTextContactName, "field 'editTextContactName'", EditText.class);
    target.editTextContactEmail = Utils.findRequiredViewAsType(source, R.id.editTextContactEmail, "field 'editTextContactEmail'", EditText.class);
    target.editTextContactPhone = Utils.findRequiredViewAsType(source, R.id.editTextContactPhone, "field 'editTextContactPhone'", EditText.class);
    target.editTextProvince = Utils.findRequiredViewAsType(source, R.id.editTextProvince, "field 'editTextProvince'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    // The fab has no field in the activity; it is looked up only to attach the save handler.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    // Quick repeat taps are dropped until the first one is handled, which limits duplicate save
    // requests from a single burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    textViewNotFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    // findOnMap opens the map screen, whose result comes back to onActivityResult.
    view = Utils.findRequiredView(source, R.id.textViewFindOnMap, "method 'findOnMap'");
    textViewFindOnMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findOnMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VendorAddActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the references between the activity and its views.
    target.editTextName = null;
    target.editTextPhone = null;
    target.editTextWebsite = null;
    target.editTextAddress = null;
    target.editTextLatitude = null;
    target.editTextLongitude = null;
    target.editTextCity = null;
    target.editTextPostalCode = null;
    target.editTextContactName = null;
    target.editTextContactEmail = null;
    target.editTextContactPhone = null;
    target.editTextProvince = null;
    target.editTextNote = null;

    fabView.setOnClickListener(null);
    fabView = null;
    textViewNotFoundView.setOnClickListener(null);
    textViewNotFoundView = null;
    textViewFindOnMapView.setOnClickListener(null);
    textViewFindOnMapView = null;
  }
}
