/*
 * Shows one route plan and lets the user choose which of its items to start, optionally with an
 * NFC bracelet code and bordero images. onCreate requests the plan whose id comes from
 * AppController's current route plan. onRoutePlanLoaded then fills the item list, whose selection
 * flags the adapter callbacks and selectAll change in place. Each selection change rebuilds
 * selectedItems and enables or disables submit. Images come from the inherited camera picker and
 * compression flow into the inherited filePaths list, which the bordero adapter also displays.
 * Submitting can show a ZTL warning, then a recap dialog, and then sends a JSON payload plus the
 * images through RoutePlanController.save. The outcome returns in onRoutePlanCreated or onError.
 */
package com.belnero.view.logged.user.routeplan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterBorderoImage;
import com.belnero.adapter.user.AdapterRoutePlan;
import com.belnero.contract.BorderoImageContract;
import com.belnero.contract.NfcKeyAddContract;
import com.belnero.contract.routeplan.StartRoutePlanContract;
import com.belnero.controller.NfcKeyController;
import com.belnero.controller.RoutePlanController;
import com.belnero.model.user.RoutePlan;
import com.belnero.model.user.RoutePlanItem;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.routeplan.nfc_key.NfcKeysActivity;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.util.ArrayList;
import java.util.Observable;

public class RoutePlanShowActivity extends AddImageActivity implements StartRoutePlanContract, NfcKeyAddContract,
          BorderoImageContract
{
    /**
     * Used by updateSubmitButton to keep only the items whose selected flag is set.
     */
    public Predicate<RoutePlanItem> selectedPredicate()
    {
        return routePlanItem -> routePlanItem.isSelected();
    }
    
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editTextNfcBraceletCode)
    EditText editTextNfcBraceletCode;
    @BindView(R.id.checkBoxAll)
    CheckBox checkBoxAll;
    @BindView(R.id.textViewAll)
    TextView textViewAll;
    @BindView(R.id.textViewSubmit)
    TextView textViewSubmit;
    /**
     * Null until onRoutePlanLoaded; the selection handlers index into it by adapter position.
     */
    public ArrayList<RoutePlanItem> routePlanItems;
    /**
     * Replaced by continueToRoutePlanConfirm, so the callbacks that dismiss it close whichever
     * dialog is current.
     */
    public ProgressDialog progressDialog;
    public AdapterRoutePlan routePlanAdapter;
    public RoutePlan routePlan;
    /**
     * Set only when a key is picked from the list; the request sends the text field's content, not
     * this object.
     */
    public KeyValue selectedNfcKey;
    /**
     * Null until the first selection change; continueToRoutePlanConfirm iterates it in list order.
     */
    public ArrayList<RoutePlanItem> selectedItems;
    @BindView(R.id.viewNfcBraceletCode)
    View viewNfcBraceletCode;
    
    @BindView(R.id.textInputLayoutNfcBraceletCode)
    TextInputLayout   textInputLayoutNfcBraceletCode;
    @BindView(R.id.viewList)
    View              viewList;
    @BindView(R.id.viewZtlMessage)
    View              viewZtlMessage;
    @BindView(R.id.recyclerViewBorderoImages)
    RecyclerView      recyclerViewBorderoImages;
    /**
     * Built over the inherited filePaths list, so adding or removing paths shows after
     * manageBorderoImagesView refreshes it.
     */
    public  AdapterBorderoImage borderoImageAdapter;
    
    @OnClick(R.id.button_add_nfc_key)
    public void addNewNfcKey()
    {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_nfc_key);
        // Not cancelable, so only Cancel or a successful Submit closes it.
        dialog.setCancelable(false);
        
        AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);
        
        dialog.findViewById(R.id.textViewCancel).setOnClickListener(view -> dialog.dismiss());
        
        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(view ->
        {
            // An empty name keeps the dialog open and puts the error on the field.
            if (editTextName.getText().toString().isEmpty())
            {
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();
                return;
            }
            // The controller's answer arrives in onNfcKeyAdded, which writes the returned message
            // into the bracelet code field.
            NfcKeyController.create(this, editTextName.getText()
                                                       .toString());
            dialog.dismiss();
        });
        dialog.show();
    }
    
    @OnClick(R.id.textViewSelectFromList)
    public void goToNfcKeysList()
    {
        // The result is handled in onActivityResult under the same request code, 69.
        startActivityForResult(new Intent(this, NfcKeysActivity.class), 69);
    }
    
    @Override
    public void onActivityResult(
              int requestCode,
              int resultCode,
              Intent data
    )
    {
        // data is not read. Only RESULT_OK means a key was picked; the key then comes from
        // AppController's current key value.
        if (requestCode == 69)
        {
            if (resultCode == RESULT_OK)
            {
                // The picked key's value becomes the bracelet code that the submit payload sends.
                selectedNfcKey = AppController.getInstance()
                                              .getCurrentKeyValue();
                editTextNfcBraceletCode.setText(selectedNfcKey.getValue());
            }
        }
        // 69 is also uCrop's request code, but this screen starts no crop: its
        // onImageCompressionDone replaces the one in AddImageActivity that starts uCrop
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    

    @OnClick(R.id.textViewAddBorderoImagesBtn)
    public void onAddBorderoImages()
    {
        // Images taken here arrive in onImageCompressionDone, or onCompressionError if compression
        // fails.
        onViewCameraPicker();
    }

    @Override
    public void onBorderoImageClick(int position)
    {
        // position indexes filePaths, which is the list the bordero adapter displays.
        MyUtil.print("CLICK ON IMAGE => " + filePaths.get(position));
    }

    @Override
    public void onBorderoImageDelete(int position)
    {
        MyUtil.print("DELETE IMAGE => " + filePaths.get(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.text_delete);
        builder.setMessage(R.string.text_delete_image);
        builder.setNegativeButton(getString(R.string.text_no), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) ->
        {
            // The path is removed only after Yes; the refresh then hides the image strip if no
            // paths remain.
            filePaths.remove(position);
            manageBorderoImagesView();
            dialog.dismiss();
        });
        builder.create()
               .show();
    }

    @Override
    public void onCompressionError()
    {
        MyDialogUtil.showDialog(this, getString(R.string.text_compression_error));
        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan_start);

        ButterKnife.bind(this);
        // The toolbar title is the "TITLE" extra of the starting intent.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));
    
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewBorderoImages.setLayoutManager(layoutManager);
        // The bordero adapter shares the inherited filePaths list that onImageCompressionDone
        // appends to.
        borderoImageAdapter = new AdapterBorderoImage(RoutePlanShowActivity.this, filePaths);
        recyclerViewBorderoImages.setAdapter(borderoImageAdapter);

        viewNfcBraceletCode.setVisibility(View.GONE);
        
        progressDialog = MyDialogUtil.createProgressDialog(this, getString(R.string.progress_dialog_loading_route_plan));
        progressDialog.show();
        
        // The loading dialog stays up until onRoutePlanLoaded or onError dismisses it.
        RoutePlanController.show(this, AppController.getInstance().getCurrentRoutePlan().id);
    }
    
    @Override
    public void onError(String message)
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onImageCompressionDone(final String imagePath)
    {
        filePaths.add(imagePath);
        manageBorderoImagesView();
        progressDialog.dismiss();
    }

    @Override
    public void onNfcKeyAdded(String message)
    {
        editTextNfcBraceletCode.setText(message);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Home triggers back navigation and the item is still passed to the superclass, whose
            // result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRoutePlanCreated(RoutePlan routePlan)
    {
        progressDialog.dismiss();
        Toast.makeText(this, "Invio giro avvenuto con successo.\nBuon viaggio!",
                  Toast.LENGTH_SHORT).show();
        // Opens MainActivity after a successful save; this activity is not finished here.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onRoutePlanItemDeselected(int position)
    {
        // Called by the adapter and by selectAll; each call rebuilds selectedItems and the submit
        // state.
        routePlanItems.get(position).setSelected(false);
        updateSubmitButton();
    }

    @Override
    public void onRoutePlanItemSelected(int position)
    {
        routePlanItems.get(position).setSelected(true);
        updateSubmitButton();
    }

    @Override
    public void onRoutePlanLoaded(RoutePlan routePlan)
    {
        this.routePlan = routePlan;
        // The plan's own list is kept, so selection flags are written straight into the plan's
        // items.
        routePlanItems = routePlan.getRoutePlanItems();
        if (routePlan.hasZtl())
        {
            viewZtlMessage.setVisibility(View.VISIBLE);
        }
        else{
            viewZtlMessage.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        routePlanAdapter = new AdapterRoutePlan(routePlanItems, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(routePlanAdapter);
        
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
    
    @OnClick(R.id.textViewSubmit)
    public void onSubmit()
    {
        MyUtil.hideKeyboard(this);
        // When the plan needs the ZTL alert, a confirmation dialog is shown first: Proceed
        // continues to the recap, Close cancels, and the return prevents the recap from opening
        // twice.
        if (routePlan.viewZtlAlert())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.text_attention);
            builder.setMessage(R.string.route_plan_permission_error);
            builder.setPositiveButton(getString(R.string.proceed), (dialog, which) ->
            {
                continueToRoutePlanConfirm();
                dialog.dismiss();
            });
            builder.setNegativeButton(getString(R.string.text_close), (dialog, which) -> dialog.dismiss());
            builder.create()
                   .show();
            return;
        }
        continueToRoutePlanConfirm();
    }
    
    private void continueToRoutePlanConfirm()
    {
        // Created now but shown only when Start is tapped in the recap dialog.
        progressDialog = MyDialogUtil.createProgressDialog(this, getString(R.string.progress_dialog_create_route_plan));
        
        // Builds an HTML recap. For example, two selected zones A and B and 3 images give
        // "A<br/><br/>B<br/><br/>" followed by the images label, ":3<br/><br/>".
        String itemsList = "";
        for (RoutePlanItem selectedItem : selectedItems)
        {
            itemsList += selectedItem.getGpsZoneNameForDialog() + "<br/><br/>";
        }
        if (filePaths.size() > 0)
        {
            itemsList += getString(R.string.images) + ":" + filePaths.size() + "<br/><br/>";
        }

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_recap_route_plan_items);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.textViewTitle)).setText(R.string.text_confirm_route_plan_title);
        ((TextView) dialog.findViewById(R.id.textViewName)).setText(routePlan.getName());
        ((TextView) dialog.findViewById(R.id.textViewRecap)).setText(Html.fromHtml(itemsList));
        
        dialog.findViewById(R.id.textViewStart)
              .setOnClickListener(view ->
              {

                  progressDialog.show();

                  JsonObject routePlanItemsJsonObject = new JsonObject();
                  JsonObject payloadJsonObject = new JsonObject();
                  JsonArray routePlanItemsJsonArray = new JsonArray();
                  
                  // Sequences are numbered from 0 in selection order; three selected items get 0,
                  // 1 and 2.
                  int currentIndexPosition = 0;

                  for (RoutePlanItem current_step : selectedItems)
                  {
                      current_step.setSequence(currentIndexPosition);
                      current_step.setDuration(selectedItems.get(currentIndexPosition).getDuration());
                      routePlanItemsJsonArray.add(current_step.toJsonObject());
                      currentIndexPosition++;
                  }
                  // Resulting shape: single_access_token, locale, and route_plan, which holds
                  // route_plan_items, route_plan_template_id, vehicle_id and nfc_bracelet_code.
                  payloadJsonObject.add("route_plan_items", routePlanItemsJsonArray);
                  payloadJsonObject.addProperty("route_plan_template_id", routePlan.id);
                  payloadJsonObject.addProperty("vehicle_id", new SessionManager(RoutePlanShowActivity.this).getCurrentVehicle().id);
                  payloadJsonObject.addProperty("nfc_bracelet_code", editTextNfcBraceletCode.getText().toString());
                  routePlanItemsJsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
                  routePlanItemsJsonObject.addProperty("locale", MyUtil.getLanguage());
                  routePlanItemsJsonObject.add("route_plan", payloadJsonObject);
                  // Uploads the payload and the image paths together; the reply comes back in
                  // onRoutePlanCreated or onError.
                  RoutePlanController.save(RoutePlanShowActivity.this, routePlanItemsJsonObject, filePaths);
                  dialog.dismiss();
              });
        dialog.findViewById(R.id.textViewCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Refreshes the image adapter and shows the strip only while at least one path exists.
     */
    private void manageBorderoImagesView() {
        MyUtil.print("IMAGES    => " + filePaths.toString());
        borderoImageAdapter.notifyDataSetChanged();
        if (filePaths.size() > 0) {
            recyclerViewBorderoImages.setVisibility(View.VISIBLE);
        } else {
            recyclerViewBorderoImages.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining callbacks are required by the implemented contracts and intentionally do
     * nothing here.
     */
    @Override
    public void onRoutePlanSelected(int currentItemIndex) {}

    @Override
    public void onRoutePlansEmptyResult() {}

    @Override
    public void onRoutePlansLoaded(ArrayList<RoutePlan> routePlans) {}

    @Override
    public void update(Observable o, Object arg) {}

    public void updateSubmitButton()
    {
        // Rebuilt from the flags on every change, keeping the item order; submit is enabled only
        // when at least one item is selected.
        selectedItems = new ArrayList(Collections2.filter(routePlanItems, selectedPredicate()));
        if (selectedItems.size() > 0)
        {
            textViewSubmit.setEnabled(true);
            textViewSubmit.setClickable(true);
            textViewSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorButton));
        }
        else
        {
            textViewSubmit.setEnabled(false);
            textViewSubmit.setClickable(false);
            textViewSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayDisable));
        }
    }

    @OnClick(R.id.textViewSelectAll)
    public void selectAll()
    {
        // The checkbox state decides the direction. Each item goes through the single-item
        // handler, so n items rebuild selectedItems n times before one adapter refresh.
        if (checkBoxAll.isChecked())
        {
            checkBoxAll.setChecked(false);
            textViewAll.setText(getString(R.string.text_select_all));
            for (int i = 0; i < routePlanItems.size(); i++)
            {
                onRoutePlanItemDeselected(i);
            }
            routePlanAdapter.notifyDataSetChanged();
        }
        else
        {
            checkBoxAll.setChecked(true);
            textViewAll.setText(getString(R.string.text_deselect_all));
            for (int i = 0; i < routePlanItems.size(); i++)
            {
                onRoutePlanItemSelected(i);
            }
            routePlanAdapter.notifyDataSetChanged();
        }
    }
    
    
}
