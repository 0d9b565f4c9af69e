/*
 * Binds the history screen to its layout by looking up its list, refresh layout and root container
 * under a root view and storing them in the activity. It also routes clicks on fab to addObject().
 * unbind() clears the three fields and the fab listener, and throws if called a second time.
 */
package com.belnero.view.logged.user.license.professional;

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

public class UserLicenseProfessionalHistoricalActivity_ViewBinding implements Unbinder {
  private UserLicenseProfessionalHistoricalActivity target;

  private View viewFab;

  @UiThread
  public UserLicenseProfessionalHistoricalActivity_ViewBinding(
      UserLicenseProfessionalHistoricalActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLicenseProfessionalHistoricalActivity_ViewBinding(
      final UserLicenseProfessionalHistoricalActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The fab is kept in a field only so unbind() can remove its listener, since the activity has
    // no field for it.
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addObject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLicenseProfessionalHistoricalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes any later unbind() call fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
