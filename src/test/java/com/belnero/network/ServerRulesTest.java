/*
 * Checks the fake server's rules through the same Retrofit interfaces and models the app uses. The
 * manager signs in before each test, so every call can carry a valid single access token. Each
 * call blocks on its Observable with toBlocking().first(). The test then checks either the parsed
 * model or the server's stored rows from server.records. Refused calls go through refused, which
 * checks the HTTP status and returns the message the app would show. JSON writes are built by
 * fields, wrapped and license, which nest a screen's attributes under a wrapper object beside the
 * token and locale; multipart writes send each plain field through text.
 */
package com.belnero.network;

import com.belnero.AppController;
import com.belnero.AppTestCase;
import com.belnero.model.Document;
import com.belnero.model.user.PrivateLicenseOwn;
import com.belnero.model.user.User;
import com.belnero.model.user.UserLicense;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.model.vehicle.VehicleFuelMonthlyStat;
import com.belnero.model.vehicle.VehicleNote;
import com.belnero.model.vehicle.VehiclePaginationResponse;
import com.belnero.network.user.ApiPurchaseInterface;
import com.belnero.network.user.ApiUserInterface;
import com.belnero.network.user.ApiUserLicenseInterface;
import com.belnero.network.vehicle.ApiVehicleCostInterface;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.network.vehicle.ApiVehicleNoteInterface;
import com.belnero.util.MyUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server replacement's rules that the jobs rest on, through the app's Retrofit interfaces and models. */
public class ServerRulesTest extends AppTestCase {

    /**
     * Set again before each test by signInManager, so no test sees a user left over from another.
     */
    private User manager;
    /**
     * Taken from the login response, not from a stored session; wrapped reads it, so it must be
     * set before any body is built.
     */
    private String token;

    @Before
    public void signInManager() {
        manager = login(MANAGER, PASSWORD);
        token = manager.singleAccessToken;
    }

    @Test
    public void signIn_tokenAndErrors_thenVehicleNoteCrud() {
        // A wrong password gives 401 with the server's message, as MyUtil.getErrorFromServer
        // extracts it from the error body.
        assertEquals("Invalid email or password", refused(401, api(ApiUserInterface.class).login(MANAGER, "wrong", "en")));
        ApiVehicleNoteInterface notes = api(ApiVehicleNoteInterface.class);
        // A null token and a wrong token both give 401 and differ only in the message; a valid
        // token on vehicle 99 gives 404.
        assertEquals("The single_access_token is missing", refused(401, notes.historical(1, null, "en")));
        assertEquals("The single_access_token is not valid", refused(401, notes.historical(1, "wrong", "en")));
        assertEquals("Vehicle not found", refused(404, notes.historical(99, token, "en")));

        // the calls of VehicleNoteAdd/Edit/HistoricalActivity, token in the JSON body or the query
        notes.save(1, wrapped("vehicle_note", "title", "Tyres", "text", "Check pressure")).toBlocking().first();
        // After the delete below the list is empty, so the saved note was its only entry and index
        // 0 is that note; edit and delete take its server id.
        VehicleNote note = notes.historical(1, token, "en").toBlocking().first().get(0);
        assertEquals("Tyres", note.title);
        // An empty text is sent as it is; only the title is checked afterwards.
        notes.edit(1, note.id, wrapped("vehicle_note", "title", "Tyres done", "text", "")).toBlocking().first();
        assertEquals("Tyres done", notes.historical(1, token, "en").toBlocking().first().get(0).title);
        notes.delete(1, note.id, token, "en").toBlocking().first();
        // Both the listing and the stored table must be empty, so the delete removed the record
        // itself.
        assertTrue(notes.historical(1, token, "en").toBlocking().first().isEmpty());
        assertTrue(server.records("vehicle_notes").isEmpty());
    }

    @Test
    public void unpaid_untilTestCodeChangesTheStoredUser() {
        // A freshly signed-in manager counts as both expired and expiring, with no vehicle slots
        // and no purchases, which is why the first save is refused with 403.
        assertTrue(manager.isPlanExpired() && manager.isPlanExpiring());
        assertEquals(0, (int) manager.vehiclesCanInsert);
        assertTrue(api(ApiPurchaseInterface.class).index(token, "en").toBlocking().first().isEmpty());
        ApiVehicleInterface vehicles = api(ApiVehicleInterface.class);
        assertEquals("Your plan does not allow more vehicles", refused(403, vehicles.save(wrapped("vehicle", "name", "Van", "plate", "GH789IJ"))));

        // Changes the stored user on the server; the same token is then reused without signing in
        // again, and the identical save succeeds.
        makePaid(MANAGER);
        Vehicle saved = vehicles.save(wrapped("vehicle", "name", "Van", "plate", "GH789IJ")).toBlocking().first();
        assertEquals("GH789IJ", saved.plate);
    }

