/*
 * Connects VendorEditActivity to its layout. The constructor finds each form field by id and
 * assigns it into the activity. It then attaches debouncing click listeners that call save for the
 * add button, send for the not-found link and findOnMap for the map link. The three clicked views
 * are kept so unbind can detach their listeners. unbind also nulls every form field and drops the
 * target, so calling it a second time throws.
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

public class VendorEditActivity_ViewBinding implements Unbinder {
  private VendorEditActivity target;

  private View viewFab;

  private View viewNotFound;

  private View viewFindOnMap;

  @UiThread
  public VendorEditActivity_ViewBinding(VendorEditActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VendorEditActivity_ViewBinding(final VendorEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. A missing id, or a view of the wrong type, fails at bind time with
    // the quoted field name in the message.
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
    // The same local variable is reused for each clicked view. The copy kept in the matching field
    // is the one unbind later clears.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The debouncing listener drops a click that arrives while an earlier one is still inside its
    // debounce window, which guards against a double save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    viewNotFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewFindOnMap, "method 'findOnMap'");
    viewFindOnMap = view;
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
    VendorEditActivity target = this.target;
    // The first call sets target to null, so this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after it is unbound.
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

    // Listeners are removed from the kept views, so later clicks no longer call into the activity.
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewNotFound.setOnClickListener(null);
    viewNotFound = null;
    viewFindOnMap.setOnClickListener(null);
    viewFindOnMap = null;
  }
}
