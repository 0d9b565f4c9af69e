/*
 * The sign-in screen checks the email pattern and a non-empty password locally, then shows a
 * progress dialog and passes the credentials to UserController.login. The outcome comes back
 * through the SignContract callbacks. Both callbacks dismiss the dialog that login created, so
 * they depend on login having run first. A separate click handler switches the password between
 * masked and plain text, and swaps the icon to match.
 */
package com.belnero.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.contract.SignContract;
import com.belnero.controller.UserController;
import com.belnero.model.user.User;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.MainActivity;

/**
 * Sign-in form. UserController.login stores the session and, unless the plan has expired (then it
 * opens PlanExpiredActivity instead), loads the dashboard and calls onSignSuccess.
 */
public class LoginActivity extends AppCompatActivity implements SignContract {

    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.textInputLayoutPassword)
    TextInputLayout textInputLayoutPassword;
    @BindView(R.id.imageViewTogglePassword)
    ImageView imageViewTogglePassword;

    /**
     * Created only in login, so it stays null until the first sign-in attempt. Both callbacks
     * dismiss it without a null check.
     */
    private ProgressDialog progressDialog;
    /**
     * false means masked. togglePassword flips this value first and then applies the new state.
     */
    private boolean passwordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        MyUtil.sendToAnalytics(this, getString(R.string.activity_name_Login));
    }

    @OnClick(R.id.imageViewTogglePassword)
    public void togglePassword() {
        // Flipping before applying means the first tap shows the password in plain text with the
        // hide icon, and the second tap masks it again.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageViewTogglePassword.setImageResource(R.drawable.ic_hide_password);
        } else {
            editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageViewTogglePassword.setImageResource(R.drawable.ic_show_password);
        }
        // keep the cursor at the end after the text is redrawn
        editTextPassword.setSelection(editTextPassword.getText().length());
    }

    @OnClick(R.id.textViewLogin)
    public void login() {
        MyUtil.hideKeyboard(this);

        String email = editTextEmail.getText().toString().trim();
        String password = editTextPassword.getText().toString();

        // Clears errors left over from the last attempt, so a field that is now valid does not
        // keep showing its old message.
        editTextEmail.setError(null);
        textInputLayoutPassword.setError(null);
        // Nothing is sent until both fields are valid.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editTextEmail.setError(getString(R.string.text_email_error));
            return;
        }
        if (password.isEmpty()) {
            // set on the layout, so the error icon does not cover the toggle
            textInputLayoutPassword.setError(getString(R.string.text_password_error));
            return;
        }

        // The dialog is shown before the request starts, so the callbacks always have a dialog to
        // dismiss.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_login));
        UserController.login(this, email, password);
    }

    @Override
    public void onSignSuccess(User user) {
        progressDialog.dismiss();

        // A fresh task, so back from MainActivity does not return to the login.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Closes the login as well. The flags above already clear the task, and finish also covers
        // the case where they do not remove this activity.
        finish();
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        // Shows the server or network message as given, and leaves both fields filled so the user
        // can try again.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
