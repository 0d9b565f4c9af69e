/*
 * Shows three maintenance rows (service, control, tyre service) for the vehicle stored in the
 * session, and tapping a row opens the matching history screen. onCreate sets the layout and binds
 * the row views, then fills each row's icon, title and description from the current vehicle's
 * vehicleThings. Only after that does checkPermissions pair each row with its permission and pass
 * them to PermissionController. ButterKnife.bind must run before any row is touched, because the
 * binding is what assigns the row fields. The toolbar home arrow acts as a back press.
 */
package com.belnero.view.logged.vehicle.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.VeicoliView;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.vehicle.maintenance.control.VehicleControlHistoricalActivity;
import com.belnero.view.logged.vehicle.maintenance.service.VehicleServiceHistoricalActivity;
import com.belnero.view.logged.vehicle.maintenance.tyre.VehicleTyreServiceHistoricalActivity;

import java.util.ArrayList;

public class VehicleMaintenanceActivity extends AppCompatActivity {
    /**
     * Assigned by the generated binding during ButterKnife.bind in onCreate and set back to null
     * by its unbind.
     */
    @BindView(R.id.service) View service;
    @BindView(R.id.control) View control;
    @BindView(R.id.tyre_service) View tyre_service;

    //initiate check permissions and views
    private void checkPermissions(){
        // Each VeicoliView pairs one row view with a one-element permission list, and all three
        // pairs go to PermissionController in a single call.
        ArrayList<VeicoliView> veicoliViews = new ArrayList<>();
        ArrayList<String> permissionsService = new ArrayList<>();
        permissionsService.add(VehiclePermission.VEHICLE_SERVICE);
        veicoliViews.add(new VeicoliView(service, permissionsService));
        ArrayList<String> permissionsControl = new ArrayList<>();
        permissionsControl.add(VehiclePermission.VEHICLE_CONTROL);
        veicoliViews.add(new VeicoliView(control, permissionsControl));
        ArrayList<String> permissionsTyreService = new ArrayList<>();
        permissionsTyreService.add(VehiclePermission.VEHICLE_TYRE_SERVICE);
        veicoliViews.add(new VeicoliView(tyre_service, permissionsTyreService));
        PermissionController.checkManageOrReadPermissionOnView(this, veicoliViews);
    }

    @OnClick(R.id.service)
    public void goToService() {
        // No extras are put on the intent, so the history screen receives nothing about the
        // vehicle from here.
        startActivity(new Intent(this, VehicleServiceHistoricalActivity.class));
    }

    @OnClick(R.id.control)
    public void goToControl() {
        startActivity(new Intent(this, VehicleControlHistoricalActivity.class));
    }

    @OnClick(R.id.tyre_service)
    public void goToTyreService() {
        startActivity(new Intent(this, VehicleTyreServiceHistoricalActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_main_service_historical);
        // Must come after setContentView, because the binding looks the row ids up in the window's
        // decor view.
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleMainServiceHistorical));

        // Every row description below dereferences vehicle.vehicleThings and a nested object
        // without a null check, so the session is expected to hold a current vehicle with these
        // parts set.
        Vehicle vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        ((ImageView) service.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_revision));
        ((TextView) service.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_reminder_service));
        ((TextView) service.findViewById(R.id.textViewDescription)).setText(vehicle.vehicleThings.vehicleService.phrase);
        // All three rows reuse the same child ids (imageView, textViewTitle, textViewDescription,
        // imageViewArrow), so each lookup is scoped to its own row view.
        service.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        ((ImageView) control.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_control));
        ((TextView) control.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_reminder_control));
        ((TextView) control.findViewById(R.id.textViewDescription)).setText(vehicle.vehicleThings.vehicleServiceControl.phrase);
        control.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        ((ImageView) tyre_service.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tyre_service));
        ((TextView) tyre_service.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_reminder_tyre_service));
        ((TextView) tyre_service.findViewById(R.id.textViewDescription)).setText(vehicle.vehicleThings.tyreService.phrase);
        tyre_service.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        // Called only after every row has been filled, so the permission check acts on rows that
        // are fully populated.
        checkPermissions();
    }

    //go up on toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow; it is treated as a back press, and returning
        // true consumes the event.
        if(item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
