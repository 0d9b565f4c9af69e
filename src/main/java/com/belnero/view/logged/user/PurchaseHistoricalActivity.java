/*
 * Loads the company's purchase list from the business Retrofit API with RxJava and shows it in a
 * RecyclerView or, when the list is empty, in an empty view added to root. callServer runs on
 * every onResume and on each pull-to-refresh and sends a fresh request each time. The answer
 * arrives on the main thread, where onNext either builds a new adapter or swaps in the empty view,
 * and onError stops the spinners and shows the server's message as a toast.
 */
package com.belnero.view.logged.user;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterPurchaseHistorical;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.Purchase;
import com.belnero.network.user.ApiPurchaseInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the company's purchases, read only: the API has no way to add or delete one, so the fab
 * stays hidden.
 */
public class PurchaseHistoricalActivity extends AppCompatActivity {

    // Elements UI
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    // Adapter's
    private AdapterPurchaseHistorical adapter;

    // Permissions
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.PURCHASE));


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);

        // ButterKnife
        ButterKnife.bind(this);
        // Added once here: onNext sets a new adapter on every response but keeps the same
        // RecyclerView, so adding the divider there would stack one more per load.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // Toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_PurchaseHistoricalActivity));

        findViewById(R.id.fab).setVisibility(View.GONE);

        // Pull Refresh Layout
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the first load too, and coming back from
        // another screen reloads the list.
        callServer();
    }



    // Server calls

    private void callServer() {
        // The token and language are passed as request arguments; subscribeOn moves the network
        // work to the IO scheduler, and observeOn brings the callbacks back to the main thread,
        // which they need because they change views.
        AppController.getRetrofitBusiness().create(ApiPurchaseInterface.class)
                .index(
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Purchase>>() {
                    // Nothing to do here: every view update is made in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides both the refresh spinner and the progress bar, which onNext would
                        // otherwise hide, so a failed load does not leave them showing.
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(PurchaseHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<Purchase> purchases) {
                        // Logs the whole list through MyUtil.print.
                        MyUtil.print(purchases.toString());

                        // Put data into recyclerView if exists
                        if (purchases.size() > 0) {

                            // Remove the empty view if it was previously added
                            View emptyView = findViewById(R.id.viewEmpty);
                            // Both branches remove any old empty view first, so repeated reloads
                            // leave at most one in root.
                            if (emptyView != null)
                                root.removeView(emptyView);

                            // Init adapter
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            adapter = new AdapterPurchaseHistorical(purchases, PurchaseHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);

                            // Stop the refresh indicator
                            swipeRefreshLayout.setRefreshing(false);

                        }

                        // The server response is empty
                        else {

                            // Remove the empty view if it was previously added
                            View oldEmpty = findViewById(R.id.viewEmpty);
                            if (oldEmpty != null)
                                root.removeView(oldEmpty);

                            // Init empty view, without its "add" button: nothing can be added here
                            View emptyView = MyUtil.getEmptyView(PurchaseHistoricalActivity.this, getResources().getString(R.string.empty_result_purchases), permissions);
                            emptyView.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
                            root.addView(emptyView);

                            // Stop the refresh indicator
                            swipeRefreshLayout.setRefreshing(false);

                        }

                        // Hide ProgressBar ( if it is visible )
                        findViewById(R.id.progressBar).setVisibility(View.GONE);

                    }

                });
    }

    // Binding Action Button
    @OnClick(R.id.fab)
    public void addObject() {
        // Not needed: the fab is hidden
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button behaves like back.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
