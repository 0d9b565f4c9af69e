/*
 * Maps the signed-in account from JSON and answers questions about its plan, its permissions, the
 * external tracking service's credentials and how many items have expired. The permission checks
 * all look for a constant in permissions.can.manage, except isVehicleOnlyRead, which looks in
 * permissions.can.read. Any null link in that chain gives false. Plan-end logic goes through
 * getPurchaseOrPlanEndAt, which parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSS in the
 * device's default time zone. The expiry getters return a count string when the count is above
 * zero and null otherwise.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class User {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name="";
    @SerializedName("surname")
    @Expose
    public String surname="";
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("telephone")
    @Expose
    public String telephone;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("vehicles_can_insert")
    @Expose
    public Integer vehiclesCanInsert;
    @SerializedName("plan")
    @Expose
    public String plan;
    @SerializedName("plan_end_at")
    @Expose
    public String planEndAt = "";
    @SerializedName("plan_expired")
    @Expose
    public Boolean planExpired;
    @SerializedName("plan_type")
    @Expose
    public String plan_type;
    @SerializedName("geotab_url_subdomain")
    @Expose
    public String geotabUrlSubdomain;
    @SerializedName("geotab_database")
    @Expose
    public String geotabDatabase;
    @SerializedName("geotab_username")
    @Expose
    public String geotabUsername;
    @SerializedName("permissions")
    @Expose
    public Permissions permissions;
    @SerializedName("single_access_token")
    @Expose
    public String singleAccessToken;
    @SerializedName("geotab_last_session_token")
    @Expose
    public String geotabLastSessionToken;
    @SerializedName("user_things")
    @Expose
    public UserThings userThings;
    @SerializedName("mobile_alert")
    @Expose
    public Boolean mobileAlert;
    @SerializedName("email_alert")
    @Expose
    public Boolean emailAlert;
    @SerializedName("newsletter")
    @Expose
    public Boolean newsletter;

    /**
     * Defaults to "", so getPurchaseOrPlanEndAt falls back to planEndAt when the payload leaves
     * this key out.
     */
    @SerializedName("purchases_plan_end_at")
    @Expose
    public String purchasePlanEndAt = "";


    /**
     * Usa 'purchases_plan_end_at' se presente,
     * altrimenti 'plan_end_at'
     */
    private String getPurchaseOrPlanEndAt() {
        if (purchasePlanEndAt != null && !purchasePlanEndAt.isEmpty())
            return purchasePlanEndAt;
        else
            return planEndAt;
    }

    /**
     * The business_driver and business_son plan types block the change even when the EMAIL_RESET
     * permission is granted.
     */
    public boolean canDoChangeEmailAddress() {
        return !isBusinessDriver() && !isBusinessSon() && canEmailReset();
    }

    public boolean canEmailReset() {
        if (permissions != null && permissions.can != null && permissions.can.manage != null) {
            return permissions.can.manage.contains(UserPermission.EMAIL_RESET);
        } else return false;
    }

    public boolean canPickupRequest() {
        if (permissions != null && permissions.can != null && permissions.can.manage != null) {
            return permissions.can.manage.contains(UserPermission.PICKUP_REQUEST);
        } else return false;
    }

    public boolean canPurchase() {
        if (permissions != null && permissions.can != null && permissions.can.manage != null) {
            return permissions.can.manage.contains(UserPermission.PURCHASE);
        } else return false;
    }

    public boolean canVehicleInspection() {
        if (permissions != null && permissions.can != null && permissions.can.manage != null) {
            return permissions.can.manage.contains(UserPermission.INSPECTION_SHEET);
        } else return false;
    }

    /**
     * Returns null, not "0", when nothing has expired, so callers can use null to mean there is
     * nothing to flag; the other expiry getters follow the same rule.
     */
    public String getAdrBagsExpiries() {
        if (userThings != null && userThings.adrBags != null && userThings.adrBags.expiredNum > 0)
            return userThings.adrBags.getExpiredNum();
        else
            return null;
    }

    public String getCardExpiries() {
        if (userThings != null && userThings.cards != null && userThings.cards.expiredNum > 0)
            return userThings.cards.getExpiredNum();
        else
            return null;
    }

    /**
     * Counts the days left in the plan and adds a singular or plural localized suffix. Any
     * exception, such as an end date that will not parse, is caught and gives null.
     */
    public String getDifferenceDays() {
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

            Date date2 = new Date();
            Date date1 = dateformat.parse(getPurchaseOrPlanEndAt());

            // nelle date valide la data deve essere inclusa
            Calendar c = Calendar.getInstance();
            // Moves the end moment forward by one day so the end date itself still counts as a
            // valid day.
            c.setTime(date1);
            c.add(Calendar.DAY_OF_YEAR, 1);  // add 1 day
            date1 = c.getTime();

            long difference = date1.getTime() - date2.getTime();
            // Integer division cuts off partial days. If the shifted end is 36 hours away, that is
            // 129,600,000 ms / 86,400,000 = 1, which takes the singular suffix. Once the plan has
            // passed, the result is zero or negative.
            long differenceDates = difference / (24 * 60 * 60 * 1000);

            if (differenceDates == 1)
                return String.valueOf(differenceDates).concat(AppController.getInstance().getString(R.string.text_day_to_display));
            else
                return String.valueOf(differenceDates).concat(AppController.getInstance().getString(R.string.text_days_to_display));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public String getDriverExpiries() {
        if (userThings != null && userThings.drivers != null && userThings.drivers.expiredNum > 0)
            return userThings.drivers.getExpiredNum();
        else
            return null;
    }

    public String getGeotabDatabase() {
        return geotabDatabase == null ? "" : geotabDatabase;
    }

    public String getGeotabLastSessionToken() {
        return geotabLastSessionToken == null ? "" : geotabLastSessionToken;
    }

    public String getGeotabUrlSubdomain() {
        return geotabUrlSubdomain == null ? "" : geotabUrlSubdomain;
    }

    public String getGeotabUsername() {
        return geotabUsername == null ? "" : geotabUsername;
    }

    public String getLicenseProfessionalExpiries() {
        if (userThings != null && userThings.professionalLicenses != null && userThings.professionalLicenses.expiredNum > 0)
            return userThings.professionalLicenses.getExpiredNum();
        else
            return null;
    }

    public String getPlanEndAt_toDisplay() {
        // Formatting is left to MyUtil.getDateFromString; a null end value gives "".
        return getPurchaseOrPlanEndAt() != null ? MyUtil.getDateFromString(getPurchaseOrPlanEndAt()) : "";
    }

    public String getPrivateLicenseExpiries() {
        if (userThings != null && userThings.privateUserLicenses != null && userThings.privateUserLicenses.expiredNum > 0)
            return userThings.privateUserLicenses.getExpiredNum();
        else
            return null;
    }

    public String getUserExpiries() {
        if (userThings != null && userThings.userExpiries != null && userThings.userExpiries.expiredNum > 0)
            return userThings.userExpiries.getExpiredNum();
        else
            return null;
    }

    public String getVehicleExpiries() {
        if (userThings != null && userThings.vehicles != null && userThings.vehicles.expiredNum > 0)
            return userThings.vehicles.getExpiredNum();
        else
            return null;
    }

    public String getVehiclesCanInsert() {
        return vehiclesCanInsert != null ? String.valueOf(vehiclesCanInsert) : "";
    }

    /**
     * The plan type is compared ignoring case, and a null plan type counts as not matching.
     */
    public boolean isBusinessDriver() {
        return plan_type != null ? plan_type.equalsIgnoreCase("business_driver") : false;
    }

    public boolean isBusinessSon() {
        return plan_type != null ? plan_type.equalsIgnoreCase("business_son") : false;
    }

    /**
     * All four tracking-service values (database, username, subdomain and last session token) must
     * be non-null and non-empty; if any one is missing the user is not treated as a
     * tracking-service user.
     */
    public boolean isGeoTabUser() {
        return geotabDatabase != null
                && !geotabDatabase.isEmpty()
                && geotabUsername != null
                && !geotabUsername.isEmpty()
                && geotabUrlSubdomain != null
                && !geotabUrlSubdomain.isEmpty()
                && geotabLastSessionToken != null
                && !geotabLastSessionToken.isEmpty();
    }

    /**
     * Either of the two GPS position permissions is enough.
     */
    public boolean isGpsPositionEnabled() {
        return permissions != null
                && permissions.can != null
                && permissions.can.manage != null
                && (permissions.can.manage.contains(UserPermission.GPS_POSITION)
                || permissions.can.manage.contains(UserPermission.GPS_GT_POSITION));
    }

    /**
     * A null value from the payload counts as not expired.
     */
    public Boolean isPlanExpired() {
        return planExpired != null ? planExpired : false;
    }

    /**
     * True when the end moment falls within seven days from now. A plan that has already ended
     * also returns true, since now plus seven days is after it. A missing end date or one that
     * will not parse gives false.
     */
    public Boolean isPlanExpiring() {
        if (getPurchaseOrPlanEndAt() != null && !getPurchaseOrPlanEndAt().isEmpty()) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                Date d1 = new Date();
                Date d2 = dateFormat.parse(getPurchaseOrPlanEndAt());

                // d2 deve essere maggiore di d1, aumentare d1 di 7 gg
                Calendar cal = Calendar.getInstance();
                cal.setTime(d1);
                cal.add(Calendar.DAY_OF_YEAR, 7);
                d1 = cal.getTime();

                // With an end date 3 days away, now plus 7 is after it, so this returns true; with
                // an end date 10 days away it returns false.
                return d1.after(d2);

            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        } else return false;
    }

    /**
     * Checks the read list, not the manage list used by the other permission methods.
     */
    public boolean isVehicleOnlyRead() {
        return permissions != null && permissions.can != null && permissions.can.read != null && permissions.can.read.contains(VehiclePermission.VEHICLE);
    }

}
