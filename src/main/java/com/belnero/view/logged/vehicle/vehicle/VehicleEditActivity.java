/*
 * Lets the user edit the vehicle stored as current in SessionManager and send the changes to the
 * server. onCreate copies the vehicle into text fields, date arrays and input_* strings. It builds
 * eight MySpinnerNotFound pickers, registers the activity as observer of each, then starts loaders
 * that fill the pickers and preselect the vehicle's current values. Picks arrive in update, which
 * stores the chosen value and, for type, brand and model, reloads the lists that depend on it.
 * Groups are kept as ids in lista_parts with one removable row each in ll_reviews; save posts
 * everything, then reloadVehicle fetches the saved vehicle, stores it in the session and opens
 * MainActivity.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyDateUtil;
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
 * Vehicle Edit Activity
 */
public class VehicleEditActivity extends AppCompatActivity implements Observer {

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so no code may touch them
     * before that call.
     */
    @BindView(R.id.editTextVehicleName) EditText editTextVehicleName;
    @BindView(R.id.editTextVehiclePlate) EditText editTextVehiclePlate;
    @BindView(R.id.editTextVehicleChassisNumber) EditText editTextVehicleChassisNumber;
    @BindView(R.id.editTextVehiclePurchaseCost) EditText editTextVehiclePurchaseCost;
    @BindView(R.id.editTextVehicleTyreSizeFront) EditText editTextVehicleTyreSizeFront;
    @BindView(R.id.editTextVehicleTyreSizeRear) EditText editTextVehicleTyreSizeRear;
    @BindView(R.id.editTextCurrentKm) EditText editTextCurrentKm;
    @BindView(R.id.editTextDateOne) EditText editTextDateOne;
    @BindView(R.id.editTextDateTwo) EditText editTextDateTwo;
    @BindView(R.id.editTextCode) EditText editTextCode;
    @BindView(R.id.textInputLayoutDateOne) TextInputLayout textInputLayoutDateOne;
    @BindView(R.id.textInputLayoutDateTwo) TextInputLayout textInputLayoutDateTwo;
    /**
     * Holds one inflated row per chosen group id, appended in the same order as lista_parts, which
     * is what lets deletePart remove a row by the id's list index.
     */
    @BindView(R.id.ll_reviews) LinearLayout ll_reviews;

    // APIs
    private ApiVehicleInterface apiService;

    // Variables
    private Vehicle vehicle;
    /**
     * Set by callServer_getBrands when the type is "bike"; while true, the use-type and fuel
     * pickers stay on fixed defaults and brand or model picks do not reload or re-enable them.
     */
    private boolean isBike = false;
    private ProgressDialog progressDialog;
    /**
     * lista_parts holds the chosen group ids that save sends; lista_parts_spinner and
     * lista_parts_id are index-aligned name and id lists with a prompt at slot 0; partsOld holds
     * the vehicle's stored group ids. All four are set only when the group list arrives.
     */
    private ArrayList<String> lista_parts, partsOld, lista_parts_id, lista_parts_spinner;
    /**
     * Each date array holds three strings used as day, month, year, matching how they are shown,
     * parsed for the picker and formatted in save.
     */
    private String[] condition_toDisplay, condition_value, fuel_toDisplay, fuel_value, datePurchase, dateFirstRegistry;
    /**
     * Current picks; onCreate seeds them from the stored vehicle, so a picker the user never
     * touches keeps its stored value in save. input_type is not sent but is copied onto the
     * reloaded vehicle, and input_brand and input_type filter the list requests.
     */
    private String input_type, input_brand, input_model_id, input_fuel, input_special_type_id, input_condition,
            input_driver, input_part_id, input_part_values;
    /**
     * Positions 0 to 7 are type, brand, model, use type, fuel, group, condition and driver; the
     * methods here index by position, while update switches on the ids given at construction.
     */
    private ArrayList<MySpinnerNotFound> components;
    private ArrayList<KeyValue> conditions, fuels;

    /**
     * The API client is built at construction, so it exists before onCreate starts any request.
     */
    public VehicleEditActivity() {
        apiService = AppController.getRetrofitBusiness().create(ApiVehicleInterface.class);
    }

    /**
     * Static pass-through that lets code holding an instance run the private model request.
     */
    public static void callServerGetModels(VehicleEditActivity vehicleEditActivity) {
        vehicleEditActivity.callServer_getModels();
    }

