/*
 * Edits the expiry held by AppController's current user expiry and sends the changes to the
 * server. onCreate loads the item into dateInput, inputType and the note field, then starts
 * loading the expiry types for the spinner and wires the date picker. inputType can then be
 * replaced by a spinner selection through update or by a newly created custom type through
 * onCustomExpiryCreated. The picker rewrites dateInput. The save button calls callServer_save,
 * which sends both values with the note under item.id and closes the activity on success.
 */
package com.belnero.view.logged.user.expiry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.CustomExpiryContract;
import com.belnero.controller.ExpiryController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserExpiry;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiUserExpiryInterface;
import com.belnero.network.vehicle.ApiVehicleExpiryInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserExpiryEditActivity extends AppCompatActivity implements Observer, CustomExpiryContract
{
	/**
	 * Day, month and year strings at indices 0, 1 and 2. setItem fills them from item.date, the
	 * date picker rewrites them, and save reads them in reverse order.
	 */
	private String[] dateInput;
	/**
	 * Expiry type id sent as expiry_type_id. It starts as the item's own type and is replaced by a
	 * spinner selection (key "0" in update) or by a custom type created from the dialog.
	 */
	private String inputType;

	@BindView(R.id.editTextDate) EditText editTextDate;
	@BindView(R.id.editTextNote) EditText editTextNote;
	/**
	 * Built in callServer_getTypes rather than bound by ButterKnife, so onCustomExpiryCreated
	 * relies on it already existing.
	 */
	private MySpinnerNotFound expiryType;

	private UserExpiry item;
	private ProgressDialog progressDialog;

	/**
	 * Needs item to be set already, because onNext and onError read item.expiryType.name.
	 */
	private void callServer_getTypes()
	{
		// The spinner shows its loading state until the request ends, and registering this
		// activity as observer routes selections to update.
		expiryType = new MySpinnerNotFound(this, 0, findViewById(R.id.relativeLayoutSpinner),
				findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner),
				getString(R.string.text_vehicle_expiry_type));
		expiryType.addObserver(this);
		expiryType.startLoading();
		AppController.getRetrofitBusiness().create(ApiVehicleExpiryInterface.class)
				.types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), "user", MyUtil.getLanguage())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ArrayList<KeyValue>>()
				{
					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError(Throwable e)
					{
						e.printStackTrace();
						// On failure the spinner gets an empty list so it can leave the loading
						// state, yet it still shows the item's current type name.
						expiryType.setItems(new ArrayList<>());
						expiryType.finishLoading();
						expiryType.setTextViewTitle(item.expiryType.name);
						Toast.makeText(UserExpiryEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(ArrayList<KeyValue> items)
					{
						MyUtil.print(items.toString());
						expiryType.setItems(items);
						// The title is the stored type's name rather than a list entry, so the
						// spinner shows the saved value until the user picks another.
						expiryType.setTextViewTitle(item.expiryType.name);
						expiryType.finishLoading();
					}
				});
	}

	private void callServer_save()
	{
		MyUtil.hideKeyboard(this);
		//parameters
		JsonObject args = new JsonObject();
		JsonObject body = new JsonObject();
		// With dateInput ["05", "03", Y], the body date is "Y-03-05".
		body.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
		body.addProperty("expiry_type_id", this.inputType);
		body.addProperty("note", editTextNote.getText().toString());
		args.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
		args.addProperty("locale", MyUtil.getLanguage());
		args.add("user_expiry", body);

		// The field is reassigned on every save, and either onCompleted or onError dismisses it.
		progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));
		AppController.getRetrofitBusiness().create(ApiUserExpiryInterface.class)
				.edit(item.id, args)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new rx.Observer<Void>()
				{
					@Override
					public void onCompleted()
					{
						progressDialog.dismiss();
					}

					@Override
					public void onError(Throwable e)
					{
						Toast.makeText(UserExpiryEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}

					@Override
					public void onNext(Void aVoid)
					{
						Toast.makeText(UserExpiryEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
						// On success onNext closes the activity first, and onCompleted then
						// dismisses the progress dialog.
						finish();
					}
				});
	}

	private void setDate()
	{
		editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
		// A null key listener stops typing, so the date changes only through the picker.
		editTextDate.setKeyListener(null);
		editTextDate.setOnClickListener(v -> {
			DatePickerDialog.OnDateSetListener datePickerListener = (view, selectedYear, selectedMonth, selectedDay) -> {

				// Days below 10 get a leading zero, e.g. 5 becomes "05".
				if (selectedDay < 10)
					dateInput[0] = "0" + String.valueOf(selectedDay);
				else
					dateInput[0] = String.valueOf(selectedDay);

				// The picker's months are 0-based: March arrives as 2 and is stored as "03". The
				// opposite minus one is applied when the dialog opens.
				selectedMonth++;
				if (selectedMonth < 10)
					dateInput[1] = "0" + String.valueOf(selectedMonth);
				else
					dateInput[1] = String.valueOf(selectedMonth);

				if (selectedYear < 10)
					dateInput[2] = "0" + String.valueOf(selectedYear);
				else
					dateInput[2] = String.valueOf(selectedYear);

				editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
			};

			DatePickerDialog dpd;
			// Both branches open the picker at the current dateInput, parsed back to integers.
			// Only the theme differs, chosen by MyUtil.isBrokenSamsungDevice.
			if (MyUtil.isBrokenSamsungDevice())
				dpd = new DatePickerDialog(UserExpiryEditActivity.this, android.R.style.Theme_Holo_Light_Dialog,
						datePickerListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
			else
				dpd = new DatePickerDialog(UserExpiryEditActivity.this, datePickerListener, Integer.parseInt(dateInput[2]),
						Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
			dpd.show();
		});
	}

	private void setItem()
	{
		item = AppController.getInstance().getCurrentUserExpiry();
		// The returned array must hold day, month and year at 0, 1 and 2, because setDate and
		// callServer_save index it that way.
		dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
		inputType = item.getExpiryTypeId();
		editTextNote.setText(item.note);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expiry_add);
		ButterKnife.bind(this);
		MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));
		// setItem must run first: the type callbacks read item, and setDate reads dateInput.
		setItem();
		callServer_getTypes();
		setDate();
		PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(UserPermission.USER_EXPIRY)), null, null);
	}

	@Override public void onCustomExpiryCreated(CustomExpiryCost item)
	{
		// The new type replaces inputType and the spinner title, so the next save sends its id.
		Toast.makeText(this, getString(R.string.text_expiry_created, item.name), Toast.LENGTH_SHORT).show();
		inputType = item.getId_toString();
		expiryType.setTextViewTitle(item.name);
	}

	@Override public void onError(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@OnClick(R.id.fab)
	public void save()
	{
		callServer_save();
	}

	@OnClick(R.id.textViewNotFound)
	public void send()
	{
		// The dialog can't be cancelled; only Cancel or a non-empty Submit closes it.
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_add_expiry);
		dialog.setCancelable(false);

		AppCompatEditText editText = dialog.findViewById(R.id.editTextName);
		dialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> dialog.dismiss());
		dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v ->
		{
			// An empty name shows an error and leaves the dialog open.
			if (editText.getText().toString().isEmpty())
			{
				editText.setError(getString(R.string.text_required_field));
				editText.requestFocus();
				return;
			}
			// This activity is passed as the CustomExpiryContract, so the result returns through
			// onCustomExpiryCreated or onError.
			ExpiryController.addUserExpiry(this, editText.getText().toString());
			dialog.dismiss();
		});
		dialog.show();
	}

	@Override public void update(Observable o, Object arg)
	{
		// arg is cast to KeyValue. Key "0" stores its value as the type id; key "1" and other keys
		// leave inputType unchanged.
		KeyValue item = (KeyValue) arg;
		switch (item.getKey())
		{
			case "0":
				inputType = item.getValue();
				break;

			case "1":
				break;
		}
	}
}
