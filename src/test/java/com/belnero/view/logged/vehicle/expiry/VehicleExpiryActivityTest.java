/*
 * Checks the vehicle expiry menu: the summary each row shows, and which lists or refusals its rows
 * lead to. addInsurance puts an insurance straight into the server's records before the menu
 * opens, so the summary reflects it. Its id is 90 plus the vehicle id, which keeps the added ids
 * apart per vehicle. One test uses the manager on vehicle EF456GH. The other uses a reader whose
 * road-tax read right is removed.
 */
package com.belnero.view.logged.vehicle.expiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.adr.VehicleAdrExpiryHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.insurance.VehicleInsuranceHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.other.VehicleExpiryHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.revision.VehicleRevisionHistoricalActivity;
import com.belnero.view.logged.vehicle.expiry.tax.VehicleTaxHistoricalActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VehicleExpiryActivityTest extends ExpiryTestCase {

    private static String description(View row) {
        return ((TextView) row.findViewById(R.id.textViewDescription)).getText().toString();
    }

    private static void addInsurance(int vehicleId, LocalDate end) {
        JsonObject insurance = new JsonObject();
        insurance.addProperty("id", 90 + vehicleId);
        insurance.addProperty("user_id", 1);
        insurance.addProperty("vehicle_id", vehicleId);
        // The date is stored in ISO form; the menu shows it as dd/MM/yyyy.
        insurance.addProperty("date", end.toString());
        server.records("vehicle_insurances").add(insurance);
    }

    @Test
    public void rowsShowTheVehicleSummaryAndOpenTheirLists() {
        // An end date of yesterday makes the row read as expired, with the ic_expired icon.
        LocalDate end = LocalDate.now().minusDays(1);
        // Vehicle id 2 is the one with plate EF456GH, as the summary check below shows.
        addInsurance(2, end);
        VehicleExpiryActivity menu = openExpiries(MANAGER, "EF456GH");

        View insurance = menu.findViewById(R.id.insurance);
        assertEquals("Expires on " + end.format(SHOWN), description(insurance));
        assertEquals(R.drawable.ic_expired, shadowOf(((ImageView) insurance.findViewById(R.id.imageViewExpiry)).getDrawable()).getCreatedFromResId());
        // Rows with no records show their empty texts.
        assertEquals("No tax", description(menu.findViewById(R.id.tax)));
        assertEquals("Nothing expiring", description(menu.findViewById(R.id.adr)));
        // openRow consumes each started intent and checks its target class, so every row is tested
        // in turn from the same menu.
        openRow(menu, R.id.insurance, VehicleInsuranceHistoricalActivity.class);
        openRow(menu, R.id.tax, VehicleTaxHistoricalActivity.class);
        openRow(menu, R.id.revision, VehicleRevisionHistoricalActivity.class);
        openRow(menu, R.id.adr, VehicleAdrExpiryHistoricalActivity.class);
        openRow(menu, R.id.expiry, VehicleExpiryHistoricalActivity.class);
    }

    @Test
    public void rowsFollowThePermissions() {
        // a reader who may not see road tax; the car carries no dangerous goods
        server.user(READER).getAsJsonObject("permissions").getAsJsonObject("can").getAsJsonArray("read").remove(new JsonPrimitive("VehicleTax"));
        addInsurance(1, LocalDate.now().plusYears(1));
        VehicleExpiryActivity menu = openExpiries(READER, "AB123CD");

        assertEquals(View.GONE, menu.findViewById(R.id.adr).getVisibility());
        // The click goes to the row's foreground view; without read permission it shows a toast
        // and starts nothing.
        menu.findViewById(R.id.tax).findViewById(R.id.viewForeground).performClick();
        assertEquals("You do not have permission for this", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // reading is allowed, adding is not
        VehicleInsuranceHistoricalActivity list = openRow(menu, R.id.insurance, VehicleInsuranceHistoricalActivity.class).get();
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // With read rights but no add rights, the list hides its add button.
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());
    }
}