    /**
     * Static pass-through to refreshPartsList; it appends a row from the current input_part_id and
     * input_part_values, so those must be set first.
     */
    public static void refreshParts(VehicleEditActivity vehicleEditActivity, boolean scroll) {
        vehicleEditActivity.refreshPartsList(scroll);
    }

    /**
     * Static pass-through to reloadVehicle, which dismisses progressDialog and so expects save to
     * have created it.
     */
    public static void requestReloadVehicle(VehicleEditActivity vehicleEditActivity) {
        vehicleEditActivity.reloadVehicle();
    }

    /**
     * Request Models.
     */
    private void callServer_getModels(){
        // The model picker stays in its loading state until onNext or onError calls finishLoading.
        components.get(2).startLoading();

        // For non-bikes a model request re-enables the use-type and fuel pickers; for bikes they
        // stay as callServer_getBrands fixed them.
        if(!isBike)
            components.get(3).setEnabled(true);

        if(!isBike)
            components.get(4).setEnabled(true);

        // Filtered by the current input_brand and input_type, so both must be set first; results
        // are observed on the main thread, where the pickers can be changed.
        apiService.vehicleModels(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), input_brand, input_type, MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the picker gets an empty list so it leaves the loading state
                        // with nothing to pick.
                        components.get(2).setItems(new ArrayList<>());
                        components.get(2).finishLoading();
                        Toast.makeText(VehicleEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> models) {
                        MyUtil.print(models.toString());

                        // set current vehicle model
                        for(int i=0; i<models.size(); i++){
                            // Keys are compared as text with the stored model id, so id 12 matches
                            // key "12"; the first match is preselected and the loop stops.
                            if(models.get(i).getKey().equalsIgnoreCase(String.valueOf(vehicle.vehicleModelId))){
                                components.get(2).setDefaultInput(models.get(i));
                                break;
                            }
                        }
                        components.get(2).setItems(models);
                        components.get(2).finishLoading();
                    }
                });
    }

    /**
     * Request Brands.
     */
    private void callServer_getBrands(){
        components.get(1).startLoading();

        // The bike case is decided before the brand request, so isBike is already right when a
        // brand match below triggers callServer_getModels.
        if(input_type.equalsIgnoreCase("bike")) {
            isBike = true;
            // For a bike the use type is fixed to key "1" and the fuel to the first entry of
            // fuel_value, both in the pickers and in the values save sends, and neither picker can
            // be opened.
            components.get(3).setDefaultInput("1", getString(R.string.text_vehicle_use_type_default));
            this.input_fuel = fuel_value[0];
            components.get(4).setDefaultInput(fuel_value[0], fuel_toDisplay[0]);
            input_special_type_id = "1";
            components.get(3).getLayout().setClickable(false);
            components.get(4).getLayout().setClickable(false);
        } else {
            // Any other type makes both pickers clickable again and clears isBike.
            components.get(3).getLayout().setClickable(true);
            components.get(4).getLayout().setClickable(true);
            isBike = false;
        }

        // Brands are filtered by input_type only.
        apiService.vehicleBrands(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), input_type, MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        components.get(1).setItems(new ArrayList<>());
                        components.get(1).finishLoading();
                        Toast.makeText(VehicleEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> brands) {
                        MyUtil.print(brands.toString());

                        // set current vehicle brand
                        for(int i=0; i<brands.size(); i++){
                            // Brands are matched by substring of the stored full model name, not
                            // by key: with fullModelName "Ford Focus" and brand value "Ford", that
                            // brand is preselected, input_brand becomes "Ford" and models are
                            // requested. The first brand in list order that matches wins; with no
                            // match input_brand keeps its earlier value and no model request is
                            // made here.
                            if(vehicle.fullModelName.contains(brands.get(i).getValue())){
                                components.get(1).setDefaultInput(brands.get(i));
                                input_brand = brands.get(i).getValue();
                                callServer_getModels();
                                break;
                            }
                        }
                        components.get(1).setItems(brands);
                        components.get(1).finishLoading();
                    }
                });
    }

    /**
     * Load Conditions.
     */
    private void callServer_getConditions(){
        // Conditions come from resources, so no request is made; the loading calls only bracket
        // filling the picker.
        components.get(6).startLoading();
        components.get(6).setItems(conditions);

        // Every matching key calls setDefaultInput with no break, so the last match wins; a null
        // vehicle.condition matches nothing because equalsIgnoreCase(null) returns false.
        for(int i=0; i<conditions.size(); i++){
            if(conditions.get(i).getKey().equalsIgnoreCase(vehicle.condition)){
                components.get(6).setDefaultInput(conditions.get(i));
            }
        }

        components.get(6).finishLoading();
    }

    /**
     * Request Drivers.
     */
    private void callServer_getDrivers(){
        // A driver client is created on each call from the shared Retrofit instance.
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class)
                .list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the stack trace is printed; the driver picker gets no
                        // items and the user sees no message.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> drivers) {
                        MyUtil.print(drivers.toString());

                        // An empty list still reaches setItems below, after a toast tells the user
                        // there are no drivers.
                        if(drivers.size() == 0)
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();

                        for(int i=0; i<drivers.size(); i++){
                            // Matched on assigneeDriverId with no break, so the last matching
                            // driver is preselected; unlike the other loaders the default is set
                            // before the items.
                            if(drivers.get(i).getKey().equalsIgnoreCase(vehicle.assigneeDriverId)){
                                components.get(7).setDefaultInput(drivers.get(i));
                            }
                        }

                        components.get(7).startLoading();
                        components.get(7).setItems(drivers);
                        components.get(7).finishLoading();
                    }
                });
    }

    /**
     * Load Fuel Types.
     */
    private void callServer_getFuelTypes(){
        // Same scheme as the conditions, matched against the stored vehicle's fuel; it preselects
        // from the stored vehicle, not from input_fuel.
        components.get(4).startLoading();
        components.get(4).setItems(fuels);

        for(int i=0; i<fuels.size(); i++){
            if(fuels.get(i).getKey().equalsIgnoreCase(vehicle.getFuel())){
                components.get(4).setDefaultInput(fuels.get(i));
            }
        }

        components.get(4).finishLoading();
    }

    /**
     * Request Groups.
     */
    private void callServer_getGroups(){
        // The group picker loads while the stored ids are turned into rows.
        components.get(5).startLoading();

        apiService.vehicleGroups(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        components.get(5).setItems(new ArrayList<>());
                        components.get(5).finishLoading();
                        Toast.makeText(VehicleEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> groups) {
                        MyUtil.print(groups.toString());

                        // The three lists are rebuilt on every response, so lista_parts starts
                        // empty before the stored ids are added back.
                        lista_parts_spinner = new ArrayList<String>();
                        lista_parts_id = new ArrayList<String>();
                        lista_parts = new ArrayList<String>();

                        partsOld = vehicle.getVehicle_group_ids();
                        // Empty ids are dropped first; the isEmpty test in the next loop skips any
                        // blank entry left here, so no row is made for one.
                        for(int i=0; i < partsOld.size(); i++){
                            if(partsOld.get(i).isEmpty())
                               partsOld.remove(i);
                        }

                        for(int i=0; i < partsOld.size(); i++){
                            if(!partsOld.get(i).isEmpty()){
                                // Each stored id becomes a row: input_part_values starts as the id
                                // and is replaced by the name of the group with that key, so the
                                // row shows the raw id when no group matches. Example: stored "3"
                                // and group ("3", "Fleet A") give a row "Fleet A" and lista_parts
                                // ["3"].
                                input_part_id = partsOld.get(i);
                                input_part_values = partsOld.get(i);
                                for(int j=0; j<groups.size(); j++){
                                    if(input_part_values.equalsIgnoreCase(groups.get(j).getKey())){
                                        input_part_values = groups.get(j).getValue();
                                    }
                                }
                                lista_parts.add(input_part_id);
                                // refreshPartsList reads input_part_id and input_part_values,
                                // which is why both are set just above; false keeps the view from
                                // scrolling during load.
                                refreshPartsList(false);
                            }
                        }

                        // Slot 0 is the prompt with id "0", so groups[i] sits at i+1 in both
                        // lists; update ignores id "0", so picking the prompt adds nothing.
                        lista_parts_spinner.add(getString(R.string.text_select_group));
                        lista_parts_id.add("0");

                        for(int i=0; i<groups.size(); i++){
                            lista_parts_spinner.add(groups.get(i).getValue());
                            lista_parts_id.add(groups.get(i).getKey());
                        }

                        components.get(5).setItems(groups);
                        components.get(5).finishLoading();
                    }
                });
    }

    /**
     * Request Types.
     */
    private void callServer_getTypes(){
        // Types need no filter, so this request can run before anything else is known.
        components.get(0).startLoading();

        apiService.vehicleTypes(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        components.get(0).setItems(new ArrayList<>());
                        components.get(0).finishLoading();
                        Toast.makeText(VehicleEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> types) {
                        MyUtil.print(types.toString());

                        // set current vehicle type
                        for(int i=0; i<types.size(); i++){
                            // Matched against the stored type ignoring case; the first match is
                            // preselected.
                            if(types.get(i).getKey().equalsIgnoreCase(vehicle.type)){
                                components.get(0).setDefaultInput(types.get(i));
                                break;
                            }
                        }
                        components.get(0).setItems(types);
                        components.get(0).finishLoading();
                    }
                });
    }

    /**
     * Request Use Types.
     */
    private void callServer_getUseTypes(){
        // Use types depend on input_type, so a type change calls for a new request.
        components.get(3).startLoading();
        apiService.vehicleSpecialTypes(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), input_type, MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        components.get(3).setItems(new ArrayList<>());
                        components.get(3).finishLoading();
                        Toast.makeText(VehicleEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> usetypes) {
                        MyUtil.print(usetypes.toString());

                        // set current vehicle use
                        for(int i=0; i<usetypes.size(); i++){
                            // Compared as text with the stored special type id; the first match
                            // wins.
                            if(usetypes.get(i).getKey().equalsIgnoreCase(String.valueOf(vehicle.vehicleSpecialTypeId))){
                                components.get(3).setDefaultInput(usetypes.get(i));
                                break;
                            }
                        }
                        components.get(3).setItems(usetypes);
                        components.get(3).finishLoading();
                    }
                });
    }

    /**
     * Delete Part.
     *
     * @param string id of the group to remove
     */
    private void deletePart(String string) {
        // linha_filtrar ends as the index of the last entry equal to the id; update never adds a
        // duplicate, so there is one. Example: lista_parts ["3","7","9"] and id "7" give index 1,
        // the list ["3","9"] and removal of the second row.
        int linha_filtrar = 0;
        ArrayList<String> lista_temp = new ArrayList<>();
        for (int i=0; i < lista_parts.size(); i++) {
            if (lista_parts.get(i).equalsIgnoreCase(string)) {
                linha_filtrar = i;
            } else {
                lista_temp.add(lista_parts.get(i));
            }
        }
        // The list is replaced rather than edited, so anyone holding the old list from
        // getPartsList does not see the removal.
        lista_parts = lista_temp;
        // Row index equals list index only while rows and ids were appended together, as
        // refreshPartsList's callers do.
        ll_reviews.removeViewAt(linha_filtrar);
    }

    /**
     * Static getters hand out the live fields, so changes made through the returned lists act on
     * this screen's state; the lists are null until the group list arrives.
     */
    public static ArrayList getComponents(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.components;
    }

    public static String getInputPartId(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.input_part_id;
    }

    public static String getInputPartValues(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.input_part_values;
    }

    public static String getInputType(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.input_type;
    }

    public static ArrayList getPartsList(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.lista_parts;
    }

    public static ArrayList getPartsId(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.lista_parts_id;
    }

    public static ArrayList getPartsSpinner(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.lista_parts_spinner;
    }

    public static ArrayList getPartsOld(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.partsOld;
    }

    /**
     * progressDialog is null until save has run.
     */
    public static ProgressDialog getProgressDialog(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.progressDialog;
    }

    /**
     * Refresh Parts List.
     *
     * @param scroll whether to scroll to the bottom
     */
    private void refreshPartsList(boolean scroll) {

        // Posting defers the scroll until after this method has added the row below, so the view
        // ends at the new entry.
        if (scroll)  {
            ((ScrollView)findViewById(R.id.scrollView)).post(() -> ((ScrollView) findViewById(R.id.scrollView)).fullScroll(ScrollView.FOCUS_DOWN));
        }

        // Group rows are shown only after this call on the group picker.
        components.get(5).setTextViewTitle();

        // Each call appends one row; existing rows are never cleared here.
        View view = View.inflate(this, R.layout.row_maintenance_add, null);
        // A local copy is captured by the click listener, so the row keeps deleting its own id
        // after the field is reused for other groups.
        String input_part_id = this.input_part_id;

        TextView tv_part = view.findViewById(R.id.tv_part);
        tv_part.setText(input_part_values);

        View iv_minus = view.findViewById(R.id.iv_minus);
        iv_minus.setOnClickListener(v -> deletePart(input_part_id));

        ll_reviews.addView(view);
    }

    /**
     * Reload Vehicle.
     */
    private void reloadVehicle(){
        // Fetches the vehicle by id after a save; both observers dismiss the dialog created in
        // save.
        apiService.reload(this.vehicle.id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Vehicle>() {

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleEditActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Vehicle vehicle) {
                        Toast.makeText(VehicleEditActivity.this, getString(R.string.toast_vehicle_detail_done), Toast.LENGTH_SHORT).show();
                        // The type picked on this screen is copied onto the fetched vehicle before
                        // it goes into the session, because save does not send it.
                        vehicle.type = input_type;
                        SessionManager session = new SessionManager(VehicleEditActivity.this);
                        // The session now holds the server's copy, which MainActivity and a later
                        // edit read.
                        session.setCurrentVehicle(vehicle);

                        // Navegar para Main Activity
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("FROM", "VehicleDetailActivity");
                        startActivity(intent);
                    }
                });
    }

    public static Vehicle getVehicle(VehicleEditActivity vehicleEditActivity) {
        return vehicleEditActivity.vehicle;
    }

    /**
     * Set Date.
     */
    private void setDate(){
        // First Registry Date
        dateFirstRegistry = vehicle.getFirstRegistryArray();

        // Purchase Date
        datePurchase = vehicle.getPurchaseDateArray();

        textInputLayoutDateOne.setHint(getString(R.string.text_first_registry_date));
        textInputLayoutDateTwo.setHint(getString(R.string.text_purchase_date));

        // A stored date is shown as day/month/year; a null array leaves the field empty.
        if(dateFirstRegistry != null)
            editTextDateOne.setText(dateFirstRegistry[0] + "/" + dateFirstRegistry[1] + "/" + dateFirstRegistry[2]);
        // Removing the key listener stops typing, so the field changes only through the picker.
        editTextDateOne.setKeyListener(null);

        if(datePurchase != null)
            editTextDateTwo.setText(datePurchase[0] + "/" + datePurchase[1] + "/" + datePurchase[2]);
        editTextDateTwo.setKeyListener(null);

        editTextDateOne.setOnClickListener(v -> {
            // The picker month is zero-based, hence the +1; day and month are padded to two
            // digits. Example: 5 March 2021 arrives as (2021, 2, 5), becomes ["05","03","2021"],
            // shows as 05/03/2021 and is sent by save as 2021-03-05.
            DatePickerDialog.OnDateSetListener dateListener = (view, year, monthOfYear, dayOfMonth) -> {
                if (dateFirstRegistry == null)
                    dateFirstRegistry = new String[3];

                if (dayOfMonth < 10) {
                    dateFirstRegistry[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateFirstRegistry[0] = String.valueOf(dayOfMonth);
                }

                if (monthOfYear+1 < 10) {
                    dateFirstRegistry[1] = "0" + String.valueOf(monthOfYear+1);
                } else {
                    dateFirstRegistry[1] = String.valueOf(monthOfYear+1);
                }

                if (year < 10) {
                    dateFirstRegistry[2] = "0" + String.valueOf(year);
                } else {
                    dateFirstRegistry[2] = String.valueOf(year);
                }
                editTextDateOne.setText(dateFirstRegistry[0] + "/" + dateFirstRegistry[1] + "/" + dateFirstRegistry[2]);
            };

            // An empty date is filled with today's array before the dialog opens, so once opened,
            // save sends a date even if the user cancels.
            if(dateFirstRegistry == null)
                dateFirstRegistry = MyDateUtil.getTodayDateArray();

            DatePickerDialog datePickerDialog;
            // On devices MyUtil flags, the dialog uses the Holo Light dialog theme; elsewhere it
            // uses the default theme.
            if (MyUtil.isBrokenSamsungDevice()) {
                // The dialog opens on the stored date: year from [2], month [1] minus one, day
                // [0]; parseInt throws on any part that is not a number.
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, dateListener, Integer.parseInt(dateFirstRegistry[2]),
                        Integer.parseInt(dateFirstRegistry[1])-1, Integer.parseInt(dateFirstRegistry[0]));
            } else {
                datePickerDialog = new DatePickerDialog(this, dateListener, Integer.parseInt(dateFirstRegistry[2]),
                        Integer.parseInt(dateFirstRegistry[1])-1, Integer.parseInt(dateFirstRegistry[0]));

            }
            datePickerDialog.show();
        });
        // Same flow for the purchase date, writing datePurchase and editTextDateTwo.
        editTextDateTwo.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener dateListener = (view, year, monthOfYear, dayOfMonth) -> {
                if (datePurchase == null)
                    datePurchase = new String[3];

                if (dayOfMonth < 10) {
                    datePurchase[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    datePurchase[0] = String.valueOf(dayOfMonth);
                }

                if (monthOfYear+1 < 10) {
                    datePurchase[1] = "0" + String.valueOf(monthOfYear+1);
                } else {
                    datePurchase[1] = String.valueOf(monthOfYear+1);
                }

                if (year < 10) {
                    datePurchase[2] = "0" + String.valueOf(year);
                } else {
                    datePurchase[2] = String.valueOf(year);
                }
                editTextDateTwo.setText(datePurchase[0] + "/" + datePurchase[1] + "/" + datePurchase[2]);
            };
            if(datePurchase == null)
                datePurchase = MyDateUtil.getTodayDateArray();

            DatePickerDialog datePickerDialog;
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, dateListener, Integer.parseInt(datePurchase[2]),
                        Integer.parseInt(datePurchase[1])-1, Integer.parseInt(datePurchase[0]));
            } else {
                datePickerDialog = new DatePickerDialog(this, dateListener, Integer.parseInt(datePurchase[2]),
                        Integer.parseInt(datePurchase[1])-1, Integer.parseInt(datePurchase[0]));
            }
            datePickerDialog.show();
        });
    }

    /**
     * Set Values
     */
    private void setValues(){
        // Text fields are filled straight from the stored vehicle; the purchase cost uses its
        // display form.
        editTextVehicleName.setText(vehicle.name);
        editTextVehiclePlate.setText(vehicle.plate);
        editTextVehicleChassisNumber.setText(vehicle.chassisNumber);
        editTextVehiclePurchaseCost.setText(vehicle.getPurchaseCost_toDisplay());
        editTextVehicleTyreSizeFront.setText(vehicle.tyreSizeFront);
        editTextVehicleTyreSizeRear.setText(vehicle.tyreSizeRear);
        editTextCode.setText(vehicle.code);
        editTextCurrentKm.setText(vehicle.currentKm);
        // Fuel and condition fill at once; use-type, type, brand, group and driver requests may
        // return in any order. Since the fuel list is set before callServer_getBrands runs, a
        // bike's fixed fuel default replaces the stored fuel.
        callServer_getUseTypes();
        callServer_getFuelTypes();
        callServer_getTypes();
        callServer_getBrands();
        callServer_getGroups();
        callServer_getConditions();
        callServer_getDrivers();
    }

    /**
     * Static setters replace fields outright; setPartsList swaps the list save sends without
     * touching the rows in ll_reviews, so callers must keep the two aligned.
     */
    public static void setInputBrand(VehicleEditActivity vehicleEditActivity, String string) {
        vehicleEditActivity.input_brand = string;
    }

    public static void setInputPartId(VehicleEditActivity vehicleEditActivity, String string) {
        vehicleEditActivity.input_part_id = string;
    }

    public static void setInputPartValues(VehicleEditActivity vehicleEditActivity, String string) {
        vehicleEditActivity.input_part_values = string;
    }

    public static void setPartsList(VehicleEditActivity vehicleEditActivity, ArrayList arrayList) {
        vehicleEditActivity.lista_parts = arrayList;
    }

    public static void setPartsId(VehicleEditActivity vehicleEditActivity, ArrayList arrayList) {
        vehicleEditActivity.lista_parts_id = arrayList;
    }

    public static void setPartsSpinner(VehicleEditActivity vehicleEditActivity, ArrayList arrayList) {
        vehicleEditActivity.lista_parts_spinner = arrayList;
    }

    public static void setPartsOld(VehicleEditActivity vehicleEditActivity, ArrayList arrayList) {
        vehicleEditActivity.partsOld = arrayList;
    }

    /**
     * onCreate
     *
     * @param savedInstanceState saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_edit);
        ButterKnife.bind(this);

        // The current vehicle must be in the session before this screen opens; every later step
        // reads it.
        vehicle = (new SessionManager(getApplicationContext())).getCurrentVehicle();

        // Setting Toolbar Title
        MyUtil.setToolbar(VehicleEditActivity.this, getString(R.string.activity_name_VehicleDetail));

        // The hint for the current km field is chosen from the vehicle's type.
        MyUtil.setHintOnCurrentKmOrWorkHours(this, vehicle.getType());

        // Condition and fuel pairs are zipped by index from two resource arrays each; the value
        // array must be at least as long as the display array or the loop throws.
        condition_toDisplay = getResources().getStringArray(R.array.vehicle_condition_toDisplay);
        condition_value = getResources().getStringArray(R.array.vehicle_condition_value);
        this.conditions = new ArrayList<>();

        for (int i = 0; i < this.condition_toDisplay.length; i++) {
            this.conditions.add(new KeyValue(this.condition_value[i], this.condition_toDisplay[i]));
        }

        fuel_toDisplay = getResources().getStringArray(R.array.fuel_type_toDisplay);
        fuel_value = getResources().getStringArray(R.array.fuel_type_value);
        fuels = new ArrayList<>();
        for (int i = 0; i < this.fuel_toDisplay.length; i++) {
            fuels.add(new KeyValue(this.fuel_value[i], this.fuel_toDisplay[i]));
        }


        // Components
        this.components = new ArrayList<>();
        // Each picker gets an id used as its key in update, plus its row, progress bar, label and
        // title; ids differ from list positions for use type (70 at 3), groups (69 at 5),
        // condition (71 at 6) and driver (73 at 7).
        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                0,
                findViewById(R.id.relativeLayoutType),
                findViewById(R.id.progressBarType),
                findViewById(R.id.textViewType),
                getString(R.string.text_vehicle_type)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                1,
                findViewById(R.id.relativeLayoutBrand),
                findViewById(R.id.progressBarBrand),
                findViewById(R.id.textViewBrand),
                getString(R.string.text_vehicle_brand)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                2,
                findViewById(R.id.relativeLayoutModel),
                findViewById(R.id.progressBarModel),
                findViewById(R.id.textViewModel),
                getString(R.string.text_vehicle_model)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                70,
                findViewById(R.id.relativeLayoutUseType),
                findViewById(R.id.progressBarUseType),
                findViewById(R.id.textViewUseType),
                getString(R.string.text_vehicle_use_type)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                4,
                findViewById(R.id.relativeLayoutFuelType),
                findViewById(R.id.progressBarFuelType),
                findViewById(R.id.textViewFuelType),
                getString(R.string.text_vehicle_fuel_type)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                69,
                findViewById(R.id.relativeLayoutVehicleGroup),
                findViewById(R.id.progressBarVehicleGroup),
                findViewById(R.id.textViewVehicleGroup),
                getString(R.string.text_vehicle_vehicle_groups)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                71,
                findViewById(R.id.relativeLayoutVehicleCondition),
                findViewById(R.id.progressBarVehicleCondition),
                findViewById(R.id.textViewVehicleCondition),
                getString(R.string.text_status)));

        this.components.add(new MySpinnerNotFound(
                VehicleEditActivity.this,
                73,
                findViewById(R.id.relativeLayoutDriver),
                findViewById(R.id.progressBarDriver),
                findViewById(R.id.textViewDriver),
                getString(R.string.text_user_license_professional_add_driver)));

        // Registering on all eight sends every pick to update.
        this.components.get(0).addObserver(this);
        this.components.get(1).addObserver(this);
        this.components.get(2).addObserver(this);
        this.components.get(3).addObserver(this);
        this.components.get(4).addObserver(this);
        this.components.get(5).addObserver(this);
        this.components.get(6).addObserver(this);
        this.components.get(7).addObserver(this);

        // input_brand starts as the full model name until a brand match or a pick replaces it.
        input_brand = vehicle.fullModelName;
        input_type = vehicle.type;
        input_fuel = vehicle.getFuel();
        input_special_type_id = String.valueOf(vehicle.vehicleSpecialTypeId);
        input_model_id = String.valueOf(vehicle.vehicleModelId);
        input_condition = vehicle.condition;
        input_driver = vehicle.assigneeDriverId;

        // Date fields are set up before setValues fills the rest and starts the loaders.
        setDate();
        setValues();

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(VehiclePermission.VEHICLE);

        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    /**
     * onOptionsItemSelected.
     *
     * @param item selected menu item
     * @return whether the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Edit Button On-Click Listener.
     */
    @OnClick(R.id.buttonEdit)
    public void save() {
        JsonObject JsonObjectToSend, JsonObjectVehicle;
        JsonObjectToSend = new JsonObject();
        JsonObjectVehicle = new JsonObject();

        JsonArray vehicle_group_ids = new JsonArray();
        // Group ids are sent in the order they were added.
        for (int i = 0; i < lista_parts.size(); i++) {
            vehicle_group_ids.add(lista_parts.get(i));
        }

        // Create JsonObject
        if(dateFirstRegistry != null)
            JsonObjectVehicle.addProperty("first_registry", dateFirstRegistry[2] + "-" + dateFirstRegistry[1] + "-" + dateFirstRegistry[0]);

        // Dates go out as year-month-day and are left out when never set or opened.
        if(datePurchase != null)
            JsonObjectVehicle.addProperty("purchase_date", datePurchase[2] + "-" + datePurchase[1] + "-" + datePurchase[0]);

        // Free-text fields are sent as typed; picker values come from the input_* fields, and the
        // type is not in the body.
        JsonObjectVehicle.addProperty("name", editTextVehicleName.getText().toString());
        JsonObjectVehicle.addProperty("plate", editTextVehiclePlate.getText().toString());
        JsonObjectVehicle.addProperty("chassis_number", editTextVehicleChassisNumber.getText().toString());
        JsonObjectVehicle.addProperty("purchase_cost", editTextVehiclePurchaseCost.getText().toString());
        JsonObjectVehicle.addProperty("tyre_size_front", editTextVehicleTyreSizeFront.getText().toString());
        JsonObjectVehicle.addProperty("tyre_size_rear", editTextVehicleTyreSizeRear.getText().toString());
        JsonObjectVehicle.addProperty("code", editTextCode.getText().toString());
        JsonObjectVehicle.addProperty("vehicle_model_id", input_model_id);
        JsonObjectVehicle.addProperty("vehicle_special_type_id", input_special_type_id);
        JsonObjectVehicle.addProperty("fuel", input_fuel);
        JsonObjectVehicle.addProperty("condition", input_condition);
        JsonObjectVehicle.addProperty("assignee_driver_id", input_driver);
        JsonObjectVehicle.addProperty("current_km", editTextCurrentKm.getText().toString());
        JsonObjectVehicle.add("vehicle_group_ids", vehicle_group_ids);

        // Generate Json To Send
        JsonObjectToSend.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(this.getApplicationContext()));
        // Token and locale travel in the body here, unlike the list requests, which pass them as
        // arguments.
        JsonObjectToSend.addProperty("locale", MyUtil.getLanguage());
        JsonObjectToSend.add("vehicle", JsonObjectVehicle);

        // Shown before the request and dismissed by this observer or by reloadVehicle's.
        progressDialog = MyUtil.createAndShowDialog(VehicleEditActivity.this, getString(R.string.progress_dialog_vehicle_detail));

        apiService.update(vehicle.id, JsonObjectToSend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Vehicle>() {

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleEditActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Vehicle vehicle) {
                        // On success the saved record is fetched again rather than using this
                        // response, so reloadVehicle puts the server's copy into the session.
                        reloadVehicle();
                    }
                });
    }

    /**
     * Add Component(s) Click Listener.
     *
     * @param observable the component that changed
     * @param o the selected KeyValue
     */
    @Override
    public void update(Observable observable, Object o) {

        // o must be a KeyValue; anything else throws ClassCastException.
        KeyValue item = (KeyValue) o;
        // The keys matched here are the ids passed to the MySpinnerNotFound constructors in
        // onCreate (0 type, 1 brand, 2 model, 4 fuel, 70 use type, 71 condition, 73 driver), not
        // positions in components. The group spinner (69, components.get(5)) sends the group's own
        // id and name, and an id like "1" would match a label, so its picks are switched on "69",
        // which reaches default and is treated as a group pick. Where default sits among the
        // labels does not matter, because every branch ends in break.
        switch (observable == this.components.get(5) ? "69" : item.getKey()) {
            // A type pick goes through callServer_getBrands, which recomputes isBike and reloads
            // brands for the new type.
            case "0":
                this.input_type = item.getValue();
                callServer_getBrands();
                break;
            case "1":
                // Spaces are encoded for the model request, so "Land Rover" becomes
                // "Land%20Rover".
                this.input_brand = item.getValue().replace(" ", "%20");
                callServer_getModels();
                if(!isBike)
                    callServer_getUseTypes();
                break;
            case "2":
                // A model pick reloads the fuel list for non-bikes.
                this.input_model_id = item.getValue();
                if(!isBike)
                    callServer_getFuelTypes();
                break;
            case "4":
                this.input_fuel = item.getValue();
                break;
            default:
                this.input_part_id = item.getKey();
                this.input_part_values = item.getValue();

                // The prompt's id "0" and ids already chosen are ignored; otherwise the id is
                // added and a row appended with a scroll to it.
                if (!this.input_part_id.equalsIgnoreCase("0") && !this.lista_parts.contains(this.input_part_id)) {
                    this.lista_parts.add(this.input_part_id);
                    refreshPartsList(true);
                }
                break;
            case "70":
                this.input_special_type_id = item.getValue();
                break;
            case "71":
                this.input_condition = item.getValue();
                break;
            case "73":
                this.input_driver = item.getValue();
                break;
        }
    }
}
