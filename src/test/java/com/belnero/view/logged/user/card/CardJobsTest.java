/*
 * Robolectric tests cover the card screens: list and search, adding and editing a card, the
 * blank-type check, swipe delete, and what happens when a form with an open driver picker is
 * rebuilt from saved state after the process died. openCards stores two cards before opening the
 * list. One is a fuel card with usage code, status, driver, vehicle and holders; the other is a
 * credit card with only a provider, number and person holder. The saved record is checked through
 * its JSON fields, and the list through its row text.
 */
package com.belnero.view.logged.user.card;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;

import com.belnero.R;
import com.belnero.util.component.DialogFragmentMySpinner;
import com.belnero.view.logged.user.UserTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CardJobsTest extends UserTestCase {

    private static UserCardHistoricalActivity openCards() {
        stored("cards", "{'id':71,'user_id':1,'card_type':'fuel_card','provider':'Q8','card_number':'7001','usage_code':'4411','expiry':'2030-01-31',"
                + "'status':'active','driver_id':1,'vehicle_id':1,'person_holder':'Luca Verdi','plate_holder':'AB123CD'}");
        stored("cards", "{'id':72,'user_id':1,'card_type':'credit_card','provider':'Visa','card_number':'4000','person_holder':'Marta Rossi'}");
        return openDrawer(R.id.navigation_item_card, UserCardHistoricalActivity.class);
    }

    @Test
    public void listSearchesAndAddsAFuelCard() {
        UserCardHistoricalActivity cards = openCards();
        // A row reads type, provider, holder with plate, and "Expires on" with the date as
        // dd/MM/yyyy.
        assertEquals("Fuel card Q8 Luca Verdi - AB123CD Expires on 31/01/2030 ", rowText(list(cards), 0));
        search(cards, "visa");
        // The search "visa" matches the provider "Visa", so the test waits until the filtered list
        // has only that card left.
        waitFor(() -> list(cards).getAdapter().getItemCount() == 1);
        // The credit card has no plate or expiry stored, which leaves only the separating spaces
        // after the holder.
        assertEquals("Credit card Visa Marta Rossi  ", rowText(list(cards), 0));

        UserCardAddActivity add = openAdd(cards, UserCardAddActivity.class);
        ((Spinner) add.findViewById(R.id.spinnerType)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spinnerStatus)).setSelection(1);
        // The spinner positions chosen just above, type 1 and status 1, are saved as "fuel_card"
        // and "blocked".
        type(add, R.id.editTextProvider, "Esso");
        type(add, R.id.editTextCardNumber, "9001");
        date(add, R.id.editTextDate, 2031, 6, 30);
        pick(add, R.id.editTextInputDriver, "Sara Neri");
        pick(add, R.id.editTextInputVehicle, "ADR van - EF456GH");
        save(add);

        // Index 2 is the new card after the two stored ones; driver and vehicle both resolve to id
        // 2.
        assertEquals("\"fuel_card\" \"blocked\" \"Esso\" \"9001\" \"2031-06-30\" 2 2", fields(server.records("cards").get(2),
                "card_type", "status", "provider", "card_number", "expiry", "driver_id", "vehicle_id"));
        back(cards, 2, "Fuel card Esso Esso 9001 Expires on 30/06/2031 ");
    }

    @Test
    public void editShowsStoredCardAndSavesIt() {
        UserCardEditActivity edit = openRow(openCards(), 0, UserCardEditActivity.class);
        // The driver name shows only once it has been loaded, so the other fields are read after
        // that.
        waitFor(() -> text(edit, R.id.editTextInputDriver).equals("Luca Verdi"));
        assertEquals("Q8 7001 31/01/2030 City car - AB123CD", text(edit, R.id.editTextProvider, R.id.editTextCardNumber,
                R.id.editTextDate, R.id.editTextInputVehicle));
        type(edit, R.id.editTextCardNumber, "7002");
        save(edit);

        // Fields the form did not change, such as the usage code 4411, keep their stored values.
        assertEquals("\"fuel_card\" \"active\" \"7002\" \"4411\" \"2030-01-31\" 1 1", fields(server.records("cards").get(0),
                "card_type", "status", "card_number", "usage_code", "expiry", "driver_id", "vehicle_id"));
    }

    @Test
    public void addWithoutTypeIsRefusedAndSwipeDeletes() {
        UserCardHistoricalActivity cards = openCards();
        UserCardAddActivity add = openAdd(cards, UserCardAddActivity.class);
        // Saving with no type chosen must show the toast instead of storing a card.
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.showedToast("Card type can't be blank"));

        swipeDelete(cards, 0);
        // Row 0 is card 71, so after the swipe the first record left is card 72.
        assertEquals(72, server.records("cards").get(0).get("id").getAsInt());
    }

    @Test
    public void driverPickerOpenWhenTheProcessDiedClosesOnRestore() {
        UserCardAddActivity add = openAdd(openCards(), UserCardAddActivity.class);
        ((Spinner) add.findViewById(R.id.spinnerType)).setSelection(1);
        // The driver field gets its click listener only after a type is selected, so the test
        // waits for it before clicking.
        waitFor(() -> add.findViewById(R.id.editTextInputDriver).hasOnClickListeners());
        click(add, R.id.editTextInputDriver);
        Bundle state = new Bundle();
        getInstrumentation().callActivityOnSaveInstanceState(add, state);
        // the static field dies with the process
        DialogFragmentMySpinner.object = null;

        // Rebuilds the screen from the same intent and the saved bundle, as Android does after the
        // process is restored.
        UserCardAddActivity restored = Robolectric.buildActivity(UserCardAddActivity.class, add.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // No "mySpinner" fragment may come back once its static data is gone.
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("mySpinner"));
    }
}
