/*
 * Form for adding a vendor. On creation it loads vendor categories into a spinner; the spinner
 * reports the selection through update, and the activity stores it as the category id. Pressing
 * the fab collects every text field and the category into one JSON body and saves it, and the
 * activity finishes on success. A map screen started with request code 69 can fill the latitude,
 * longitude and address fields, and the not-found link opens an email instead.
 */
package com.belnero.view.logged.user.vendor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiVendorInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VendorAddActivity extends AppCompatActivity implements Observer {

    private ProgressDialog progressDialog;
    /**
     * Category spinner; this activity observes it for selections.
     */
    private MySpinnerNotFound vendorType;
    /**
     * Category id from the spinner; it stays null until a selection reaches update and is sent as
     * it is, so an unpicked category goes out as JSON null.
     */
    private String inputType;

    @BindView(R.id.editTextName)
    EditText editTextName;

    @BindView(R.id.editTextPhone)
    EditText editTextPhone;

    @BindView(R.id.editTextWebsite)
    EditText editTextWebsite;

    @BindView(R.id.editTextAddress)
    EditText editTextAddress;

    @BindView(R.id.editTextLatitude)
    EditText editTextLatitude;

    @BindView(R.id.editTextLongitude)
    EditText editTextLongitude;

    @BindView(R.id.editTextCity)
    EditText editTextCity;

    @BindView(R.id.editTextPostalCode)
    EditText editTextPostalCode;

    @BindView(R.id.editTextContactName)
    EditText editTextContactName;

    @BindView(R.id.editTextContactEmail)
    EditText editTextContactEmail;

    @BindView(R.id.editTextContactPhone)
    EditText editTextContactPhone;

    @BindView(R.id.editTextProvince)
    EditText editTextProvince;

    @BindView(R.id.editTextNote)
    EditText editTextNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_add);

        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserVendorAdd));

        callServer_getTypes();
    }

    private void callServer_getTypes() {
        vendorType = new MySpinnerNotFound(this, 0,
                findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner),
                findViewById(R.id.textViewSpinner),
                getString(R.string.text_user_vendor_add_category));
        vendorType.addObserver(this);
        // The loading state lasts until onNext or onError calls finishLoading.
        vendorType.startLoading();

        ApiVendorInterface apiVendorInterface = AppController.getRetrofitBusiness().create(ApiVendorInterface.class);
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they touch views.
        apiVendorInterface.categories(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        vendorType.setItems(new ArrayList<>());
                        vendorType.finishLoading();
                        Toast.makeText(VendorAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> result) {
                        MyUtil.print(result.toString());
                        // The spinner gets its items and leaves its loading state; onError leaves it
                        // with no items and shows the failure.
                        vendorType.setItems(result);
                        vendorType.finishLoading();
                    }
                });
    }

    /**
     * No field is checked before sending: each one is sent as typed, so an empty field goes as an
     * empty string.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject dataAttributes = new JsonObject();
        JsonObject dataArrayInner = new JsonObject();
        dataArrayInner.addProperty("name", editTextName.getText().toString());
        dataArrayInner.addProperty("phone", editTextPhone.getText().toString());
        dataArrayInner.addProperty("website", editTextWebsite.getText().toString());
        dataArrayInner.addProperty("address", editTextAddress.getText().toString());
        // Coordinates are sent as strings taken from the fields that the map screen may fill.
        dataArrayInner.addProperty("latitude", editTextLatitude.getText().toString());
        dataArrayInner.addProperty("longitude", editTextLongitude.getText().toString());
        dataArrayInner.addProperty("city", editTextCity.getText().toString());
        dataArrayInner.addProperty("postal_code", editTextPostalCode.getText().toString());
        dataArrayInner.addProperty("contact_name", editTextContactName.getText().toString());
        dataArrayInner.addProperty("contact_email", editTextContactEmail.getText().toString());
        dataArrayInner.addProperty("contact_phone", editTextContactPhone.getText().toString());
        dataArrayInner.addProperty("province", editTextProvince.getText().toString());
        dataArrayInner.addProperty("note", editTextNote.getText().toString());
        dataArrayInner.addProperty("vendor_category_id", inputType);

        dataAttributes.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        dataAttributes.addProperty("locale", MyUtil.getLanguage());
        dataAttributes.add("vendor", dataArrayInner);

        // Dialog with progress
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_user_vendor_add));

        ApiVendorInterface apiVendorInterface = AppController.getRetrofitBusiness().create(ApiVendorInterface.class);
        // The body is Void; onNext signals success and onError signals failure.
        apiVendorInterface.save(dataAttributes).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Void>() {
            @Override
            public void onCompleted() {
                // onCompleted follows onNext, so finish has already been requested when the dialog
                // is dismissed here.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(VendorAddActivity.this,
                        MyUtil.getErrorFromServer(getApplicationContext(), e),
                        Toast.LENGTH_SHORT).show();
                // On failure only the dialog closes, and the user stays on the form to try again.
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Void nothing) {
                Toast.makeText(VendorAddActivity.this,
                        getString(R.string.toast_user_vendor_add_done),
                        Toast.LENGTH_SHORT).show();

                finish();
            }
        });
    }

    @OnClick(R.id.textViewNotFound)
    public void send() {
        // The not-found link opens an email instead of saving a vendor.
        MyUtil.sendEmail(this, getString(R.string.email_subject_user_vendor));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back through super and returns true, so the item counts as handled.
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification is assumed to carry a KeyValue.
        KeyValue item = (KeyValue) data;
        // Only key "0" is handled, and its value becomes inputType; other keys are ignored.
        switch (item.getKey()) {
            case "0":
                inputType = item.getValue();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing, for example when the save has finished the activity
        // before onCompleted ran, so the dialog's window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @OnClick(R.id.textViewFindOnMap)
    public void findOnMap() {
        Intent intent = new Intent(this, VendorMapActivity.class);
        // onActivityResult matches on this request code, 69.
        startActivityForResult(intent, 69);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results leave the form unchanged.
        if(requestCode == 69){
            if (resultCode == Activity.RESULT_OK) {
                // Each extra is applied only when present, so the map screen may return any subset
                // of latitude, longitude and address.
                if(data.getStringExtra("LATITUDE") != null) {
                    editTextLatitude.setText(data.getStringExtra("LATITUDE"));
                }

                if(data.getStringExtra("LONGITUDE") != null) {
                    editTextLongitude.setText(data.getStringExtra("LONGITUDE"));
                }

                if(data.getStringExtra("ADDRESS") != null) {
                    editTextAddress.setText(data.getStringExtra("ADDRESS"));
                }
            }
        }
    }
}
