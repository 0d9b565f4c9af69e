/*
 * Runs the logged-in home screen. It has a navigation drawer whose items open per-feature
 * activities, and a content frame that shows either the vehicle list or the current vehicle's main
 * fragment. Its drawer header shows a vehicle picture that can be replaced by a cropped photo and
 * uploaded. On create it sets up the toolbar and then does one of three things: shows the vehicle
 * list when the session has no current vehicle, reuses the stored vehicle when launched from two
 * named screens, or reloads the vehicle from the API before showing the main fragment. The drawer
 * is built only in onUserLoad, which fills expiry counters, item visibility and the permission
 * list the click listener reads. The header progress bar and image view exist only after that
 * build, and a crop result flows through the inherited filePath field into the multipart upload in
 * saveImage.
 */
package com.belnero.view.logged;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.Collections2;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.UserContract;
import com.belnero.controller.ConfigurationFieldController;
import com.belnero.controller.UserController;
import com.belnero.controller.permission.PermissionMenuController;
import com.belnero.model.VeicoliMenuItem;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.user.User;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.fragment.MainFragment;
import com.belnero.view.logged.fragment.VehiclesFragment;
import com.belnero.view.logged.user.UserProfileActivity;
import com.belnero.view.logged.user.adrbag.AdrBagHistoricalActivity;
import com.belnero.view.logged.user.card.UserCardHistoricalActivity;
import com.belnero.view.logged.user.cistern.CisternHistoricalActivity;
import com.belnero.view.logged.user.driver.UserDriverHistoricalActivity;
import com.belnero.view.logged.user.expiry.UserExpiryHistoricalActivity;
import com.belnero.view.logged.user.license.professional.UserLicenseProfessionalHistoricalActivity;
import com.belnero.view.logged.user.license.standard.UserLicensePrivateHistoricalActivity;
import com.belnero.view.logged.user.pickup_request.PickupRequestHistoricalActivity;
import com.belnero.view.logged.user.reservation.UserReservationHistoricalActivity;
import com.belnero.view.logged.user.routeplan.RoutePlanActivity;
import com.belnero.view.logged.user.vehicle_inspection.VehicleInspectionActivity;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;
import com.belnero.view.logged.vehicle.AddImageActivity;
import com.belnero.view.logged.vehicle.trips.VehicleTripsActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleGpsPositionsActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements UserContract so that onUserLoad can rebuild the drawer from the loaded user. The
 * imageView, filePath and openPickerSourceDialog members used here come from AddImageActivity and
 * carry the header picture flow.
 */
public class MainActivity extends AddImageActivity implements UserContract {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so nothing that touches
     * the drawer may run earlier.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * Header progress bar shown while the image uploads. It is assigned only in setNavigationView,
     * so it stays null until the first onUserLoad, and saveImage depends on that having happened.
     */
    private ProgressBar progressBar;
    /**
     * Stays true for 2000 ms after a first back press; a second press inside that window sends the
     * user to the home screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Pairs each permission-checked drawer item with the permission names it needs.
     * setNavigationView rebuilds it from scratch on every call, and the item click listener reads
     * it to find the entry for the tapped id.
     */
    private ArrayList<VeicoliMenuItem> menuItemsNavigationDrawer;

