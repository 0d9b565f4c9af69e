/*
 * Shows two fuel rows for the current vehicle, standard refills and cistern withdrawals, and opens
 * the matching history screen when a row is tapped. Both rows reuse one row layout, so onCreate
 * fills in each row's icon, title, description and arrow. checkPermissions then hands each row to
 * PermissionController with the permission that row needs.
 */
package com.belnero.view.logged.vehicle.fuel;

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
import com.belnero.model.permission.UserPermission;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.vehicle.fuel.cistern.VehicleFuelCisternHistoricalActivity;
import com.belnero.view.logged.vehicle.fuel.standard.VehicleFuelHistoricalActivity;

import java.util.ArrayList;

/**
 * Menu screen for the current vehicle's fuel. One row opens the standard refills and the other the
 * withdrawals from a cistern.
 */
public class VehicleFuelActivity extends AppCompatActivity {

    /**
     * Each row is an included layout with its own imageView, textViewTitle, textViewDescription
     * and imageViewArrow, so each child is looked up inside its row and not on the activity.
     */
    @BindView(R.id.standard)
    View standard;
    @BindView(R.id.cistern)
    View cistern;

    /**
     * Starts VehicleFuelHistoricalActivity with no extras.
     */
    @OnClick(R.id.standard)
    public void goToStandard() {
        startActivity(new Intent(this, VehicleFuelHistoricalActivity.class));
    }

    /**
     * Starts VehicleFuelCisternHistoricalActivity with no extras.
     */
    @OnClick(R.id.cistern)
    public void goToCistern() {
        startActivity(new Intent(this, VehicleFuelCisternHistoricalActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel);
        ButterKnife.bind(this);
        MyUtil.setToolbar(VehicleFuelActivity.this, getString(R.string.activity_name_VehicleFuel));

        //region standard
        ((ImageView) standard.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleFuelActivity.this, R.drawable.ic_fuel));
        ((TextView) standard.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_standard_fuel));
        ((TextView) standard.findViewById(R.id.textViewDescription)).setText(getString(R.string.text_vehicle_standard_fuel_description));
        // The arrow is made visible to mark the row as one that opens another screen.
        standard.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        //endregion

        //region cistern
        ((ImageView) cistern.findViewById(R.id.imageView))
                .setImageDrawable(ContextCompat.getDrawable(VehicleFuelActivity.this, R.drawable.ic_cistern));
        ((TextView) cistern.findViewById(R.id.textViewTitle)).setText(getString(R.string.text_vehicle_cistern_fuel));
        ((TextView) cistern.findViewById(R.id.textViewDescription)).setText(getString(R.string.text_vehicle_cistern_fuel_description));
        cistern.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        //endregion

        checkPermissions();
    }

    /**
     * Pairs each row with the permissions it needs. The standard row needs VEHICLE_FUEL from
     * VehiclePermission, and the cistern row needs CISTERN_FUEL from UserPermission.
     */
    private void checkPermissions() {
        ArrayList<VeicoliView> veicoliViewArrayList = new ArrayList<>();

        ArrayList<String> list = new ArrayList<>();
        list.add(VehiclePermission.VEHICLE_FUEL);
        veicoliViewArrayList.add(new VeicoliView(standard, list));
        // A new list, not a cleared one, so the list already given to the standard row is left as
        // it was.
        list = new ArrayList<>();
        list.add(UserPermission.CISTERN_FUEL);
        veicoliViewArrayList.add(new VeicoliView(cistern, list));

        // Runs after the rows are filled, so it acts on fully built views.
        PermissionController.checkManageOrReadPermissionOnView(VehicleFuelActivity.this, veicoliViewArrayList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back; every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
