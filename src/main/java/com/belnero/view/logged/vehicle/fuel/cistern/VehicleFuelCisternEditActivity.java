/*
 * Edits an existing cistern fuel entry by loading the entry held by AppController into a form,
 * filling a MySpinner with cisterns from the server, letting the user pick a date, and sending the
 * form as JSON to the edit endpoint when the fab is tapped. The activity observes the spinner, so
 * a chosen cistern replaces inputCistern. dateInput holds day, month and year; setItem and the
 * date picker write it, and the save reads it. setItem must run before the cistern request and
 * setDate, because both read item or dateInput.
 */
package com.belnero.view.logged.vehicle.fuel.cistern;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinner;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.CisternFuel;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleFuelCisternEditActivity extends AppCompatActivity implements Observer {

	@BindView(R.id.editTextDate) 
	EditText editTextDate;
	@BindView(R.id.editTextLiters) 
	EditText editTextLiters;
	@BindView(R.id.editTextCurrentKm) 
	EditText editTextCurrentKm;
	
	private ProgressDialog progressDialog;
	/**
	 * Day, month and year strings at indexes 0, 1 and 2, the order setDate and the picker listener
	 * use; it stays null until setItem fills it.
	 */
	private String[] dateInput;
	/**
	 * Cistern id sent on save, both inside the body and as the first endpoint argument; it starts
	 * as the entry's cistern and is replaced by spinner picks in update.
	 */
	private String inputCistern = "";
	private CisternFuel item;
	private MySpinner cisterns;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuel_cistern_add);
		ButterKnife.bind(this);
		
		// The toolbar title comes from the TITLE extra of the launching intent.
		MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));
		
		// set item
		setItem();
		// get cistern list
		callServer_getCisterns();
		// set Date
		setDate();
		
		
		ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.CISTERN_FUEL));
		// Applies the cistern fuel manage check to this screen; no list or row class is passed
		// here, unlike on the historical screen.
		PermissionController.checkManagePermissionOnView(this, permissions, null, null);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow behaves like the back button.
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	@OnClick(R.id.fab)
	public void save(){
		callServer_save();
	}
	/**
	 * Builds the cistern spinner in its loading state, then requests the cistern list on an io
	 * thread and handles the result on the main thread. On success the list is loaded and the
	 * spinner title is set to the current entry's cistern name, so item must already be set.
	 */
	private void callServer_getCisterns(){
		cisterns = new MySpinner(
				VehicleFuelCisternEditActivity.this,
				0,
				findViewById(R.id.relativeLayoutSpinner),
				findViewById(R.id.progressBarSpinner),
				findViewById(R.id.editTextInput),
				findViewById(R.id.textInputLayout),
				getString(R.string.text_vehicle_fuel_cistern_add_cistern)
		);
		// add observer
		cisterns.addObserver(this);
		
		cisterns.startLoading();
		AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class).listOfCisternsForSpinner(
				MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
				MyUtil.getLanguage()
		)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<ArrayList<KeyValue>>() {
			@Override public void onCompleted() {}
			@Override public void onError(Throwable e) {
				// Errors are logged and shown, and the spinner leaves its loading state.
				e.printStackTrace();
				Toast.makeText(
						getApplicationContext(),
						MyUtil.getErrorFromServer(getApplicationContext(),e),
						Toast.LENGTH_SHORT
				).show();
				cisterns.finishLoading();
			}
			@Override public void onNext(ArrayList<KeyValue> items) {
				MyUtil.print(items.toString());
				// If there's no cistern in database
				if(items.size() == 0){
					Toast.makeText(getApplicationContext(),getString(R.string.toast_empty_cisterns),Toast.LENGTH_SHORT).show();
				}
				// set items
				cisterns.setItems(items);
				// set spinner text
				cisterns.setTextViewTitle(item.cistern.name);
				// show content
				cisterns.finishLoading();
			}
		});
	}
	/**
	 * Builds {single_access_token, locale, cistern_fuel:{cistern_id, vehicle_id, quantity, date,
	 * km}} and sends it with inputCistern and the entry id as the endpoint keys. Liters and km are
	 * sent as the raw field text. The dialog is dismissed on completion or error; on success a
	 * toast is shown and the activity finishes.
	 */
	private void callServer_save(){
		MyUtil.hideKeyboard(this);
		
		JsonObject jsonObjectMain = new JsonObject();
		JsonObject jsonObjectValues = new JsonObject();
		jsonObjectValues.addProperty("cistern_id",inputCistern);
		jsonObjectValues.addProperty("vehicle_id",new SessionManager(getApplicationContext()).getCurrentVehicle().id);
		jsonObjectValues.addProperty("quantity",editTextLiters.getText().toString());
		// The date is sent as day-month-year joined by dashes; for example, day "05" and month
		// "03" give "05-03-" followed by the year.
		jsonObjectValues.addProperty("date",dateInput[0]+"-"+dateInput[1]+"-"+dateInput[2]);
		jsonObjectValues.addProperty("km",editTextCurrentKm.getText().toString());
		jsonObjectMain.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
		jsonObjectMain.addProperty("locale",MyUtil.getLanguage());
		jsonObjectMain.add("cistern_fuel",jsonObjectValues);
		
		// Shown before the request starts so that both onCompleted and onError can dismiss it.
		progressDialog = MyUtil.createAndShowDialog(VehicleFuelCisternEditActivity.this,getString(R.string.progress_dialog_edit));
		
		AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class).editCisternFuel(
				inputCistern,
				item.id,
				jsonObjectMain
		)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new rx.Observer<Void>() {
			@Override public void onCompleted() {
				progressDialog.dismiss();
			}
			@Override public void onError(Throwable e) {
				Toast.makeText(
						getApplicationContext(),
						MyUtil.getErrorFromServer(getApplicationContext(),e),
						Toast.LENGTH_SHORT
				).show();
				progressDialog.dismiss();
			}
			@Override public void onNext(Void aVoid) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.toast_edit_done),
						Toast.LENGTH_SHORT
				).show();
				finish();
			}
		});
	}
	/**
	 * Shows the stored date as day/month/year. The null key listener blocks typing, so the picker
	 * opened on click is the only way to change the date.
	 */
	private void setDate(){
		editTextDate.setText(dateInput[0]+"/"+dateInput[1]+"/"+dateInput[2]);
		editTextDate.setKeyListener(null);
		editTextDate.setOnClickListener(v -> {
			// Picker months are zero-based, so month+1 is stored, and day and month are padded to
			// two digits; for example, dayOfMonth 5 and month 2 become "05" and "03".
			DatePickerDialog.OnDateSetListener onDateSetListener = (datePickerDialog, year, month, dayOfMonth) -> {
				if (dayOfMonth < 10) dateInput[0] = "0" + String.valueOf(dayOfMonth);
				else dateInput[0] = String.valueOf(dayOfMonth);
				
				if (month + 1 < 10) dateInput[1] = "0" + String.valueOf((month + 1));
				else dateInput[1] = String.valueOf((month + 1));
				
				if (year < 10)  dateInput[2] = "0" + year;
				else  dateInput[2] = String.valueOf(year);
				
				editTextDate.setText(dateInput[0].concat("/").concat(dateInput[1]).concat("/").concat(dateInput[2]));
			};
			
			DatePickerDialog datePickerDialog;
			
			// Devices flagged by the MyUtil check get the Holo light dialog theme, and other
			// devices get the default picker. Both open on the stored date, with the month turned
			// back to zero-based.
			if(MyUtil.isBrokenSamsungDevice()) {
				datePickerDialog = new DatePickerDialog(
						VehicleFuelCisternEditActivity.this,
						android.R.style.Theme_Holo_Light_Dialog,
						onDateSetListener,
						Integer.parseInt(dateInput[2]),
						Integer.parseInt(dateInput[1]) - 1,
						Integer.parseInt(dateInput[0])
				);
			}
			else {
				datePickerDialog = new DatePickerDialog(
						VehicleFuelCisternEditActivity.this,
						onDateSetListener,
						Integer.parseInt(dateInput[2]),
						Integer.parseInt(dateInput[1]) - 1,
						Integer.parseInt(dateInput[0])
				);
			}
			
			datePickerDialog.show();
		});
	}
	/**
	 * Takes the entry to edit from AppController, parses its date into dateInput, and seeds
	 * inputCistern, liters and km from it.
	 */
	private void setItem(){
		item = AppController.getInstance().getCurrentCisternFuel();
		dateInput = MyUtil.getDateFromStringToArray(item.date);
		inputCistern = item.getCisternId();
		
		editTextLiters.setText(item.getLiters());
		editTextCurrentKm.setText(item.getKm());
	}
	
	/**
	 * The cistern spinner calls this with a KeyValue; key "0" carries the chosen cistern id, and
	 * any other key is ignored.
	 */
	@Override
	public void update(Observable observable, Object o) {
		KeyValue current_observer = (KeyValue) o;
		switch (current_observer.getKey()) {
			case "0":   // cistern
				inputCistern = current_observer.getValue();
				break;
		}
	}
}
