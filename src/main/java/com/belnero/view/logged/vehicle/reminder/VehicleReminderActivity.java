/*
 * Offers two cards for the current vehicle, one for the vehicle control and one for the service
 * reminder, and opens the matching history screen when a card is tapped. onCreate fills each
 * card's icon, title, phrase and expiry icon from the vehicle stored in the session. It then calls
 * checkPermissions, which pairs each card's foreground view with that card's own permission and
 * hands both pairs to PermissionController.
 */
package com.belnero.view.logged.vehicle.reminder;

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
import com.belnero.view.logged.vehicle.reminder.control.VehicleControlReminderHistoricalActivity;
import com.belnero.view.logged.vehicle.reminder.service.VehicleServiceReminderHistoricalActivity;

import java.util.ArrayList;

public class VehicleReminderActivity extends AppCompatActivity {

    @BindView(R.id.control)
    View control;

    @BindView(R.id.service)
    View service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_historical);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleReminderHistorical));

        // The vehicle is read once here, so the card text and expiry icons are not refreshed when
        // the screen resumes.
        Vehicle currentVehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        /* CARD CONTROL */
        ((ImageView) control.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_control));
        ((TextView) control.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_reminder_control));
        ((TextView) control.findViewById(R.id.textViewDescription)).setText(currentVehicle.vehicleThings.vehicleControl.phrase);
        ((ImageView) control.findViewById(R.id.imageViewExpiry)).setImageDrawable(MyUtil.getExpiryType_toDisplay(getApplicationContext(), currentVehicle.vehicleThings.vehicleControl.alertType));
        // The arrow is made visible on both cards.
        control.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        /* CARD REVISION */
        ((ImageView) service.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_revision));
        ((TextView) service.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_reminder_service));
        ((TextView) service.findViewById(R.id.textViewDescription)).setText(currentVehicle.vehicleThings.serviceReminder.phrase);
        ((ImageView) service.findViewById(R.id.imageViewExpiry)).setImageDrawable(MyUtil.getExpiryType_toDisplay(getApplicationContext(), currentVehicle.vehicleThings.serviceReminder.alertType));
        service.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        // Must come after ButterKnife.bind, because it reads child views of control and service.
        checkPermissions();
    }

    /**
     * Each card gets its own one-entry permission list, so its foreground view can be handled
     * apart from the other card's.
     */
    private void checkPermissions() {
        ArrayList<VeicoliView> views = new ArrayList<>();

        ArrayList<String> controlPermission = new ArrayList<>();
        controlPermission.add(VehiclePermission.VEHICLE_CONTROL);
        // Only the card's viewForeground child is handed over, not the whole card.
        views.add(new VeicoliView(control.findViewById(R.id.viewForeground),controlPermission));

        ArrayList<String> servicePermission = new ArrayList<>();
        servicePermission.add(VehiclePermission.VEHICLE_SERVICE_REMINDER);
        views.add(new VeicoliView(service.findViewById(R.id.viewForeground),servicePermission));

        PermissionController.checkManageOrReadPermissionOnView(this, views);
    }

    /**
     * Bound to the control card's click, which opens the control reminder history.
     */
    @OnClick(R.id.control)
    public void goToControl() {
        startActivity(new Intent(this, VehicleControlReminderHistoricalActivity.class));
    }

    /**
     * Bound to the service card's click, which opens the service reminder history.
     */
    @OnClick(R.id.service)
    public void goToService() {
        startActivity(new Intent(this, VehicleServiceReminderHistoricalActivity.class));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
