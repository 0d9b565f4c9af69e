/*
 * Wires the driver list screen to its layout. The constructor stores root and recyclerView into
 * the activity and sends fab clicks to addObject, and unbind clears those references and the
 * listener.
 */
package com.belnero.view.logged.user.driver;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class UserDriverHistoricalActivity_ViewBinding implements Unbinder {
  private UserDriverHistoricalActivity target;

  private View fabView;

  @UiThread
  public UserDriverHistoricalActivity_ViewBinding(UserDriverHistoricalActivity target) {
    // Searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDriverHistoricalActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }

  @UiThread
  public UserDriverHistoricalActivity_ViewBinding(final UserDriverHistoricalActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fabView = view;
    // The debouncing listener drops repeat clicks on the fab until the current one is handled, so
    // one tap starts a single add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addObject();
      }
    });
  }
}
