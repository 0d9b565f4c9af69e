/*
 * Links the annotated fields and the search button of NfcKeySearchActivity to the views of a
 * layout, and undoes the links on unbind. The one-argument constructor uses the activity's window
 * decor view as the root. unbind may run only once.
 */
package com.belnero.view.logged.user.routeplan.nfc_key;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class NfcKeySearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NfcKeySearchActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View viewSearchButton;

  @UiThread
  public NfcKeySearchActivity_ViewBinding(NfcKeySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcKeySearchActivity_ViewBinding(final NfcKeySearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    viewSearchButton = Utils.findRequiredView(source, R.id.viewSearchButton, "method 'onSearch'");
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, then
    // calls onSearch.
    viewSearchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcKeySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;
    target.editTextSearch = null;

    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
  }
}
