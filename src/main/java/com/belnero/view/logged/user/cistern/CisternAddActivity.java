/*
 * Shows a form for a new cistern's name and capacity and sends it to the server when the floating
 * action button is tapped. onCreate inflates the layout, binds the views through ButterKnife and
 * sets the toolbar title. save() hands off to callServer_save, which builds a JSON body from the
 * session token, the locale and a nested "cistern" object, shows a progress dialog and posts the
 * body on an IO thread. Results arrive on the main thread: success shows a toast and closes the
 * screen, while failure shows the server's error and keeps the form open.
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
import com.belnero.network.user.ApiCisternInterface;
import com.belnero.util.MyUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CisternAddActivity extends AppCompatActivity {

    // Progress Dialog
    public ProgressDialog progressDialog;

    // Data
    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextCapacity)
    EditText editTextCapacity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up the
        // annotated views by id in it.
        setContentView(R.layout.activity_cistern_add);

        // ButterKnife
        ButterKnife.bind(this);

        // Toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_CisternAdd));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) acts like the back key and reports the item
        // as handled; any other item goes to the superclass, whose result is returned.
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
        JsonObject loginObject = new JsonObject();

        JsonObject vehicle = new JsonObject();
        // Capacity is sent as the raw field text without parsing, so an empty field is sent as an
        // empty string.
        vehicle.addProperty("name",                 editTextName.getText().toString());
        vehicle.addProperty("capacity",                 editTextCapacity.getText().toString());


        // The token and locale go at the top level of the body, and the cistern's own fields are
        // nested under the "cistern" key.
        loginObject.addProperty("single_access_token",  MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        loginObject.addProperty("locale",               MyUtil.getLanguage());
        loginObject.add("cistern", vehicle);

        // The dialog is kept in a field so that the asynchronous callbacks below can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_cistern_add));

        ApiCisternInterface cisternInterface = AppController.getRetrofitBusiness().create(ApiCisternInterface.class);

        cisternInterface.save(loginObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed here, on completion, and not in onNext, which
                        // only shows the toast and finishes the activity.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the activity stays open with the entered text, so the user
                        // can tap save again.
                        Toast.makeText(CisternAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void usersLogged) {
                        Toast.makeText(CisternAddActivity.this, getString(R.string.toast_vehicle_cistern_add_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                });
    }


}
