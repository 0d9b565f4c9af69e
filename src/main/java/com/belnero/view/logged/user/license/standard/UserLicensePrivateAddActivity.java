/*
 * Lets the user record a private driving license: it loads drivers and private license categories
 * into two MySpinnerNotFound spinners, collects an expiry date, a code and points, and posts
 * everything as one JSON request. The activity observes both spinners, and update() either stores
 * the chosen driver name or appends a chosen category to selectedCategoryIds and adds a removable
 * row to ll_reviews. Keys and rows are kept in the same order, so deletePart can find a row by its
 * key's index. expiryDateParts carries the date between the picker, the text field and the save
 * request.
 */
package com.belnero.view.logged.user.license.standard;

import android.annotation.SuppressLint;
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
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.user.ApiUserLicenseInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLicensePrivateAddActivity extends AppCompatActivity implements Observer {
    /**
     * Holds one inflated row per selected category, in the same order as selectedCategoryIds,
     * which deletePart relies on.
     */
    @BindView(R.id.ll_reviews)
    LinearLayout ll_reviews;
    @BindView(R.id.editTextPoints)
    EditText editTextPoints;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextLicenseCode)
    EditText editTextLicenseCode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    public ProgressDialog progressDialog;
    /**
     * Day, month and year as strings at indices 0, 1 and 2; the picker writes day and month
     * zero-padded to two digits.
     */
    public String[] expiryDateParts;
    public MySpinnerNotFound driversSpinner, typesSpinner;
    /**
     * selectedCategoryIds holds the picked category keys, each at most once; categoryNames and
     * categoryKeys mirror the loaded categories behind a leading placeholder whose key is "0".
     */
    public ArrayList selectedCategoryIds, categoryNames, categoryKeys;
    /**
     * Key and label of the last category the types spinner reported, read by refreshPartsList to
     * build a row.
     */
    public String partKey, partName;

    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    public String driverName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_add);

        // setDate works on the bound date views, so binding has to happen first.
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserLicenseAdd));

        // Both requests run in parallel and deliver on the main thread; until then the spinners
        // stay in their loading state.
        callServer_getTypes();
        callServer_getDrivers();

        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the driver spinner with key 6969 and fills it from the driver list request; update()
     * treats a reported key of "6969" as a driver choice.
     */
    private void callServer_getDrivers() {
        int key = 6969;
        View view_box = findViewById(R.id.relativeLayoutDriver);
        View view_progress_bar = findViewById(R.id.progressBarDriver);
        View view_textview_msg_error = findViewById(R.id.textViewDriver);
        String msg_error = getString(R.string.text_user_license_professional_add_driver);

        driversSpinner = new MySpinnerNotFound(this, key, view_box, view_progress_bar, view_textview_msg_error, msg_error);
        driversSpinner.addObserver(this);
        driversSpinner.startLoading();
        
        //noinspection deprecation
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class)
                .list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the spinner still gets an empty list and leaves its loading
                    // state, so the screen is not left on a progress bar.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        driversSpinner.setItems(new ArrayList<>());
                        driversSpinner.finishLoading();
                        Toast.makeText(UserLicensePrivateAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> keyValues) {
                        MyUtil.print(keyValues.toString());

                        if (keyValues.size() == 0) {
                            Toast.makeText(UserLicensePrivateAddActivity.this.getApplicationContext(),
                                    UserLicensePrivateAddActivity.this.getString(R.string.toast_empty_drivers),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                        driversSpinner.setItems(keyValues);
                        driversSpinner.finishLoading();
                    }
                });
    }

    /**
     * Builds the category spinner with key 69 and fills it with the categories the server returns
     * for the "private" license kind.
     */
    private void callServer_getTypes() {
        int key = 69;
        View view_box = findViewById(R.id.relativeLayoutServicePart);
        View view_progress_bar = findViewById(R.id.progressBarServicePart);
        View view_textview_msg_error = findViewById(R.id.textViewServicePart);
        String msg_error = getString(R.string.text_user_license_add_categories);

        typesSpinner = new MySpinnerNotFound(this, key, view_box, view_progress_bar, view_textview_msg_error, msg_error);
        typesSpinner.addObserver(this);
        typesSpinner.startLoading();

        //noinspection deprecation
        AppController.getRetrofitBusiness().create(ApiUserLicenseInterface.class)
                .category(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), "private", MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        typesSpinner.setItems(new ArrayList<>());
                        typesSpinner.finishLoading();
                        Toast.makeText(UserLicensePrivateAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> keyValues) {
                        MyUtil.print(keyValues.toString());

                        // Each successful load replaces these lists, dropping any earlier
                        // selection; update() needs selectedCategoryIds to exist before it can
                        // record a choice.
                        categoryNames = new ArrayList<>();
                        categoryKeys = new ArrayList<>();
                        selectedCategoryIds = new ArrayList<>();

                        // The placeholder at position 0 has key "0", which update() ignores, so it
                        // never becomes a selected category.
                        categoryNames.add(getString(R.string.text_select_piece));
                        categoryKeys.add("0");

                        for (int i = 0; i < keyValues.size(); ++i) {
                            categoryNames.add(keyValues.get(i).getValue());
                            categoryKeys.add(keyValues.get(i).getKey());
                        }

                        typesSpinner.setItems(keyValues);
                        typesSpinner.finishLoading();
                    }
                });
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    /**
     * Builds { single_access_token, locale, user_license { date, code, name, points,
     * private_license_owns_attributes } } and posts it while a progress dialog is shown.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject request = new JsonObject();
        JsonObject userLicense = new JsonObject();
        JsonObject privateLicenseOwnsAttributes = new JsonObject();

        // Categories go out as an object keyed by position: ids "3" and "7" give
        // {"0":{"license_category_id":"3","_destroy":"false"},"1":{"license_category_id":"7","_destroy":"false"}}.
        for (int i = 0; i < selectedCategoryIds.size(); ++i) {
            JsonObject jsonObjectTemp = new JsonObject();
            jsonObjectTemp.addProperty("license_category_id", ((String) selectedCategoryIds.get(i)));
            jsonObjectTemp.addProperty("_destroy", "false");
            privateLicenseOwnsAttributes.add(String.valueOf(i), jsonObjectTemp);
        }

        // The field shows day/month/year but the request takes year-month-day: parts "05", "03"
        // and year Y are sent as "Y-03-05".
        userLicense.addProperty("date", expiryDateParts[2] + "-" + expiryDateParts[1] + "-" + expiryDateParts[0]);
        userLicense.addProperty("code", editTextLicenseCode.getText().toString());
        userLicense.addProperty("name", driverName);
        userLicense.addProperty("points", editTextPoints.getText().toString());
        userLicense.add("private_license_owns_attributes", privateLicenseOwnsAttributes);

        request.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        request.addProperty("locale", MyUtil.getLanguage());
        request.add("user_license", userLicense);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_user_license_add));

        //noinspection deprecation
        AppController.getRetrofitBusiness().create(ApiUserLicenseInterface.class)
                .save(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    // On failure only the dialog closes; the activity stays open with the entered
                    // data so the user can try again.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(
                                UserLicensePrivateAddActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT)
                                .show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(
                                UserLicensePrivateAddActivity.this,
                                UserLicensePrivateAddActivity.this.getString(R.string.toast_user_license_add_done),
                                Toast.LENGTH_SHORT)
                                .show();

                        UserLicensePrivateAddActivity.this.finish();
                    }
                });
    }

    /**
     * Rebuilds selectedCategoryIds without keyToDelete, matching case-insensitively, and removes
     * the row at the index where the key sat. Example: deleting "7" from ["3","7","9"] leaves
     * ["3","9"] and removes row 1.
     */
    private void deletePart(String keyToDelete) {
        // 1. segnare il valore
        int viewIndexToDelete = 0;

        ArrayList<String> selectedCategoryIdsNew = new ArrayList<>();

        for (int i = 0; i < selectedCategoryIds.size(); ++i) {
            if (((String) selectedCategoryIds.get(i)).equalsIgnoreCase(keyToDelete)) {
                viewIndexToDelete = i;
            } else {
                selectedCategoryIdsNew.add((String) selectedCategoryIds.get(i));
            }
        }

        selectedCategoryIds = selectedCategoryIdsNew;

        // Correct only because rows were added in key order, so a key's list index equals its row
        // index.
        ll_reviews.removeViewAt(viewIndexToDelete);
    }

    private void refreshPartsList() {
        // Posting defers the scroll until the current main-thread work ends, so it runs once the
        // row added below is in the layout.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));

        typesSpinner.setTextViewTitle();

        @SuppressLint("InflateParams")
        LinearLayout inflatedLayout = (LinearLayout) View.inflate(this, R.layout.row_maintenance_add, null);
        // Copied into a final local so each row's minus button deletes the key it was built for,
        // even after partKey changes with a later choice.
        final String key = partKey;

        ((TextView) inflatedLayout.findViewById(R.id.tv_part)).setText(partName);

        inflatedLayout.findViewById(R.id.iv_minus).setOnClickListener(v -> deletePart(key));

        ll_reviews.addView(inflatedLayout);
    }

    /**
     * Starts from today's date; tapping the field opens a date picker whose result updates both
     * expiryDateParts and the shown text.
     */
    private void setDate() {
        expiryDateParts = MyUtil.getTodayDateArray();

        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(expiryDateParts[0] + "/" + expiryDateParts[1] + "/" + expiryDateParts[2]);
        // A null key listener blocks typing, so the text only changes through the picker and the
        // parts stay parseable by Integer.parseInt below.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(view -> {
            DatePickerDialog.OnDateSetListener pickerListener = (view1, year, monthOfYear, dayOfMonth) -> {
                // Day 5 becomes "05", and monthOfYear 2, which is zero-based, becomes "03".
                if (dayOfMonth < 10) expiryDateParts[0] = "0" + String.valueOf(dayOfMonth);
                else expiryDateParts[0] = String.valueOf(dayOfMonth);

                if (monthOfYear + 1 < 10) expiryDateParts[1] = "0" + String.valueOf(monthOfYear + 1);
                else expiryDateParts[1] = String.valueOf(monthOfYear + 1);

                if (year < 10) expiryDateParts[2] = "0" + String.valueOf(year);
                else expiryDateParts[2] = String.valueOf(year);

                editTextDate.setText(expiryDateParts[0] + "/" + expiryDateParts[1] + "/" + expiryDateParts[2]);
            };

            // Uses the Holo light dialog theme when MyUtil.isBrokenSamsungDevice() reports true,
            // otherwise the default one; both start at the stored date, subtracting 1 to give the
            // picker its zero-based month.
            DatePickerDialog datePickerDialog = MyUtil.isBrokenSamsungDevice() ? new DatePickerDialog(
                    UserLicensePrivateAddActivity.this,
                    android.R.style.Theme_Holo_Light_Dialog,
                    pickerListener,
                    Integer.parseInt(expiryDateParts[2]),
                    Integer.parseInt(expiryDateParts[1]) - 1,
                    Integer.parseInt(expiryDateParts[0])) : new DatePickerDialog(
                    UserLicensePrivateAddActivity.this,
                    pickerListener,
                    Integer.parseInt(expiryDateParts[2]),
                    Integer.parseInt(expiryDateParts[1]) - 1,
                    Integer.parseInt(expiryDateParts[0]));

            datePickerDialog.show();
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        KeyValue keyValue = (KeyValue) arg;

        switch (keyValue.getKey()) {
            // A key of "6969" only updates driverName; any other key is handled as a category
            // choice.
            case "6969":
                driverName = keyValue.getValue();
                break;
            default:
                partKey = keyValue.getKey();
                partName = keyValue.getValue();

                // The placeholder key "0" and keys already in the list are ignored, so picking a
                // category twice adds no second row.
                if (!partKey.equalsIgnoreCase("0")) {
                    if (!selectedCategoryIds.contains(partKey)) {
                        // 1. inserirlo in lista, e solo se non è già presente...
                        selectedCategoryIds.add(partKey);

                        // 2. visualizzare la parte aggiunta
                        refreshPartsList();
                    }
                }
                break;
        }
    }
}
