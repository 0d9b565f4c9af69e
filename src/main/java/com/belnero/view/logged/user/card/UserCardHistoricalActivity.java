/*
 * Shows the user's cards in a searchable list loaded from the business API, and adds screens for
 * adding a card and confirming deletes. Each onResume and each swipe-to-refresh call callServer(),
 * which cancels any earlier request and sends a new one; onPause cancels the one in flight.
 * Results arrive on the main thread and either rebuild the adapter or swap in an empty-state view
 * under root. The adapter field is shared: delete() and the search box work through it, and it
 * stays null until the first non-empty result. The permissions list decides whether the fab is
 * shown and is passed to the empty view and the row permission check.
 */
package com.belnero.view.logged.user.card;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterCardHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowCardAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.Card;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.network.ApiCardInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCardHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    private AdapterCardHistorical adapter;

    private Subscription subscription;

    /**
     * The card and card-assignment permissions checked together; the fab appears after a non-empty
     * load only when the session user canManage them.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.CARD,
            UserPermission.CARD_ASSIGNMENT));

    /**
     * Fills the HistoricalInterface add action and also handles fab taps; the FROM extra tells the
     * add screen which screen opened it.
     */
    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        Intent intent = new Intent(this, UserCardAddActivity.class);
        intent.putExtra("FROM", "UserCardHistoricalActivity");
        startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        // Binding must follow setContentView, because the binding searches the window's views for
        // the annotated ids.
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserCardHistorical));

        // A pull on the list runs the same load as onResume, so the refresh spinner is stopped in
        // both callbacks of callServer().
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the add screen.
        callServer();
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowCardAdapter.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the subscription stops a late response from touching views while the activity
        // is not in the foreground.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void callServer() {
        // Cancels any earlier load, so a swipe during the onResume load leaves one request whose
        // result fills the list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The request runs on the IO scheduler and its callbacks on the main thread, because every
        // callback changes views.
        subscription = AppController.getRetrofitBusiness()
                .create(ApiCardInterface.class)
                .list(
                        MyUtil.getAPIUrlCredentialsOnlyToken(this.getApplicationContext()),
                        MyUtil.getLanguage()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Card>>() {
                    public void onCompleted() {}
                    // Errors are logged and shown, and the progress bar and refresh indicator are
                    // stopped.
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        UserCardHistoricalActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(UserCardHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }
                    public void onNext(ArrayList<Card> items) {
                        // An empty list goes to the else branch; e.g. three cards take the first
                        // branch and get a new adapter with three rows.
                        MyUtil.print(items.toString());
                        if (items.size() > 0) {
                            // Removes a placeholder left by an earlier empty result, since root
                            // keeps added views across reloads.
                            View view = UserCardHistoricalActivity.this.findViewById(R.id.viewEmpty);
                            if (view != null) {
                                UserCardHistoricalActivity.this.root.removeView(view);
                            }
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions)) {
                                UserCardHistoricalActivity.this.findViewById(R.id.fab).setVisibility(View.VISIBLE);
                            }
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // A new adapter replaces the old one on each load, so an active search
                            // filter is not kept after a refresh.
                            adapter = new AdapterCardHistorical(items, UserCardHistoricalActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // With no cards the fab is hidden whatever the permissions, and the
                            // empty view is the only content.
                            UserCardHistoricalActivity.this.findViewById(R.id.fab).setVisibility(View.GONE);
                            View oldEmpty = UserCardHistoricalActivity.this.findViewById(R.id.viewEmpty);
                            // Removing the old placeholder first keeps repeated empty loads from
                            // stacking several empty views in root.
                            if (oldEmpty != null) {
                                UserCardHistoricalActivity.this.root.removeView(oldEmpty);
                            }
                            // Clearing the adapter hides rows from a previous non-empty load; the
                            // adapter field still points to that old adapter.
                            recyclerView.setAdapter(null);
                            swipeRefreshLayout.setRefreshing(false);
                            String msg = getResources().getString(R.string.empty_result_cards);
                            View emptyView = MyUtil.getEmptyView(UserCardHistoricalActivity.this, msg, permissions);
                            UserCardHistoricalActivity.this.root.addView(emptyView);
                        }
                        // Runs after both branches, so the progress bar is hidden once any list
                        // arrives.
                        UserCardHistoricalActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void delete(final int position) {
        // position indexes adapter.items; nothing is changed until the user confirms.
        AlertDialog.Builder dialog = MyUtil.createDeleteDialog(UserCardHistoricalActivity.this);
        dialog.setPositiveButton(getString(R.string.text_yes), (dialog1, which) -> {
            // The card id is read only when Yes is pressed, from the adapter current at that
            // moment.
            AppController.getRetrofitBusiness()
                    .create(ApiCardInterface.class)
                    .delete(
                            adapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(this.getApplicationContext()),
                            MyUtil.getLanguage()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        public void onCompleted() {
                        }

                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The item stays in the list on failure; the refresh redraws rows from
                            // the unchanged data before the error toast.
                            UserCardHistoricalActivity.this.adapter.notifyDataSetChanged();
                            Toast.makeText(UserCardHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        }

                        public void onNext(Void item) {
                            // The row is removed from the local list only after the server reports
                            // success, without reloading from the server.
                            UserCardHistoricalActivity.this.adapter.items.remove(position);
                            UserCardHistoricalActivity.this.adapter.notifyDataSetChanged();
                        }
                    });
        })
                .setNegativeButton(getString(R.string.text_no), (dialogInterface, which) -> {
                    // Cancelling also refreshes the list so rows are redrawn from unchanged data
                    // before the dialog closes.
                    UserCardHistoricalActivity.this.adapter.notifyDataSetChanged();
                    dialogInterface.dismiss();
                });
        dialog.create().show();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        // Links the search widget to this activity's searchable configuration; typing is handled
        // by the listener below.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(true);
        SearchView.SearchAutoComplete searchPlate = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(android.R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String text) {
                // The null check covers searching before the first non-empty load, when no adapter
                // exists yet.
                if (UserCardHistoricalActivity.this.adapter != null) {
                    UserCardHistoricalActivity.this.adapter.getFilter().filter(text);
                }
                return true;
            }

            // Submitting filters with the same text as typing does; returning true marks the query
            // as handled.
            public boolean onQueryTextSubmit(String text) {
                if (UserCardHistoricalActivity.this.adapter != null) {
                    UserCardHistoricalActivity.this.adapter.getFilter().filter(text);
                }
                return true;
            }
        });
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled here, as a back press; other items go to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();
        return true;
    }
}
