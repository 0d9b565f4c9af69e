/*
 * Second reservation step: shows the chosen start and end and lists
 * AppController.getInstance().currentVehicles for the user to pick from. onConfirmReservation
 * opens a recap dialog for one vehicle, and its submit button builds a JSON request and passes it
 * to ReservationController.create. The activity itself is the ReservationCreateContract callback,
 * so onReservationCreated or onError ends the request. The chosen dates and times are read from
 * the shared AppController instance in every step, not from the intent.
 */
package com.belnero.view.logged.user.reservation.add;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterReservationVehicle;
import com.belnero.contract.ReservationCreateContract;
import com.belnero.controller.ReservationController;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyDateUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.user.reservation.UserReservationHistoricalActivity;

public class UserReservationAddStep2Activity extends AppCompatActivity implements ReservationCreateContract {

    /**
     * Filled in by the matching ViewBinding class when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.textViewDateFrom) TextView textViewDateFrom;
    @BindView(R.id.textViewDateTo) TextView textViewDateTo;

    /**
     * Shown while the create request runs; the success or error callback dismisses it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_add_step_2);
        // Must follow setContentView, because binding looks up views in the layout that call
        // inflated.
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserReservationAddStep2));

        // The label string and the formatted date are joined with nothing between them, so any
        // separator must be part of the string resource.
        textViewDateFrom.setText(getString(R.string.text_start_date_time)
                + MyDateUtil.getDateAndTime_toDisplay(AppController.getInstance().currentDateStart, AppController.getInstance().currentTimeStart));

        textViewDateTo.setText(getString(R.string.text_end_date_time)
                + MyDateUtil.getDateAndTime_toDisplay(AppController.getInstance().currentDateEnd, AppController.getInstance().currentTimeEnd));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is given this activity, which implements ReservationCreateContract, along
        // with the shared vehicle list.
        AdapterReservationVehicle adapterReservationVehicle = new AdapterReservationVehicle(AppController.getInstance().currentVehicles, this);
        recyclerView.setAdapter(adapterReservationVehicle);

        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back button; super is still called and its result
        // returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.imageView) public void goBack() {
        super.onBackPressed();
    }

    @Override
    public void onConfirmReservation(Vehicle vehicle) {
        // The recap reads "name - plate", then a blank line, the start date and time, another
        // blank line, then the end.
        String vehicleStr = vehicle.getName() + " - " + vehicle.getPlate() + "\n\n";

        vehicleStr = vehicleStr.concat(MyDateUtil.getDateAndTime_toDisplay(AppController.getInstance().currentDateStart, AppController.getInstance().currentTimeStart) + "\n\n");

        vehicleStr = vehicleStr + MyDateUtil.getDateAndTime_toDisplay(AppController.getInstance().currentDateEnd, AppController.getInstance().currentTimeEnd);

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        // Cancelable, so back or a tap outside closes the dialog without sending anything.
        dialog.setCancelable(true);

        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText(R.string.text_confirm_reservation);

        TextView textViewRecap = dialog.findViewById(R.id.textViewRecap);
        textViewRecap.setText(vehicleStr);

        // Builds the body {single_access_token, locale, reservation: {vehicle_id, date_start,
        // date_end}} only when the user confirms.
        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v -> {
            JsonObject jsonObject = new JsonObject();
            JsonObject reservationJsonObject = new JsonObject();

            reservationJsonObject.addProperty("vehicle_id", vehicle.id);

            // Date parts are joined with hyphens in array order and time parts with a colon, with
            // seconds fixed at 00; for example, time parts 14 and 30 become "14:30:00".
            String dateStartStr = AppController.getInstance().currentDateStart[0] + "-"+ AppController.getInstance().currentDateStart[1] + "-"+ AppController.getInstance().currentDateStart[2];
            dateStartStr = dateStartStr.concat(" ").concat(AppController.getInstance().currentTimeStart[0] + ":" + AppController.getInstance().currentTimeStart[1] + ":00");
            reservationJsonObject.addProperty("date_start", dateStartStr);

            String dateEndStr = AppController.getInstance().currentDateEnd[0] + "-"+ AppController.getInstance().currentDateEnd[1] + "-"+ AppController.getInstance().currentDateEnd[2];
            dateEndStr = dateEndStr.concat(" ").concat(AppController.getInstance().currentTimeEnd[0] + ":" + AppController.getInstance().currentTimeEnd[1] + ":00");
            reservationJsonObject.addProperty("date_end", dateEndStr);

            jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
            jsonObject.addProperty("locale", MyUtil.getLanguage());
            jsonObject.add("reservation", reservationJsonObject);

            // progressDialog is assigned before create is called so either callback can dismiss
            // it; the confirm dialog closes only after the request has been started.
            progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_reservation));
            ReservationController.create(this, jsonObject);
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onReservationCreated() {
        // finish is not called, so after the history screen opens this activity remains behind it
        // in the back stack.
        progressDialog.dismiss();
        Toast.makeText(this, R.string.toast_reservation_done, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, UserReservationHistoricalActivity.class));
    }

    @Override
    public void onError(String message) {
        // The message is shown exactly as the controller supplied it.
        progressDialog.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
