/*
 * Screen for adding a document to the current vehicle. It loads the document types into a spinner,
 * lets the user capture or pick an image through the inherited picker, compression and crop flow,
 * and uploads the type, the note and an optional image. The spinner notifies this activity as an
 * Observer, and update stores the selected value in inputType, which callServer_save sends as the
 * type. The cropped image reaches the upload through the inherited filePath, and after a
 * successful save the file is deleted and the screen closes.
 */
package com.belnero.view.logged.vehicle.document;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.ApiDocumentInterface;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleDocumentAddActivity extends AddImageActivity implements Observer {
    /**
     * Type value sent on save; it stays empty until the spinner reports a selection with key "0".
     */
    private String inputType="";
    @BindView(R.id.editTextNote) EditText editTextNote;
    private MySpinnerNotFound imageType;
    @BindView(R.id.imageViewDocument) ImageView imageViewDocument;

    /**
     * Created in callServer_save and dismissed when the upload completes or fails; onError also
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_add);

        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_DocumentAdd));
        // Points the inherited imageView at the document image so each cropped bitmap appears
        // there; the views must be bound first, so this comes after ButterKnife.bind.
        this.imageView=this.imageViewDocument;
        callServer_getTypes();
    }

    @OnClick(R.id.textViewNotFound)
    public void send(){
        MyUtil.sendEmail(this, getString(R.string.email_subject_vehicle_document));
    }
    @OnClick(R.id.fab)
    public void save(){
        callServer_save();
    }
    @OnClick(R.id.imageViewDocument)
    public void captureImage(){
        // Uses the inherited useCamera, which the base onCreate sets to true, so tapping the image
        // opens the camera unless the file picker view set it to false earlier.
        managePickers();
    }

    // OPTIONS MENU
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    // OPTIONS MENU

    // CALL SERVER
    @Override
    public void onError(String message) {
        // Replaces the base handler, which hides the progress view, and dismisses progressDialog
        // instead; this assumes a save has already created the dialog.
        MyDialogUtil.showDialog(this, message);
        progressDialog.dismiss();
    }
    private void callServer_getTypes(){
        // The spinner is built and put into its loading state before the request starts, and it
        // reports selections back through update.
        imageType =new MySpinnerNotFound(this, 0, findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner), getString(R.string.text_component_capture_image_label));
        imageType.addObserver(this);
        imageType.startLoading();
        AppController.getRetrofitBusiness()
                .create(ApiDocumentInterface.class)
                .types(null,MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        imageType.setItems(new ArrayList<>());
                        imageType.finishLoading();
                        Toast.makeText(VehicleDocumentAddActivity.this, MyUtil.getErrorFromServer(VehicleDocumentAddActivity.this.getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(ArrayList<KeyValue> array) {
                        MyUtil.print(array.toString());
                        // Drops the first entry whenever more than one arrives; for example, three
                        // types leave two, while a single entry is kept.
                        if(array.size()>1) {
                            array.remove(0);
                        }
                        // finishLoading also runs on error, with an empty list.
                        imageType.setItems(array);
                        imageType.finishLoading();
                    }
                });
    }
    private void callServer_save(){
        MyUtil.hideKeyboard(this);

        MultipartBody.Part filePart = null;
        RequestBody image = null;

        RequestBody type=RequestBody.create(MediaType.parse("text/plain"), inputType);

        RequestBody note=RequestBody.create(MediaType.parse("text/plain"), editTextNote.getText().toString());

        File file=null;
        // Without a cropped image, filePart stays null and only the type and the note are sent.
        if(this.filePath!=null) {
            file = new File(this.filePath);
            MyUtil.createNoMediaFile(file.getParent());
            image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file is sent in the form field document[file] under its own file name.
            filePart = MultipartBody.Part.createFormData("document[file]", file.getName(), image);

            type=RequestBody.create(MediaType.parse("text/plain"), inputType);
        }

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_document_add));

        // Effectively final copy, so the callback can delete the uploaded file.
        File finalFile = file;
        AppController.getRetrofitBusiness()
                .create(ApiDocumentInterface.class)
                .saveWithImage(new SessionManager(getApplicationContext())
                        .getCurrentVehicle().id, filePart, type, note, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleDocumentAddActivity.this, MyUtil.getErrorFromServer(VehicleDocumentAddActivity.this.getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onNext(Void t) {
                        Toast.makeText(VehicleDocumentAddActivity.this, getString(R.string.toast_document_act_add_done), Toast.LENGTH_SHORT).show();
                        // Deletes the file only after the server accepted the upload, so a failed
                        // save leaves the cropped file in place.
                        if(VehicleDocumentAddActivity.this.filePath!=null) {
                            finalFile.delete();
                        }
                        finish();
                    }
                });
    }
    // CALL SERVER

    // UTIL
    public static MySpinnerNotFound getImageType(VehicleDocumentAddActivity activity) {
        return activity.imageType;
    }
    public static ProgressDialog getProgressDialog(VehicleDocumentAddActivity activity) {
        return activity.progressDialog;
    }
    // UTIL

    // COMPONENT
    @Override
    public void update(Observable observable, Object arg) {
        KeyValue object = (KeyValue) arg;
        switch (object.getKey()){
            case "0":
                inputType=object.getValue();
                break;
        }
    }
    // COMPONENT
}
