/*
 * Builds and shows the app's modal dialogs on a given activity: error, success, GPS, email change,
 * logout and permission prompts, plus a progress dialog that is returned without being shown. Each
 * show method fills an AlertDialog builder with title, message and buttons from string resources
 * and then shows it. Button handlers either just close the dialog or hand work to something else:
 * UserController, a new SessionManager, the activity itself, or a permissions contract.
 */
package com.belnero.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.OperationDoneContract;
import com.belnero.contract.PermissionsRequiredContract;
import com.belnero.controller.UserController;

public class MyDialogUtil {

	/**
	 * The dialog is returned without being shown, and back or an outside tap cannot cancel it, so
	 * the caller must show it and dismiss it once its work ends.
	 */
	public static ProgressDialog createProgressDialog(Activity mContext, String string)	{
		ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(string);
		progressDialog.setCancelable(false);
		return progressDialog;
	}//end createProgressDialog()

	public static void showDialog(final Activity activity, String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		// The dialog is not cancelable, so the button is the only way out, and it just dismisses.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(R.string.text_on_error_title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(activity.getString(R.string.text_on_error_button), (dialog, id) -> dialog.dismiss());
		dialogBuilder.create().show();
	}//end showDialog()


	public static void showDialog_GPSPositionNotAccurately(Activity activity)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

		// The neutral button cancels the dialog; since the builder is left cancelable, back also
		// closes it.
		dialogBuilder.setMessage(activity.getString(R.string.text_no_gps)).setNeutralButton(activity.getString(R.string.text_right), (dialog, which) -> dialog.cancel());

		dialogBuilder.create().show();
	}//showDialog_GPSPositionNotAccurately()


	public static void showDialog_changeEmailAddress(final Activity activity, OperationDoneContract operationDoneContract)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(R.string.update_email_address);
		dialogBuilder.setMessage(R.string.update_email_address_message);
		dialogBuilder.setNegativeButton(activity.getString(R.string.text_close), (dialog, id) -> dialog.dismiss());
		// The positive button starts the email update through UserController, passing the caller's
		// contract for the result, then dismisses; the negative button closes without making any
		// call.
		dialogBuilder.setPositiveButton(activity.getString(R.string.dialog_simulation_vehicle_2000_year_positive_button), (dialog, id) ->
		{
			UserController.updateEmailAddress(activity, operationDoneContract);
			dialog.dismiss();
		});

		dialogBuilder.create().show();
	}//showDialog_changeEmailAddress()


	public static void showDialog_enablingGPS(final Activity activity) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

		dialogBuilder.setMessage(activity.getString(R.string.text_open_gps_settings)).setPositiveButton(activity.getString(R.string.text_enable), (dialog, which) ->
		{
			// Opens the system location settings screen and dismisses straight after, so nothing
			// is left on screen when the user comes back from settings.
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			dialog.dismiss();
		}).setNegativeButton(activity.getString(R.string.text_cancel), (dialog, which) -> dialog.cancel());

		dialogBuilder.create().show();
	}//end showDialog_enablingGPS()


	public static void showDialog_finishActivity(final Activity activity, String message) {
		// A null or empty message falls back to the generic error text; for example,
		// showDialog_finishActivity(a, "") shows text_generic_error.
		if (message == null || message.isEmpty()) message = activity.getString(R.string.text_generic_error);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		// The dialog is cancelable, so back or an outside tap closes it without finishing the
		// activity; only the button calls finish().
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(AppController.getInstance().getString(R.string.text_on_error_title));
		dialogBuilder.setMessage(message);
		dialogBuilder.setNeutralButton(activity.getString(R.string.text_on_error_button), (dialog, which) -> activity.finish());

		dialogBuilder.create().show();
	}//end showDialog_finishActivity()


	public static void showDialog_logout(final Activity activity)
	{
		// Uses the platform AlertDialog builder, not the androidx one used by the other methods.
		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity);

		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(activity.getString(R.string.main_logout_title)).setMessage(activity.getString(R.string.main_logout_message));

		// Yes starts the server logout through a new SessionManager, which then clears preferences
		// and opens the login screen; the dialog is not dismissed here.
		dialogBuilder.setPositiveButton(activity.getString(R.string.text_yes), (dialog, id) -> new SessionManager(activity).logoutUser());
		dialogBuilder.setNegativeButton(activity.getString(R.string.text_no), (dialog, id) -> dialog.cancel());

		dialogBuilder.create().show();
	}//end showDialog_logout()


	public static void showDialog_onSuccess(Activity activity, String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(R.string.text_operation_done).setMessage(message);
		dialogBuilder.setPositiveButton(activity.getString(R.string.text_on_error_button), (dialogInterface, i) -> dialogInterface.dismiss());

		dialogBuilder.create().show();
	}//end showDialog_onSuccess()


	public static void showDialog_permissionsRequired(PermissionsRequiredContract permissionsRequiredContract)
	{
		// Precondition: the contract must be implemented by an Activity, or this cast throws
		// ClassCastException.
		Activity activity = (Activity) permissionsRequiredContract;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(AppController.getInstance().getString(R.string.toast_permissions_title));
		dialogBuilder.setMessage(AppController.getInstance().getString(R.string.toast_permissions));

		dialogBuilder.setNeutralButton(AppController.getInstance().getString(R.string.text_on_error_button), (dialog, which) ->
		{
			// Dismisses only while the activity is alive, then asks the contract to run its
			// permission check again, so the user is prompted anew after reading the message.
			if (!((Activity) permissionsRequiredContract).isFinishing()) dialog.dismiss();
			permissionsRequiredContract.checkPermissionsOnAndroidVersion();
		});

		Dialog dialog = dialogBuilder.create();
		// The dialog is shown only if the activity is not finishing, since a dialog cannot be
		// attached to a window that is going away.
		if (!activity.isFinishing()) dialog.show();
	}//end showDialog_permissionsRequired()

}
