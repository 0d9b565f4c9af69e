package com.belnero.view.logged.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.util.MyUtil;

/**
 * Shown by MyUtil.userPlanExpired. The user can call or write to us, or leave the app; no way
 * leads on into the app, so the screens underneath stay out of reach.
 */
public class PlanExpiredActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_expired);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_PlanExpired));
    }

    @OnClick(R.id.textViewCall)
    public void call() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.veicoli_phone))));
    }

    @OnClick(R.id.textViewWriteEmail)
    public void writeEmail() {
        MyUtil.sendEmail(this, getString(R.string.email_subject_user_plan_expired));
    }

    @OnClick(R.id.textViewExit)
    public void exit() {
        // closes every screen of the app, not just this one
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
