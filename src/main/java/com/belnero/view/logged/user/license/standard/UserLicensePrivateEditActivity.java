/*
 * Edits one private license. It loads the license held by AppController, fills the form, lets the
 * user change date, code, points, driver and categories, and sends the whole set back to the
 * server. onCreate starts the category request, and only when that answers does setItem read the
 * license, build one row per owned category and start the driver request. The driver spinner
 * therefore never loads before the types. Both spinners report choices through update, which
 * either replaces driverName or appends a category id to selectedCategoryIds and a row to
 * ll_reviews. callServer_save marks every owned category for removal and re-adds the current
 * selection.
 */
package com.belnero.view.logged.user.license.standard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.PrivateLicenseOwn;
import com.belnero.model.user.UserLicense;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.user.ApiUserLicenseInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLicensePrivateEditActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextLicenseCode)
    EditText editTextLicenseCode;
    @BindView(R.id.editTextPoints)
    EditText editTextPoints;
    @BindView(R.id.ll_reviews)
    LinearLayout ll_reviews;
    //DriverSpinner
    public MySpinnerNotFound driverSpinner;
    //CategorySpinner
    public MySpinnerNotFound typeSpinner;
    /**
     * selectedCategoryIds holds String category keys in the same order as the rows of ll_reviews.
     * licenseOwns is the list taken from the stored license. categoryNames and categoryKeys are
     * filled from the category response, with a leading placeholder whose key is "0".
     */
    public ArrayList selectedCategoryIds, licenseOwns, categoryNames, categoryKeys;
    /**
     * partKey and partName carry the category that refreshPartsList turns into a row, so they must
     * be set before each call to it.
     */
    public String partKey, partName, driverName;
    public UserLicense userLicense;
    /**
     * dateParts holds day, month and year as strings; setDate shows them as d/m/y and
     * callServer_save sends them as y-m-d.
     */
    public String[] dateParts;
    public ProgressDialog progressDialog;

    private void callServer_getDrivers() {
        driverSpinner = new MySpinnerNotFound(this, 6969, findViewById(R.id.relativeLayoutDriver), findViewById(R.id.progressBarDriver), findViewById(R.id.textViewDriver), getString(R.string.text_user_license_professional_add_driver));
        driverSpinner.addObserver(this);
        driverSpinner.startLoading();
        // The stored name is shown before the driver list arrives.
        driverSpinner.getTextView().setText(userLicense.getName());
        driverName = userLicense.getName();
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class)
                .list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the spinner still gets an empty list and stops loading, so it
                        // does not stay in its loading state.
                        driverSpinner.setItems(new ArrayList<>());
                        driverSpinner.finishLoading();
                        Toast.makeText(UserLicensePrivateEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> driverKeyValues) {
                        MyUtil.print(driverKeyValues.toString());
                        // An empty list is still handed to the spinner; the toast only tells the
                        // user there are no drivers.
                        if (driverKeyValues.size() == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                        }
                        driverSpinner.setItems(driverKeyValues);
                        driverSpinner.finishLoading();
                    }
                });
    }

    private void callServer_getTypes() {
        typeSpinner = new MySpinnerNotFound(this, 69, findViewById(R.id.relativeLayoutServicePart), findViewById(R.id.progressBarServicePart), findViewById(R.id.textViewServicePart), getString(R.string.text_user_license_add_categories));
        typeSpinner.addObserver(this);
        typeSpinner.startLoading();
        AppController.getRetrofitBusiness().create(ApiUserLicenseInterface.class)
                .category(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        "private",
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        typeSpinner.setItems(new ArrayList<>());
                        typeSpinner.finishLoading();
                        Toast.makeText(UserLicensePrivateEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> partKeyValues) {
                        MyUtil.print(partKeyValues.toString());
                        // The placeholder goes first, so index 0 of categoryKeys is "0", the same
                        // key that update ignores.
                        categoryNames.add(getString(R.string.text_select_piece));
                        categoryKeys.add("0");
                        for (int i = 0; i < partKeyValues.size(); i++) {
                            categoryNames.add(partKeyValues.get(i).getValue());
                            categoryKeys.add(partKeyValues.get(i).getKey());
                        }
                        // setItem runs here rather than in onCreate, so the license rows and the
                        // driver request wait until the categories have arrived.
                        setItem();
                        typeSpinner.setItems(partKeyValues);
                        typeSpinner.finishLoading();
                    }
                });
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(this);
        JsonObject jsonObject = new JsonObject();
        JsonObject userLicense = new JsonObject();

        // i numbers the nested entries across both loops, so removals and additions share one run
        // of keys.
        int i = 0;

        JsonObject licenseOwnsJson = new JsonObject();

        // Every stored category is sent with its id and _destroy true. For example, two stored
        // categories and one selected give keys "0" and "1" to remove and "2" to add.
        for (int j = 0; j < licenseOwns.size(); j++) {

            JsonObject owns = new JsonObject();
            owns.addProperty("license_category_id", ((PrivateLicenseOwn) (licenseOwns.get(i))).licenseCategoryId);
            owns.addProperty("id", ((PrivateLicenseOwn) (licenseOwns.get(i))).id);
            owns.addProperty("_destroy", "true");

            licenseOwnsJson.add(String.valueOf(i), owns);

            i++;
        }


        // New entries carry no id, only the category key, with _destroy false.
        for (int j = 0; j < selectedCategoryIds.size(); j++) {

            JsonObject owns = new JsonObject();
            owns.addProperty("license_category_id", (String) (selectedCategoryIds.get(j)));
            owns.addProperty("_destroy", "false");

            licenseOwnsJson.add(String.valueOf(i), owns);

            i++;
        }

        // Reorders day/month/year into year-month-day; parts "05", "03", "2024" give "2024-03-05".
        userLicense.addProperty("date", dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0]);
        userLicense.addProperty("code", editTextLicenseCode.getText().toString());
        // driverName starts as the stored driver and changes in update() when a driver is chosen.
        userLicense.addProperty("name", driverName);
        userLicense.addProperty("points", editTextPoints.getText().toString());
        userLicense.add("private_license_owns_attributes", licenseOwnsJson);

        // The token and locale travel in the body next to the nested user_license object.
        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("user_license", userLicense);


        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));
        // The field this.userLicense supplies the id, while the local userLicense is the JSON
        // being built.
        AppController.getRetrofitBusiness().create(ApiUserLicenseInterface.class)
                .edit(this.userLicense.id, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserLicensePrivateEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void responseBody) {
                        Toast.makeText(UserLicensePrivateEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();

                        UserLicensePrivateEditActivity.this.finish();
                    }
                });
    }

    /**
     * Rule: ll_reviews rows are added in the same order as selectedCategoryIds, so the list index
     * of the key is also its row index. Only the first matching id and its row are removed.
     */
    private void deletePart(String key) {

        int pos = 0;
        boolean found = false;
        ArrayList tmp = new ArrayList();

        for (int i = 0; i < selectedCategoryIds.size(); i++) {
            // The comparison ignores case.
            if (!found && (((String) selectedCategoryIds.get(i))).equalsIgnoreCase(key)) {
                pos = i;
                found = true;
            } else {
                tmp.add(selectedCategoryIds.get(i));
            }
        }

        selectedCategoryIds = tmp;
        ll_reviews.removeViewAt(pos);
    }

    private void refreshPartsList(boolean scroll) {

        // The scroll is posted so it runs after the new row is laid out; rows built from stored
        // data pass false and do not scroll.
        if (scroll)
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));

        typeSpinner.setTextViewTitle();

        LinearLayout ll_row = (LinearLayout) View.inflate(this, R.layout.row_maintenance_add, null);
        // The key is copied into a final local so each row's minus button removes the category it
        // was built for, not whatever partKey holds later.
        final String currentKey = partKey;
        ((TextView) ll_row.findViewById(R.id.tv_part)).setText(partName);
        (ll_row.findViewById(R.id.iv_minus)).setOnClickListener(v -> deletePart(currentKey));

        ll_reviews.addView(ll_row);
    }

    private void setDate() {

        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
        // With no key listener the field takes no typing, so the date changes only through the
        // picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {

            DatePickerDialog.OnDateSetListener mDateSetListener;
            // The picker's month is zero-based, so it is raised by one; day 5 and month 2 give
            // "05" and "03".
            mDateSetListener = (datePicker, year, month, dayOfMonth) -> {

                ///DAY OF MONTH
                if (dayOfMonth < 10) {
                    dateParts[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateParts[0] = String.valueOf(dayOfMonth);
                }

                ///MONTH OF YEAR
                if ((month + 1) < 10) {
                    dateParts[1] = "0" + String.valueOf(month + 1);
                } else {
                    dateParts[1] = String.valueOf(month + 1);
                }

                ///YEAR
                if (year < 10) {
                    dateParts[2] = "0" + String.valueOf(year);
                } else {
                    dateParts[2] = String.valueOf(year);
                }

                editTextDate.setText(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            };

            // The picker opens on the current parts, with the month turned back to zero-based;
            // when isBrokenSamsungDevice returns true, the Holo Light dialog theme is used.
            DatePickerDialog datePickerDialog = !MyUtil.isBrokenSamsungDevice() ? new DatePickerDialog(this, mDateSetListener, Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[0])) : new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, mDateSetListener, Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[0]));
            datePickerDialog.show();
        });


    }

    private void setItem() {

        // The license comes from AppController, not from the intent, and dateParts expects its
        // date to split into day, month and year.
        this.userLicense = AppController.getInstance().getCurrentUserLicense();
        this.dateParts = MyUtil.getDateFromStringToArray(this.userLicense.date);

        editTextLicenseCode.setText(this.userLicense.code);
        editTextPoints.setText(this.userLicense.getPoints());

        // After the loop, partKey and partName are left holding the last stored category.
        this.licenseOwns = (ArrayList) this.userLicense.privateLicenseOwns;

        for (int i = 0; i < (this.licenseOwns).size(); i++) {
            partKey = ((PrivateLicenseOwn) (this.licenseOwns.get(i))).getLicenseCategoryId();
            partName = ((PrivateLicenseOwn) (this.licenseOwns.get(i))).licenseCategory.name;

            selectedCategoryIds.add(partKey);
            // Passing false keeps the view from scrolling while the initial rows are built.
            refreshPartsList(false);
        }

        setDate();
        // Drivers are requested only now because callServer_getDrivers reads userLicense for the
        // name.
        callServer_getDrivers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, (this.getIntent().getStringExtra("TITLE")));

        // The lists must exist before callServer_getTypes, whose response adds to them.
        categoryNames = new ArrayList<>();
        categoryKeys = new ArrayList<>();
        selectedCategoryIds = new ArrayList<>();

        callServer_getTypes();

        //Permission..
        ArrayList<String> permissionToCheck = new ArrayList<>(Arrays.asList(UserPermission.USER_LICENSE));
        // Applies the license manage permission to this screen; no list or holder class is passed.
        PermissionController.checkManagePermissionOnView(this, permissionToCheck, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // The toolbar's home arrow acts as the back button.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void save() {
        this.callServer_save();
    }

    @Override
    public void update(Observable o, Object arg) {
        KeyValue keyValue = (KeyValue) arg;

        // A key of "6969" is taken as a driver choice and only stores its value; any other key is
        // treated as a category.
        switch (keyValue.getKey()) {
            case "6969":
                this.driverName = keyValue.getValue();
                break;
            default:
                partKey = keyValue.getKey();
                partName = keyValue.getValue();
                // Skips the "0" placeholder and any id already selected; contains uses exact
                // matching.
                if (!partKey.equalsIgnoreCase("0") && !selectedCategoryIds.contains(partKey)) {
                    selectedCategoryIds.add(partKey);
                    refreshPartsList(true);
                }
                break;
        }
    }

}
