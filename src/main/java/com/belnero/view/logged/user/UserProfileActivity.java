/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and calls callServer,
 * which loads the current user on an IO thread, saves it to the session, shows or hides the plan,
 * purchases and email-change sections, and fills the form. The loaded user is kept in a field, and
 * callServer_save needs it for the id it sends with the edited form values. The save menu item
 * starts that save, and a success opens MainActivity. Changing the email address goes through a
 * dialog that reports back via the OperationDoneContract callbacks.
 */
package com.belnero.view.logged.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.OperationDoneContract;
import com.belnero.model.user.User;
import com.belnero.network.user.ApiUserInterface;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OperationDoneContract so the change-email dialog can report success or an error
 * message back to this screen.
 */
public class UserProfileActivity extends AppCompatActivity implements OperationDoneContract {

    /////////////////////////////
    // variabili
    /////////////////////////////

    private User user;
    /**
     * Replaced by each load or save, so it always refers to the dialog of the latest request.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only the profile-load subscription, which onDestroy cancels.
     */
    private Subscription subscription;

    /////////////////////////////
    // GUI
    /////////////////////////////

    @BindView(R.id.textViewEmail) TextView textViewEmail;

    /**
     * Hidden for business drivers and shown for every other user once the profile loads.
     */
    @BindView(R.id.viewInfoPlan) View viewInfoPlan;
    @BindView(R.id.textViewPlanExpiryDate) TextView textViewPlanExpiryDate;
    @BindView(R.id.textViewPlanVehicleNumber) TextView textViewPlanVehicleNumber;
    /**
     * Shown only to non-business users whose canPurchase is true.
     */
    @BindView(R.id.viewShowMyPurchases) View viewShowMyPurchases;

    @BindView(R.id.editTextName) EditText editTextName;
    @BindView(R.id.editTextSurname) EditText editTextSurname;
    @BindView(R.id.editTextCity) EditText editTextCity;
    @BindView(R.id.editTextPhone) EditText editTextPhone;
    @BindView(R.id.viewChangeEmailAddress) View viewChangeEmailAddress;
    @BindView(R.id.switchNewsletter) Switch switchNewsletter;
    @BindView(R.id.switchEmailAlert) Switch switchEmailAlert;
    @BindView(R.id.switchMobileAlert) Switch switchMobileAlert;


    /////////////////////////////
    // inizializzazione
    /////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Must run after setContentView and before callServer, because the load's onNext writes
        // into these bound views.
        ButterKnife.bind(this);

        // Setto lo stile della toolbar
        MyUtil.setToolbar(this, this.getString(R.string.activity_name_UserProfile));

        // Avvio l'operazione centrale dell'activity
        callServer();
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before callServer assigned it. Unsubscribing stops a
        // late load result from updating views that are gone.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:

                // Returns at once without a request if no profile has loaded yet.
                callServer_save();
                return true;

            case R.id.action_logout:

                MyDialogUtil.showDialog_logout(this);
                return true;

            case android.R.id.home:

                // The toolbar's up arrow acts the same as the back button.
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /////////////////////////////
    // listener
    /////////////////////////////

    @OnClick(R.id.viewChangeEmailAddress)
    public void onViewChangeEmailAddress()
    {
        // Passes this activity twice: once as the context and once as the callback that receives
        // onOperationDone or onError.
        MyDialogUtil.showDialog_changeEmailAddress(this, this);
    }

    @OnClick(R.id.viewShowMyPurchases)
    public void onShowMyPurchases()
    {
        startActivity(new Intent(this, PurchaseHistoricalActivity.class));
    }

    @Override
    public void onOperationDone() {

        // Reached when the change-email dialog reports success. The displayed email is not
        // reloaded here.
        MyDialogUtil.showDialog_onSuccess(this, this.getString(R.string.update_email_address_done));
    }

    @Override
    public void onError(String message)
    {
        MyDialogUtil.showDialog(this, message);
    }



    /////////////////////////////
    // operazioni centrali
    /////////////////////////////

