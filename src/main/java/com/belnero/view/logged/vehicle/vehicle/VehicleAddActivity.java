/*
 * Collects the details of a new vehicle, sends them to the business API, then reloads the stored
 * user and opens MainActivity. Eight picker components held in a list report each selection back
 * through update(). update() stores the chosen value and starts the next dependent load: a type
 * loads brands, a brand loads models and, unless the type is a bike, use types, and a model offers
 * fuel types. onCreate must build the option lists and the components before any load runs,
 * because the loaders and their callbacks index into them. The text fields, the date array and the
 * picked ids are read together only when the save button fires.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.app.DatePickerDialog;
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

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.user.User;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.user.ApiUserInterface;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as observer of every picker, so update() receives each selection as a KeyValue.
 */
public class VehicleAddActivity extends AppCompatActivity implements Observer {
    /**
     * Created in onCreate before any load is started; each vehicle request goes through this
     * instance.
     */
    private ApiVehicleInterface apiService;
    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextPlate)
    EditText editTextPlate;
    @BindView(R.id.editTextCode)
    EditText editTextCode;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextCurrentKm)
    EditText editTextCurrentKm;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;
    /**
     * Holds day, month and year as strings at indexes 0, 1 and 2; the date picker parses them back
     * to ints, and the save payload joins them in reverse order.
     */
    private String[] dateInput;

    /**
     * Set from the chosen type; while true, update() and callServer_getModels skip their use-type
     * and fuel steps.
     */
    private boolean isBike = false;
    private ProgressDialog progressDialog;
    /**
     * Pickers by list position: 0 type, 1 brand, 2 model, 3 use type, 4 fuel, 5 group, 6
     * condition, 7 driver, in the order onCreate adds them.
     */
    private ArrayList<MySpinnerNotFound> components;
    /**
     * The input_ fields are the selected values sent by callServer_save; each is null until
     * picked, and a type change clears brand, model, fuel and use type.
     */
    private String input_type;
    private String input_brand;
    private String input_model_id;
    private String input_special_type_id;
    private String input_driver;
    private String input_fuel;

    /**
     * Parallel resource arrays: entry i of the display array is the label for entry i of the value
     * array.
     */
    private String[] fuel_toDisplay;
    private String[] fuel_value;
    private ArrayList<KeyValue> fuels;

    private String[] condition_toDisplay;
    private String[] condition_value;
    private ArrayList<KeyValue> conditions;
    private String input_condition;

    /**
     * Loads vehicle types into picker 0. On failure the picker gets an empty list so that its
     * loading state still ends, and the server error is shown as a toast.
     */
    private void callServer_getTypes() {
        components.get(0).startLoading();
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // picker views can be changed directly.
        apiService.vehicleTypes(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                components.get(0).setItems(new ArrayList<>());
                components.get(0).finishLoading();
                Toast.makeText(VehicleAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ArrayList<KeyValue> response) {
                MyUtil.print(response.toString());
                components.get(0).setItems(response);
                components.get(0).finishLoading();
            }
        });
    }


    /**
     * Runs after a type is chosen. It locks the brand, model, use-type and fuel pickers and clears
     * their values, so a model or fuel picked for an earlier type cannot reach the save payload,
     * then loads the brands for input_type.
     */
    private void callServer_getBrands() {
        components.get(1).startLoading();
        components.get(1).setEnabled(false);
        components.get(2).setEnabled(false);
        components.get(3).setEnabled(false);
        components.get(4).setEnabled(false);

        input_brand = null;
        input_model_id = null;
        input_fuel = null;
        input_special_type_id = null;

        // The hint on the current-km field depends on the type, so it is refreshed on every type
        // change.
        MyUtil.setHintOnCurrentKmOrWorkHours(this, input_type);

        // A bike gets a fixed use type of "1" and the first fuel entry, shown as defaults on
        // pickers 3 and 4, and no later step reloads them while isBike stays true.
        if (input_type.equalsIgnoreCase("bike")) {
            isBike = true;
            components.get(3).setDefaultInput("1", getString(R.string.text_vehicle_use_type_default));
            // Requires the fuel resource arrays to be non-empty, since index 0 is read directly.
            input_fuel = fuel_value[0];
            components.get(4).setDefaultInput(fuel_value[0], fuel_toDisplay[0]);
            input_special_type_id = "1";
        } else {
            // Other types mark the use-type and fuel layouts clickable so they can be chosen by
            // hand.
            components.get(3).getLayout().setClickable(true);
            components.get(4).getLayout().setClickable(true);
            isBike = false;
        }

        apiService.vehicleBrands(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), input_type, MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                components.get(1).setItems(new ArrayList<>());
                components.get(1).finishLoading();
                Toast.makeText(VehicleAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ArrayList<KeyValue> response) {
                MyUtil.print(response.toString());
                components.get(1).setItems(response);
                components.get(1).finishLoading();
            }
        });
    }

    /**
     * Loads models for the chosen brand and type into picker 2. For non-bike types the use-type
     * and fuel pickers are disabled while models load; for bikes they keep the defaults set in
     * callServer_getBrands.
     */
    private void callServer_getModels() {
        components.get(2).startLoading();

        if (!isBike) {
            components.get(3).setEnabled(false);
        }

        if (!isBike) {
            components.get(4).setEnabled(false);
        }

        // input_brand arrives here with its spaces already replaced by %20 in update().
        apiService.vehicleModels(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), input_brand, input_type, MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                components.get(2).setItems(new ArrayList<>());
                components.get(2).finishLoading();
                Toast.makeText(VehicleAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ArrayList<KeyValue> response) {
                MyUtil.print(response.toString());
                components.get(2).setItems(response);
                components.get(2).finishLoading();
            }
        });
    }

    /**
     * Use types depend only on the vehicle type, not the brand; update() calls this after a brand
     * choice when the type is not a bike.
     */
    private void callServer_getUseTypes() {
        components.get(3).startLoading();
        apiService.vehicleSpecialTypes(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), input_type, MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                components.get(3).setItems(new ArrayList<>());
                components.get(3).finishLoading();
                Toast.makeText(VehicleAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ArrayList<KeyValue> response) {
                MyUtil.print(response.toString());
                components.get(3).setItems(response);
                components.get(3).finishLoading();
            }
        });
    }

    /**
     * Makes no network request: it fills picker 4 from the fuels list built in onCreate, so
     * loading ends at once.
     */
    private void callServer_getFuelTypes() {
        components.get(4).startLoading();
        components.get(4).setItems(fuels);
        components.get(4).finishLoading();
    }

    private void callServer_getGroups() {
    }

    /**
     * Same pattern as fuel, filling picker 6 from the local conditions list.
     */
    private void callServer_getConditions() {
        components.get(6).startLoading();
        components.get(6).setItems(conditions);
        components.get(6).finishLoading();
    }

    /**
     * Drivers come from the user-driver API rather than apiService. Errors are only logged, so
     * picker 7 keeps its initial state; an empty list shows a toast and still sets the empty
     * items.
     */
    private void callServer_getDrivers() {
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class).list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ArrayList<KeyValue> response) {
                MyUtil.print(response.toString());
                if (response.size() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                }
                // Loading starts only once the response has arrived, so this picker shows no
                // progress while the request is in flight.
                components.get(7).startLoading();
                components.get(7).setItems(response);
                components.get(7).finishLoading();
            }
        });
    }

    /**
     * Wired to the fab by the binding class, whose click listener debounces rapid repeated taps.
     */
    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    /**
     * Builds a root object holding single_access_token, locale and a nested vehicle object, then
     * posts it. Ids that were never picked are added as null, which Gson stores as a JSON null.
     */
    private void callServer_save() {
        JsonObject jsonObject_root = new JsonObject();
        JsonObject jsonObject_payload = new JsonObject();

        jsonObject_payload.addProperty("vehicle_model_id", input_model_id);
        jsonObject_payload.addProperty("fuel", input_fuel);
        jsonObject_payload.addProperty("name", editTextName.getText().toString());
        jsonObject_payload.addProperty("plate", editTextPlate.getText().toString());
        jsonObject_payload.addProperty("code", editTextCode.getText().toString());
        jsonObject_payload.addProperty("vehicle_special_type_id", input_special_type_id);
        // Turns the day/month/year array into year-month-day; for example day "05", month "03" and
        // year Y become "Y-03-05".
        jsonObject_payload.addProperty("first_registry", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        jsonObject_payload.addProperty("condition", input_condition);
        jsonObject_payload.addProperty("assignee_driver_id", input_driver);
        // The text fields are sent exactly as typed, empty strings included; nothing is checked
        // before the request.
        jsonObject_payload.addProperty("current_km", editTextCurrentKm.getText().toString());

        jsonObject_root.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject_root.addProperty("locale", MyUtil.getLanguage());
        // Only users flagged as business drivers get their own id added as business_driver_id
        // inside the vehicle object.
        if (new SessionManager(getApplicationContext()).getUser().isBusinessDriver()) {
            jsonObject_payload.addProperty("business_driver_id", new SessionManager(getApplicationContext()).getUser().id);
        }
        jsonObject_root.add("vehicle", jsonObject_payload);

        // The dialog stays open through the save and the user reload that follows it; both sets of
        // callbacks dismiss it.
        progressDialog = MyUtil.createAndShowDialog(VehicleAddActivity.this, getString(R.string.progress_dialog_vehicle_add));


        // rx.Observer is written out in full because the java.util.Observer import is used for the
        // picker callbacks.
        apiService.save(jsonObject_root).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Vehicle>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(VehicleAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Vehicle response) {
                Toast.makeText(VehicleAddActivity.this, getString(R.string.toast_vehicle_add_done), Toast.LENGTH_SHORT).show();
                // The new vehicle becomes the session's current vehicle before the user is
                // reloaded.
                new SessionManager(getApplicationContext()).setCurrentVehicle(response);
                reloadUser();
            }
        });
    }

    /**
     * Fetches the current user so the session holds the updated profile, then opens MainActivity
     * with FROM set to VehicleAddActivity; on error a toast is shown and this screen stays open.
     */
    private void reloadUser() {
        AppController.getRetrofitBusiness().create(ApiUserInterface.class).current(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<User>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(VehicleAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(User response) {
                MyUtil.print(getApplicationContext(), "User updated");
                new SessionManager(getApplicationContext()).setUser(response);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("FROM", "VehicleAddActivity");
                startActivity(intent);
            }
        });

    }


    /**
     * Shows today's date as day/month/year and removes the key listener so the field cannot be
     * typed into; the date changes only through the picker opened on click.
     */
    private void setDate() {
        textInputLayoutDate.setHint(getString(R.string.text_first_registry_date));
        dateInput = MyUtil.getTodayDateArray();
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            // Create a new OnDateSetListener instance.
            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
                // Months are indexed from 0, so add 1 to get the correct month.
                monthOfYear++;
                // Each part is padded to two digits; for example day 7 becomes "07", and month
                // index 10 becomes 11 after the increment and stays "11".
                if (dayOfMonth < 10) {
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateInput[0] = String.valueOf(dayOfMonth);
                }
                if (monthOfYear < 10) {
                    dateInput[1] = "0" + String.valueOf(monthOfYear);
                } else {
                    dateInput[1] = String.valueOf(monthOfYear);
                }
                if (year < 10) {
                    dateInput[2] = "0" + String.valueOf(year);
                } else {
                    dateInput[2] = String.valueOf(year);
                }
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };
            // Create a new DatePickerDialog instance.
            DatePickerDialog alertDialog;
            // Devices flagged by MyUtil get the Holo light dialog theme. In both branches the
            // initial date is parsed from dateInput, with the month turned back into a zero-based
            // index.
            if (MyUtil.isBrokenSamsungDevice()) {
                alertDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, onDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            } else {
                alertDialog = new DatePickerDialog(this, onDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }
            alertDialog.show();
        });
    }

    /**
     * The order of steps matters: option lists first, then components, then observers, then the
     * initial loads, since the loaders read the lists and the components.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_add);
        ButterKnife.bind(this);

        MyUtil.sendToAnalytics(this, getString(R.string.activity_name_VehicleAdd));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleAdd));
        apiService = AppController.getRetrofitBusiness().create(ApiVehicleInterface.class);

        condition_toDisplay = getResources().getStringArray(R.array.vehicle_condition_toDisplay);
        condition_value = getResources().getStringArray(R.array.vehicle_condition_value);
        conditions = new ArrayList<>();
        // The loop runs to the length of the display array, so the value array needs at least as
        // many entries.
        for (int i = 0; i < condition_toDisplay.length; i++) {
            conditions.add(new KeyValue(condition_value[i], condition_toDisplay[i]));
        }

        fuel_toDisplay = getResources().getStringArray(R.array.fuel_type_toDisplay);
        fuel_value = getResources().getStringArray(R.array.fuel_type_value);
        fuels = new ArrayList<>();
        for (int i = 0; i < fuel_toDisplay.length; i++) {
            fuels.add(new KeyValue(fuel_value[i], fuel_toDisplay[i]));
        }

        components = new ArrayList<>();
        // These list positions are what components.get(n) uses throughout; inserting a picker
        // shifts every later index.
        components.add(new MySpinnerNotFound(this, 0, findViewById(R.id.relativeLayoutType), findViewById(R.id.progressBarType), findViewById(R.id.textViewType), getString(R.string.text_vehicle_type)));
        components.add(new MySpinnerNotFound(this, 1, findViewById(R.id.relativeLayoutBrand), findViewById(R.id.progressBarBrand), findViewById(R.id.textViewBrand), getString(R.string.text_vehicle_brand)));
        components.add(new MySpinnerNotFound(this, 2, findViewById(R.id.relativeLayoutModel), findViewById(R.id.progressBarModel), findViewById(R.id.textViewModel), getString(R.string.text_vehicle_model)));
        components.add(new MySpinnerNotFound(this, 70, findViewById(R.id.relativeLayoutUseType), findViewById(R.id.progressBarUseType), findViewById(R.id.textViewUseType), getString(R.string.text_vehicle_use_type)));
        components.add(new MySpinnerNotFound(this, 4, findViewById(R.id.relativeLayoutFuelType), findViewById(R.id.progressBarFuelType), findViewById(R.id.textViewFuelType), getString(R.string.text_vehicle_fuel_type)));
        components.add(new MySpinnerNotFound(this, 5, findViewById(R.id.relativeLayoutVehicleGroup), findViewById(R.id.progressBarVehicleGroup), findViewById(R.id.textViewVehicleGroup), getString(R.string.text_vehicle_vehicle_group)));
        // The use type's key is 70, not 3 (its picker sends the id, as on the edit screen), this
        // one's 71, not 6, and the next picker's 73. update() switches on these keys, but
        // components.get() still uses list positions 3, 6 and 7.
        components.add(new MySpinnerNotFound(this, 71, findViewById(R.id.relativeLayoutVehicleCondition), findViewById(R.id.progressBarVehicleCondition), findViewById(R.id.textViewVehicleCondition), getString(R.string.text_status)));
        components.add(new MySpinnerNotFound(this, 73, findViewById(R.id.relativeLayoutDriver), findViewById(R.id.progressBarDriver), findViewById(R.id.textViewDriver), getString(R.string.text_user_license_professional_add_driver)));

        components.get(0).addObserver(this);
        components.get(1).addObserver(this);
        components.get(2).addObserver(this);
        components.get(3).addObserver(this);
        components.get(4).addObserver(this);
        components.get(5).addObserver(this);
        components.get(6).addObserver(this);
        components.get(7).addObserver(this);


        // Only type, condition and driver load at start; brand, model, use type and fuel wait for
        // earlier selections.
        callServer_getTypes();
        callServer_getConditions();
        callServer_getDrivers();

        setDate();
    }


    @Override
    public void update(Observable observable, Object object) {
        // The cast requires every picker notification to carry a KeyValue.
        KeyValue keyValue = (KeyValue) object;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + keyValue);
        // The key identifies the picker and the value is the selected item's value. Keys "0" to
        // "5" match list positions; "70", "71" and "73" do not.
        switch (keyValue.getKey()) {
            case "0":
                input_type = ((KeyValue) object).getValue();
                callServer_getBrands();
                break;
            case "1":
                input_brand = ((KeyValue) object).getValue();
                // Spaces are turned into %20 before the brand is passed to the models request; for
                // example "A B" becomes "A%20B".
                input_brand = input_brand.replace(" ", "%20");
                callServer_getModels();
                if (!isBike) {
                    callServer_getUseTypes();
                }
                break;
            case "2":
                input_model_id = ((KeyValue) object).getValue();
                if (!isBike) {
                    callServer_getFuelTypes();
                }
                break;
            case "70":
                input_special_type_id = ((KeyValue) object).getValue();
                break;
            case "4":
                input_fuel = ((KeyValue) object).getValue();
                break;
            case "5":
                break;
            case "71":
                input_condition = ((KeyValue) object).getValue();
                break;
            case "73":
                input_driver = ((KeyValue) object).getValue();
                break;
            default:
                break;
        }
    }

    /**
     * The Up/Home button behaves like the back button rather than opening a parent screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