    /**
     * Loads the current vehicle's profile image URL as a 200x200 bitmap into the drawer header's
     * background image, with a placeholder while loading. Using the application context ties the
     * Glide request to the application rather than this activity. It requires a current vehicle in
     * the session, because the URL is read from it without a null check.
     */
    private void checkVehicleImage() {
        Glide.with(getApplicationContext())
                .load(new SessionManager(getApplicationContext()).getCurrentVehicle().getProfileImage().getUrl())
                .asBitmap()
                .placeholder(R.drawable.ic_vehicle_image)
                .into(new SimpleTarget<Bitmap>(200, 200) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        // The header view is looked up again when the bitmap arrives, since
                        // delivery is asynchronous; headers without this view are skipped.
                        if (navigationView.getHeaderView(0).findViewById(R.id.imageViewBackground) != null) {
                            ((ImageView) navigationView.getHeaderView(0).findViewById(R.id.imageViewBackground)).setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Static accessor for the instance's header progress bar; it returns null until
     * setNavigationView has run.
     */
    public static ProgressBar getProgressBar(MainActivity mainActivity) {
        return mainActivity.progressBar;
    }

    /**
     * Static entry point that re-runs the Glide load of the current vehicle's picture into the
     * drawer header.
     */
    public static void updateVehicleImage(MainActivity mainActivity) {
        mainActivity.checkVehicleImage();
    }

    /**
     * Picks what the content frame shows at startup. With no current vehicle it shows the vehicle
     * list and stops. When launched from either named screen, it trusts the cached vehicle and
     * shows the main fragment without a network call. Otherwise it fetches a fresh copy of the
     * vehicle by id and shows the main fragment only after the new data has been stored.
     */
    private void reloadVehicle() {
        if (new SessionManager(getApplicationContext()).getCurrentVehicle() == null) {
            showVehiclesFragment();
            return;
        }

        // The FROM extra is compared ignoring case, so "userprofileactivity" matches as well as
        // "UserProfileActivity". A missing extra takes the network path.
        if (getIntent().getStringExtra("FROM") != null && (getIntent().getStringExtra("FROM").equalsIgnoreCase("AdapterVehicleHistorical") || getIntent().getStringExtra("FROM").equalsIgnoreCase("UserProfileActivity"))) {
            checkVehicleImage();
            showMainFragment();
            return;
        }

        // The blocking dialog stays up until onCompleted or onError dismisses it. onNext only
        // stores the vehicle and switches fragments.
        final ProgressDialog dialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_main_activity));

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // observer can touch views and show toasts directly.
        AppController.getRetrofitBusiness().create(ApiVehicleInterface.class).reload(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Vehicle>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Vehicle vehicle) {
                        // Stored before the next two calls because both the image reload and the
                        // toolbar title read the current vehicle back from SessionManager.
                        new SessionManager(MainActivity.this).setCurrentVehicle(vehicle);
                        MainActivity.updateVehicleImage(MainActivity.this);
                        showMainFragment();
                    }
                });
    }

    /**
     * Uploads the file at the inherited filePath as the current vehicle's profile image. It shows
     * the header progress bar for the duration of the request. The header already displays the
     * cropped bitmap (set in onActivityResult), so on an error only a toast is shown and the
     * picture is not reverted.
     */
    private void saveImage() {
        final File file = new File(filePath);
        if (filePath != null) {

            // Called with the file's parent directory before the file is read for the request
            // body.
            MyUtil.createNoMediaFile(file.getParent());

            RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
            // The form field name vehicle[profile_image] is the key the upload endpoint receives
            // the file under; the original file name is sent along with it.
            MultipartBody.Part body = MultipartBody.Part.createFormData("vehicle[profile_image]", file.getName(), requestFile);

            // add loader
            getProgressBar(this).setVisibility(View.VISIBLE);

            AppController.getRetrofitBusiness().create(ApiVehicleInterface.class).saveImage(new SessionManager(getApplicationContext()).getCurrentVehicle().id, body, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Vehicle>() {
                        @Override
                        public void onCompleted() {
                            getProgressBar(MainActivity.this).setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();

                            // reset progressBar
                            getProgressBar(MainActivity.this).setVisibility(View.GONE);

                            // The local cropped file is deleted on both success and error, so each
                            // upload needs a fresh crop.
                            file.delete();
                        }

                        @Override
                        public void onNext(Vehicle vehicle) {
                            Toast.makeText(MainActivity.this, getString(R.string.toast_document_add_done), Toast.LENGTH_SHORT).show();

                            // reset progressBar
                            getProgressBar(MainActivity.this).setVisibility(View.GONE);

                            file.delete();
                        }
                    });
        }
    }

    /**
     * Builds the drawer from the session user. It captures the header progress bar and image view,
     * installs the item click listener, sets expiry counters and item visibility, then builds the
     * permission list. It runs on every onUserLoad, so the listener and the list are replaced each
     * time.
     */
    private void setNavigationView() {

        // hide header progressBar
        progressBar = navigationView.getHeaderView(0).findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        if (navigationView.getHeaderView(0).findViewById(R.id.imageViewBackground) != null) {
            // imageView is assigned only when the header contains the background view;
            // onActivityResult skips the preview when it stays null.
            imageView = navigationView.getHeaderView(0).findViewById(R.id.imageViewBackground);
        }

        // The listener reads menuItemsNavigationDrawer when a tap happens, not when it is
        // installed, so filling the list later in this method is enough.
        navigationView.setNavigationItemSelectedListener(item -> {
            // menu voices
            final int itemId = item.getItemId();

            // The profile and contact items are handled before the permission lookup, so they need
            // no entry in menuItemsNavigationDrawer and are always usable.
            if (itemId == R.id.navigation_item_company_profile) {
                Intent intent = new Intent(MainActivity.this, UserProfileActivity.class);
                startActivity(intent);
                return true;
            }

            if (itemId == R.id.navigation_item_contact) {
                MyUtil.sendEmail(MainActivity.this, getString(R.string.email_subject_generic_info));
                return true;
            }

            // Keeps the entries whose menu item id matches the tapped id. The list normally holds
            // one entry per id, so the first match is used.
            final ArrayList<VeicoliMenuItem> menuItems = new ArrayList<>(Collections2.filter(menuItemsNavigationDrawer, MyUtil.menuItemIdEqualsTo(itemId)));
            // An empty result, or a null first element, gives null; the tap then falls through to
            // return false with no toast.
            final VeicoliMenuItem menuItem = (menuItems.size() > 0 && menuItems.get(0) != null) ? menuItems.get(0) : null;
            if (menuItem != null) {
                // isEnable decides between opening the feature and the no-permission toast. A
                // hidden item can still have an entry here.
                if (menuItem.isEnable()) {
                    switch (item.getItemId()) {
                        case R.id.navigation_item_main:
                            showVehiclesFragment();
                            return true;
                        case R.id.navigation_item_vehicle_inspection:
                            Intent vehicleInspectionIntent = new Intent(MainActivity.this, VehicleInspectionActivity.class);
                            startActivity(vehicleInspectionIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_pickup_requests:
                            // Pickup requests, route plans and trips need a selected vehicle.
                            // Without one a dialog explains this and the drawer stays open, though
                            // the tap still counts as handled.
                            if (new SessionManager(this).getCurrentVehicle() == null) {
                                MyDialogUtil.showDialog(this, getString(R.string.text_vehicle_required));
                            } else {
                                Intent pickupRequestIntent = new Intent(MainActivity.this, PickupRequestHistoricalActivity.class);
                                startActivity(pickupRequestIntent);
                                drawerLayout.closeDrawers();
                            }
                            return true;
                        case R.id.navigation_item_route_plans:
                            if (new SessionManager(this).getCurrentVehicle() == null) {
                                MyDialogUtil.showDialog(this, getString(R.string.text_vehicle_required));
                            } else {
                                Intent routePlanHistoricalIntent = new Intent(MainActivity.this, RoutePlanActivity.class);
                                startActivity(routePlanHistoricalIntent);
                                drawerLayout.closeDrawers();
                            }
                            return true;
                        // Unlike pickup requests, route plans and trips, this item opens without
                        // checking for a current vehicle.
                        case R.id.navigation_item_gps_position:
                            Intent gpsPositionIntent = new Intent(MainActivity.this, VehicleGpsPositionsActivity.class);
                            startActivity(gpsPositionIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_vehicle_trips:
                            if (new SessionManager(this).getCurrentVehicle() == null) {
                                MyDialogUtil.showDialog(this, getString(R.string.text_vehicle_required));
                            } else {
                                Intent tripsIntent = new Intent(MainActivity.this, VehicleTripsActivity.class);
                                startActivity(tripsIntent);
                                drawerLayout.closeDrawers();
                            }
                            return true;
                        case R.id.navigation_item_card:
                            Intent cardIntent = new Intent(MainActivity.this, UserCardHistoricalActivity.class);
                            startActivity(cardIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_vendor:
                            Intent intent = new Intent(MainActivity.this, VendorCategoriesActivity.class);
                            startActivity(intent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_user_expiry:
                            Intent userExpiryIntent = new Intent(MainActivity.this, UserExpiryHistoricalActivity.class);
                            startActivity(userExpiryIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_reservation:
                            Intent reservationIntent = new Intent(MainActivity.this, UserReservationHistoricalActivity.class);
                            startActivity(reservationIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_user_driver:
                            Intent userDriverIntent = new Intent(MainActivity.this, UserDriverHistoricalActivity.class);
                            startActivity(userDriverIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_license:
                            Intent userLicensePrivateIntent = new Intent(MainActivity.this, UserLicensePrivateHistoricalActivity.class);
                            startActivity(userLicensePrivateIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_license_professional:
                            Intent licenseProfessional = new Intent(MainActivity.this, UserLicenseProfessionalHistoricalActivity.class);
                            startActivity(licenseProfessional);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_cistern:
                            Intent userCisternIntent = new Intent(MainActivity.this, CisternHistoricalActivity.class);
                            startActivity(userCisternIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        case R.id.navigation_item_adr_bag:
                            Intent adrBagIntent = new Intent(MainActivity.this, AdrBagHistoricalActivity.class);
                            startActivity(adrBagIntent);
                            drawerLayout.closeDrawers();
                            return true;
                        // An id that has an entry in the list but no case here ends at return
                        // false.
                        default:
                            break;

                    }
                } else {
                    // The drawer is left open after the no-permission toast.
                    Toast.makeText(MainActivity.this, getString(R.string.text_no_permission), Toast.LENGTH_SHORT).show();

                }
            }
            // Returning false tells NavigationView not to mark the item as selected.
            return false;
        });

        // set Vehicles
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_main).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getVehicleExpiries());
        }

        // set Users
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_user_driver).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getDriverExpiries());
        }

        // License
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_license).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getPrivateLicenseExpiries());
        }

        // License professional
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_license_professional).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getLicenseProfessionalExpiries());
        }

        // Card
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_card).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getCardExpiries());
        }

        // User expiries
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_user_expiry).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getUserExpiries());
        }

        // ADR bags
        if(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.ALERT)) {
            ((TextView) navigationView.getMenu().findItem(R.id.navigation_item_adr_bag).getActionView())
                    .setText(new SessionManager(MainActivity.this).getUser().getAdrBagsExpiries());
        }

        // Visibility is decided separately from the enable state. The GPS item follows a user
        // flag, trips follow the GPS_TRIP permission, route plans and reservations follow the
        // business-driver flag, and the remaining two follow their own user checks.
        navigationView.getMenu().findItem(R.id.navigation_item_gps_position).setVisible(new SessionManager(MainActivity.this).getUser().isGpsPositionEnabled());
        navigationView.getMenu().findItem(R.id.navigation_item_vehicle_trips).setVisible(new SessionManager(MainActivity.this).getUser().permissions.canManageOrRead(UserPermission.GPS_TRIP));
        navigationView.getMenu().findItem(R.id.navigation_item_route_plans).setVisible(new SessionManager(MainActivity.this).getUser().isBusinessDriver());
        navigationView.getMenu().findItem(R.id.navigation_item_vehicle_inspection).setVisible(new SessionManager(MainActivity.this).getUser().canVehicleInspection());
        navigationView.getMenu().findItem(R.id.navigation_item_reservation).setVisible(new SessionManager(MainActivity.this).getUser().isBusinessDriver());
        navigationView.getMenu().findItem(R.id.navigation_item_pickup_requests).setVisible(new SessionManager(MainActivity.this).getUser().canPickupRequest());


        // set menu
        menuItemsNavigationDrawer = new ArrayList<>();
        // Vehicle
        ArrayList<String> vehiclePermission = new ArrayList<>();
        // Each entry pairs a drawer MenuItem with a list of permission names; the vehicle list
        // item needs only the vehicle permission.
        vehiclePermission.add(VehiclePermission.VEHICLE);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_main), vehiclePermission));

        // Routes
        ArrayList<String> routesPermission = new ArrayList<>();
        routesPermission.add(UserPermission.ROUTE_PLAN);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_route_plans), routesPermission));

        // Inspection
        ArrayList<String> inspectionPermission = new ArrayList<>();
        inspectionPermission.add(UserPermission.INSPECTION_SHEET);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_vehicle_inspection), inspectionPermission));

        // Pick up request
        ArrayList<String> pickupRequestPermission = new ArrayList<>();
        pickupRequestPermission.add(UserPermission.PICKUP_REQUEST);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_pickup_requests), pickupRequestPermission));

        // GPS
        ArrayList<String> gpsPermission = new ArrayList<>();
        // The GPS entry is the only one built with two position permissions plus an extra true
        // argument.
        gpsPermission.add(UserPermission.GPS_GT_POSITION);
        gpsPermission.add(UserPermission.GPS_POSITION);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_gps_position), gpsPermission, true));

        // Trip
        ArrayList<String> tripPermission = new ArrayList<>();
        tripPermission.add(UserPermission.GPS_TRIP);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_vehicle_trips), tripPermission));

        // Card
        ArrayList<String> cardPermission = new ArrayList<>();
        // The card item lists both the card and card-assignment permissions.
        cardPermission.add(UserPermission.CARD);
        cardPermission.add(UserPermission.CARD_ASSIGNMENT);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_card), cardPermission));

        // Vendor
        ArrayList<String> vendorPermission = new ArrayList<>();
        vendorPermission.add(UserPermission.VENDOR);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_vendor), vendorPermission));

        // User Expiry
        ArrayList<String> userExpiryPermission = new ArrayList<>();
        userExpiryPermission.add(UserPermission.USER_EXPIRY);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_user_expiry), userExpiryPermission));

        // Reservation
        ArrayList<String> reservationPermission = new ArrayList<>();
        reservationPermission.add(UserPermission.RESERVATION);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_reservation), reservationPermission));

        // User Driver
        ArrayList<String> userDriverPermission = new ArrayList<>();
        userDriverPermission.add(UserPermission.DRIVER);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_user_driver), userDriverPermission));

        // User License
        ArrayList<String> userLicensePermission = new ArrayList<>();
        userLicensePermission.add(UserPermission.USER_LICENSE);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_license), userLicensePermission));

        // User License professional
        ArrayList<String> professionalLicensePermission = new ArrayList<>();
        professionalLicensePermission.add(UserPermission.PROFESSIONAL_LICENSE);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_license_professional), professionalLicensePermission));

        // Cistern
        ArrayList<String> cisternPermission = new ArrayList<>();
        cisternPermission.add(UserPermission.CISTERN);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_cistern), cisternPermission));

        // ADR Bag
        ArrayList<String> adrBagPermission = new ArrayList<>();
        adrBagPermission.add(UserPermission.ADR_BAG);
        menuItemsNavigationDrawer.add(new VeicoliMenuItem(navigationView.getMenu().findItem(R.id.navigation_item_adr_bag), adrBagPermission));


        // ImageView logic
        navigationView.getHeaderView(0).findViewById(R.id.imageViewPicker).setOnClickListener(v -> openPickerSourceDialog());

        // Called only after every entry has been added, so the whole list is passed in one call.
        // The listener then reads each entry's isEnable.
        PermissionMenuController.checkManageOrReadPermissionOnMenuItem(menuItemsNavigationDrawer);
    }

    /**
     * Must run before reloadVehicle, because both fragment switches call getSupportActionBar and
     * would get null without a support action bar.
     */
    private void setToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Requires a current vehicle. The title defaults to the vehicle name. When there is a plate,
     * the plate becomes the title and the name moves to the subtitle; for example, plate AB123CD
     * and name Truck 1 give title AB123CD and subtitle Truck 1. Without a plate the subtitle is
     * left unchanged.
     */
    private void setToolbarTitleAndSubtitle() {
        getSupportActionBar().setTitle(new SessionManager(getApplicationContext())
                .getCurrentVehicle()
                .getName());

        if (new SessionManager(getApplicationContext()).getCurrentVehicle().hasPlate()) {
            getSupportActionBar().setTitle(new SessionManager(getApplicationContext())
                    .getCurrentVehicle()
                    .getPlate());

            getSupportActionBar().setSubtitle(new SessionManager(getApplicationContext())
                    .getCurrentVehicle()
                    .getName());
        }
    }

    /**
     * Swaps the content frame to a new MainFragment, closes the drawer, titles the toolbar from
     * the current vehicle and hides the header's no-image view. It therefore needs a current
     * vehicle in the session.
     */
    public void showMainFragment() {
        MainFragment mainFragment = new MainFragment();

        // commitAllowingStateLoss lets the swap happen even after the activity state has been
        // saved, for example when the reload callback arrives late, instead of throwing. The
        // transaction may then be lost if the state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, mainFragment)
                .commitAllowingStateLoss();

        drawerLayout.closeDrawers();

        setToolbarTitleAndSubtitle();

        // Hidden here and shown again in showVehiclesFragment, so the header's no-image view is
        // visible only while the vehicle list is on screen.
        navigationView.getHeaderView(0).findViewById(R.id.viewVehicleNoImage).setVisibility(View.GONE);
    }

    /**
     * Shows the vehicle list with a fixed title and clears the subtitle, so no plate or name from
     * a previously selected vehicle remains in the toolbar.
     */
    public void showVehiclesFragment() {
        VehiclesFragment vehiclesFragment = new VehiclesFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, vehiclesFragment)
                .commitAllowingStateLoss();

        drawerLayout.closeDrawers();

        //set App Title
        getSupportActionBar().setTitle(getString(R.string.activity_name_VehicleHistorical));

        // set subtitle to empty
        getSupportActionBar().setSubtitle(null);

        navigationView.getHeaderView(0).findViewById(R.id.viewVehicleNoImage).setVisibility(View.VISIBLE);
    }

    /**
     * Only a successful UCrop result is handled. Any other request code, or a cancelled result,
     * does nothing beyond the superclass call.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    String filePath = resultUri.getPath();
                    // The path is copied into the inherited field because saveImage takes its file
                    // from there rather than from a parameter.
                    this.filePath = filePath;
                    if (imageView != null) {
                        // Decodes the full cropped file with default options to preview it in the
                        // header before the upload starts.
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                        imageView.setImageBitmap(bitmap);
                    }
                    saveImage();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Requires two back presses within 2000 ms. The first shows a toast and sets the flag. The
     * second, while the flag is set, starts the home screen instead of finishing this activity.
     * For example, presses at 0 s and 1.5 s leave for home, while presses at 0 s and 2.5 s just
     * show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // A MAIN intent with the HOME category brings up the launcher, which sends the app to
            // the background while this activity stays in the task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_main_double_exit), Toast.LENGTH_SHORT).show();
            this.doubleBackToExitPressedOnce = true;

            // The delayed reset clears the flag 2000 ms after the first press, which closes the
            // window for a second press.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    /**
     * Order matters here. The layout must be set before ButterKnife binds the views, and
     * setToolbar must run before reloadVehicle, whose fragment switches use the action bar and the
     * drawer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        MyUtil.sendToAnalytics(this, getString(R.string.activity_name_Main));

        ConfigurationFieldController.check(this);

        // An empty builder installs a VmPolicy with no checks enabled, which replaces any VM
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        UserController.checkFCM();

        setToolbar();
        reloadVehicle();

        // The notification info dialog is shown only when the launching intent carries this
        // boolean extra set to true; a missing extra counts as false.
        if (getIntent().getBooleanExtra("NOTIFICATION_INFO_TYPE", false)) {
            MyUtil.showDialog_infoDialogFromNotification(MainActivity.this);
        }

        // Plan expiring
        if (new SessionManager(getApplicationContext()).getUser().isPlanExpiring()) {
            MyUtil.showDialog_planExpiring(MainActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    /**
     * Requests the current user on every resume. The drawer is rebuilt in onUserLoad rather than
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // get user info from API
        UserController.getCurrentUser(this);

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). On older
        // versions the check is skipped, and it is requested again on each resume while it remains
        // denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    /**
     * UserContract callback and the only caller of setNavigationView, so the drawer, header
     * progress bar and image view are not set up until a user has loaded.
     */
    @Override
    public void onUserLoad(User user) {
        setNavigationView();
    }
}
