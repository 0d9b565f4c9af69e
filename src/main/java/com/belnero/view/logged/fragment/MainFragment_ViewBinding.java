/*
 * ButterKnife binding for MainFragment: the constructor finds each of the eight card LinearLayouts
 * by id in the inflated view and assigns them to the fragment's package-visible fields. unbind
 * sets them back to null and may be called only once.
 */
package com.belnero.view.logged.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the layout or the view has the wrong type.
    target.card_main_expiry = Utils.findRequiredViewAsType(source, R.id.card_main_expiry, "field 'card_main_expiry'", LinearLayout.class);
    target.card_document = Utils.findRequiredViewAsType(source, R.id.card_document, "field 'card_document'", LinearLayout.class);
    target.card_fuel = Utils.findRequiredViewAsType(source, R.id.card_fuel, "field 'card_fuel'", LinearLayout.class);
    target.card_car_wash = Utils.findRequiredViewAsType(source, R.id.card_car_wash, "field 'card_car_wash'", LinearLayout.class);
    target.card_service = Utils.findRequiredViewAsType(source, R.id.card_service, "field 'card_service'", LinearLayout.class);
    target.card_cost = Utils.findRequiredViewAsType(source, R.id.card_cost, "field 'card_cost'", LinearLayout.class);
    target.card_reminder = Utils.findRequiredViewAsType(source, R.id.card_reminder, "field 'card_reminder'", LinearLayout.class);
    target.card_gps = Utils.findRequiredViewAsType(source, R.id.card_gps, "field 'card_gps'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.card_main_expiry = null;
    target.card_document = null;
    target.card_fuel = null;
    target.card_car_wash = null;
    target.card_service = null;
    target.card_cost = null;
    target.card_reminder = null;
    target.card_gps = null;
  }
}
