/*
 * Lets the user type a search term, fetches matching NFC keys page by page through
 * NfcKeyController.search, shows them in a RecyclerView, and finishes with the key the user taps.
 * onSearch resets page to 1 and calls loadNfcKeys. The controller answers through onSuccess or
 * onError, which update items, refresh the adapter and clear the loading flag. The scroll listener
 * reads loading, lastPage and pagination to ask for pagination.nextPage when the user reaches the
 * end of the list. A chosen key is stored in AppController and the screen returns RESULT_OK, so
 * the caller reads the key from AppController, not from the Intent.
 */
package com.belnero.view.logged.user.routeplan.nfc_key;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterNfcKeyHistorical;
import com.belnero.contract.NfcKeysPaginatedContract;
import com.belnero.controller.NfcKeyController;
import com.belnero.model.Pagination;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;

public class NfcKeySearchActivity extends AppCompatActivity implements NfcKeysPaginatedContract {

    //binding
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Shown with a message when a search returns no keys, and hidden after any non-empty answer.
     */
    @BindView(R.id.viewEmpty) View viewEmpty;
    @BindView(R.id.editTextSearch) EditText editTextSearch;

    //adapter
    public AdapterNfcKeyHistorical adapter;
    /**
     * The adapter gets this same list object, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList<KeyValue> items = new ArrayList<KeyValue>();

    //pagination
    public Pagination pagination;
    public LinearLayoutManager layoutManager;
    /**
     * True while a request is running, which stops the scroll listener from asking for another
     * page until onSuccess or onError clears it.
     */
    public boolean loading = false;
    /**
     * Copied from the last non-empty answer. While it is true, no further pages are requested for
     * the current term.
     */
    public boolean lastPage = false;
    /**
     * Page sent with the next request. onSearch resets it to 1, and the scroll listener moves it
     * to pagination.nextPage.
     */
    public int page = 1;

    /**
     * The last term that was submitted, so later pages repeat the same query even if the field is
     * edited meanwhile.
     */
    public String searchText = "";


    //++++++++++++++++++++++++++++++++++++++++++ NfcKeysPaginatedContract ++++++++++++++++++++++++
    //++++++++++++++++++++++++++++++++++++++++++ NfcKeysPaginatedContract ++++++++++++++++++++++++
    @Override
    public void onSuccess(ArrayList<KeyValue> all, Pagination paginationPass) {
        // A non-empty page is merged into the list. An empty answer for any page clears the list
        // and shows the empty view instead.
        if (all.size() > 0){
            this.pagination = paginationPass;

            // clear the list when the first page is loaded
            if (this.page == 1 || all.size() == 0)
                items.clear();

            for (KeyValue item: all) {
                items.add(item);
            }
            this.adapter.notifyDataSetChanged();

            loading = false;
            lastPage = paginationPass.isLastPage();

            //viewEmpty
            viewEmpty.setVisibility(View.GONE);
        } else {
            items.clear();
            this.adapter.notifyDataSetChanged();

            // Only the message of the empty layout is used; its button is hidden.
            TextView textViewEmpty = viewEmpty.findViewById(R.id.tv_empty_result);
            viewEmpty.setVisibility(View.VISIBLE);
            textViewEmpty.setText(getResources().getString(R.string.empty_result_nfc_keys));
            viewEmpty.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
        }
        // Both bars are hidden here: the top bar shown by loadNfcKeys and the circular bar shown
        // by the scroll listener.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public void onError(String messageError) {
        Toast toast = Toast.makeText(this, messageError, Toast.LENGTH_SHORT);
        toast.show();
        // The page field was already advanced, so after an error the next scroll to the end asks
        // for the same page again.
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
        setContentView(R.layout.layout_material_historical_with_search);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_NfcKeySearchActivity));

        // hide and show
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // Nothing loads until the user searches, so the screen starts with neither a progress bar
        // nor the empty view.
        viewEmpty.setVisibility(View.GONE);

        //binding
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter gets this activity, whose onItemSelected stores the key and finishes the
        // screen.
        this.adapter = new AdapterNfcKeyHistorical(this.items, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        this.recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button; any other item gets the default
        // handling.
        if(id == android.R.id.home){
            onBackPressed();
        }else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    //++++++++++++++++++++++++++++++++++++++++++ private ++++++++++++++++++++++++++++++++++++++++
    //++++++++++++++++++++++++++++++++++++++++++ private ++++++++++++++++++++++++++++++++++++++++

    @OnClick (R.id.viewSearchButton)
    public void onSearch() {
        MyUtil.hideKeyboard(this);
        this.searchText = editTextSearch.getText().toString();
        // An empty term only shows a toast, and no request is made.
        if (!this.searchText.isEmpty()){
            // A new search always starts at page 1, so onSuccess drops the results of the previous
            // term.
            this.page = 1;
            this.loadNfcKeys();
        }else{
            Toast toast = Toast.makeText(this, R.string.text_search_required, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void loadNfcKeys() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // The flag is set before the request so that scrolling during the call cannot start a
        // second request.
        this.loading = true;
        NfcKeyController.search(this, this.page, this.searchText);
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
                    // findFirstVisibleItemPosition gives -1 when there are no rows, and lists
                    // shorter than 20 items never request another page.
                    if (pastVisiblesItems >= 0 && totalItemCount >= 20) { // means scroll at last one item.
                        findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);
                        // pagination was stored by the last non-empty answer, which any list of 20
                        // or more items must have had.
                        page = pagination.nextPage;
                        requestNextPage(NfcKeySearchActivity.this);
                    }
                }
            }
        }

    };
    /**
     * Calls loadNfcKeys on the given activity, which sends the page already stored in its page
     * field.
     */
    static public void requestNextPage (NfcKeySearchActivity nfcKeySearchActivity){
        nfcKeySearchActivity.loadNfcKeys();
    }
}
