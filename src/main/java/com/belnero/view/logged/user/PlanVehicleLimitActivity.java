/*
 * Reuses PlanExpiredActivity's layout and puts in its own title, message and button label; the
 * call and e-mail actions differ from that screen only in the e-mail subject.
 */
package com.belnero.view.logged.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.util.MyUtil;

/**
 * Opened by VehicleController.createNewVehicle instead of the add screen when the plan allows no
 * more vehicles. Same layout as PlanExpiredActivity, but closing it only returns to the list.
 */
public class PlanVehicleLimitActivity extends AppCompatActivity {

    @BindView(R.id.textViewInfo)
    TextView textViewInfo;
    @BindView(R.id.textViewExit)
    TextView textViewExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_expired);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_PlanVehicleLimit));

        // Replaces the layout's message and exit label; this must come after ButterKnife.bind,
        // which sets both fields.
        textViewInfo.setText(getString(R.string.text_account_vehicles_limit));
        textViewExit.setText(getString(R.string.text_close));
    }

    @OnClick(R.id.textViewCall)
    public void call() {
        // ACTION_DIAL only fills the dialler with the number; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.veicoli_phone))));
    }

    @OnClick(R.id.textViewWriteEmail)
    public void writeEmail() {
        MyUtil.sendEmail(this, getString(R.string.email_subject_user_plan_vehicles_limit));
    }

    @OnClick(R.id.textViewExit)
    public void close() {
        // finish closes only this screen and leaves the screens below it on the back stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button behaves like back.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
