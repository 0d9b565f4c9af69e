/*
 * Created by ButterKnife.bind(this, view) in VehiclesFragment.onCreateView: the constructor finds
 * five views in the inflated layout, writes them into the fragment's package-private fields and
 * hooks the fab to addObject. unbind reverses both and may run only once.
 */
package com.belnero.view.logged.fragment;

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

/**
 * Binds the list views of VehiclesFragment and routes fab clicks to addObject(); unbind() clears
 * them.
 */
public class VehiclesFragment_ViewBinding implements Unbinder {
  private VehiclesFragment target;

  /**
   * Kept so that unbind can remove the click listener; the fab is not a field of the fragment.
   */
  private View viewFab;

  @UiThread
  public VehiclesFragment_ViewBinding(final VehiclesFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description in its message, when the id is missing or
    // the view has another type, so a layout change fails here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBarCircular = Utils.findRequiredView(source, R.id.progressBarCircular, "field 'progressBarCircular'");
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
    // DebouncingOnClickListener filters rapid repeated taps before addObject runs.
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
    VehiclesFragment target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;
    target.progressBar = null;
    target.progressBarCircular = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
