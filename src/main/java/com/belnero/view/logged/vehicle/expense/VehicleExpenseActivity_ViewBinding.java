/*
 * Connects VehicleExpenseActivity's cost and penalty fields to layout views and sends clicks on
 * those views to goToCost and goToPenalty, using DebouncingOnClickListener to filter repeat taps.
 * It keeps its own references to the clicked views so that unbind can detach their listeners.
 * unbind can run only once per instance.
 */
package com.belnero.view.logged.vehicle.expense;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleExpenseActivity_ViewBinding implements Unbinder {
  private VehicleExpenseActivity target;

  private View viewCost;

  private View viewPenalty;

  @UiThread
  public VehicleExpenseActivity_ViewBinding(VehicleExpenseActivity target) {
    // When only the activity is given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleExpenseActivity_ViewBinding(final VehicleExpenseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain both rows.
    view = Utils.findRequiredView(source, R.id.cost, "field 'cost' and method 'goToCost'");
    target.cost = view;
    viewCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCost();
      }
    });
    view = Utils.findRequiredView(source, R.id.penalty, "field 'penalty' and method 'goToPenalty'");
    target.penalty = view;
    viewPenalty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPenalty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleExpenseActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cost = null;
    target.penalty = null;

    viewCost.setOnClickListener(null);
    viewCost = null;
    viewPenalty.setOnClickListener(null);
    viewPenalty = null;
  }
}
