/*
 * A form for a new note on the current vehicle: the fab sends the title and text to the API while
 * a progress dialog is shown. The body puts the token and locale at the top level and nests the
 * note fields under vehicle_note. On success a toast is shown and the activity finishes; on error
 * the message is shown, the dialog is dismissed and the form keeps its text so it can be sent
 * again.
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
import com.belnero.network.vehicle.ApiVehicleNoteInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleNoteAddActivity
        extends AppCompatActivity{

    @BindView(R.id.editTextTitle) EditText editTextTitle;
    @BindView(R.id.editTextText) EditText editTextText;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleNoteAdd));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                // Home calls super.onBackPressed directly and closes the screen with no extra
                // checks.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.fab)
    public void save(){
        callServer_save();
    }

    private void callServer_save(){
        // The keyboard is hidden before the progress dialog appears.
        MyUtil.hideKeyboard(this);

        // create JSON objects
        JsonObject params = new JsonObject();
        JsonObject jsonObject = new JsonObject();
        // Fields are sent exactly as typed; empty fields are sent as empty strings, with no check
        // here.
        jsonObject.addProperty("title", editTextTitle.getText().toString());
        jsonObject.addProperty("text", editTextText.getText().toString());
        // The vehicle id goes both into the note body and as the first argument of save.
        jsonObject.addProperty("vehicle_id", new SessionManager(getApplicationContext()).getCurrentVehicle().id);
        params.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        params.addProperty("locale", MyUtil.getLanguage());
        params.add("vehicle_note", jsonObject);

        // show ProgressDialog
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_note_add));

        // execute request
        AppController.getRetrofitBusiness().create(ApiVehicleNoteInterface.class)
                .save(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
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

                    // The activity stays open and keeps what the user typed.
                    @Override
                    public void onError(Throwable e){
                        // get & show the error
                        Toast.makeText(
                                VehicleNoteAddActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT)
                                .show();

                        // dismiss the dialog
                        progressDialog.dismiss();
                    }

                    // No result is passed back to the caller; the activity just finishes.
                    @Override
                    public void onNext(Void aVoid){
                        // show a Toast message
                        Toast.makeText(
                                VehicleNoteAddActivity.this,
                                getString(R.string.toast_vehicle_note_add_done),
                                Toast.LENGTH_SHORT)
                                .show();

                        // exit from the Activity
                        VehicleNoteAddActivity.this.finish();
                    }
                });
    }

}
