/*
 * Shows the list of drivers returned by the server in a searchable RecyclerView and lets a user
 * with the driver permission add or delete entries. onCreate binds the views and installs an empty
 * adapter. onResume reloads the list each time the screen comes back, and the reply either
 * replaces the adapter or shows an empty view. The search box filters whichever adapter is
 * current. A delete asks for confirmation, calls the server and only then removes the row at the
 * given position from the adapter's items.
 */
package com.belnero.view.logged.user.driver;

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
import androidx.core.app.NavUtils;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterDriverHistorical;
import com.belnero.adapter.viewholder.ViewHolderDriverHistoricalAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserDriver;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Visualizza la lista degli oggetti
 */
@SuppressWarnings({"FieldCanBeLocal", "InflateParams", "unchecked", "CanBeFinal"})
public class UserDriverHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    /**
     * Adapter per connettere la RecyclerView alla lista degli oggetti
     */
    private AdapterDriverHistorical adapter;
    /**
     * Permessi richiesti
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(
            new String[]{UserPermission.DRIVER}
    ));

    // Parent to which the empty view is added and from which it is removed.
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Crea la lista
     *
     * @param savedInstanceState eventuale stato salvato
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);

        // Binding fills root and recyclerView and hooks the fab to addObject; it must come after
        // setContentView so that the ids exist.
        ButterKnife.bind(this);

        MyUtil.setToolbar(UserDriverHistoricalActivity.this, getString(R.string.activity_name_UserDriverHistorical));

        // An empty adapter is set so the list and the search filter have something to work on
        // before the first server reply replaces it.
        adapter = new AdapterDriverHistorical(UserDriverHistoricalActivity.this, new ArrayList<>());

        recyclerView.setLayoutManager(new LinearLayoutManager(UserDriverHistoricalActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(UserDriverHistoricalActivity.this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Evento associato alla selezione del bottone indietro
     */
    @Override
    public void onBackPressed() {
        // Goes to the parent activity declared for this screen instead of just finishing, and the
        // toolbar home button is routed here too.
        NavUtils.navigateUpFromSameTask(UserDriverHistoricalActivity.this);
    }

    /**
     * Carica il menu
     *
     * @param menu il menu
     * @return valore booleano
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Associate searchable configuration with the SearchView
        final SearchManager searchManager = (SearchManager) UserDriverHistoricalActivity.this.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(UserDriverHistoricalActivity.this.getComponentName()));
        searchView.setIconified(true);

        // Looks up the inner text field by the id search_src_text so the typed text can be drawn
        // in white.
        SearchView.SearchAutoComplete text = searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
        text.setTextColor(Color.WHITE);

        // Both submitting and each keystroke filter the current adapter, so results update as the
        // user types; returning true marks the event as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (UserDriverHistoricalActivity.this.adapter != null)
                    UserDriverHistoricalActivity.this.adapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (UserDriverHistoricalActivity.this.adapter != null)
                    UserDriverHistoricalActivity.this.adapter.getFilter().filter(newText);
                return true;
            }
        });

        return true;
    }

    /**
     * Gestisce l'evento alla selezione del bottone indietro
     *
     * @param menuItem l'item cliccato
     * @return evento gestito
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled here, and every other item goes to the default handling.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Recupera la lista degli oggetti
     */
    private void callServer() {

        // The request runs on the IO thread and results arrive on the main thread, so onNext may
        // touch views. Errors hide the progress bar and are shown to the user.
        AppController.getRetrofitBusiness()
                .create(ApiUserDriverInterface.class)
                .historical(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<UserDriver>>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(UserDriverHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<UserDriver> item) {
                        MyUtil.print(item.toString());
                        // A non-empty reply replaces the adapter, while an empty one shows the
                        // empty view instead, built with the same permissions list.
                        if (item.size() > 0) {
                            View emptyView = findViewById(R.id.viewEmpty);

                            if (emptyView != null) {
                                // Removing a leftover empty view matters because onResume reloads
                                // each time and an earlier load may have been empty.
                                root.removeView(emptyView);
                            }
                            // The fab is made visible only when the session user can manage the
                            // driver permission; otherwise its visibility is left as it was.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                            // create the adapter and set it to the recyclerview
                            adapter = new AdapterDriverHistorical(UserDriverHistoricalActivity.this, item);
                            recyclerView.setAdapter(adapter);
                        } else {
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            // Any previous empty view is removed before adding a new one, so
                            // repeated empty loads leave a single empty view in root.
                            View oldEmptyView = findViewById(R.id.viewEmpty);
                            if (oldEmptyView != null) {
                                root.removeView(oldEmptyView);
                            }
                            String message = UserDriverHistoricalActivity.this.getResources().getString(R.string.empty_result_drivers);
                            root.addView(MyUtil.getEmptyView(UserDriverHistoricalActivity.this, message, permissions));
                        }
                        // The progress bar is hidden for both empty and non-empty replies, as well
                        // as in onError.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Aggiunge un oggetto
     */
    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        // This activity stays on the stack, so returning from the add screen runs onResume and
        // reloads the list with the new driver.
        Intent intent = new Intent(UserDriverHistoricalActivity.this, UserDriverAddActivity.class);
        intent.putExtra("FROM", "UserDriverHistoricalActivity");
        startActivity(intent);
    }

    /**
     * Chiamato al ritorno da un'altra attività
     */
    @Override
    public void onResume() {
        super.onResume();

        // The request is asynchronous, so the permission check below runs on the views as they are
        // before the reply arrives.
        callServer();
        PermissionController.checkManagePermissionOnView(UserDriverHistoricalActivity.this, permissions, recyclerView, ViewHolderDriverHistoricalAdapter.class);
    }

    @Override
    public void delete(final int position) {
        AlertDialog.Builder alertDialog = MyUtil.createDeleteDialog(UserDriverHistoricalActivity.this);
        // The position comes from the caller, and the row's id is read from adapter.items only
        // when Yes is pressed, then sent to the server's delete call.
        alertDialog.setPositiveButton(getString(R.string.text_yes), (dialogInterface, i) -> AppController.getRetrofitBusiness()
                .create(ApiUserDriverInterface.class)
                .delete(UserDriverHistoricalActivity.this.adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(UserDriverHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Void item) {
                        // The row is removed locally only after the server replies. An error
                        // redraws the unchanged list, bringing the swiped row back.
                        adapter.items.remove(position);
                        // Notifying after the removal keeps the shown rows in step with
                        // adapter.items.
                        adapter.notifyDataSetChanged();
                    }
                })).setNegativeButton(getString(R.string.text_no), (dialogInterface, i) -> {
                    // Refreshing the list on No puts back the row the user was about to remove.
                    adapter.notifyDataSetChanged();
                    dialogInterface.dismiss();
                });

        alertDialog.create().show();
    }
}