    @Test
    public void pagination_followsNextPageToTheLast() {
        ApiVehicleInterface vehicles = api(ApiVehicleInterface.class);
        List<Integer> ids = new ArrayList<>();
        int pages = 0;
        // Null only before the first pass; the loop's update step reads page after the body has
        // set it.
        VehiclePaginationResponse page = null;
        // as VehiclesFragment pages: from 1, then pagination.nextPage until isLastPage()
        for (Integer next = 1; next != null; next = page.pagination.nextPage, pages++) {
            page = vehicles.vehiclesPaginated(token, "en", next, 2).toBlocking().first();
            page.data.forEach(v -> ids.add(v.id));
            // Each page must report the number it was asked for, so the chain of nextPage values
            // has no gaps.
            assertEquals(next, page.pagination.currentPage);
        }
        assertTrue(page.pagination.isLastPage());
        int total = server.records("vehicles").size();
        // Division rounding up: 5 vehicles give (5 + 1) / 2 = 3 pages, and 4 give 2.
        assertEquals((total + 1) / 2, pages);
        // The ids gathered in page order must equal the stored order, so no vehicle is skipped or
        // repeated across pages.
        assertEquals(server.records("vehicles").stream().map(v -> v.get("id").getAsInt()).collect(Collectors.toList()), ids);
    }

    @Test
    public void monthlyStats_groupTheStoredRefillsNewestFirst() {
        // as VehicleFuelController.save: multipart on the basic client, the date as dd-MM-yyyy
        ApiVehicleFuelInterface fuels = AppController.getRetrofitBasic().create(ApiVehicleFuelInterface.class);
        // Each row is an amount and a dd-MM-yyyy date: two refills fall in March 2025 and one in
        // December 2024.
        for (String[] f : new String[][]{{"40.50", "05-03-2025"}, {"30", "10-12-2024"}, {"20", "20-03-2025"}}) {
            // Parts follow the interface's parameter order; Retrofit leaves out the null parts, so
            // no file is sent.
            fuels.saveWithImage(3, null, text(f[0]), text(f[1]), text("1.80"), text("8300"), text("10"), text("fuel"), text("true"),
                    text("false"), text(""), text("App"), null, text(""), token, "en").toBlocking().first();
        }
        List<VehicleFuelMonthlyStat> stats = api(ApiVehicleFuelInterface.class).monthlyStats(3, token, "en").toBlocking().first();
        // March 2025 comes first, with two refills: 40.50 + 20 = 60.5. Its month label has no
        // leading zero. Its newest refill, 20-03-2025, is stored as 2025-03-20 and sits at index 0
        // of vehicleFuels.
        assertArrayEquals(new Object[]{"3-2025", 2, 60.5, "2025-03-20"}, new Object[]{stats.get(0).month,
                stats.get(0).monthCount, stats.get(0).monthSum, stats.get(0).vehicleFuels.get(0).date});
        // December 2024 holds the single 30 refill; the size check then rules out any third month.
        assertArrayEquals(new Object[]{"12-2024", 1, 30.0}, new Object[]{stats.get(1).month, stats.get(1).monthCount, stats.get(1).monthSum});
        assertEquals(2, stats.size());
    }

