/*
 * Links VehicleDocumentHistoricalActivity's annotated fields and its add handler to views found by
 * id, and clears those links again on unbind. The constructor assigns gridView and root, and fails
 * if either view is missing or of the wrong type. Clicks on the fab view call addObject.
 */
package com.belnero.view.logged.vehicle.document;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleDocumentHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleDocumentHistoricalActivity target;

  private View fabView;

  @UiThread
  public VehicleDocumentHistoricalActivity_ViewBinding(VehicleDocumentHistoricalActivity target) {
    // Uses the window's decor view as the root of the search, so the whole content of the activity
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleDocumentHistoricalActivity_ViewBinding(final VehicleDocumentHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    // The fab view is kept so that unbind can remove its click listener.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addObject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleDocumentHistoricalActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.root = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
