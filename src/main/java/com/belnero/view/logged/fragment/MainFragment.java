/*
 * Builds the main screen for the current vehicle: eight card views, each given a title, an icon
 * and a click that opens a vehicle screen, plus expiry badges shown when the user may manage or
 * read alerts. onCreateView binds the cards with ButterKnife, then runs checkCards, which ends by
 * calling checkPermissions, and then manageDriverMessages. onPrepareOptionsMenu rebuilds menuItems
 * with permission lists, and onOptionsItemSelected looks the chosen item up in that list, so it
 * needs a prior prepare pass. For business drivers, a broadcast receiver is registered in onResume
 * and unregistered in onPause; both it and the unread-message query report through
 * onDriverMessage, which sets driverMessagePresent and invalidates the menu so the icon is
 * redrawn.
 */
package com.belnero.view.logged.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Collections2;
import com.belnero.R;
import com.belnero.contract.MainDriverMessageContract;
import com.belnero.controller.DriverMessageController;
import com.belnero.controller.permission.PermissionCardController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.controller.permission.PermissionMenuController;
import com.belnero.model.VeicoliMenuItem;
import com.belnero.model.VeicoliView;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.drivermessage.DriverMessageHistoricalActivity;
import com.belnero.view.logged.vehicle.document.VehicleDocumentHistoricalActivity;
import com.belnero.view.logged.vehicle.expense.VehicleExpenseActivity;
import com.belnero.view.logged.vehicle.expense.cost.VehicleCostAddActivity;
import com.belnero.view.logged.vehicle.expiry.VehicleExpiryActivity;
import com.belnero.view.logged.vehicle.fuel.VehicleFuelActivity;
import com.belnero.view.logged.vehicle.maintenance.VehicleMaintenanceActivity;
import com.belnero.view.logged.vehicle.note.VehicleNoteHistoricalActivity;
import com.belnero.view.logged.vehicle.reminder.VehicleReminderActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleDetailActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleGpsPositionsActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleParkingPositionActivity;

import java.util.ArrayList;

/**
 * Implements MainDriverMessageContract so that DriverMessageController can report the
 * unread-message state back through onDriverMessage.
 */
public class MainFragment extends Fragment implements MainDriverMessageContract {

    @BindView(R.id.card_main_expiry)
    LinearLayout card_main_expiry;

    @BindView(R.id.card_document)
    LinearLayout card_document;

    @BindView(R.id.card_fuel)
    LinearLayout card_fuel;

    @BindView(R.id.card_car_wash)
    LinearLayout card_car_wash;

    @BindView(R.id.card_service)
    LinearLayout card_service;

    @BindView(R.id.card_cost)
    LinearLayout card_cost;

    @BindView(R.id.card_reminder)
    LinearLayout card_reminder;

    @BindView(R.id.card_gps)
    LinearLayout card_gps;

    /**
     * Created only for business drivers; null otherwise, which is how onResume and onPause decide
     * whether to register and unregister.
     */
    private BroadcastReceiver driverMessageReceiver;
    /**
     * Read by onPrepareOptionsMenu to pick between the full and the empty driver-message icon.
     */
    private boolean driverMessagePresent = false;

    /**
     * Built in onPrepareOptionsMenu and stays null until that has run; onOptionsItemSelected reads
     * the enable state of each entry.
     */
    private ArrayList<VeicoliMenuItem> menuItems;

    public MainFragment() {
    }

