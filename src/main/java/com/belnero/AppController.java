/*
 * An Android Application subclass, created before any activity, that on start builds three
 * Retrofit clients and then holds records that screens hand to one another. onCreate stores the
 * single instance and then builds the clients, so the static getters work only once onCreate has
 * run. The three clients share one configuration: Gson writes nulls, and an RxJava call adapter is
 * added. The record fields are plain slots. A setter overwrites the slot, and nothing here clears
 * it, so a getter returns the last record set, or null if none was ever set.
 */
package com.belnero;

import android.app.Application;

import com.belnero.model.Card;
import com.belnero.model.Document;
import com.belnero.model.user.AdrBag;
import com.belnero.model.user.DriverMessage;
import com.belnero.model.user.PickupRequest;
import com.belnero.model.user.Reservation;
import com.belnero.model.user.RoutePlan;
import com.belnero.model.user.UserDriver;
import com.belnero.model.user.UserExpiry;
import com.belnero.model.user.UserLicense;
import com.belnero.model.user.UserLicenseProfessional;
import com.belnero.model.user.Vendor;
import com.belnero.model.vehicle.Cistern;
import com.belnero.model.vehicle.CisternFuel;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.ServiceReminder;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.model.vehicle.VehicleAdrExpiry;
import com.belnero.model.vehicle.VehicleControl;
import com.belnero.model.vehicle.VehicleCost;
import com.belnero.model.vehicle.VehicleExpiries;
import com.belnero.model.vehicle.VehicleFuel;
import com.belnero.model.vehicle.VehicleFuelMonthlyStat;
import com.belnero.model.vehicle.VehicleInsurance;
import com.belnero.model.vehicle.VehicleNote;
import com.belnero.model.vehicle.VehiclePenalty;
import com.belnero.model.vehicle.VehicleRevision;
import com.belnero.model.vehicle.VehicleService;
import com.belnero.model.vehicle.VehicleTax;
import com.belnero.model.vehicle.VehicleTyreService;
import com.belnero.util.fcm.NotificationVeicoli;
import com.google.gson.GsonBuilder;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application: builds the Retrofit clients and holds the records that a list hands over to the
 * screen it opens (setCurrentX in the adapter, getCurrentX in the edit or show screen).
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs. Each static getter dereferences it, so a call made before onCreate
     * throws NullPointerException.
     */
    private static AppController instance;

    /**
     * Business API client; its base URL ends in "api/business/v1/" when the api.server property is
     * set.
     */
    private Retrofit retrofitBusiness;
    /**
     * Basic API client; its base URL ends in "api/v1/" when the property is set.
     */
    private Retrofit retrofitBasic;
    /**
     * Client whose base URL is the server root, with no API path.
     */
    private Retrofit addressResolver;

    // Reservation wizard: step 1 fills these, step 2 reads them. Dates are [dd, MM, yyyy], times [HH, mm].
    public Reservation currentReservation;
    /**
     * Public fields, assigned directly by callers. They hold whatever list or array the caller
     * assigned, with no copy made here.
     */
    public ArrayList<Vehicle> currentVehicles;
    /**
     * Example of the layout: index 0 is the day, 1 the month and 2 the year, so 5 March 2024 is
     * {"05", "03", "2024"} if the caller pads the values.
     */
    public String[] currentDateStart;
    public String[] currentDateEnd;
    public String[] currentTimeStart;
    public String[] currentTimeEnd;

    /**
     * Only stored and returned here, through setNotification and getNotification.
     */
    private NotificationVeicoli notification;
    /**
     * Each of these fields holds one record that a list puts here for the screen it opens. Each
     * keeps its value until the next setter call, so a screen opened without a fresh set sees the
     * previous record.
     */
    private Document document;
    private AdrBag currentAdrBag;
    private Card currentCard;
    private Cistern currentCistern;
    private CisternFuel currentCisternFuel;
    private DriverMessage currentDriverMessage;
    private KeyValue currentKeyValue;
    private PickupRequest currentPickupRequest;
    private RoutePlan currentRoutePlan;
    private ServiceReminder currentServiceReminder;
    private UserDriver currentUserDriver;
    private UserExpiry currentUserExpiry;
    private UserLicense currentUserLicense;
    private UserLicenseProfessional currentUserLicenseProfessional;
    private Vendor currentUserVendor;
    private VehicleAdrExpiry currentVehicleAdrExpiry;
    private VehicleControl currentVehicleControl;
    private VehicleCost currentVehicleCost;
    private VehicleExpiries currentVehicleExpiries;
    private VehicleFuel currentVehicleFuel;
    private VehicleFuelMonthlyStat currentVehicleFuelMonthlyStats;
    private VehicleInsurance currentVehicleInsurance;
    private VehicleNote currentVehicleNote;
    private VehiclePenalty currentVehiclePenalty;
    private VehicleRevision currentVehicleRevision;
    private VehicleService currentVehicleService;
    private VehicleTax currentVehicleTax;
    private VehicleTyreService currentVehicleTyreService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the clients are built, so any call reached from onCreate that uses
        // getInstance already finds this object.
        instance = this;

        // The system property api.server (e.g. http://127.0.0.1:8089/, with the final slash) points
        // the app at another server; it is read here, per Application, so each start can use its own.
        String server = System.getProperty("api.server");
        retrofitBusiness = buildRetrofit(server != null ? server + "api/business/v1/" : BuildConfig.API_ENDPOINT_BUSINESS);
        retrofitBasic = buildRetrofit(server != null ? server + "api/v1/" : BuildConfig.API_ENDPOINT_BASIC);
        // Without the property, a "/" is appended to SERVER_ENDPOINT so that Retrofit accepts it
        // as a base URL. With the property, the value is used as is and must already end in "/".
        addressResolver = buildRetrofit(server != null ? server : BuildConfig.SERVER_ENDPOINT + "/");

        // DownloadController uses FileDownloader, which needs the Context once.
        FileDownloader.setup(this);
    }

    /**
     * Each call creates its own Retrofit and Gson instances. All three share the same converter
     * and call adapter, so service interfaces on any client can return RxJava types and get the
     * same JSON rules.
     */
    private static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                // the forms send a cleared date as an explicit JSON null (tax exempt forever, revision never done)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Returns null if onCreate has not run yet. Callers that chain a getter onto it then fail with
     * NullPointerException.
     */
    public static AppController getInstance() {
        return instance;
    }

    /**
     * Reads from the stored instance; the same precondition on onCreate applies to all three
     * static client getters.
     */
    public static Retrofit getRetrofitBusiness() {
        return instance.retrofitBusiness;
    }

    public static Retrofit getRetrofitBasic() {
        return instance.retrofitBasic;
    }

    public static Retrofit getAddressResolver() {
        return instance.addressResolver;
    }

    public NotificationVeicoli getNotification() {
        return notification;
    }

    /**
     * The only place the notification field is assigned in this class.
     */
    public void setNotification(NotificationVeicoli notification) {
        this.notification = notification;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Overwrites the previous document with no check. Passing null empties the slot.
     */
    public void setDocument(Document document) {
        this.document = document;
    }

    public AdrBag getCurrentAdrBag() {
        return currentAdrBag;
    }

    /**
     * Like every setter below it, this keeps only the reference and never copies the record.
     * Changes the next screen makes to the record are therefore visible to any holder of the same
     * object.
     */
    public void setCurrentAdrBag(AdrBag currentAdrBag) {
        this.currentAdrBag = currentAdrBag;
    }

    public Card getCurrentCard() {
        return currentCard;
    }

    public void setCurrentCard(Card currentCard) {
        this.currentCard = currentCard;
    }

    public Cistern getCurrentCistern() {
        return currentCistern;
    }

    public void setCurrentCistern(Cistern currentCistern) {
        this.currentCistern = currentCistern;
    }

    public CisternFuel getCurrentCisternFuel() {
        return currentCisternFuel;
    }

    public void setCurrentCisternFuel(CisternFuel currentCisternFuel) {
        this.currentCisternFuel = currentCisternFuel;
    }

    public DriverMessage getCurrentDriverMessage() {
        return currentDriverMessage;
    }

    public void setCurrentDriverMessage(DriverMessage currentDriverMessage) {
        this.currentDriverMessage = currentDriverMessage;
    }

    public KeyValue getCurrentKeyValue() {
        return currentKeyValue;
    }

    public void setCurrentKeyValue(KeyValue currentKeyValue) {
        this.currentKeyValue = currentKeyValue;
    }

    public PickupRequest getCurrentPickupRequest() {
        return currentPickupRequest;
    }

    public void setCurrentPickupRequest(PickupRequest currentPickupRequest) {
        this.currentPickupRequest = currentPickupRequest;
    }

    public RoutePlan getCurrentRoutePlan() {
        return currentRoutePlan;
    }

    public void setCurrentRoutePlan(RoutePlan currentRoutePlan) {
        this.currentRoutePlan = currentRoutePlan;
    }

    public ServiceReminder getCurrentServiceReminder() {
        return currentServiceReminder;
    }

    public void setCurrentServiceReminder(ServiceReminder currentServiceReminder) {
        this.currentServiceReminder = currentServiceReminder;
    }

    public UserDriver getCurrentUserDriver() {
        return currentUserDriver;
    }

    public void setCurrentUserDriver(UserDriver currentUserDriver) {
        this.currentUserDriver = currentUserDriver;
    }

    public UserExpiry getCurrentUserExpiry() {
        return currentUserExpiry;
    }

    public void setCurrentUserExpiry(UserExpiry currentUserExpiry) {
        this.currentUserExpiry = currentUserExpiry;
    }

    public UserLicense getCurrentUserLicense() {
        return currentUserLicense;
    }

    public void setCurrentUserLicense(UserLicense currentUserLicense) {
        this.currentUserLicense = currentUserLicense;
    }

    public UserLicenseProfessional getCurrentUserLicenseProfessional() {
        return currentUserLicenseProfessional;
    }

    public void setCurrentUserLicenseProfessional(UserLicenseProfessional currentUserLicenseProfessional) {
        this.currentUserLicenseProfessional = currentUserLicenseProfessional;
    }

    /**
     * Returns the Vendor record held in the currentUserVendor field.
     */
    public Vendor getCurrentUserVendor() {
        return currentUserVendor;
    }

    public void setCurrentUserVendor(Vendor currentUserVendor) {
        this.currentUserVendor = currentUserVendor;
    }

    public VehicleAdrExpiry getCurrentVehicleAdrExpiry() {
        return currentVehicleAdrExpiry;
    }

    public void setCurrentVehicleAdrExpiry(VehicleAdrExpiry currentVehicleAdrExpiry) {
        this.currentVehicleAdrExpiry = currentVehicleAdrExpiry;
    }

    public VehicleControl getCurrentVehicleControl() {
        return currentVehicleControl;
    }

    public void setCurrentVehicleControl(VehicleControl currentVehicleControl) {
        this.currentVehicleControl = currentVehicleControl;
    }

    public VehicleCost getCurrentVehicleCost() {
        return currentVehicleCost;
    }

    public void setCurrentVehicleCost(VehicleCost currentVehicleCost) {
        this.currentVehicleCost = currentVehicleCost;
    }

    public VehicleExpiries getCurrentVehicleExpiries() {
        return currentVehicleExpiries;
    }

    public void setCurrentVehicleExpiries(VehicleExpiries currentVehicleExpiries) {
        this.currentVehicleExpiries = currentVehicleExpiries;
    }

    public VehicleFuel getCurrentVehicleFuel() {
        return currentVehicleFuel;
    }

    public void setCurrentVehicleFuel(VehicleFuel currentVehicleFuel) {
        this.currentVehicleFuel = currentVehicleFuel;
    }

    /**
     * Returns one VehicleFuelMonthlyStat, the last one set, not a list.
     */
    public VehicleFuelMonthlyStat getCurrentVehicleFuelMonthlyStats() {
        return currentVehicleFuelMonthlyStats;
    }

    public void setCurrentVehicleFuelMonthlyStats(VehicleFuelMonthlyStat currentVehicleFuelMonthlyStats) {
        this.currentVehicleFuelMonthlyStats = currentVehicleFuelMonthlyStats;
    }

    public VehicleInsurance getCurrentVehicleInsurance() {
        return currentVehicleInsurance;
    }

    public void setCurrentVehicleInsurance(VehicleInsurance currentVehicleInsurance) {
        this.currentVehicleInsurance = currentVehicleInsurance;
    }

    public VehicleNote getCurrentVehicleNote() {
        return currentVehicleNote;
    }

    public void setCurrentVehicleNote(VehicleNote currentVehicleNote) {
        this.currentVehicleNote = currentVehicleNote;
    }

    public VehiclePenalty getCurrentVehiclePenalty() {
        return currentVehiclePenalty;
    }

    public void setCurrentVehiclePenalty(VehiclePenalty currentVehiclePenalty) {
        this.currentVehiclePenalty = currentVehiclePenalty;
    }

    public VehicleRevision getCurrentVehicleRevision() {
        return currentVehicleRevision;
    }

    public void setCurrentVehicleRevision(VehicleRevision currentVehicleRevision) {
        this.currentVehicleRevision = currentVehicleRevision;
    }

    public VehicleService getCurrentVehicleService() {
        return currentVehicleService;
    }

    public void setCurrentVehicleService(VehicleService currentVehicleService) {
        this.currentVehicleService = currentVehicleService;
    }

    public VehicleTax getCurrentVehicleTax() {
        return currentVehicleTax;
    }

    public void setCurrentVehicleTax(VehicleTax currentVehicleTax) {
        this.currentVehicleTax = currentVehicleTax;
    }

    public VehicleTyreService getCurrentVehicleTyreService() {
        return currentVehicleTyreService;
    }

    /**
     * Last of the record slots. Like the others, it stays set for the life of the process unless a
     * caller sets null.
     */
    public void setCurrentVehicleTyreService(VehicleTyreService currentVehicleTyreService) {
        this.currentVehicleTyreService = currentVehicleTyreService;
    }
}
