/*
 * Binds CisternAddActivity's views for ButterKnife. The constructor assigns the name and capacity
 * EditTexts to the activity's fields and routes clicks on the floating action button to save()
 * through a debouncing listener. unbind() clears those fields and the click listener, and throws
 * if the bindings were already cleared.
 */
package com.belnero.view.logged.user.cistern;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class CisternAddActivity_ViewBinding implements Unbinder {
  private CisternAddActivity target;

  private View viewFab;

  @UiThread
  public CisternAddActivity_ViewBinding(CisternAddActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CisternAddActivity_ViewBinding(final CisternAddActivity target, View source) {
    this.target = target;

    View view;
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextCapacity = Utils.findRequiredViewAsType(source, R.id.editTextCapacity, "field 'editTextCapacity'", EditText.class);
    // findRequiredView throws if the layout has no fab; the description string only serves that
    // error message.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The debouncing listener drops taps that arrive in quick succession, so one fast double tap
    // starts a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CisternAddActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextName = null;
    target.editTextCapacity = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
