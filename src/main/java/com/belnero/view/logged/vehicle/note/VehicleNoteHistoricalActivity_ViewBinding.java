/*
 * Connects the notes screen's fields and button click to views in its layout. The one-argument
 * constructor searches the window's decor view. The two-argument one looks up each id, fails if a
 * view is absent or of the wrong type, and sends fab clicks to addObject. unbind undoes all of
 * this and may run only once.
 */
package com.belnero.view.logged.vehicle.note;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleNoteHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleNoteHistoricalActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View fabClickView;

  @UiThread
  public VehicleNoteHistoricalActivity_ViewBinding(VehicleNoteHistoricalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleNoteHistoricalActivity_ViewBinding(final VehicleNoteHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fabClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one tap opens a single add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addObject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleNoteHistoricalActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // Detaching the listener drops its reference to the activity along with the fields above.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
