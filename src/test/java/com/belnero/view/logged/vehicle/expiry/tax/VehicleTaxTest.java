package com.belnero.view.logged.vehicle.expiry.tax;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.ExpiryTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VehicleTaxTest extends ExpiryTestCase {

    @Test
    public void addEditAsExemptDelete() {
        ActivityController<VehicleTaxHistoricalActivity> list = openRow(openExpiries(MANAGER, "AB123CD"), R.id.tax, VehicleTaxHistoricalActivity.class);
        click(list.get(), R.id.fab);
        VehicleTaxAddActivity add = startedActivity(list.get(), VehicleTaxAddActivity.class);
        choose(add, R.id.editTextInput, "March");
        type(add, R.id.editTextExpiryYear, "2027");
        type(add, R.id.editTextCost, "120");
        save(add);

        JsonObject stored = stored("vehicle_taxes", 1);
        assertEquals("2027-03-01", stored.get("date").getAsString());
        assertEquals(LocalDate.now().toString(), stored.get("payed_at").getAsString());
        assertEquals(120, stored.get("cost").getAsInt());
        assertFalse(stored.get("free").getAsBoolean());
        RecyclerView rows = reload(list);
        assertEquals("Road tax Expires on 01/03/2027 120 € ", rowText(rows, 0));

        clickRow(rows, 0, R.id.root);
        VehicleTaxEditActivity edit = startedActivity(list.get(), VehicleTaxEditActivity.class);
        click(edit, R.id.switchFreeForever);
        save(edit);
        assertTrue(stored.get("free").getAsBoolean());
        assertTrue(stored.get("date").isJsonNull());
        assertTrue(rowText(reload(list), 0).startsWith("Road tax Exempt "));
        swipeDelete(list, 0);
        assertNull(stored("vehicle_taxes", 1));
    }
}
