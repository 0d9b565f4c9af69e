/*
 * Lists the user's NFC keys page by page from NfcKeyController.index, with pull-to-refresh,
 * loading of further pages as the user scrolls, and a search action that opens
 * NfcKeySearchActivity. onCreate requests page 1, and each refresh clears items and requests page
 * 1 again. onSuccess appends each page and stores its pagination, which the scroll listener uses
 * to request pagination.nextPage while loading and lastPage allow it. An empty answer replaces any
 * earlier empty view with one built by MyUtil. A key picked here or in the search screen is stored
 * in AppController, and this screen finishes with RESULT_OK.
 */
package com.belnero.view.logged.user.routeplan.nfc_key;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterNfcKeyHistorical;
import com.belnero.contract.NfcKeysPaginatedContract;
import com.belnero.controller.NfcKeyController;
import com.belnero.model.Pagination;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class NfcKeysActivity extends AppCompatActivity implements NfcKeysPaginatedContract {

    // binding
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Parent that the empty view is added to, and later removed from by its id.
     */
    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    // adapter
    public AdapterNfcKeyHistorical adapter;
    /**
     * Set to true after an empty answer and to false after a non-empty one.
     */
    public boolean empty = false;
    /**
     * The adapter gets this same list object, so every change must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList<KeyValue> items = new ArrayList<KeyValue>();

    // pagination
    public Pagination pagination;
    public LinearLayoutManager layoutManager;
    /**
     * True while a request is running, which stops the scroll listener from asking for another
     * page.
     */
    public boolean loading = false;
    /**
     * Taken from the last non-empty answer. Once it is true, scrolling requests no more pages.
     */
    public boolean lastPage = false;

    // viewEmpty
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.ROUTE_PLAN));


    //++++++++++++++++++++++++++++++++++++++++++ NfcKeysPaginatedContract ++++++++++++++++++++++++
    //++++++++++++++++++++++++++++++++++++++++++ NfcKeysPaginatedContract ++++++++++++++++++++++++
    @Override
    public void onSuccess(ArrayList<KeyValue> all, Pagination paginationPass) {
        // A non-empty page is appended, not swapped in. A refresh works because the listener
        // clears items before asking for page 1.
        if (all.size() > 0){

            // remove empty view
            View viewEmpty = findViewById(R.id.viewEmpty);
            // findViewById returns null when no empty view is attached, as on a first load that
            // returns keys.
            if (viewEmpty != null){
                root.removeView(viewEmpty);
            }

            //pagination
            this.pagination = paginationPass;
            for (KeyValue item: all) {
                items.add(item);
            }
            this.adapter.notifyDataSetChanged();
            this.swipeRefreshLayout.setRefreshing(false);
            loading = false;
            lastPage = paginationPass.isLastPage();
            empty = false;
        } else {
            // For an empty answer, any earlier empty view is removed before the new one is added,
            // so root holds at most one.
            findViewById(R.id.fab).setVisibility(View.GONE);
            View oldEmpty = findViewById(R.id.viewEmpty);
            if (oldEmpty != null){
                root.removeView(oldEmpty);
            }
            root.addView(MyUtil.getEmptyView(this, getResources().getString(R.string.empty_result_nfc_keys), permissions));
            this.swipeRefreshLayout.setRefreshing(false);
            loading = false;
            empty = true;
        }
        // Rebuilds the toolbar menu after each answer, so onCreateOptionsMenu runs again.
        invalidateOptionsMenu();
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public void onError(String messageError) {
        Toast toast = Toast.makeText(this, messageError, Toast.LENGTH_SHORT);
        toast.show();
        // Stops the refresh spinner and clears loading. pagination is unchanged, so a later scroll
        // asks for the same page again.
        this.swipeRefreshLayout.setRefreshing(false);
        loading = false;
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(KeyValue item) {
        // The key goes back through the AppController singleton; the result Intent carries no
        // data.
        AppController.getInstance().setCurrentKeyValue(item);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    //++++++++++++++++++++++++++++++++++++++++++ override ++++++++++++++++++++++++++++++++++++++++
    //++++++++++++++++++++++++++++++++++++++++++ override ++++++++++++++++++++++++++++++++++++++++
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_NfcKeysActivity));

        // hide and show
        findViewById(R.id.fab).setVisibility(View.GONE);

        //binding
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new AdapterNfcKeyHistorical(this.items, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        this.recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        // A refresh empties the list and notifies the adapter before asking for page 1, so the
        // append in onSuccess starts from an empty list.
        this.swipeRefreshLayout.setOnRefreshListener(() -> {
            //adapter
            items.clear();
            this.adapter.notifyDataSetChanged();
            loadNfcKeys(1);
        });

        // The first page loads at once, with no user input needed.
        loadNfcKeys(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
        } else if (id == R.id.action_search){
            // The search screen is started for a result, and its answer comes back in
            // onActivityResult under the same request code.
            Intent getKeyIntent = new Intent(this, NfcKeySearchActivity.class);
            startActivityForResult(getKeyIntent, 69);
        } else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 69: // search
                // The search screen leaves the chosen key in AppController, so it is read from
                // there and passed to onItemSelected, which finishes this screen too.
                if (resultCode == RESULT_OK){
                    KeyValue keyValue = AppController.getInstance().getCurrentKeyValue();
                    onItemSelected(keyValue);
                }
                break;
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the action_search item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_search_paginated, menu);
        return true;
    }


    //++++++++++++++++++++++++++++++++++++++++++ private ++++++++++++++++++++++++++++++++++++++++
    //++++++++++++++++++++++++++++++++++++++++++ private ++++++++++++++++++++++++++++++++++++++++
    private void loadNfcKeys(int page) {
        // The page is passed in rather than kept in a field; only the loading flag is tracked
        // here.
        this.loading = true;
        NfcKeyController.index(this, page);
    }

    //recyclerViewOnScrollListener
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
            if (!(loading || lastPage)) {
                // True when the last row is on screen. For example, with 20 items, first visible
                // 12 and 8 visible, 12 + 8 = 20 >= 20.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    // Skips the case of no rows, where the first position is -1, and lists shorter
                    // than 20 items never request another page.
                    if (pastVisiblesItems >= 0 && totalItemCount >= 20) { // means scroll at last one item.
                        findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);
                        // nextPage comes from the pagination stored by the last non-empty answer.
                        requestPage(NfcKeysActivity.this, pagination.nextPage);
                    }
                }
            }
        }

    };
    /**
     * Passes the page request on to the activity's private loader.
     */
    static public void requestPage (NfcKeysActivity company, int page){
        company.loadNfcKeys(page);
    }
}
