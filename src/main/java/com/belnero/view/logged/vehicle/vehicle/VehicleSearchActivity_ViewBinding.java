/*
 * Wires VehicleSearchActivity's annotated fields and its search click to views found under a root
 * view, and undoes that in unbind. The constructor must run before the fields are read, and unbind
 * may be called only once.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleSearchActivity_ViewBinding implements Unbinder {
  private VehicleSearchActivity target;

  private View viewSearchButton;

  @UiThread
  public VehicleSearchActivity_ViewBinding(VehicleSearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleSearchActivity_ViewBinding(final VehicleSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id isn't in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.viewSearchButton, "method 'onSearch'");
    viewSearchButton = view;
    // The debouncing listener drops repeated taps that come in quick succession, so one tap starts
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleSearchActivity target = this.target;
    // A second unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;
    target.editTextSearch = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
  }
}
