/*
 * Edits the cistern that AppController holds as current, reusing the add screen's form and sending
 * the changes to the server. onCreate binds the views, sets the title from the launching intent,
 * fills the fields from the current cistern and runs the CISTERN permission check on the view.
 * Tapping the floating action button builds the same token, locale and nested "cistern" body as
 * the add screen and sends it with the cistern's id on an IO thread. On the main thread, success
 * shows a toast and closes the screen, and failure shows the server's error and leaves the form
 * open.
 */
package com.belnero.view.logged.user.cistern;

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
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.Cistern;
import com.belnero.network.user.ApiCisternInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CisternEditActivity extends AppCompatActivity {

    // Progress Dialog
    public ProgressDialog progressDialog;

    // Data to save
    @BindView(R.id.editTextName)
    EditText editTextName;

    @BindView(R.id.editTextCapacity)
    EditText editTextCapacity;


    // Cistern
    public Cistern cistern;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add screen's layout is reused, so both screens must keep the same view ids for the
        // bindings to work.
        setContentView(R.layout.activity_cistern_add);

        // ButterKnife
        ButterKnife.bind(this);

        // Toolbar
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // Init data for visualization
        cistern = AppController.getInstance().getCurrentCistern();

        editTextName.setText(cistern.getName());
        editTextCapacity.setText(cistern.getCapacity());

        // Check Permissions
        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(UserPermission.CISTERN)),null,null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default: return super.onOptionsItemSelected(item);
        }
        return true;
    }


    // Binding Action Button
    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    // Save Changes
    private void callServer_save() {

        // Hide Keyboard
        MyUtil.hideKeyboard(this);

        // Set JSONObject with data :
        JsonObject mainObject = new JsonObject();

        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("name",                 editTextName.getText().toString());
        // Capacity is sent as the unparsed field text, as on the add screen.
        vehicle.addProperty("capacity",                 editTextCapacity.getText().toString());

        mainObject.addProperty("single_access_token",  MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        mainObject.addProperty("locale",               MyUtil.getLanguage());
        mainObject.add("cistern", vehicle);

        // The progress message reuses the add screen's string.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_cistern_add));

        ApiCisternInterface serviceInterface = AppController.getRetrofitBusiness().create(ApiCisternInterface.class);

        // The id comes from the cistern loaded in onCreate, so the request targets the same record
        // whose values filled the form.
        serviceInterface.edit(
                cistern.id,
                mainObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed only on completion or error; onNext finishes the
                        // activity without dismissing it.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the edited values stay in the fields so the user can retry.
                        Toast.makeText(CisternEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void json) {
                        // The generic edit-done message is shown, not a cistern-specific one.
                        Toast.makeText(CisternEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                });
    }


}
