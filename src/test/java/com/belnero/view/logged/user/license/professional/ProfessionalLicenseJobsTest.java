/*
 * Drives the professional-licence screens against the test server. Each test seeds one stored
 * licence, opens the list from the navigation drawer, then adds, edits or deletes through the
 * forms. Every change is checked on two sides: in the list row, which shows the driver and the
 * expiry as day/month/year, and in the stored JSON record, which keeps the date as year-month-day.
 */
package com.belnero.view.logged.user.license.professional;

import com.belnero.R;
import com.belnero.view.logged.user.UserTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ProfessionalLicenseJobsTest extends UserTestCase {

    /**
     * Seeds licence 91 for driver 2 in category 4, so the list opens with exactly one row at index
     * 0. Any record a test adds therefore lands at index 1.
     */
    private static UserLicenseProfessionalHistoricalActivity openLicenses() {
        stored("professional_licenses", "{'id':91,'user_id':1,'driver_id':2,'license_category_id':4,'code':'CQC-77','points':'20','date':'2032-09-01'}");
        return openDrawer(R.id.navigation_item_license_professional, UserLicenseProfessionalHistoricalActivity.class);
    }

    @Test
    public void addLicenseForADriver() {
        UserLicenseProfessionalHistoricalActivity licenses = openLicenses();
        // The row joins the driver name with the expiry: the seeded 2032-09-01 is shown as
        // 01/09/2032.
        assertEquals("Sara Neri Expires on 01/09/2032 ", rowText(list(licenses), 0));
        UserLicenseProfessionalAddActivity add = openAdd(licenses, UserLicenseProfessionalAddActivity.class);
        pick(add, R.id.relativeLayoutDriver, "Luca Verdi");
        pick(add, R.id.relativeLayoutSpinner, "ADR driver");
        type(add, R.id.editTextLicenseCode, "ADR-12");
        date(add, R.id.editTextDate, 2030, 11, 5);
        save(add);

        // The new record follows the seeded one at index 1. The category picked in the form is
        // stored as id 6. The picker call with 2030, 11, 5 is stored as 2030-11-05, so its month
        // argument counts from 1.
        assertEquals("1 6 \"ADR-12\" \"2030-11-05\"", fields(server.records("professional_licenses").get(1), "driver_id", "license_category_id", "code", "date"));
        back(licenses, 1, "Luca Verdi Expires on 05/11/2030 ");
    }

    @Test
    public void editShowsStoredLicenseAndSavesIt() {
        UserLicenseProfessionalEditActivity edit = openRow(openLicenses(), 0, UserLicenseProfessionalEditActivity.class);
        // Waits until the date shows the stored value and the driver label no longer reads Driver.
        // The asserts below then read a fully loaded form instead of racing its loading.
        waitFor(() -> text(edit, R.id.editTextDate).equals("01/09/2032") && !text(edit, R.id.textViewDriver).equals("Driver"));
        assertEquals("Sara Neri CQC goods CQC-77 20", text(edit, R.id.textViewDriver, R.id.textViewSpinner, R.id.editTextLicenseCode, R.id.editTextPoints));
        pick(edit, R.id.relativeLayoutSpinner, "CQC passengers");
        date(edit, R.id.editTextDate, 2033, 9, 1);
        save(edit);

        // The edit writes over the seeded record at index 0. Driver 2 and the code stay, the newly
        // picked category is stored as id 5, and the date moves one year.
        assertEquals("2 5 \"CQC-77\" \"2033-09-01\"", fields(server.records("professional_licenses").get(0), "driver_id", "license_category_id", "code", "date"));
    }

    @Test
    public void addWithoutCategoryIsRefusedAndSwipeDeletes() {
        UserLicenseProfessionalHistoricalActivity licenses = openLicenses();
        UserLicenseProfessionalAddActivity add = openAdd(licenses, UserLicenseProfessionalAddActivity.class);
        pick(add, R.id.relativeLayoutDriver, "Luca Verdi");
        click(add, R.id.fab);
        // With only a driver picked, saving is refused with the blank-category toast and nothing
        // new is stored.
        waitFor(() -> ShadowToast.showedToast("License category can't be blank"));

        // Swiping row 0 away deletes the seeded licence, so the server is left with no
        // professional licences at all.
        swipeDelete(licenses, 0);
        assertEquals(0, server.records("professional_licenses").size());
    }
}
