/*
 * Lists the user's private licenses from the server, with pull to refresh, an add button and
 * delete by position. onResume and each swipe call callServer, which either fills the RecyclerView
 * with a new AdapterLicenseHistorical or replaces any empty-state view with a fresh one. The fab
 * is shown only for a non-empty list when the stored user can manage licenses. delete asks for
 * confirmation, asks the server to remove the item at pos, and drops it from the list only after
 * success.
 */
package com.belnero.view.logged.user.license.standard;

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
import com.belnero.adapter.user.AdapterLicenseHistorical;
import com.belnero.adapter.viewholder.ViewHolderDriverHistoricalAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserLicense;
import com.belnero.network.user.ApiUserLicenseInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLicensePrivateHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    RelativeLayout root;
    private AdapterLicenseHistorical adapter;

    /**
     * The same list feeds the fab check, the empty view and the permission controller.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.USER_LICENSE));

    private void callServer() {
        AppController.getRetrofitBusiness().create(ApiUserLicenseInterface.class).historical(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<UserLicense>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The refresh spinner and the progress bar are cleared on error too, so
                        // the screen does not stay in a loading state.
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(UserLicensePrivateHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<UserLicense> historicalViews) {
                        MyUtil.print(historicalViews.toString());
                        if (historicalViews.size() > 0) {
                            // Any earlier empty view is removed before the list is shown, for
                            // example after the first license has been added.
                            View view = findViewById(R.id.viewEmpty);

                            if (view != null) {
                                root.removeView(view);
                            }

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            // A new adapter is built for every response instead of updating the
                            // old one.
                            adapter = new AdapterLicenseHistorical(historicalViews, UserLicensePrivateHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                            // The session user is read again here; without manage permission the
                            // fab keeps whatever visibility it already had.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                        } else {
                            // With no licenses the fab is hidden, and any old empty view is
                            // removed before a new one is added, so repeated empty results do not
                            // stack views.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            View view = findViewById(R.id.viewEmpty);

                            if (view != null) {
                                root.removeView(view);
                            }
                            root.addView(MyUtil.getEmptyView(UserLicensePrivateHistoricalActivity.this, getResources().getString(R.string.empty_result_licenses), permissions));
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        Intent intent = new Intent(this, UserLicensePrivateAddActivity.class);
        // The FROM extra carries this screen's name to the add screen.
        intent.putExtra("FROM", "UserLicenseHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(int pos) {
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        // Yes sends the delete for the id at pos, read from adapter.items when the button is
        // tapped.
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> AppController.getRetrofitBusiness().create(ApiUserLicenseInterface.class)
                .delete(adapter
                                .items
                                .get(pos)
                                .id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the list is redrawn from items, which still hold the license.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(UserLicensePrivateHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The entry leaves the list only after the server has answered with
                        // success.
                        adapter.items.remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                })).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // No also redraws the list before closing the dialog.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the parent screen declared for this activity rather than to the previous
        // screen in the stack.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserLicenseHistorical));
        // A swipe calls callServer directly, and callServer turns the spinner off in both
        // outcomes.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume refreshes the list each time the screen comes back, for example
        // after adding a license.
        callServer();
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderDriverHistoricalAdapter.class);
    }
}
