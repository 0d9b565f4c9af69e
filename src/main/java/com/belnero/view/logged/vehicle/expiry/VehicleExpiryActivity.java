/*
 * Menu screen for the current vehicle's expiry categories: insurance, tax, revision, ADR and other
 * expiries. onCreate fills each row with an icon, a title, the session vehicle's phrase, an alert
 * icon and a visible arrow. It hides the ADR row when the vehicle is not ADR, then runs the
 * permission check on four rows. Tapping a row opens that category's history screen through the
 * click bindings.
 */
package com.belnero.view.logged.vehicle.expiry;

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
import com.belnero.view.logged.vehicle.expiry.adr.VehicleAdrExpiryHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.insurance.VehicleInsuranceHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.other.VehicleExpiryHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.revision.VehicleRevisionHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.tax.VehicleTaxHistoricalActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class VehicleExpiryActivity extends AppCompatActivity {

    /**
     * Each field is a row container whose children imageView, textViewTitle, textViewDescription,
     * imageViewExpiry and imageViewArrow are filled in onCreate.
     */
    @BindView(R.id.insurance) View insurance;
    @BindView(R.id.tax) View tax;
    @BindView(R.id.revision) View revision;
    @BindView(R.id.adr) View adr;
    @BindView(R.id.expiry) View expiry;

    // GO TO INSURANCE
    @OnClick(R.id.insurance)
    public void goToInsurance() {
        startActivity(new Intent(VehicleExpiryActivity.this, VehicleInsuranceHistoricalActivity.class));
    }

    // GO TO expiry
    @OnClick(R.id.expiry)
    public void goToExpiry() {
        startActivity(new Intent(VehicleExpiryActivity.this, VehicleExpiryHistoricalActivity.class));
    }

    // GO TO tax
    @OnClick(R.id.tax)
    public void goToTax() {
        startActivity(new Intent(VehicleExpiryActivity.this, VehicleTaxHistoricalActivity.class));
    }

    // GO TO revision
    @OnClick(R.id.revision)
    public void goToRevision() {
        startActivity(new Intent(VehicleExpiryActivity.this, VehicleRevisionHistoricalActivity.class));
    }

    // GO TO ADR
    @OnClick(R.id.adr)
    public void goToAdr() {
        startActivity(new Intent(VehicleExpiryActivity.this, VehicleAdrExpiryHistoricalActivity.class));
    }

    // GET PERMISSION CHECK
    private void checkPermissions() {
        // Each VeicoliView pairs a row with the permission it needs. The ADR row is not passed, so
        // this check does not act on it.
        ArrayList<VeicoliView> veicoliViews = new ArrayList<>();
        veicoliViews.add(new VeicoliView(insurance, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_INSURANCE))));
        veicoliViews.add(new VeicoliView(tax, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_TAX))));
        veicoliViews.add(new VeicoliView(revision, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_REVISION))));
        veicoliViews.add(new VeicoliView(expiry, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_EXPIRY))));
        PermissionController.checkManageOrReadPermissionOnView(VehicleExpiryActivity.this, veicoliViews);
    }

    // Navigation Bar Click
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home calls super.onBackPressed directly; this activity does not override
            // onBackPressed.
            super.onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    // ON CREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_main_expiry_historical);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleMainExpiryHistorical));

        // Every row's text and alert icon are read from vehicleThings of the vehicle currently
        // stored in the session.
        Vehicle vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        // INSURANCE
        ((ImageView) insurance.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleExpiryActivity.this, R.drawable.ic_insurance));
        ((TextView) insurance.findViewById(R.id.textViewTitle))
                .setText(getString(R.string.text_vehicle_main_expiry_historical_insurance));
        ((TextView) insurance.findViewById(R.id.textViewDescription)).setText(vehicle.vehicleThings.insurance.phrase);
        ((ImageView) insurance.findViewById(R.id.imageViewExpiry))
                .setImageDrawable(MyUtil.getExpiryType_toDisplay(
                        getApplicationContext(),
                        vehicle.vehicleThings.insurance.alertType));
        // The arrow is turned on for each row filled here; the ADR row gets it only inside its
        // isAdr branch.
        insurance.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        // TAX
        ((ImageView) tax.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleExpiryActivity.this, R.drawable.ic_tax));
        ((TextView) tax.findViewById(R.id.textViewTitle))
                .setText(getString(R.string.text_vehicle_main_expiry_historical_tax));
        ((TextView) tax.findViewById(R.id.textViewDescription))
                .setText(vehicle.vehicleThings.tax.phrase);
        ((ImageView) tax.findViewById(R.id.imageViewExpiry))
                .setImageDrawable(MyUtil.getExpiryType_toDisplay(
                        getApplicationContext(),
                        vehicle.vehicleThings.tax.alertType));
        tax.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        // REVISION
        ((ImageView) revision.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleExpiryActivity.this, R.drawable.ic_revision));
        ((TextView) revision.findViewById(R.id.textViewTitle))
                .setText(getString(R.string.text_vehicle_main_expiry_historical_revision));
        ((TextView) revision.findViewById(R.id.textViewDescription))
                .setText(vehicle.vehicleThings.revision.phrase);
        ((ImageView) revision.findViewById(R.id.imageViewExpiry))
                .setImageDrawable(MyUtil.getExpiryType_toDisplay(
                        getApplicationContext(),
                        vehicle.vehicleThings.revision.alertType));
        revision.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        // ADR
        if (vehicle.isAdr) {
            ((ImageView) adr.findViewById(R.id.imageView))
                    .setImageDrawable(ContextCompat.getDrawable(VehicleExpiryActivity.this, R.drawable.ic_expiry_type));
            ((TextView) adr.findViewById(R.id.textViewTitle))
                    .setText(getString(R.string.text_vehicle_main_expiry_historical_adr));
            ((TextView) adr.findViewById(R.id.textViewDescription))
                    .setText(vehicle.vehicleThings.adrExpiries.phrase);
            ((ImageView) adr.findViewById(R.id.imageViewExpiry))
                    .setImageDrawable(MyUtil.getExpiryType_toDisplay(
                            getApplicationContext(),
                            vehicle.vehicleThings.adrExpiries.alertType));
            adr.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        } else {
            adr.setVisibility(View.GONE);
        }

        // EXPIRY
        ((ImageView) expiry.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleExpiryActivity.this, R.drawable.ic_expiry_type));
        ((TextView) expiry.findViewById(R.id.textViewTitle))
                .setText(getString(R.string.text_vehicle_reminder_expiry));
        ((TextView) expiry.findViewById(R.id.textViewDescription))
                .setText(vehicle.vehicleThings.vehicleExpiry.phrase);
        ((ImageView) expiry.findViewById(R.id.imageViewExpiry))
                .setImageDrawable(MyUtil.getExpiryType_toDisplay(
                        getApplicationContext(),
                        vehicle.vehicleThings.vehicleExpiry.alertType));
        expiry.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);

        // Runs last, after all rows are filled and the ADR row may have been hidden.
        checkPermissions();
    }
}
