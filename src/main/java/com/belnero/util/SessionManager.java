/*
 * Keeps the logged-in session in the app's private SharedPreferences: the login flag, email,
 * access token and push token, the user and current vehicle as Gson JSON, two update flags and a
 * language code. The constructor opens the preferences and one editor, which every setter reuses
 * and commits synchronously. Getters read straight from the preferences and return null or false
 * defaults. logoutUser tells the server, then wipes every key and sends the user to LoginActivity.
 */
package com.belnero.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.user.User;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.user.ApiUserDeviceInterface;
import com.belnero.view.LoginActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionManager
{

	private static final String IS_LOGIN                                        = "IsLoggedIn";
	public static final  String KEY_EMAIL                                       = "email";
	private static final String KEY_FORCE_UPDATE                                = "force_update";
	public static final  String KEY_GCM_TOKEN                                   = "gcm_token";
	public static final  String KEY_JSON_CURRENT_VEHICLE                        = "json_current_vehicle";
	public static final  String KEY_JSON_USER                                   = "json_user";
	public static final  String KEY_PASSWORD                                    = "password";
	private static final String KEY_PROPOSE_UPDATE                              = "propose_update";
	public static final  String KEY_SINGLE_ACCESS_TOKEN                         = "single_access_token";
	private static final String KEY_VEHICLE_INSPECTION_PREFERRED_LANGUAGE_CODE  = "vehicle_inspection_preferred_language_code";
	/**
	 * Read only in the constructor, so changing it afterwards has no effect on the preferences
	 * already opened.
	 */
	public int mode = Context.MODE_PRIVATE;

	public Context context;
	public SharedPreferences.Editor editor;
	public SharedPreferences preferences;

	public SessionManager(Context context)
	{
		this.context = context;

		preferences = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), mode);
		// One editor is kept for the object's whole life; each write ends in commit(), which
		// blocks until the data is written to disk.
		editor = preferences.edit();
	}//end constructor


	/**
	 * Marks the session as logged in and stores the email, user JSON and token in a single commit,
	 * so they are written together.
	 */
	public void createLoginSession(String email, String password, User user, String singleAccessToken)
	{
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_EMAIL, email);
		// The password is not kept: later calls carry the token. A copy an earlier version stored is removed.
		editor.remove(KEY_PASSWORD);
		editor.putString(KEY_JSON_USER, new Gson().toJson(user));
		editor.putString(KEY_SINGLE_ACCESS_TOKEN, singleAccessToken);
		editor.commit();
	}//end createLoginSession()


	public Vehicle getCurrentVehicle()
	{
		// Returns null when no vehicle was stored, since Gson parses a null string to null.
		return new GsonBuilder().create().fromJson(preferences.getString(KEY_JSON_CURRENT_VEHICLE, null), Vehicle.class);
	}//end getCurrentVehicle()


	public String getEmail()
	{
		return preferences.getString(KEY_EMAIL, null);
	}//end getEmail()


	public String getGcmToken()
	{
		return preferences.getString(KEY_GCM_TOKEN, null);
	}//end getGcmToken()


	public User getUser()
	{
		return new GsonBuilder().create().fromJson(preferences.getString(KEY_JSON_USER, null), User.class);
	}//end getUser()


	public String getUserSingleAccessToken()
	{
		return preferences.getString(KEY_SINGLE_ACCESS_TOKEN, null);
	}//end getUserSingleAccessToken()


	public String getVehicleInspectionPreferredLanguageCode()  {
		// Defaults to "it" until a code is set.
		return preferences.getString(KEY_VEHICLE_INSPECTION_PREFERRED_LANGUAGE_CODE, "it");
	}//end getVehicleInspectionPreferredLanguageCode()


	public boolean isAppToUpdate() {
		// True if either flag is set; for example, force false and propose true gives true.
		return isForceUpdate() || isProposeUpdate();
	}//end isAppToUpdate()


	public boolean isForceUpdate()  {
		return preferences.getBoolean(KEY_FORCE_UPDATE, false);
	}//end isForceUpdate()


	public boolean isLoggedIn() {
		return preferences.getBoolean(IS_LOGIN, false);
	}//end isLoggedIn()


	public boolean isProposeUpdate()  {
		return preferences.getBoolean(KEY_PROPOSE_UPDATE, false);
	}//end isProposeUpdate()


	public void logoutUser()
	{
		// The request reads the access token and push token now, before any clearing happens; the
		// call runs on an IO thread and its results arrive on the main thread.
		AppController.getRetrofitBusiness().create(ApiUserDeviceInterface.class)
				.logout(MyUtil.getAPIUrlCredentialsOnlyToken(context), getGcmToken(), "android", MyUtil.getLanguage())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {
					@Override
					public void onCompleted()
					{
						// By the RxJava contract this runs after onNext, so on success the login
						// screen has already been started when the preferences are wiped.
						editor.clear();
						editor.commit();
					}//end onCompleted()


					@Override
					public void onError(Throwable throwable)
					{
						editor.clear();
						editor.commit();

						// On failure the local session is still wiped and the login screen opened,
						// so the user ends up logged out even if the server cannot be reached.
						Intent mainIntent = new Intent(context, LoginActivity.class);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// NEW_TASK lets this start from a context that is not an activity;
						// CLEAR_TOP removes any screens stacked above an existing LoginActivity.
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mainIntent);

						throwable.printStackTrace();
					}//end onError()


					@Override
					public void onNext(Void aVoid) {
						Intent mainIntent = new Intent(context, LoginActivity.class);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mainIntent);
					}//end onNext()
				});
	}//end logoutUser()


	public void setCurrentVehicle(Vehicle vehicle)
	{
		editor.putString(KEY_JSON_CURRENT_VEHICLE, new Gson().toJson(vehicle));
		editor.commit();
	}//end setCurrentVehicle()


	public void setForceUpdate(boolean force)
	{
		editor.putBoolean(KEY_FORCE_UPDATE, force);
		editor.commit();
	}//end setForceUpdate()


	public void setGcmToken(String gcmToken)
	{
		editor.putString(KEY_GCM_TOKEN, gcmToken);
		editor.commit();
	}//end setGcmToken()


	public void setProposeUpdate(boolean propose)
	{
		editor.putBoolean(KEY_PROPOSE_UPDATE, propose);
		editor.commit();
	}//end setProposeUpdate()


	public void setSingleAccessToken(String singleAccessToken)
	{
		editor.putString(KEY_SINGLE_ACCESS_TOKEN, singleAccessToken);
		editor.commit();
	}//end setSingleAccessToken()


	public void setUser(User user)
	{
		editor.putString(KEY_JSON_USER, new Gson().toJson(user));
		editor.commit();
	}//end setUser()


	public void setVehicleInspectionPreferredLanguageCode(String languageCode)
	{
		editor.putString(KEY_VEHICLE_INSPECTION_PREFERRED_LANGUAGE_CODE, languageCode);
		editor.commit();
	}//end setVehicleInspectionPreferredLanguageCode()


	public boolean userCanInsertVehicles()  {
		// Precondition: a user must be stored, because getUser() returns null otherwise. Returns
		// true when the insert count is above zero.
		return getUser().vehiclesCanInsert > 0;
	}//end userCanInsertVehicles()

}
