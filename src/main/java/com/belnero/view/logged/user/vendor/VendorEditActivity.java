/*
 * Edits the current user's vendor. setItem copies the vendor held by AppController into the form,
 * callServer_getTypes loads the vendor categories into a spinner, and callServer_save sends the
 * form back to the server. When the user picks a category, the spinner reports it through the
 * Observer update method, which stores the value in inputType. setItem sets the same field first
 * from the vendor, and saving refuses to run while it is null. setItem must run before the
 * category load, because the load's success handler reads the item's category name. The map picker
 * may overwrite latitude, longitude and address through onActivityResult before the save.
 */
package com.belnero.view.logged.user.vendor;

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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.Vendor;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiVendorInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VendorEditActivity extends AppCompatActivity implements Observer {
    //region Butterknife
    @BindView(R.id.editTextName) EditText editTextName;
    @BindView(R.id.editTextPhone) EditText editTextPhone;
    @BindView(R.id.editTextWebsite) EditText editTextWebsite;
    @BindView(R.id.editTextAddress) EditText editTextAddress;
    @BindView(R.id.editTextLatitude) EditText editTextLatitude;
    @BindView(R.id.editTextLongitude) EditText editTextLongitude;
    @BindView(R.id.editTextCity) EditText editTextCity;
    @BindView(R.id.editTextPostalCode) EditText editTextPostalCode;
    @BindView(R.id.editTextContactName) EditText editTextContactName;
    @BindView(R.id.editTextContactEmail) EditText editTextContactEmail;
    @BindView(R.id.editTextContactPhone) EditText editTextContactPhone;
    @BindView(R.id.editTextProvince) EditText editTextProvince;
    @BindView(R.id.editTextNote) EditText editTextNote;
    //endregion

    //region Private Fields
    private String inputType;
    /**
     * The vendor being edited. Its id is the target of the save request, and its stored
     * coordinates are sent to the map picker.
     */
    private Vendor item;
    private ProgressDialog progressDialog;
    /**
     * Category picker filled by callServer_getTypes; this activity observes it and receives the
     * user's choices in update.
     */
    private MySpinnerNotFound vendorType;
    //endregion

    //region Callback Server
    private void callServer_getTypes() {
        // The spinner receives its container, progress bar and label views, and this activity
        // registers as an observer before loading starts.
        vendorType = new MySpinnerNotFound(VendorEditActivity.this, 0, findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner), getString(R.string.text_user_vendor_add_category));
        vendorType.addObserver(this);
        vendorType.startLoading();

        ApiVendorInterface mApiService = AppController.getRetrofitBusiness().create(ApiVendorInterface.class);

        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the spinner's views may be touched.
        mApiService
                .categories(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the spinner gets an empty list so it can still leave its
                        // loading state. The toast shows the message built by
                        // MyUtil.getErrorFromServer.
                        vendorType.setItems(new ArrayList<>());
                        vendorType.finishLoading();
                        Toast.makeText(VendorEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> item) {
                        MyUtil.print(item.toString());

                        vendorType.setItems(item);
                        // Shows the vendor's current category name as the title. This reads the
                        // activity's item field, not the list parameter that shadows the name
                        // inside this handler.
                        vendorType.setTextViewTitle(VendorEditActivity.this.item.vendorCategory.name);
                        vendorType.finishLoading();
                    }
                });
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(VendorEditActivity.this);

        // inputType comes either from the vendor when the screen opens or from a spinner pick. If
        // neither has set it, a prompt is shown and nothing is sent.
        if (inputType == null) {
            Toast.makeText(VendorEditActivity.this, R.string.text_insert_typology, Toast.LENGTH_SHORT).show();
            return;
        }

        // Body shape is {single_access_token, locale, vendor:{name, phone, ...,
        // vendor_category_id}}. Every field is sent as the raw text in its box, so latitude and
        // longitude go out as strings.
        JsonObject objToSend = new JsonObject();
        JsonObject vendor = new JsonObject();

        vendor.addProperty("name", editTextName.getText().toString());
        vendor.addProperty("phone", editTextPhone.getText().toString());
        vendor.addProperty("website", editTextWebsite.getText().toString());
        vendor.addProperty("address", editTextAddress.getText().toString());
        vendor.addProperty("latitude", editTextLatitude.getText().toString());
        vendor.addProperty("longitude", editTextLongitude.getText().toString());
        vendor.addProperty("city", editTextCity.getText().toString());
        vendor.addProperty("postal_code", editTextPostalCode.getText().toString());
        vendor.addProperty("contact_name", editTextContactName.getText().toString());
        vendor.addProperty("contact_email", editTextContactEmail.getText().toString());
        vendor.addProperty("contact_phone", editTextContactPhone.getText().toString());
        vendor.addProperty("province", editTextProvince.getText().toString());
        vendor.addProperty("note", editTextNote.getText().toString());

        vendor.addProperty("vendor_category_id", inputType);

        objToSend.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        objToSend.addProperty("locale", MyUtil.getLanguage());
        objToSend.add("vendor", vendor);

        // The dialog is kept in a field so the completion and error handlers can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        ApiVendorInterface mApiService = AppController.getRetrofitBusiness().create(ApiVendorInterface.class);

        // The edit call targets the vendor's id and returns no body; onNext confirms the save and
        // closes the screen.
        mApiService
                .edit(item.id, objToSend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VendorEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void item) {
                        Toast.makeText(VendorEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
    //endregion

    //region Private Methods
    private void setItem() {
        // The vendor is read from AppController's current-vendor slot; this screen takes no vendor
        // from its intent.
        item = AppController.getInstance().getCurrentUserVendor();
        // Starts inputType from the vendor's existing category, so saving without touching the
        // spinner keeps that category.
        inputType = item.getVendorCategoryId();

        editTextName.setText(item.name);
        editTextPhone.setText(item.phone);
        editTextWebsite.setText(item.website);
        editTextAddress.setText(item.address);
        editTextLatitude.setText(item.getLatitude_toDisplay());
        editTextLongitude.setText(item.getLongitude_toDisplay());
        editTextCity.setText(item.city);
        editTextPostalCode.setText(item.postalCode);
        editTextContactName.setText(item.contactName);
        editTextContactEmail.setText(item.contactEmail);
        editTextContactPhone.setText(item.contactPhone);
        editTextProvince.setText(item.province);
        editTextNote.setText(item.note);
    }
    //endregion

    @OnClick(R.id.textViewFindOnMap)
    public void findOnMap() {
        Intent i = new Intent(this, VendorMapActivity.class);
        i.putExtra("FROM_EDIT", true);
        // Sends the coordinates stored on the vendor, converted to strings, not the text currently
        // in the latitude and longitude boxes.
        i.putExtra("LATITUDE", String.valueOf(item.getLatitude()));
        i.putExtra("LONGITUDE", String.valueOf(item.getLongitude()));
        // 69 is the request code that onActivityResult checks for the map's answer.
        startActivityForResult(i, 69);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returned value replaces its field only if it is present. For example, a result with
        // coordinates but no ADDRESS leaves the typed address as it was.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            if (data.getStringExtra("LATITUDE") != null)
                editTextLatitude.setText(data.getStringExtra("LATITUDE"));
            if (data.getStringExtra("LONGITUDE") != null)
                editTextLongitude.setText(data.getStringExtra("LONGITUDE"));
            if (data.getStringExtra("ADDRESS") != null)
                editTextAddress.setText(data.getStringExtra("ADDRESS"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-vendor layout; the toolbar title comes from the caller through the TITLE
        // extra.
        setContentView(R.layout.activity_vendor_add);
        ButterKnife.bind(this);

        //region Toolbar
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));
        //endregion

        setItem();
        callServer_getTypes();

        //region Permission
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.VENDOR));
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
        //endregion
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes straight to the default back handling.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.fab)
    public void save() {
        // Every tap on the save button goes through the inputType check in callServer_save before
        // anything is sent.
        callServer_save();
    }

    @OnClick(R.id.textViewNotFound)
    public void send() {
        // The not-found link opens an email with the vendor subject string.
        MyUtil.sendEmail(this, getString(R.string.email_subject_user_vendor));
    }

    @Override
    public void update(Observable o, Object arg) {
        // Assumes every notification carries a KeyValue. Only key "0" is acted on and any other
        // key is ignored. For example, a pick of ("0", "7") sets inputType to "7", which save then
        // sends as vendor_category_id.
        KeyValue keyValue = (KeyValue) arg;

        switch (keyValue.getKey()) {
            case "0":
                inputType = keyValue.getValue();
                break;
        }
    }

}
