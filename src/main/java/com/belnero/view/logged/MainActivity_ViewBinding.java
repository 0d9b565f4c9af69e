/*
 * Extends the base binding by calling its constructor first and then assigning the drawer and the
 * navigation view to MainActivity's fields. unbind works in the reverse order: it clears its own
 * fields and then calls the base unbind.
 */
package com.belnero.view.logged;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

/**
 * Binds the drawer and its navigation view on top of the base bindings.
 */
public class MainActivity_ViewBinding extends AddImageActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Runs first, so a failed lookup in the base binding throws before any drawer field is set.
    super(target, source);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeat unbind throws here, before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;

    // Called last, so the base cleanup runs only after the drawer fields are cleared.
    super.unbind();
  }
}
