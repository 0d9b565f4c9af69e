/*
 * Extends the base binding to connect a VehicleDocumentAddActivity to its layout. It binds the
 * note field and the document image view, and wires debounced clicks on the image, the not-found
 * text and the floating button to captureImage, send and save. These views are required, so a
 * missing one makes binding fail instead of leaving a null field. unbind clears them and then
 * calls the base unbind to release the inherited views.
 */
package com.belnero.view.logged.vehicle.document;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class VehicleDocumentAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
  private VehicleDocumentAddActivity target;

  private View viewImageViewDocument;
  private View viewTextViewNotFound;
  private View viewFab;

  @UiThread
  public VehicleDocumentAddActivity_ViewBinding(VehicleDocumentAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleDocumentAddActivity_ViewBinding(final VehicleDocumentAddActivity target, View source) {
    // The base constructor binds the inherited picker and progress views first, from the same root
    // view.
    super(target, source);

    this.target = target;

    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    // One view is both the imageViewDocument field and the captureImage click target, so it is
    // looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.imageViewDocument, "field 'imageViewDocument' and method 'captureImage'");
    target.imageViewDocument = Utils.castView(view, R.id.imageViewDocument, "field 'imageViewDocument'", ImageView.class);
    viewImageViewDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    viewTextViewNotFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleDocumentAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // As in the base, a second unbind throws; the listeners are cleared without null checks
    // because binding required all three views.
    this.target = null;

    target.editTextNote = null;
    target.imageViewDocument = null;

    viewImageViewDocument.setOnClickListener(null);
    viewImageViewDocument = null;
    viewTextViewNotFound.setOnClickListener(null);
    viewTextViewNotFound = null;
    viewFab.setOnClickListener(null);
    viewFab = null;

    // Runs last, so the base clears its own target and optional views after this class has cleared
    // its own.
    super.unbind();
  }
}
