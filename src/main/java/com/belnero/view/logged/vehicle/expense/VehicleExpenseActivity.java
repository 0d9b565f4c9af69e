/*
 * Shows a menu screen for the session's current vehicle with two rows, cost and penalty. Each row
 * is filled with an icon, a title, the vehicle's summary phrase and a visible arrow, and tapping a
 * row opens the matching history screen. Once both rows are filled, each row is handed to
 * PermissionController together with the permission key it needs. The toolbar's home button acts
 * as back.
 */
package com.belnero.view.logged.vehicle.expense;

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
import com.belnero.view.logged.vehicle.expense.cost.VehicleCostHistoricalActivity;
import com.belnero.view.logged.vehicle.expense.penalty.VehiclePenaltyHistoricalActivity;

import java.util.ArrayList;

public class VehicleExpenseActivity extends AppCompatActivity {

    /**
     * Row container for the cost entry; it is null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.cost)
    View cost;
    @BindView(R.id.penalty)
    View penalty;

    /**
     * Wired as the penalty row's click handler by the binding class; the intent carries no extras.
     */
    @OnClick(R.id.penalty)
    public void goToPenalty() {
        startActivity(new Intent(this, VehiclePenaltyHistoricalActivity.class));
    }

    /**
     * Wired as the cost row's click handler; like goToPenalty, it starts the history screen with
     * no extras.
     */
    @OnClick(R.id.cost)
    public void goToCost() {
        startActivity(new Intent(this, VehicleCostHistoricalActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_historical);
        // Must run before any use of cost or penalty, since the binding assigns those fields.
        ButterKnife.bind(this);
        MyUtil.setToolbar(VehicleExpenseActivity.this, getString(R.string.activity_name_VehicleExpenseHistorical));
        // The vehicle is dereferenced below without a null check, so the session must hold a
        // vehicle whose vehicleThings has cost and penalty summaries.
        Vehicle vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        //region cost
        ((ImageView) cost.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleExpenseActivity.this, R.drawable.ic_control));
        ((TextView) cost.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_expense_cost));
        ((TextView) cost.findViewById(R.id.textViewDescription)).setText(vehicle.vehicleThings.vehicleCost.phrase);
        // Both rows share the same child ids, so every lookup goes through the row container
        // rather than the activity.
        cost.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        //endregion

        //region penalty
        ((ImageView) penalty.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleExpenseActivity.this, R.drawable.ic_license));
        ((TextView) penalty.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_expense_penalty));
        ((TextView) penalty.findViewById(R.id.textViewDescription)).setText(vehicle.vehicleThings.vehiclePenalty.phrase);
        ((ImageView) penalty.findViewById(R.id.imageViewExpiry))
                .setImageDrawable(MyUtil.getExpiryType_toDisplay(getApplicationContext(), vehicle.vehicleThings.vehiclePenalty.alertType));
        // The penalty row also gets an expiry icon chosen by MyUtil from the penalty's alertType,
        // which the cost row does not have.
        penalty.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        //endregion

        checkPermissions();
    }

    /**
     * Builds one VeicoliView per row, each pairing the row's view with the list of permission keys
     * that govern it.
     */
    private void checkPermissions() {
        ArrayList<VeicoliView> veicoliViewArrayList = new ArrayList<>();

        ArrayList<String> list = new ArrayList<>();
        list.add(VehiclePermission.VEHICLE_COST);
        veicoliViewArrayList.add(new VeicoliView(cost, list));
        // A fresh list is made instead of reusing the first one, so each row's keys stay separate
        // even if VeicoliView keeps the list it was given.
        list = new ArrayList<>();
        list.add(VehiclePermission.VEHICLE_PENALTY);
        veicoliViewArrayList.add(new VeicoliView(penalty, list));

        // The controller gets the activity and all row/permission pairs in a single call.
        PermissionController.checkManageOrReadPermissionOnView(VehicleExpenseActivity.this, veicoliViewArrayList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is mapped to back; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
