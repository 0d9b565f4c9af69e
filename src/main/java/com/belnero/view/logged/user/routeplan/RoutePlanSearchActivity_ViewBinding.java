/*
 * Connects the views of RoutePlanSearchActivity for ButterKnife and releases them. The constructor
 * looks up each required view by id, assigns it to the activity's field, and routes search button
 * clicks to onSearch. unbind clears the same fields and the click listener.
 */
package com.belnero.view.logged.user.routeplan;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class RoutePlanSearchActivity_ViewBinding implements Unbinder {
  private RoutePlanSearchActivity target;

  private View viewSearchButton;

  @UiThread
  public RoutePlanSearchActivity_ViewBinding(RoutePlanSearchActivity target) {
    // Uses the window's decor view as the root where the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePlanSearchActivity_ViewBinding(final RoutePlanSearchActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.viewSearchButton, "method 'onSearch'");
    // The button is kept so that unbind can remove its listener.
    viewSearchButton = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so onSearch
    // does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlanSearchActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;
    target.editTextSearch = null;

    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
  }
}
