/*
 * Shows the pickup request held by AppController as formatted HTML text, with one button whose
 * label and action depend on the request's state. A planned request is started, and one being
 * worked on is completed. onSubmit asks for confirmation, shows a progress dialog and builds a
 * JSON body for PickupRequestController.start or complete. The result comes back through
 * onOperationDone or onError, and both dismiss that dialog. On success the user goes to
 * MainActivity.
 */
package com.belnero.view.logged.user.pickup_request;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.OperationDoneContract;
import com.belnero.controller.PickupRequestController;
import com.belnero.model.user.PickupRequest;
import com.belnero.util.MyDateUtil;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

public class PickupRequestShowActivity extends AppCompatActivity implements OperationDoneContract {

    @BindView(R.id.textView) TextView textView;
    @BindView(R.id.textViewSubmit) TextView textViewSubmit;

    public PickupRequest pickupRequest;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_request_show);
        ButterKnife.bind(this);

        // The toolbar title comes from the TITLE extra of the starting intent.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // The request is read from AppController, so it must be set there before this screen
        // opens.
        pickupRequest = AppController.getInstance().getCurrentPickupRequest();
        textView.setText(Html.fromHtml(pickupRequest.getHtmlDescription()));

        // A request that is neither planned nor being worked on keeps the button text from the
        // layout.
        if (pickupRequest.isPlanned()) {
            textViewSubmit.setText(getString(R.string.text_start));
        } else if (pickupRequest.isWorking()) {
            textViewSubmit.setText(getString(R.string.text_end));
        }
    }

    @Override
    public void onError(String message) {
        // The progress dialog exists only after the user has confirmed, so it may still be null
        // here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOperationDone() {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.text_operation_done), Toast.LENGTH_SHORT).show();
        // After success the user is sent to MainActivity, and this screen, now stale, closes.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.textViewSubmit)
    public void onSubmit() {

        MyUtil.hideKeyboard(this);



        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        // A planned request gets the start title; every other state gets the end title.
        alertDialog.setTitle(pickupRequest.isPlanned() ? AppController.getInstance().getString(R.string.text_confirm_start_pickup_request_title) : AppController.getInstance().getString(R.string.text_confirm_end_pickup_request_title));
        alertDialog.setMessage(getString(R.string.text_confirm_operation));
        // Choosing No only closes the dialog, and no request is sent.
        alertDialog.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.setPositiveButton(getString(R.string.text_confirm), (dialog, which) -> {

            // The dialog stays up until onOperationDone or onError dismisses it.
            progressDialog = MyDialogUtil.createProgressDialog(PickupRequestShowActivity.this, getString(R.string.progress_dialog_start_pickup_request));
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            JsonObject pickupRequestJsonObject = new JsonObject();
            boolean isPlan = pickupRequest.isPlanned();
            // only a request that is being worked on gets completed, anything else is started
            boolean isStart = true;

            // For a planned request the body is {"single_access_token": …, "locale": …,
            // "pickup_request": {"started_at": now, "vehicle_id": id}}. For one being worked on,
            // pickup_request holds only done_at. In any other state pickup_request is empty.
            if (isPlan) {
                pickupRequestJsonObject.addProperty("started_at", MyDateUtil.getNowForServer());
                // The vehicle id is taken from the session's current vehicle.
                pickupRequestJsonObject.addProperty("vehicle_id", new SessionManager(this).getCurrentVehicle().id);
            } else if (pickupRequest.isWorking()) {
                pickupRequestJsonObject.addProperty("done_at", MyDateUtil.getNowForServer());
                isStart = false;
            }

            jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
            jsonObject.addProperty("locale", MyUtil.getLanguage());
            jsonObject.add("pickup_request", pickupRequestJsonObject);

            if (isStart) {
                PickupRequestController.start(this, jsonObject, pickupRequest.id);
            } else {
                PickupRequestController.complete(this, jsonObject, pickupRequest.id);
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
