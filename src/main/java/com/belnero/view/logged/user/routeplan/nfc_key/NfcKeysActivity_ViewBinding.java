/*
 * Links the three annotated view fields of NfcKeysActivity to the views of a layout and clears
 * them on unbind. The one-argument form binds against the activity's window decor view. There are
 * no click bindings, so unbind only sets fields to null, and it may run only once.
 */
package com.belnero.view.logged.user.routeplan.nfc_key;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class NfcKeysActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private NfcKeysActivity target;

  @UiThread
  public NfcKeysActivity_ViewBinding(NfcKeysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcKeysActivity_ViewBinding(NfcKeysActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the message names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcKeysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;
  }
}