    @Test
    public void nestedAttributes_becomeTheReadShapes() throws Exception {
        // UserLicensePrivateAddActivity, then the edit screen: old categories destroyed, the new selection added
        ApiUserLicenseInterface licenses = api(ApiUserLicenseInterface.class);
        // Nested entries are keyed by index strings "0", "1" and so on, each with a category id
        // and a _destroy flag.
        JsonObject owns = new JsonObject();
        owns.add("0", fields("license_category_id", "1", "_destroy", "false"));
        owns.add("1", fields("license_category_id", "2", "_destroy", "false"));
        licenses.save(license(owns)).toBlocking().first();
        // The first license in the history is the one just saved; its owns come back with ids and
        // a resolved licenseCategory, so ids 1 and 2 read as A and B.
        UserLicense saved = licenses.historical(token, "en").toBlocking().first().get(0);
        assertEquals(List.of("A", "B"), categories(saved));
        JsonObject edit = new JsonObject();
        // Each existing own is sent back with its id and _destroy set to true, keyed by the
        // running size, so the keys stay 0, 1, … with no gaps.
        for (PrivateLicenseOwn own : saved.privateLicenseOwns) {
            JsonObject gone = fields("_destroy", "true");
            gone.addProperty("license_category_id", own.licenseCategoryId);
            gone.addProperty("id", own.id);
            edit.add(String.valueOf(edit.size()), gone);
        }
        // The new category takes the next index: after two old owns, the keys are 0, 1 and 2.
        edit.add(String.valueOf(edit.size()), fields("license_category_id", "3", "_destroy", "false"));
        licenses.edit(saved.id, license(edit)).toBlocking().first();
        // Only category 3, read as C, remains, so the destroyed owns are dropped from the read
        // shape.
        assertEquals(List.of("C"), categories(licenses.historical(token, "en").toBlocking().first().get(0)));

        // VehicleCostAddActivity with a picture: documents_attributes[0] becomes a document of the vehicle
        File picture = File.createTempFile("receipt", ".jpg");
        // Known bytes let the file served back through the document URL be compared exactly.
        Files.write(picture.toPath(), "receipt".getBytes());
        // The part name puts the upload at documents_attributes[0][file] inside vehicle_cost,
        // which the server turns into a document of vehicle 2.
        MultipartBody.Part file = MultipartBody.Part.createFormData("vehicle_cost[documents_attributes][0][file]", picture.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), picture));
        api(ApiVehicleCostInterface.class).saveWithImage(2, file, text("05-03-2025"), text("1"), text("12.50"), text(""), text("invoice"),
                text(""), token, "en").toBlocking().first();
        // The cost's document appears in vehicle 2's document list and takes the cost's type,
        // invoice.
        Document document = api(ApiDocumentInterface.class).all(2, token, "en").toBlocking().first().get(0);
        assertEquals("invoice", document.documentType);
        // The URL is fetched directly, so the check covers both storing and serving the uploaded
        // bytes.
        assertEquals("receipt", new String(new URL(document.file.url).openStream().readAllBytes()));
        // The form date 05-03-2025, given as dd-MM-yyyy, is stored as 2025-03-05.
        assertEquals("2025-03-05", server.records("vehicle_costs").get(0).get("date").getAsString());
    }

    /**
     * Every interface here uses the business client, except the fuel save, which builds its own on
     * the basic client.
     */
    private static <T> T api(Class<T> type) {
        return AppController.getRetrofitBusiness().create(type);
    }

    /**
     * Blocks on the login call and returns the parsed user, whose singleAccessToken the tests pass
     * on.
     */
    private static User login(String email, String password) {
        return api(ApiUserInterface.class).login(email, password, "en").toBlocking().first();
    }

    /** The error the app shows (MyUtil.getErrorFromServer) for a call the server refuses with that status. */
    private static String refused(int status, Observable<?> call) {
        // Errors other than HttpException propagate and fail the test as they are.
        try {
            call.toBlocking().first();
        } catch (HttpException e) {
            assertEquals(status, e.code());
            return MyUtil.getErrorFromServer(e);
        }
        // Reached only when the call emitted a value, meaning the server accepted what it was
        // expected to refuse.
        throw new AssertionError("accepted");
    }

    private static JsonObject fields(String... pairs) {
        JsonObject o = new JsonObject();
        // Pairs go name then value, so the count must be even; a repeated name replaces the
        // earlier value.
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** {"single_access_token":…, "locale":…, wrapper:{…}}, as the screens build their JSON writes. */
    private JsonObject wrapped(String wrapper, String... pairs) {
        // Reads the token field, so this works only after signInManager has run; the locale comes
        // from MyUtil.getLanguage, while the query calls pass "en" directly.
        JsonObject body = fields("single_access_token", token, "locale", MyUtil.getLanguage());
        body.add(wrapper, fields(pairs));
        return body;
    }

    private JsonObject license(JsonObject owns) {
        // The license fields stay fixed, so only the owns differ between the save and the edit.
        JsonObject body = wrapped("user_license", "date", "2030-05-03", "code", "MI123", "points", "20");
        // The owns go inside the user_license object, beside date, code and points.
        body.getAsJsonObject("user_license").add("private_license_owns_attributes", owns);
        return body;
    }

    private static List<String> categories(UserLicense license) {
        // Keeps the list order of the owns, so each assertion also checks the order.
        return license.privateLicenseOwns.stream().map(o -> o.licenseCategory.name).collect(Collectors.toList());
    }

    private static RequestBody text(String value) {
        // An empty string still sends a present, empty part, unlike the null parts, which are left
        // out.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
