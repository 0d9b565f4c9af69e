/*
 * Drives the vehicle cost screens end to end against the test server, then checks the JSON records
 * the server holds. Each test signs in through car(MANAGER), walks from the main screen to a cost
 * form, fills it and saves. costs() is the shared path to the list. It waits for the progress bar
 * to hide, so callers see loaded rows. The first test chains add, edit and delete on one record.
 * The second starts from the car wash card, where the type row is hidden.
 */
package com.belnero.view.logged.vehicle.expense.cost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleRecordTestCase;
import com.belnero.view.logged.vehicle.expense.VehicleExpenseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleCostTest extends VehicleRecordTestCase {

    /** The costs list: MainFragment's cost card, then the expense menu's cost row. */
    private static VehicleCostHistoricalActivity costs(MainActivity main) {
        click(main, R.id.card_cost);
        VehicleExpenseActivity expense = startedActivity(main, VehicleExpenseActivity.class);
        click(expense, R.id.cost);
        VehicleCostHistoricalActivity list = startedActivity(expense, VehicleCostHistoricalActivity.class);
        // Rows load asynchronously, so the recycler view may still be empty until the progress bar
        // is GONE.
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void addWithNewTypeVendorAndDocument_thenEditAndDelete() throws Exception {
        MainActivity main = car(MANAGER);
        VehicleCostHistoricalActivity list = costs(main);
        // Starting from the empty-result button assumes the car has no costs yet; later checks
        // read record 0 as the new one.
        click(list, R.id.buttonEmptyResult);
        VehicleCostAddActivity add = startedActivity(list, VehicleCostAddActivity.class);
        // Waiting for the type row to be enabled keeps the clicks below from running before the
        // form is ready.
        waitFor(() -> add.findViewById(R.id.relativeLayoutCostType).isEnabled());
        click(add, R.id.textViewCostNotFound);
        Dialog newType = ShadowDialog.getLatestDialog();
        EditText name = newType.findViewById(R.id.editTextName);
        // Submitting with an empty name must be refused: the field gets the required-field error
        // and the dialog stays open.
        newType.findViewById(R.id.textViewSubmit).performClick();
        assertEquals(add.getString(R.string.text_required_field), name.getError().toString());
        assertTrue(newType.isShowing());
        name.setText("Ferry");
        newType.findViewById(R.id.textViewSubmit).performClick();
        waitFor(() -> text(add.findViewById(R.id.relativeLayoutCostType), R.id.textViewCostType).equals("Ferry"));
        // A comma is accepted as the decimal separator: "12,50" is stored as 12.5 below.
        type(add, R.id.editTextCost, "12,50");
        type(add, R.id.editTextNote, "Ferry, return trip");
        click(add, R.id.editTextInputVendor);
        // Clicking the vendor field starts a picker for a result with request code 1001, and the
        // test sends that result back. The vendor id goes in as the string "1", and the record
        // holds it as the number 1.
        Intent vendors = startedForResult(add, 1001);
        shadowOf(add).receiveResult(vendors, Activity.RESULT_OK, new Intent().putExtra("VENDOR_ID", "1").putExtra("VENDOR_NAME", "Officina Bianchi"));
        assertEquals("Officina Bianchi", ((EditText) add.findViewById(R.id.editTextInputVendor)).getText().toString());
        click(add, R.id.viewFilePicker);
        answerImagePick(add);
        // filePath is set once the picked image is processed; the checks on the documents
        // collection below depend on it.
        waitFor(() -> add.filePath != null);
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        JsonObject cost = server.records("vehicle_costs").get(0);
        JsonObject ferry = server.records("cost_types").stream().filter(t -> t.get("name").getAsString().equals("Ferry")).findFirst().get();
        assertEquals(ferry.get("id"), cost.get("cost_type_id"));
        assertEquals(12.5, cost.get("cost").getAsDouble(), 0);
        assertEquals("Ferry, return trip", cost.get("note").getAsString());
        assertEquals(1, cost.get("vendor_id").getAsInt());
        // No date was entered, so the saved date is today's. The attachment becomes a documents
        // record tied to vehicle_costs with type invoice.
        assertEquals(LocalDate.now().toString(), cost.get("date").getAsString());
        JsonObject doc = server.records("documents").get(0);
        assertEquals("vehicle_costs", doc.get("model_type").getAsString());
        assertEquals("invoice", doc.get("document_type").getAsString());

        // costs() walks from the main screen again, so the list is a fresh activity that loads the
        // new row.
        list = costs(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(rowText(rows, 0).startsWith("Ferry "));
        clickRow(rows, 0, R.id.root);
        VehicleCostEditActivity edit = startedActivity(list, VehicleCostEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.relativeLayoutCostType).isEnabled());
        pick(edit, R.id.relativeLayoutCostType, "Parking");
        type(edit, R.id.editTextCost, "15");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // These read the JsonObject fetched before the edit, so they pass only if the edit changes
        // that stored object. Parking is expected to carry type id 2.
        assertEquals(2, cost.get("cost_type_id").getAsInt());
        assertEquals(15, cost.get("cost").getAsInt());

        list = costs(main);
        // delete(0) is called directly, as a swipe on the first row would; confirm() answers the
        // confirmation dialog before the wait.
        list.delete(0);
        confirm();
        waitFor(() -> server.records("vehicle_costs").isEmpty());
    }

    @Test
    public void carWashCard_refusesEmptyAmount_thenSavesACarWash() {
        MainActivity main = car(MANAGER);
        click(main, R.id.card_car_wash);
        VehicleCostAddActivity add = startedActivity(main, VehicleCostAddActivity.class);
        // From the car wash card the type row is hidden, yet the saved record gets type id 3 and
        // the list shows it as Car wash.
        assertEquals(View.GONE, add.findViewById(R.id.relativeLayoutCostType).getVisibility());
        waitFor(() -> add.findViewById(R.id.relativeLayoutCostType).isEnabled());
        // Saving with no amount shows a toast and stores nothing.
        click(add, R.id.fab);
        waitFor(() -> "Cost can't be blank".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.records("vehicle_costs").isEmpty());

        type(add, R.id.editTextCost, "8");
        click(add, R.id.fab);
        waitFor(add::isFinishing);
        assertEquals(3, server.records("vehicle_costs").get(0).get("cost_type_id").getAsInt());
        assertTrue(rowText(costs(main).findViewById(R.id.recyclerView), 0).startsWith("Car wash "));
    }
}
