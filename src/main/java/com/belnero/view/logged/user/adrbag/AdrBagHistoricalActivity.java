/*
 * Shows the ADR bags fetched from the server, reloading them on each resume and on
 * pull-to-refresh, filtering them from the search box and deleting entries after a confirmation
 * dialog. callServer builds a new AdapterAdrBagHistorical from each non-empty result, or adds an
 * empty view instead. The SearchListener and delete() then work on that adapter, which stays null
 * until the first non-empty load. The fab opens AdrBagAddActivity, and its visibility depends on
 * both the result size and whether the user can manage the ADR_BAG permission.
 */
package com.belnero.view.logged.user.adrbag;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.belnero.adapter.user.AdapterAdrBagHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowCardAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.AdrBag;
import com.belnero.network.user.ApiAdrBagInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity per visualizzare storico bolle adr
 */
public class AdrBagHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    /**
     * Assigned by the generated binding during ButterKnife.bind in onCreate, so these are null
     * before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.root)
    RelativeLayout root;

    //adapter for recycler view
    private AdapterAdrBagHistorical adapter;

    /**
     * The one permission list used for the row check in onResume, the fab decision in onNext and
     * the empty view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.ADR_BAG));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up views in
        // the window's decor view.
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        //settare la toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_AdrBagHistorical));

        // Pull-to-refresh reuses the same load; both onNext and onError turn the refresh indicator
        // off again.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        Intent intent = new Intent(AdrBagHistoricalActivity.this, AdrBagAddActivity.class);
        // Tells the add screen which screen opened it; when that screen closes, onResume reloads
        // this list.
        intent.putExtra("FROM", "AdrBagHistoricalActivity");
        startActivity(intent);
    }

    /**
     * Runs on first show and on every return, so bags added or edited elsewhere appear without a
     * manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        //server call to refresh list view
        callServer();
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowCardAdapter.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);


        SearchListener listener = new SearchListener();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The search view starts collapsed to its icon; each change to the query goes to
        // SearchListener.
        searchView.setIconified(true);

        // The text field inside the search view is looked up only to make its text white.
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);

        searchView.setOnQueryTextListener(listener);
        return true;
    }

    /**
     * The toolbar's Up button acts like Back; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*-------------------------------------------------------------------------------------*/
     /* ------------------------------ SERVER CALLS --------------------------------------- */
    /*-------------------------------------------------------------------------------------*/

    /**
     * Server call => Recupera lo storico delle bolle adr dal server
     */
    private void callServer(){

        //START SERVER CALL
        AppController.getRetrofitBusiness()
                .create(ApiAdrBagInterface.class)
                .historical(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<AdrBag>>() {
                    // Empty because every UI update happens in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                         // The error is printed and shown; the list stays as it is and the progress
                         // bar and refresh indicator are stopped.
                         e.printStackTrace();
                         findViewById(R.id.progressBar).setVisibility(View.GONE);
                         swipeRefreshLayout.setRefreshing(false);
                         showError(e);
                    }
                    @Override
                    public void onNext(ArrayList<AdrBag> adrBags) {
                        // Logs the received list before it is shown.
                        MyUtil.print(adrBags.toString());
                        // Each empty result adds a new empty view to root, so the one from the
                        // previous load is removed first to keep them from stacking across
                        // refreshes.
                        View emptyView = AdrBagHistoricalActivity.this.findViewById(R.id.viewEmpty);
                        if (emptyView != null)
                            root.removeView(emptyView);
                        //setto gli adr bags nella recycler view
                        if (adrBags.size() > 0) {
                            // The fab is shown only when there are bags and the user can manage
                            // ADR bags; with an empty result it is always hidden.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(RecyclerView.VERTICAL);

                            // A fresh adapter is made on every load, so any earlier search filter
                            // and row positions are dropped.
                            adapter = new AdapterAdrBagHistorical(adrBags, AdrBagHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                        } else {
                            //setto la vista vuota
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            // For zero bags the adapter is not replaced, so an earlier adapter and
                            // its rows stay attached behind the empty view.
                            root.addView(MyUtil.getEmptyView(AdrBagHistoricalActivity.this, getResources().getString(R.string.empty_result_adr_bags), permissions));
                        }
                        swipeRefreshLayout.setRefreshing(false);

                        //SETTO LA PROGRESS BAR VISIBILE == GONE
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Server call => cancella bolla adr scelta
     * RIUSCITA: rimuovere la riga della bolla adr selezionata
     * FALLITA: ripristina la riga e mostra l'errore
     */
    @Override
    public void delete(int position){
        // position is read from adapter.items only when Yes is tapped, and the entry's id is sent
        // to the server.
        AlertDialog.Builder mBuilder =  MyUtil.createDeleteDialog(AdrBagHistoricalActivity.this);
        mBuilder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {

            //START SERVER CALL
            AppController.getRetrofitBusiness()
                    .create(ApiAdrBagInterface.class)
                    .delete(adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The entry is still in adapter.items because it is removed only on
                            // success, so redrawing shows the row again before the error toast.
                            adapter.notifyDataSetChanged();
                            showError(e);
                        }
                        @Override
                        public void onNext(Void value) {
                            // Removes the deleted entry locally instead of reloading the whole
                            // list from the server.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });

        }).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // No leaves the data unchanged; redrawing puts the row back in its normal state, then
            // the dialog closes.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });

        // Showing Alert Message
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }

    private void showError(Throwable e) {
        // Shows the message that MyUtil.getErrorFromServer derives from the failure, for both load
        // and delete errors.
        Toast.makeText(AdrBagHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
    }

    /*-------------------------------------------------------------------------------------*/
     /* -------------------------------- CLASSES ----------------------------------------- */
    /*-------------------------------------------------------------------------------------*/

    public class SearchListener implements SearchView.OnQueryTextListener {

        /**
         * Submitting and typing run the same filter. Until a non-empty list has been loaded the
         * adapter is null and the query is ignored.
         */
        @Override
        public boolean onQueryTextSubmit(String newText) {
            // use this method when query submitted
            if(adapter!=null)
                adapter.getFilter().filter(newText);//filtra bolle adr
            // Returning true marks the submit as handled here.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // use this method for auto complete search process
            if(adapter!=null)
                adapter.getFilter().filter(newText);//filtra bolle adr
            return true;
        }
    }

}