    /**
     * Each card's title and icon are set inside its own included layout, looked up through the
     * shared ids title and image, and a click listener is attached before permissions are applied.
     */
    private void checkCards() {
        ((TextView) card_main_expiry.findViewById(R.id.title)).setText(getString(R.string.text_card_main_main_expiry));
        ((ImageView) card_main_expiry.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_main_expiry));
        card_main_expiry.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleExpiryActivity.class)));
        // A badge shows only when both checks pass: the user may manage or read ALERT, and the
        // vehicle's count is above zero. For example, a count of 3 makes viewExpiryView visible
        // with the count's string form; a count of 0 leaves the badge as the layout defines it.
        if (new SessionManager(getActivity()).getUser().permissions.canManageOrRead(UserPermission.ALERT) && new SessionManager(getActivity()).getCurrentVehicle().getMainExpiredDatedNum() > 0) {
            card_main_expiry.findViewById(R.id.viewExpiryView).setVisibility(View.VISIBLE);
            ((TextView) card_main_expiry.findViewById(R.id.textViewExpiryCount)).setText(new SessionManager(getActivity()).getCurrentVehicle().getMainExpiredDatedNumString());
        }

        ((TextView) card_document.findViewById(R.id.title)).setText(getString(R.string.text_card_main_document));
        ((ImageView) card_document.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_document));
        card_document.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleDocumentHistoricalActivity.class)));


        ((TextView) card_fuel.findViewById(R.id.title)).setText(getString(R.string.text_card_main_fuel));
        ((ImageView) card_fuel.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fuel));
        card_fuel.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleFuelActivity.class)));

        ((TextView) card_car_wash.findViewById(R.id.title)).setText(getString(R.string.text_card_main_car_wash));
        ((ImageView) card_car_wash.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_car_wash));
        // The car-wash card opens the generic cost-add screen, passing IS_CAR_WASH_COST as true so
        // that screen can tell this case apart.
        card_car_wash.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleCostAddActivity.class).putExtra("IS_CAR_WASH_COST", true)));

        ((TextView) card_service.findViewById(R.id.title)).setText(getString(R.string.text_card_main_service));
        ((ImageView) card_service.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_service));
        card_service.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleMaintenanceActivity.class)));

        ((TextView) card_cost.findViewById(R.id.title)).setText(getString(R.string.text_card_main_cost));
        ((ImageView) card_cost.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_cost));
        card_cost.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleExpenseActivity.class)));
        // Same badge rule as the main-expiry card, using the vehicle's cost expiry count.
        if (new SessionManager(getActivity()).getUser().permissions.canManageOrRead(UserPermission.ALERT) && new SessionManager(getActivity()).getCurrentVehicle().getCostsExpiredDatedNum() > 0) {
            card_cost.findViewById(R.id.viewExpiryView).setVisibility(View.VISIBLE);
            ((TextView) card_cost.findViewById(R.id.textViewExpiryCount)).setText(new SessionManager(getActivity()).getCurrentVehicle().getCostsExpiredDatedNumString());
        }

        ((TextView) card_reminder.findViewById(R.id.title)).setText(getString(R.string.text_card_main_reminder));
        ((ImageView) card_reminder.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_reminder));
        card_reminder.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleReminderActivity.class)));
        // Same badge rule, using the vehicle's reminder expiry count.
        if (new SessionManager(getActivity()).getUser().permissions.canManageOrRead(UserPermission.ALERT) && new SessionManager(getActivity()).getCurrentVehicle().getReminderExpiredDatedNum() > 0) {
            card_reminder.findViewById(R.id.viewExpiryView).setVisibility(View.VISIBLE);
            ((TextView) card_reminder.findViewById(R.id.textViewExpiryCount)).setText(new SessionManager(getActivity()).getCurrentVehicle().getReminderExpiredDatedNumString());
        }

        ((TextView) card_gps.findViewById(R.id.title)).setText(getString(R.string.text_card_main_gps_position));
        ((ImageView) card_gps.findViewById(R.id.image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_gps_positions));
        // The vehicle id is read inside the lambda, so it reflects the current vehicle at the
        // moment of the click, not when the card was set up.
        if (new SessionManager(getActivity()).getCurrentVehicle().hasGpsEnabled()) {
            card_gps.setOnClickListener(view -> startActivity(new Intent(getActivity(), VehicleGpsPositionsActivity.class).putExtra(VehicleGpsPositionsActivity.VEHICLE_ID, new SessionManager(getActivity()).getCurrentVehicle().getId_toString())));
        } else {
            // Android's setOnClickListener makes a view clickable again, so after the next line a
            // tap still reaches the listener and shows the no-permission toast; the disabled
            // ripple background is the visual cue.
            card_gps.setClickable(false);
            card_gps.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.material_ripple_layout_disable));
            card_gps.setOnClickListener(view -> Toast.makeText(getActivity(), getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show());
        }

        // Runs after every card has its listener and badge, so the permission pass acts on fully
        // configured views.
        checkPermissions();
    }

    /**
     * Pairs each card with the permission keys that control it. A new list is created for every
     * card rather than clearing the old one, so no two VeicoliView objects share a list instance.
     */
    private void checkPermissions() {
        ArrayList<VeicoliView> views = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();

        permissions.add(VehiclePermission.VEHICLE_INSURANCE);
        permissions.add(VehiclePermission.VEHICLE_TAX);
        permissions.add(VehiclePermission.VEHICLE_REVISION);
        permissions.add(VehiclePermission.VEHICLE_EXPIRY);
        // The main-expiry card depends on four vehicle permissions: insurance, tax, revision and
        // expiry.
        views.add(new VeicoliView(card_main_expiry, permissions));

        permissions = new ArrayList<>();
        permissions.add(UserPermission.DOCUMENT);
        views.add(new VeicoliView(card_document, permissions));

        permissions = new ArrayList<>();
        permissions.add(UserPermission.CISTERN_FUEL);
        permissions.add(VehiclePermission.VEHICLE_FUEL);
        views.add(new VeicoliView(card_fuel, permissions));

        permissions = new ArrayList<>();
        permissions.add(VehiclePermission.VEHICLE_SERVICE);
        views.add(new VeicoliView(card_service, permissions));

        permissions = new ArrayList<>();
        permissions.add(VehiclePermission.VEHICLE_COST);
        permissions.add(VehiclePermission.VEHICLE_PENALTY);
        views.add(new VeicoliView(card_cost, permissions));

        permissions = new ArrayList<>();
        permissions.add(VehiclePermission.VEHICLE_CONTROL);
        permissions.add(VehiclePermission.VEHICLE_SERVICE_REMINDER);
        views.add(new VeicoliView(card_reminder, permissions));

        permissions = new ArrayList<>();
        permissions.add(UserPermission.GPS_POSITION);
        permissions.add(UserPermission.GPS_GT_POSITION);
        views.add(new VeicoliView(card_gps, permissions));

        // The seven cards above go through the manage-or-read check as one batch.
        PermissionController.checkManageOrReadPermissionOnView(getActivity(), views);

        views = new ArrayList<>();

        permissions = new ArrayList<>();
        permissions.add(VehiclePermission.VEHICLE_COST);
        // The car-wash card, which leads to adding a cost, is checked with VEHICLE_COST through a
        // separate controller call instead of the manage-or-read one above.
        views.add(new VeicoliView(card_car_wash, permissions));

        PermissionCardController.checkManagePermissionOnView(getActivity(), views);

    }

    /**
     * For business drivers, this starts the unread-message query with this fragment as the
     * callback and creates a new receiver. It is called from both onCreateView and onResume, and
     * each call replaces the previous receiver object.
     */
    private void manageDriverMessages() {
        if (new SessionManager(getActivity()).getUser().isBusinessDriver()) {
            DriverMessageController.messagesNotRead(this);

            driverMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    intent.getStringExtra("message");

                    // Any broadcast on the driver-message action calls onDriverMessage(false),
                    // which sets driverMessagePresent to true.
                    onDriverMessage(false);
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first leaves only this fragment's items in the menu, so any items already
        // present do not remain next to them.
        menu.clear();

        menuInflater.inflate(R.menu.menu_main_fragment, menu);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflatedView = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);

        // Must come before checkCards, which dereferences every card field that this binding
        // assigns.
        ButterKnife.bind(this, inflatedView);

        checkCards();
        manageDriverMessages();

        return inflatedView;
    }

    @Override
    public void onDriverMessage(boolean flag) {
        // The flag is inverted: false means messages are present. For example, the receiver's
        // onDriverMessage(false) sets driverMessagePresent to true, and the menu then shows
        // ic_driver_message.
        driverMessagePresent = !flag;

        // Skips the menu refresh when the fragment is not attached to an activity.
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Guava's filter gives a live view of the entries whose menu item id equals the selected
        // id; copying it into an ArrayList lets the first match be read by index.
        ArrayList<VeicoliMenuItem> items = new ArrayList<>(Collections2.filter(menuItems, MyUtil.menuItemIdEqualsTo(id)));
        if (items.size() > 0) {
            VeicoliMenuItem item = items.get(0);
            if (item != null) {
                // A matched but disabled item shows the no-permission toast and falls through to
                // return false. For example, an enabled action_parking starts the parking screen
                // and returns true.
                if (item.isEnable()) {
                    switch (id) {
                        case R.id.action_driver_message: {
                            startActivity(new Intent(getActivity(), DriverMessageHistoricalActivity.class));
                            return true;
                        }
                        case R.id.action_new_note: {
                            startActivity(new Intent(getActivity(), VehicleNoteHistoricalActivity.class));
                            return true;
                        }
                        case R.id.action_parking: {
                            startActivity(new Intent(getActivity(), VehicleParkingPositionActivity.class));
                            return true;
                        }
                        case R.id.action_show: {
                            startActivity(new Intent(getActivity(), VehicleDetailActivity.class));
                            return true;
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Ids that are not in menuItems, or that match no case, return false so the host can
        // handle the selection.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; it is skipped when no receiver was created, as
        // for users who are not business drivers.
        if (driverMessageReceiver != null)
            getActivity().unregisterReceiver(driverMessageReceiver);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The driver-message item is visible only to business drivers; its icon shows whether
        // messages are present.
        menu.findItem(R.id.action_driver_message).setVisible(new SessionManager(getActivity()).getUser().isBusinessDriver());
        if (driverMessagePresent)
            menu.findItem(R.id.action_driver_message).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_driver_message));
        else
            menu.findItem(R.id.action_driver_message).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_driver_message_empty));

        // Rebuilt on every prepare so that each VeicoliMenuItem wraps a MenuItem of the menu
        // currently being shown.
        menuItems = new ArrayList<>();

        ArrayList<String> permissions = new ArrayList<>();

        permissions.add(VehiclePermission.VEHICLE);
        permissions.add(VehiclePermission.VEHICLE_KM);
        menuItems.add(new VeicoliMenuItem(menu.findItem(R.id.action_show), permissions));

        permissions = new ArrayList<>();

        permissions.add(VehiclePermission.VEHICLE_NOTE);
        menuItems.add(new VeicoliMenuItem(menu.findItem(R.id.action_new_note), permissions));

        permissions = new ArrayList<>();

        permissions.add(VehiclePermission.VEHICLE_PARKING_POSITION);
        menuItems.add(new VeicoliMenuItem(menu.findItem(R.id.action_parking), permissions));

        permissions = new ArrayList<>();

        permissions.add(UserPermission.DRIVER_MESSAGE);
        menuItems.add(new VeicoliMenuItem(menu.findItem(R.id.action_driver_message), permissions));

        // After this check, the VeicoliMenuItem entries carry the enable state that
        // onOptionsItemSelected reads when an item is tapped.
        PermissionMenuController.checkManageOrReadPermissionOnMenuItem(menuItems);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the unread query again on every resume and creates a new receiver, so the receiver
        // registered below is always the newest one.
        manageDriverMessages();

        // From Android 13 (TIRAMISU), a receiver registered at runtime must declare whether it is
        // exported, so that branch passes RECEIVER_EXPORTED; older versions use the two-argument
        // form. Both listen for the driver_message_intent action.
        if (driverMessageReceiver != null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getActivity().registerReceiver(driverMessageReceiver, new IntentFilter("driver_message_intent"), ContextCompat.RECEIVER_EXPORTED);
            else
                getActivity().registerReceiver(driverMessageReceiver, new IntentFilter("driver_message_intent"));
    }
}
