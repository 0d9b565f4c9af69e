/*
 * Shows the current vehicle's documents in a grid, reloads them from the server on every resume,
 * and can narrow them to one document type picked in a filter dialog. callServer builds either an
 * all-documents request or a by-type request from typeSelected. It runs the request on an IO
 * thread and switches the screen between the grid and an empty-state view added to root.
 * onDocumentTypesLoaded fills the paired typeKeys and typeValues arrays, which the filter dialog
 * reads by index. A delete asks for confirmation first, and the row leaves the adapter only after
 * the server call emits.
 */
package com.belnero.view.logged.vehicle.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.AdapterDocument;
import com.belnero.contract.DocumentTypesContract;
import com.belnero.controller.DocumentController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.Document;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.ApiDocumentInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * addObject and delete override interface methods, and onError and onDocumentTypesLoaded take the
 * results of the DocumentController.types call made in onResume.
 */
public class VehicleDocumentHistoricalActivity extends AppCompatActivity implements
        HistoricalInterface,
        DocumentTypesContract {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Holds only UserPermission.DOCUMENT; this list is what canManage checks before the add button
     * is shown again.
     */
    private ArrayList<String> permissions = new ArrayList<String>(
            Arrays.asList(UserPermission.DOCUMENT));

    private AdapterDocument adapter;
    /**
     * null means no filter and loads every document; otherwise it holds a key from typeKeys, which
     * is passed to documentsByType.
     */
    private String typeSelected = null;
    /**
     * typeKeys and typeValues are filled together, so index i in one matches index i in the other;
     * both stay null until the types have loaded.
     */
    private String[] typeKeys;
    private String[] typeValues;
    /**
     * The list request in flight, kept so it can be cancelled on pause or replaced by a newer
     * request.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_document);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this,
                getString(R.string.activity_name_VehicleDocuments));
    }

    /**
     * The list loads here rather than in onCreate, so returning from the add screen shows the new
     * document; the types and permission checks are refreshed each time as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        callServer();
        DocumentController.types(this, null);
        PermissionController.checkManagePermissionOnView(
                this, permissions, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, a response arriving after pause would still run the callbacks that touch
        // the views.
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Starts a fresh list load for the current vehicle with the current filter; the result either
     * fills the grid or shows the empty view.
     */
    private void callServer() {

        // The spinner stays up and the grid stays hidden until onNext or onError runs.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        ApiDocumentInterface apiInterface = AppController.getRetrofitBusiness()
                .create(ApiDocumentInterface.class);

        Observable<ArrayList<Document>> next;
        // For example, after "reset filter" typeSelected is null and all() is called; after a type
        // is picked, its key goes to documentsByType.
        if (typeSelected == null)
            next = apiInterface.all(
                    new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                    MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                    MyUtil.getLanguage());
        else
            next = apiInterface.documentsByType(
                    new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                    typeSelected,
                    MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                    MyUtil.getLanguage());

        // Cancels the older request so that, after two quick filter picks, only the later response
        // reaches the grid.
        if (subscription != null)
            subscription.unsubscribe();
        // The network work runs on the IO scheduler, and the callbacks run on the main thread
        // because they change views.
        subscription = next.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Document>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the grid is shown again with whatever adapter it already had, so
                    // the earlier results stay visible.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleDocumentHistoricalActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ArrayList<Document> list) {
                        MyUtil.print(list.toString());
                        // A non-empty result removes any empty-state view and puts a new adapter
                        // on the grid.
                        if (list.size() > 0) {
                            View viewEmpty = findViewById(R.id.viewEmpty);
                            if (viewEmpty != null)
                                root.removeView(viewEmpty);

                            adapter = new AdapterDocument(
                                    VehicleDocumentHistoricalActivity.this, list);
                            gridView.setAdapter(adapter);
                            gridView.setVisibility(View.VISIBLE);
                            // An earlier empty load hid the add button.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            if (findViewById(R.id.viewEmpty) != null)
                                findViewById(R.id.viewEmpty)
                                        .setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            if (findViewById(R.id.viewEmpty) == null)
                                root.addView(MyUtil.getEmptyView(
                                        VehicleDocumentHistoricalActivity.this,
                                        getResources().getString(
                                                R.string.empty_result_documents),
                                        permissions));
                        }
                        // The grid is not made visible in the empty branch. For example, filtering
                        // to a type with no documents leaves only the empty view on screen.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Also runs on fab clicks through the view binding; the FROM extra names this screen for the
     * add screen.
     */
    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        Intent intent = new Intent(this, VehicleDocumentAddActivity.class);
        intent.putExtra("FROM", "VehicleDocumentHistoricalActivity");
        startActivity(intent);
    }

    /**
     * position indexes adapter.items and is fixed when the dialog opens; the item's id is read
     * only when "yes" is tapped.
     */
    @Override
    public void delete(final int position) {
        AlertDialog.Builder dialog = MyUtil.createDeleteDialog(this);
        dialog.setPositiveButton(getString(R.string.text_yes),
                (dialog1, which) -> {
                    ApiDocumentInterface apiInterface = AppController.getRetrofitBusiness()
                            .create(ApiDocumentInterface.class);
                    apiInterface.delete(
                            new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                            adapter.items.get(position).id,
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
                                    Toast.makeText(VehicleDocumentHistoricalActivity.this,
                                            MyUtil.getErrorFromServer(getApplicationContext(), e),
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Void v) {
                                    // The row is removed locally only after the server call emits.
                                    // A failed delete leaves the row in place and shows the
                                    // server error.
                                    adapter.items.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                })
                .setNegativeButton(getString(R.string.text_no),
                        (dialog12, which) -> {
                            // Redraws the grid without changing the items, then closes the dialog.
                            adapter.notifyDataSetChanged();
                            dialog12.dismiss();
                        });
        AlertDialog dialog2 = dialog.create();
        dialog2.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                super.onBackPressed();
                return true;
            case R.id.action_filter:
                // The items are the type names from typeValues; the positive button clears the
                // filter and reloads.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.text_user_vendor_add_category));

                builder.setPositiveButton(getString(R.string.reset_filter),
                        (dialog1, which) -> {
                            typeSelected  = null;
                            callServer();
                        });

                builder.setItems(typeValues,
                        (dialog1, which) -> {
                            // which is the index of the tapped name in typeValues, and the same
                            // index in typeKeys gives the key to send.
                            typeSelected  = typeKeys[which];
                            callServer();
                            dialog1.dismiss();
                        });
                builder.create().show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDocumentTypesLoaded(ArrayList<KeyValue> list) {
        // Sorts by display name, ignoring case, so the dialog reads alphabetically; for example
        // "tax" and "Insurance" become Insurance, tax.
        Collections.sort(list,
                (value1, value2) -> value1.getValue().compareToIgnoreCase(value2.getValue()));
        typeKeys = new String[list.size()];
        typeValues = new String[list.size()];
        // Both arrays are filled from the sorted list, so every key stays paired with its own
        // name.
        for (int i = 0; i < list.size(); i++) {
            typeKeys[i] = list.get(i).getKey();
            typeValues[i] = list.get(i).getValue();
        }
    }
}
