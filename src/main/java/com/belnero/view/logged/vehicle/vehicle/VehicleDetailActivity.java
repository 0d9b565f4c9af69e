/*
 * Shows the session's current vehicle read-only and offers two toolbar actions, edit and add
 * kilometres, each gated by a permission. onCreate fills the labels once from the Vehicle held by
 * SessionManager. onPrepareOptionsMenu wraps each menu item with the permission it needs and
 * stores the wrappers in menuItems. onOptionsItemSelected looks the tapped item up in that list
 * and either opens the next screen or shows a no-permission toast. Users flagged as vehicle
 * read-only never see either action.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.common.collect.Collections2;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.controller.permission.PermissionMenuController;
import com.belnero.model.VeicoliMenuItem;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

public class VehicleDetailActivity extends AppCompatActivity {

    /**
     * Holds one VeicoliMenuItem per action and is rebuilt on every onPrepareOptionsMenu; it is
     * null until the menu has been prepared once.
     */
    public ArrayList menuItems;

    private Vehicle vehicle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleDetail));

        // Every label below reads from this one Vehicle, taken once here, so later session changes
        // are not reflected on this screen.
        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        ((TextView) findViewById(R.id.textViewVehicleStatus)).setText(vehicle.getConditionI18n());

        //date
        ((TextView) findViewById(R.id.textViewVehicleFirstRegistry)).setText(vehicle.getFirstRegistry());
        ((TextView) findViewById(R.id.textViewVehiclePurchaseDate)).setText(vehicle.getPurchaseDate());

        //anagrafica
        ((TextView) findViewById(R.id.textViewVehicleName)).setText(vehicle.name);
        ((TextView) findViewById(R.id.textViewVehiclePlate)).setText(vehicle.plate);
        ((TextView) findViewById(R.id.textViewVehicleCode)).setText(vehicle.code);
        ((TextView) findViewById(R.id.textViewVehicleChassisNumber)).setText(vehicle.chassisNumber);

        ((TextView) findViewById(R.id.textViewVehiclePurchaseCost)).setText(vehicle.getPurchaseCost_toDisplay());

        ((TextView) findViewById(R.id.textViewVehicleTyreSizeFront)).setText(vehicle.tyreSizeFront);
        ((TextView) findViewById(R.id.textViewVehicleTyreSizeRear)).setText(vehicle.tyreSizeRear);

        ((TextView) findViewById(R.id.textViewVehicleType)).setText(vehicle.typeI18n);
        ((TextView) findViewById(R.id.textViewVehicleBrand)).setText(vehicle.brandName);
        ((TextView) findViewById(R.id.textViewVehicleModel)).setText(vehicle.modelName);
        ((TextView) findViewById(R.id.textViewVehicleColor)).setText(vehicle.colorI18n);
        ((TextView) findViewById(R.id.textViewVehicleUseType)).setText(vehicle.vehicleSpecialTypeI18n);
        ((TextView) findViewById(R.id.textViewVehicleFuelType)).setText(vehicle.fuelTypeI18n);

        ((TextView) findViewById(R.id.textViewVehicleCurrentKm)).setText(vehicle.currentKm);
        // For IoT or earthmoving types the same currentKm value is captioned as work hours; only
        // the caption changes.
        if (MyUtil.isIotOrEarthmovingVehicleType(vehicle.getType())) {
            ((TextView) findViewById(R.id.viewKmOrWorkHours)).setText(getString(R.string.text_current_work_hours));
        }

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE)), null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_detail, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts as back and is handled before the permission lookup, because it has no
        // wrapper in menuItems.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        // Filters menuItems by this id with the MyUtil predicate; for action_km that yields the
        // wrapper built with VEHICLE_KM, so only that wrapper's enabled flag decides the outcome.
        ArrayList<VeicoliMenuItem> element = new ArrayList<>(Collections2.filter(menuItems, MyUtil.menuItemIdEqualsTo(id)));
        if (element.size() > 0 && element.get(0) != null) {
            // An enabled item opens its screen. A disabled one only shows a toast, and an id with
            // no wrapper falls through to false.
            if (element.get(0).isEnable()) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        startActivity(new Intent(this, VehicleEditActivity.class));
                        return true;
                    case R.id.action_km:
                        startActivity(new Intent(this, VehicleKmAddActivity.class));
                        return true;
                }
            } else {
                Toast.makeText(this, getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Matches the caption change in onCreate by giving the km action the work-hours icon.
        if (MyUtil.isIotOrEarthmovingCurrentVehicleType())
            menu.findItem(R.id.action_km).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_work_hours));

        // Rebuilt from scratch each time, so the wrappers point at this menu's current MenuItem
        // objects. Edit requires VEHICLE and km requires VEHICLE_KM.
        menuItems = new ArrayList();
        ArrayList<String> vehiclePermissions = new ArrayList<>();
        vehiclePermissions.add(VehiclePermission.VEHICLE);
        menuItems.add(new VeicoliMenuItem(menu.findItem(R.id.action_edit), vehiclePermissions));
        vehiclePermissions = new ArrayList<>();
        vehiclePermissions.add(VehiclePermission.VEHICLE_KM);
        menuItems.add(new VeicoliMenuItem(menu.findItem(R.id.action_km), vehiclePermissions));

        // Both wrappers go to PermissionMenuController before the menu shows; their isEnable
        // values are read later, when an item is tapped.
        PermissionMenuController.checkManageOrReadPermissionOnMenuItem(menuItems);

        // Read-only users lose both actions outright rather than getting the toast.
        menu.findItem(R.id.action_edit).setVisible(!new SessionManager(this).getUser().isVehicleOnlyRead());
        menu.findItem(R.id.action_km).setVisible(!new SessionManager(this).getUser().isVehicleOnlyRead());

        return super.onPrepareOptionsMenu(menu);
    }

}
