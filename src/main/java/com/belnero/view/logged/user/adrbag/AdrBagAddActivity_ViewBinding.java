/*
 * Connects AdrBagAddActivity to its layout. It looks up the four date and time fields and the two
 * text input layouts by id, writes them into the activity's fields, and makes taps on those four
 * fields and on the fab call openDateStart, openDateEnd, openTimeStart, openTimeEnd and save. The
 * tapped views are kept so unbind() can detach their listeners and drop every reference it set.
 */
package com.belnero.view.logged.user.adrbag;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class AdrBagAddActivity_ViewBinding implements Unbinder {
  private AdrBagAddActivity target;

  /**
   * Kept only so unbind() can remove the click listener from each bound view.
   */
  private View view7f090084;

  private View view7f090085;

  private View view7f0900b1;

  private View view7f0900b2;

  private View view7f0900cb;

  @UiThread
  public AdrBagAddActivity_ViewBinding(AdrBagAddActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdrBagAddActivity_ViewBinding(final AdrBagAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, using the description string in its
    // message. castView does the same if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.editTextDateOne, "field 'editTextDateStart' and method 'openDateStart'");
    target.editTextDateStart = Utils.castView(view, R.id.editTextDateOne, "field 'editTextDateStart'", EditText.class);
    view7f090084 = view;
    // A DebouncingOnClickListener skips a click that follows another too closely, so a quick
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDateStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextDateTwo, "field 'editTextDateEnd' and method 'openDateEnd'");
    target.editTextDateEnd = Utils.castView(view, R.id.editTextDateTwo, "field 'editTextDateEnd'", EditText.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDateEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextTimeOne, "field 'editTextTimeStart' and method 'openTimeStart'");
    target.editTextTimeStart = Utils.castView(view, R.id.editTextTimeOne, "field 'editTextTimeStart'", EditText.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTimeStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextTimeTwo, "field 'editTextTimeEnd' and method 'openTimeEnd'");
    target.editTextTimeEnd = Utils.castView(view, R.id.editTextTimeTwo, "field 'editTextTimeEnd'", EditText.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTimeEnd();
      }
    });
    target.textInputLayoutDateStart = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateStart'", TextInputLayout.class);
    target.textInputLayoutDateEnd = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateEnd'", TextInputLayout.class);
    // The fab is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdrBagAddActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDateStart = null;
    target.editTextDateEnd = null;
    target.editTextTimeStart = null;
    target.editTextTimeEnd = null;
    target.textInputLayoutDateStart = null;
    target.textInputLayoutDateEnd = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
