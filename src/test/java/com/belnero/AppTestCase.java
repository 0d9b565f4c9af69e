package com.belnero;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.view.LoginActivity;
import com.belnero.view.logged.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server replacement runs in-process and the app reaches it through the
 * api.server setting, read when AppController is created for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String MANAGER = "manager@fleet.example";
    protected static final String DRIVER = "driver@fleet.example";
    protected static final String READER = "reader@fleet.example";
    protected static final String PASSWORD = "secret";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void notificationsAllowed() throws ReflectiveOperationException {
        // else MainActivity asks on every resume (API 33+), and its request is the next started activity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // ButterKnife blocks clicks until a runnable it posts runs: a test that ended early left them blocked
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void finishServerCalls() throws InterruptedException {
        // a call still running would deliver its answer into the next test: let it end in this one
        waitForServer();
    }

    /** Waits until no server call runs and their answers, handed to the main thread just after, are in. */
    protected static void waitForServer() throws InterruptedException {
        do {
            waitFor(AppTestCase::noCallRunning);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!noCallRunning());
    }

    private static boolean noCallRunning() {
        return noCallRunning(AppController.getRetrofitBusiness()) && noCallRunning(AppController.getRetrofitBasic())
                && noCallRunning(AppController.getAddressResolver());
    }

    private static boolean noCallRunning(Retrofit retrofit) {
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** Runs the main looper until the condition holds: the Rx work ends there. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one way to a paid plan: the test changes the replacement's stored user. */
    protected static void makePaid(String email) {
        JsonObject user = server.user(email);
        user.addProperty("plan_expired", false);
        user.addProperty("vehicles_can_insert", 5);
        user.addProperty("plan_end_at", LocalDate.now().plusYears(1) + "T00:00:00.000");
    }

    /** The activity the app started last, built and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> expected) {
        // a screen often starts the next one on the server's reply
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
            fail("expected " + expected.getSimpleName() + ", started " + intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs in through the login form, where the launcher leads; the plan is made paid first. */
    protected static MainActivity signIn(String email) {
        makePaid(email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextEmail, email);
        type(login, R.id.editTextPassword, PASSWORD);
        click(login, R.id.textViewLogin);
        return startedActivity(login, MainActivity.class);
    }

    /** Picks a vehicle in the list that MainActivity shows first, as a user does; returns the MainActivity it opens. */
    protected static MainActivity pickVehicle(MainActivity main, String plate) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i).contains(plate)) {
                clickRow(list, i, R.id.root);
                return startedActivity(main, MainActivity.class);
            }
        }
        throw new AssertionError("no vehicle " + plate);
    }

    /** The drawer, once the user is loaded and the drawer built (MainActivity.onUserLoad). */
    protected static NavigationView drawer(MainActivity main) {
        waitFor(() -> MainActivity.getProgressBar(main) != null);
        return main.findViewById(R.id.navigation_view);
    }

    /** Taps a drawer item as the NavigationView hands it over. */
    protected static void drawer(MainActivity main, int item) {
        drawer(main).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds row i of a list as the adapter does and clicks the view with the given id in it. */
    @SuppressWarnings("unchecked")
    protected static void clickRow(RecyclerView list, int i, int id) {
        RecyclerView.ViewHolder holder = row(list, i);
        holder.itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of row i, joined. */
    protected static String rowText(RecyclerView list, int i) {
        StringBuilder text = new StringBuilder();
        collectText(row(list, i).itemView, text);
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
