/*
 * Lists the cistern fuel entries of the session's current vehicle and lets the user refresh, add
 * and delete them. Each onResume and each swipe-refresh calls callServer, which rebuilds the
 * adapter from the server list or swaps in an empty view. Delete works on that adapter's items by
 * position and asks for confirmation first. One permissions list drives the view check, the fab
 * visibility and the empty view.
 */
package com.belnero.view.logged.vehicle.fuel.cistern;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.vehicle.AdapterFuelCisternHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowNoImageAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.CisternFuel;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleFuelCisternHistoricalActivity extends AppCompatActivity implements HistoricalInterface {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.root)
	RelativeLayout root;
	
	public AdapterFuelCisternHistorical adapter;
	
	/**
	 * Manage permission used for the row check, the fab visibility and the empty view.
	 */
	private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.CISTERN_FUEL));
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_material_historical);
		ButterKnife.bind(this);
		recyclerView.addItemDecoration(new DividerItemDecoration(this));
		
		MyUtil.setToolbar(this,getString(R.string.activity_name_VehicleFuelCisternHistorical));
		
		// Pulling to refresh reloads the list with the same request used on resume.
		swipeRefreshLayout.setOnRefreshListener(this::callServer);
	}
	/**
	 * Opens the add screen with a FROM extra naming this activity.
	 */
	@Override
	@OnClick(R.id.fab)
	public void addObject(){
		Intent intent = new Intent(this, VehicleFuelCisternAddActivity.class);
		intent.putExtra("FROM","VehicleFuelCisternHistoricalActivity");
		startActivity(intent);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Runs whenever the screen returns to the front, including after the add screen closes, so the
	 * list is reloaded. The permission check runs right after the request starts, before its
	 * results arrive.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		callServer();
		
		PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowNoImageAdapter.class);
	}
	/**
	 * Fetches the current vehicle's entries. A non-empty list drops any empty view, installs a new
	 * layout manager and adapter, and shows the fab only if the user can manage. An empty list
	 * hides the fab and puts a fresh empty view in place of any old one. The refresh circle and
	 * progress bar stop in every outcome.
	 */
	private void callServer(){
		int vehicleID = new SessionManager(getApplicationContext()).getCurrentVehicle().id;
		AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class).cisternFuels(
				vehicleID,
				MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
				MyUtil.getLanguage()
		)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<ArrayList<CisternFuel>>() {
			@Override public void onCompleted() {}
			@Override public void onError(Throwable e) {
				// Errors stop the loading indicators and are shown to the user.
				e.printStackTrace();
				swipeRefreshLayout.setRefreshing(false);
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				Toast.makeText(VehicleFuelCisternHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
			}
			@Override public void onNext(ArrayList<CisternFuel> items) {
				MyUtil.print(items.toString());
				
				if (items.size() > 0) {
					// Removes an empty view left over from an earlier empty result.
					View viewEmpty = findViewById(R.id.viewEmpty);
					if (viewEmpty != null) root.removeView(viewEmpty);

					// use a linear layout manager
					LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
					layoutManager.setOrientation(RecyclerView.VERTICAL);
					// specify an adapter
					adapter = new AdapterFuelCisternHistorical(items);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setAdapter(adapter);
					// End Refresh circle
					swipeRefreshLayout.setRefreshing(false);
					if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
						findViewById(R.id.fab).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.fab).setVisibility(View.GONE);
					// Removed first so that repeated empty results don't stack several empty
					// views.
					View viewEmpty = findViewById(R.id.viewEmpty);
					if (viewEmpty != null) root.removeView(viewEmpty);
					root.addView(MyUtil.getEmptyView(
										VehicleFuelCisternHistoricalActivity.this,
										getResources().getString(R.string.empty_result_fuels_cistern),
										permissions
							)
					);
					swipeRefreshLayout.setRefreshing(false);
				}
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Asks for confirmation, then deletes the row at position using its cistern id and entry id.
	 * The row leaves the local list only after the server succeeds. On error, or when the user
	 * answers No, the adapter is refreshed and the list is drawn unchanged.
	 */
	@Override
	public void delete(final int position){
		AlertDialog.Builder deleteDialog = MyUtil.createDeleteDialog(VehicleFuelCisternHistoricalActivity.this);
		deleteDialog.setPositiveButton(getString(R.string.text_yes),(dialog, which) -> {
			AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class).deleteCisternFuel(
					adapter.items.get(position).cisternId,
					adapter.items.get(position).id,
					MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
					MyUtil.getLanguage()
			)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<Void>() {
				@Override public void onCompleted() {}
				@Override public void onError(Throwable e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					Toast.makeText(VehicleFuelCisternHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
				}
				@Override public void onNext(Void aVoid) {
					// Uses the position captured when the dialog opened, which assumes the list
					// has not been rebuilt since.
					adapter.items.remove(position);
					adapter.notifyDataSetChanged();
				}
			});
		});
		deleteDialog.setNegativeButton(getString(R.string.text_no),(dialog, which) -> {
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		});
		deleteDialog.create().show();
	}
}
