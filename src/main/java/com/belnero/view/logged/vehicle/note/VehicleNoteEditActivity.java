/*
 * Edits an existing vehicle note on the same layout as the add screen. onCreate takes the toolbar
 * title from the TITLE extra, loads the note held in AppController into the fields and runs the
 * note-permission check. Saving sends the same JSON shape as the add screen, but to edit, with the
 * note's id. On success a toast is shown and the activity finishes; on error the message is shown
 * and the form stays open.
 */
package com.belnero.view.logged.vehicle.note;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleNote;
import com.belnero.network.vehicle.ApiVehicleNoteInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleNoteEditActivity
        extends AppCompatActivity{

    @BindView(R.id.editTextTitle) EditText editTextTitle;
    @BindView(R.id.editTextText) EditText editTextText;

    /**
     * The note being edited, read once in onCreate; only its id is used when saving, and typed
     * changes are not written back into it.
     */
    private VehicleNote item;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_add);
        ButterKnife.bind(this);

        // The caller supplies the toolbar title through the TITLE extra.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // Must come after ButterKnife.bind, because it writes into the bound EditText fields.
        setItem();

        ArrayList<String> cusPermissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_NOTE));
        // Checked with the note permission and with no list or row type, unlike the history
        // screen.
        PermissionController.checkManagePermissionOnView(this, cusPermissions, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setItem(){
        // get the item
        item = AppController.getInstance().getCurrentVehicleNote();

        // populate EditText views
        editTextTitle.setText(item.title);
        editTextText.setText(item.text);
    }

    @OnClick(R.id.fab)
    public void save(){
        callServer_save();
    }

    private void callServer_save(){
        MyUtil.hideKeyboard(this);

        // create JSON objects
        JsonObject params = new JsonObject();
        JsonObject jsonObject = new JsonObject();
        // Same fields and nesting as the add screen, so the server receives the whole note, not
        // only what changed.
        jsonObject.addProperty("title", editTextTitle.getText().toString());
        jsonObject.addProperty("text", editTextText.getText().toString());
        jsonObject.addProperty("vehicle_id", new SessionManager(getApplicationContext()).getCurrentVehicle().id);
        params.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        params.addProperty("locale", MyUtil.getLanguage());
        params.add("vehicle_note", jsonObject);

        // show ProgressDialog
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // execute request
        AppController.getRetrofitBusiness().create(ApiVehicleNoteInterface.class)
                .edit(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        item.id,
                        params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>(){
                    // In RxJava this runs after onNext, which has already called finish.
                    @Override
                    public void onCompleted(){
                        // dismiss the dialog
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e){
                        // get & show the error
                        Toast.makeText(
                                VehicleNoteEditActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT)
                                .show();

                        // dismiss the dialog
                        progressDialog.dismiss();
                    }

                    // The toast text comes from a shared edit string, not a note-specific one.
                    @Override
                    public void onNext(Void aVoid){
                        // show a Toast message
                        Toast.makeText(
                                VehicleNoteEditActivity.this,
                                getString(R.string.toast_edit_done),
                                Toast.LENGTH_SHORT)
                                .show();

                        // exit from the Activity
                        VehicleNoteEditActivity.this.finish();
                    }
                });
    }

}
