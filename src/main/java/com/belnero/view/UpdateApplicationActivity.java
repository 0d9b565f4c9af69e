package com.belnero.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.BuildConfig;
import com.belnero.R;
import com.belnero.util.SessionManager;

/**
 * Asks to update the app from the store. Opened by ConfigurationFieldController.check when the
 * stored flags propose or force an update; a forced update cannot be put off.
 */
public class UpdateApplicationActivity extends AppCompatActivity {

    @BindView(R.id.textViewUpdateLater)
    TextView textViewUpdateLater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_application);
        ButterKnife.bind(this);

        if (new SessionManager(this).isForceUpdate()) {
            textViewUpdateLater.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.textViewUpdateNow)
    public void updateNow() {
        // the store app if there is one, its web page otherwise
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
        }
    }

    @OnClick(R.id.textViewUpdateLater)
    public void updateLater() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A forced update must not lead back into the app: back leaves it instead.
        if (new SessionManager(this).isForceUpdate()) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
