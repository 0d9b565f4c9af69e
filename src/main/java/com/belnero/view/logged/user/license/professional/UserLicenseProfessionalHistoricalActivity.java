/*
 * Lists the session user's professional licenses in a pull-to-refresh list and lets the user add
 * or delete them. Each onResume and each pull-down fetch the whole list through Retrofit with
 * RxJava, running the request on the io scheduler and handling the result on the main thread. A
 * non-empty result builds a fresh adapter, while an empty one hides the add button and shows an
 * empty view instead. delete() confirms with a dialog, asks the server to delete the row's id and
 * drops the row locally on success. It relies on the adapter field that the last successful
 * non-empty fetch set.
 */
package com.belnero.view.logged.user.license.professional;

import android.content.DialogInterface;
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
import com.belnero.adapter.user.AdapterLicenseProfessionalHistorical;
import com.belnero.adapter.viewholder.ViewHolderDriverHistoricalAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserLicenseProfessional;
import com.belnero.network.user.ApiUserLicenseProfessionalInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLicenseProfessionalHistoricalActivity extends AppCompatActivity implements HistoricalInterface {
    private AdapterLicenseProfessionalHistorical adapter;
    /**
     * The single PROFESSIONAL_LICENSE permission, passed to the manage check, the empty view and
     * PermissionController so all three judge the same right.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.PROFESSIONAL_LICENSE));

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    public void onBackPressed() {
        // Back goes to the declared parent activity through NavUtils rather than simply popping
        // this screen.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow takes the same up-navigation as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this,getString(R.string.activity_name_UserLicenseProfessionalHistorical));

        // A pull runs the same fetch as onResume, and every outcome of that fetch turns the
        // spinner off again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            callServer();
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //CALL SERVER
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void callServer() {
        AppController.getRetrofitBusiness().create(ApiUserLicenseProfessionalInterface.class).historical(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<UserLicenseProfessional>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous adapter and list stay as they were; only the
                        // spinner and progress bar stop and the server's message is toasted.
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(UserLicenseProfessionalHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<UserLicenseProfessional> licenses) {
                        MyUtil.print(licenses.toString());
                        // With, say, three licenses returned, any leftover empty view is removed
                        // and a new adapter holding those three rows replaces the old one.
                        if (licenses.size() > 0) {
                            // An empty view may remain from an earlier empty response, so it is
                            // removed before the list is shown.
                            View view = findViewById(R.id.viewEmpty);
                            if (view != null) {
                                root.removeView(view);
                            }

                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                            // A new adapter is built on every fetch, and delete() indexes into
                            // this adapter's items.
                            adapter = new AdapterLicenseProfessionalHistorical(licenses,UserLicenseProfessionalHistoricalActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                            // The add button is shown only if the session user can manage the
                            // permission; otherwise its visibility is left unchanged.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                        }else {
                            // An empty result hides the add button no matter what the user's
                            // permissions are.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            View view = findViewById(R.id.viewEmpty);
                            // The old empty view is removed first so that repeated empty responses
                            // do not stack several empty views in root.
                            if (view != null) {
                                root.removeView(view);
                            }
                            root.addView(MyUtil.getEmptyView(
                                    UserLicenseProfessionalHistoricalActivity.this,
                                    getResources().getString(R.string.empty_result_professional_licenses),
                                    permissions
                            ));
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Runs in both branches, so the first-load progress bar disappears once
                        // any response arrives.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //HISTORICAL
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add screen reloads the list and shows a
        // newly added license.
        callServer();
        // The fetch above is asynchronous and returns at once, so this check runs before the fetch
        // result arrives.
        PermissionController.checkManagePermissionOnView(
                this,
                permissions,
                recyclerView,
                ViewHolderDriverHistoricalAdapter.class
        );
    }

    /**
     * Also reached from the fab click wired in the binding class.
     */
    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        // tells the add screen which activity opened it
        Intent intent = new Intent(this, UserLicenseProfessionalAddActivity.class);
        intent.putExtra("FROM", "UserLicenseProfessionalHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(final int position) {
        // Yes and No are added below; the server call runs only if Yes is pressed.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);

        String yesText = getString(R.string.text_yes);
        builder.setPositiveButton(yesText, (DialogInterface dialog, int which) -> {
            // The position is captured when the dialog opens, and the id is read from the adapter
            // only when Yes is pressed.
            AppController.getRetrofitBusiness().create(ApiUserLicenseProfessionalInterface.class).delete(
                    adapter.items.get(position).id,
                    MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                    MyUtil.getLanguage()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // The item is kept, and the list is redrawn so the row shows as it was before.
                    adapter.notifyDataSetChanged();
                    Toast.makeText(UserLicenseProfessionalHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(Void t) {
                    // An error from the server redraws the list unchanged and shows the error.
                    adapter.items.remove(position);
                    // The whole list is redrawn; deleting position 1 of 3 leaves two rows, and the
                    // former row 2 becomes row 1.
                    adapter.notifyDataSetChanged();
                }
            });
        });
        String noText = getString(R.string.text_no);
        builder.setNegativeButton(noText, (DialogInterface dialog, int which) -> {
            // Declining redraws the list unchanged before closing the dialog.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
