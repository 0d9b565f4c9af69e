/*
 * Checks the two rows of the fuel menu and the fuel card that leads to it. With full rights, each
 * row opens its own list: refills or cistern withdrawals. A reader stripped of the cistern read
 * right gets a no-permission toast for that row only. The driver account's fuel card opens nothing
 * at all.
 */
package com.belnero.view.logged.vehicle.fuel;

import com.belnero.R;
import com.belnero.model.permission.UserPermission;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.fuel.cistern.VehicleFuelCisternHistoricalActivity;
import com.belnero.view.logged.vehicle.fuel.standard.VehicleFuelHistoricalActivity;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VehicleFuelActivityTest extends FuelTestCase {

    @Test
    public void rowsOpenRefillsAndCisternWithdrawals() {
        VehicleFuelActivity fuel = openFuel(MANAGER, "AB123CD");

        click(fuel, R.id.standard);
        // Waiting for the list to load keeps its server answer from landing in the next test.
        loaded(startedActivity(fuel, VehicleFuelHistoricalActivity.class));
        click(fuel, R.id.cistern);
        loaded(startedActivity(fuel, VehicleFuelCisternHistoricalActivity.class));
    }

    @Test
    public void rowsFollowPermissions() {
        // this reader may read refills but not cistern withdrawals
        server.user(READER).getAsJsonObject("permissions").getAsJsonObject("can").getAsJsonArray("read")
                .remove(new JsonPrimitive(UserPermission.CISTERN_FUEL));
        // The permission is removed from the server's user record before openFuel signs in, so
        // this reader lacks only cistern reads.
        VehicleFuelActivity fuel = openFuel(READER, "AB123CD");
        click(fuel, R.id.cistern);
        // No screen starts for the refused row; the toast is the only result.
        assertNull(shadowOf(fuel).getNextStartedActivity());
        assertEquals(fuel.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());
        click(fuel, R.id.standard);
        loaded(startedActivity(fuel, VehicleFuelHistoricalActivity.class));
    }

    @Test
    public void fuelCardShutWithoutEitherPermission() {
        MainActivity main = pickVehicle(signIn(DRIVER), "AB123CD");
        // Clears what MainActivity started on its own, so the check below sees only the result of
        // the card tap.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.card_fuel);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());
    }
}
