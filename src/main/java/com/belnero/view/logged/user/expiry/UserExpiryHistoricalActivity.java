/*
 * Lists the user's expiries fetched from the server. It reloads on every onResume and on
 * swipe-to-refresh. Each successful load builds a new adapter, or shows an empty view when the
 * list is empty. The fab opens the add screen. delete asks for confirmation, removes the row at a
 * position on the server, and then removes it from adapter.items.
 */
package com.belnero.view.logged.user.expiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterUserExpiryHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserExpiry;
import com.belnero.network.user.ApiUserExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserExpiryHistoricalActivity extends AppCompatActivity implements HistoricalInterface
{

	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.root) RelativeLayout root;
	private AdapterUserExpiryHistorical adapter;
	/**
	 * One-element list with USER_EXPIRY. It drives fab visibility, the empty view and the per-row
	 * permission check.
	 */
	private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.USER_EXPIRY));

	/**
	 * Shared by onResume and swipe refresh. Every success replaces the adapter with the full list
	 * returned.
	 */
	private void callServer()
	{
		AppController.getRetrofitBusiness().create(ApiUserExpiryInterface.class)
				.historical(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ArrayList<UserExpiry>>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						e.printStackTrace();
						// Both outcomes stop the swipe indicator and hide the first-load progress
						// bar.
						swipeRefreshLayout.setRefreshing(false);
						findViewById(R.id.progressBar).setVisibility(View.GONE);
						Toast.makeText(UserExpiryHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(ArrayList<UserExpiry> arrayList)
					{
						MyUtil.print(arrayList.toString());
						if (arrayList.size() > 0)
						{
							// Any earlier empty view is removed so a refresh doesn't leave it
							// above the new rows.
							View viewEmpty = findViewById(R.id.viewEmpty);
							if (viewEmpty != null)
								root.removeView(viewEmpty);
							// The fab appears only when the list is non-empty and the session user
							// can manage these permissions; the empty branch always hides it.
							if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
								findViewById(R.id.fab).setVisibility(View.VISIBLE);
							LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
							recyclerViewLayoutManager.setOrientation(android.widget.LinearLayout.VERTICAL);
							// delete indexes adapter.items by position, so positions refer to the
							// list from the latest load.
							adapter = new AdapterUserExpiryHistorical(arrayList, UserExpiryHistoricalActivity.this);
							recyclerView.setLayoutManager(recyclerViewLayoutManager);
							recyclerView.setAdapter(adapter);
						}
						else
						{
							findViewById(R.id.fab).setVisibility(View.GONE);
							View viewEmpty = findViewById(R.id.viewEmpty);
							if (viewEmpty != null)
								root.removeView(viewEmpty);
							// The removal just above keeps a single empty view even after repeated
							// empty loads.
							root.addView(MyUtil.getEmptyView(UserExpiryHistoricalActivity.this, getResources().getString(R.string.empty_result_expiries),
									permissions));
						}
						swipeRefreshLayout.setRefreshing(false);
						findViewById(R.id.progressBar).setVisibility(View.GONE);
					}
				});
	}

	@OnClick(R.id.fab)
	@Override public void addObject()
	{
		Intent intent = new Intent(this, UserExpiryAddActivity.class);
		intent.putExtra("FROM", "UserExpiryHistoricalActivity");
		startActivity(intent);
	}

	/**
	 * position indexes adapter.items. Nothing is sent to the server until the user confirms.
	 */
	@Override public void delete(final int position)
	{
		AlertDialog.Builder alertDialogBuilder = MyUtil.createDeleteDialog(this);
		alertDialogBuilder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
			AppController.getRetrofitBusiness().create(ApiUserExpiryInterface.class)
					.delete(adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Void>()
					{
						@Override
						public void onCompleted()
						{

						}

						@Override
						public void onError(Throwable e)
						{
							e.printStackTrace();
							// On failure the rows are redrawn with the item still in place.
							adapter.notifyDataSetChanged();
							Toast.makeText(UserExpiryHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onNext(Void aVoid)
						{
							// The item leaves the local list only after the server call succeeds.
							adapter.items.remove(position);
							adapter.notifyDataSetChanged();
						}
					});
		});

		alertDialogBuilder.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
			// Choosing No also redraws the rows and leaves the list unchanged.
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override public void onBackPressed()
	{
		// Goes to this activity's declared parent instead of just popping the back stack.
		NavUtils.navigateUpFromSameTask(this);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_material_historical);
		ButterKnife.bind(this);
		recyclerView.addItemDecoration(new DividerItemDecoration(this));
		MyUtil.setToolbar(this, getString(R.string.activity_name_UserExpiryHistorical));
		// A swipe reruns the same load; the first load comes from onResume.
		swipeRefreshLayout.setOnRefreshListener(this::callServer);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override public void onResume()
	{
		super.onResume();
		// Reloading on every resume picks up expiries added or edited in other screens.
		callServer();
		// The permission check is applied to rows of type ViewHolderRowAdapter in the list.
		PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
	}
}