    private void callServer() {

        // Shows the progress dialog before the request so the user sees it while the call is
        // pending. Each outcome path below dismisses it.
        progressDialog = MyUtil.createAndShowDialog(this, this.getString(R.string.progress_dialog_user_profile));
        // Sends the stored access token and the current language. The request runs on an IO thread
        // and its results arrive on the main thread, which the view updates below need.
        subscription = AppController.getRetrofitBusiness()
                .create(ApiUserInterface.class)
                .current(MyUtil.getAPIUrlCredentialsOnlyToken(this.getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {

                    @Override
                    public void onCompleted() {

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The message comes from MyUtil.getErrorFromServer. The form keeps
                        // whatever it showed before the load.
                        Context context = UserProfileActivity.this;
                        Toast.makeText(context,
                                MyUtil.getErrorFromServer(context.getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(User _user) {

                        // Stored for callServer_save, which needs user.id and refuses to save
                        // while this is still null.
                        user = _user;

                        // Salvo i dati nella sessione
                        (new SessionManager(UserProfileActivity.this)).setUser(user);

                        ///////////////
                        // Controllo scadenze piano
                        ///////////////

                        MyUtil.userPlanExpired(UserProfileActivity.this, user);

                        ///////////////
                        // Logica per layout a seconda delle informazioni dell'utente
                        ///////////////

                        // Se è un utente business driver
                        if (user.isBusinessDriver()) {

                            // In this branch viewShowMyPurchases is not touched, so it keeps its
                            // visibility from the layout.
                            viewInfoPlan.setVisibility(View.GONE);
                        }
                        // Per tutti gli altri
                        else {

                            // Visibility is set in both cases so each load fully decides this
                            // view's state.
                            if (user.canPurchase())
                                viewShowMyPurchases.setVisibility(View.VISIBLE);
                            else
                                viewShowMyPurchases.setVisibility(View.GONE);

                            viewInfoPlan.setVisibility(View.VISIBLE);
                        }

                        // Puo' modificare proprio indirizzo email ?
                        if (user.canDoChangeEmailAddress())
                            viewChangeEmailAddress.setVisibility(View.VISIBLE);
                        else
                            viewChangeEmailAddress.setVisibility(View.GONE);

                        ///////////////
                        // Setto tutti i dati
                        ///////////////

                        textViewEmail.setText(user.email);

                        // The expiry date and vehicle count fill the plan section even when that
                        // section is hidden for business drivers.
                        textViewPlanExpiryDate.setText(user.getPlanEndAt_toDisplay());
                        textViewPlanVehicleNumber.setText(user.getVehiclesCanInsert());

                        editTextName.setText(user.name);
                        editTextSurname.setText(user.surname);
                        editTextCity.setText(user.city);
                        editTextPhone.setText(user.telephone);

                        // Gli switch vengono settati
                        switchNewsletter.setChecked(user.newsletter);
                        switchEmailAlert.setChecked(user.emailAlert);
                        switchMobileAlert.setChecked(user.mobileAlert);

                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Sends what the form holds now, not the loaded user object, so any unsaved edits in the
     * fields are what the server receives.
     */
    private void callServer_save()
    {
        // Guards against a save before the first load has finished or after a load failed, when
        // there is no id to address.
        if (user == null)
            return;
        ///////////////
        // costruisco la richiesta
        ///////////////

        JsonObject requestFinal = new JsonObject();
        // The result looks like {"single_access_token": token, "locale": lang, "user": {"name": …,
        // "surname": …, "city": …, "telephone": …, "newsletter": true, …}}.
        JsonObject user_json = new JsonObject();


        user_json.addProperty("name", editTextName.getText().toString());
        user_json.addProperty("surname", editTextSurname.getText().toString());
        user_json.addProperty("city", editTextCity.getText().toString());
        user_json.addProperty("telephone", editTextPhone.getText().toString());
        // The switches are sent as JSON booleans, not strings.
        user_json.addProperty("newsletter", switchNewsletter.isChecked());
        user_json.addProperty("email_alert", switchEmailAlert.isChecked());
        user_json.addProperty("mobile_alert", switchMobileAlert.isChecked());

        // The token and locale sit at the top level of the request body, next to the nested user
        // object.
        requestFinal.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(this.getApplicationContext()));
        requestFinal.addProperty("locale", MyUtil.getLanguage());
        requestFinal.add("user", user_json);


        ///////////////
        // faccio partire il progress dialog poi chiamo il server
        ///////////////

        progressDialog = MyUtil.createAndShowDialog(this, this.getString(R.string.progress_dialog_edit));
        // user.id comes from the last successful load; before one, the save returned above.
        AppController.getRetrofitBusiness()
                .create(ApiUserInterface.class)
                .edit(user.id, requestFinal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {

                    @Override
                    public void onCompleted() {

                        // On success this dismissal follows onNext, so the dialog stays up until
                        // the completion signal arrives.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                        Context context = UserProfileActivity.this;
                        Toast.makeText(context,
                                MyUtil.getErrorFromServer(context.getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                        // Se niente è andato storto
                        Toast.makeText(UserProfileActivity.this, UserProfileActivity.this.getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();

                        // The FROM extra tells MainActivity which screen started it. This activity
                        // is not finished and stays on the back stack.
                        Intent mainIntent = new Intent(UserProfileActivity.this.getApplicationContext(), MainActivity.class);
                        mainIntent.putExtra("FROM", "UserProfileActivity");
                        startActivity(mainIntent);
                    }
                });
    }
}
