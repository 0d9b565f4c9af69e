/*
 * Tests the cost card and the expense screen under three roles. A manager sees the server's
 * summary and opens both lists. A driver finds the cost and car wash cards locked. A reader with
 * read access to costs only can open the cost list but gets no add button. `assertLocked` checks
 * that a tap only shows the no-permission toast and starts no activity. Records seeded with
 * `stored` are cleared before each test.
 */
package com.belnero.view.logged.vehicle.expense;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleRecordTestCase;
import com.belnero.view.logged.vehicle.expense.cost.VehicleCostHistoricalActivity;
import com.belnero.view.logged.vehicle.expense.penalty.VehiclePenaltyHistoricalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class VehicleExpenseActivityTest extends VehicleRecordTestCase {

    /** Taps a locked card or row: it only says so. */
    private static void assertLocked(Activity activity, View view) {
        // `peek` does not consume, so the same intent object must still be next after the tap if
        // nothing was started.
        Intent lastStarted = shadowOf(activity).peekNextStartedActivity();
        view.performClick();
        assertEquals(activity.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());
        assertSame(lastStarted, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void costCard_showsTheServersSummary_andOpensBothLists() {
        // Dates are relative to today, so the gaps of 3 and 70 days hold on every run.
        LocalDate paid = LocalDate.now().minusDays(3), notified = LocalDate.now().minusDays(70);
        stored("vehicle_costs", "{id:800,vehicle_id:1,user_id:1,cost_type_id:1,cost:20,date:'" + paid + "'}");
        stored("vehicle_penalties", "{id:800,vehicle_id:1,user_id:1,cost:41,payed:false,taken_date:'" + notified
                + "',notification_date:'" + notified + "'}");
        MainActivity main = car(MANAGER);
        View card = main.findViewById(R.id.card_cost);
        // With one cost and one unpaid penalty stored, the card shows a count of 1.
        assertEquals("1", text(card, R.id.textViewExpiryCount));

        card.performClick();
        VehicleExpenseActivity expense = startedActivity(main, VehicleExpenseActivity.class);
        View cost = expense.findViewById(R.id.cost), penalty = expense.findViewById(R.id.penalty);
        // The last cost shows its amount and its date as dd/MM/yyyy; for example, a date of
        // 2024-05-02 shows as 02/05/2024.
        assertEquals("Last cost 20 on " + paid.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(cost, R.id.textViewDescription));
        // Counts unpaid penalties; the one seeded penalty has `payed:false`.
        assertEquals("1 to pay", text(penalty, R.id.textViewDescription));
        assertNotNull(((ImageView) penalty.findViewById(R.id.imageViewExpiry)).getDrawable());
        click(expense, R.id.cost);
        startedActivity(expense, VehicleCostHistoricalActivity.class);
        click(expense, R.id.penalty);
        startedActivity(expense, VehiclePenaltyHistoricalActivity.class);
    }

    @Test
    public void driver_findsCostCardsLocked() {
        MainActivity driver = car(DRIVER);
        assertLocked(driver, driver.findViewById(R.id.card_cost));
        assertLocked(driver, driver.findViewById(R.id.card_car_wash));
    }

    @Test
    public void readerOfCostsOnly_opensCostsWithoutAdd() {
        // Edits READER's permissions in the server's user record. `clearRecords` clears only
        // record lists, so this edit lasts for the rest of the test class.
        JsonArray read = server.user(READER).getAsJsonObject("permissions").getAsJsonObject("can").getAsJsonArray("read");
        // `JsonArray.remove` drops the first element equal to "VehiclePenalty".
        read.remove(new JsonPrimitive("VehiclePenalty"));
        stored("vehicle_costs", "{id:800,vehicle_id:1,user_id:1,cost_type_id:1,cost:20,date:'2024-05-02'}");
        MainActivity reader = car(READER);
        assertLocked(reader, reader.findViewById(R.id.card_car_wash));
        click(reader, R.id.card_cost);
        VehicleExpenseActivity expense = startedActivity(reader, VehicleExpenseActivity.class);
        // The lock is checked on the penalty row's `viewForeground` child, not on the row itself.
        assertLocked(expense, expense.findViewById(R.id.penalty).findViewById(R.id.viewForeground));
        click(expense, R.id.cost);
        VehicleCostHistoricalActivity costs = startedActivity(expense, VehicleCostHistoricalActivity.class);
        // Waits for the list to finish loading, after which the add button's visibility is final.
        waitFor(() -> costs.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, costs.findViewById(R.id.fab).getVisibility());
    }
}
