package com.belnero.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.belnero.BuildConfig;
import com.belnero.R;
import com.belnero.contract.ConfigurationFieldContract;
import com.belnero.contract.SplashContract;
import com.belnero.controller.ConfigurationFieldController;
import com.belnero.controller.SplashController;
import com.belnero.model.Pagination;
import com.belnero.model.user.User;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyDialogUtil;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;

/**
 * Launcher. After the splash time it loads the configuration fields, then checks the stored session:
 * no login leads to LoginActivity, a valid one to MainActivity. An expired plan is handled by
 * UserController, which opens PlanExpiredActivity and calls nothing here.
 */
public class SplashActivity extends AppCompatActivity implements SplashContract, ConfigurationFieldContract {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Stores the update flags that MainActivity checks.
        new Handler().postDelayed(() -> ConfigurationFieldController.index(this), BuildConfig.SPLASH_TIME_OUT);
    }

    @Override
    public void onConfigurationFieldsLoaded() {
        // Only now: MainActivity reads the flags as soon as it opens.
        SplashController.checkSession(this, this);
    }

    @Override
    public void onNotLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onSuccess(ArrayList<Vehicle> vehicles, Pagination pagination) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onError(String error) {
        // Nothing to go on to: the dialog closes the splash.
        MyDialogUtil.showDialog_finishActivity(this, error);
    }

    @Override
    public void onUserLoad(User user) {
    }

    @Override
    public void onRemovedVehicle() {
    }

    @Override
    public void onNotRemoveVehicle() {
    }
}
