/*
 * Holds one pickup request, mapped field by field to JSON keys by Gson annotations, with its
 * contract, customer, vehicle and driver nested inside, and turns it into text for display.
 * Single-letter codes in status and urgency pick the wording and the icon. The customer and
 * address texts all come from the nested PickupRequestContract, and each falls back to a localized
 * message or a dash when that contract is absent. Localized strings and drawables are read through
 * the AppController singleton, so these getters need the application instance to exist.
 */
package com.belnero.model.user;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyDateUtil;

public class PickupRequest {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("pickup_request_contract_id")
    @Expose
    public Integer pickupRequestContractId;
    @SerializedName("id_producer")
    @Expose
    public String idProducer;
    @SerializedName("id_customer")
    @Expose
    public String idCustomer;
    @SerializedName("destination_geohash")
    @Expose
    public String destinationGeohash;
    @SerializedName("urgency")
    @Expose
    public String urgency;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("business_driver_id")
    @Expose
    public Integer businessDriverId;
    @SerializedName("created_by_user_id")
    @Expose
    public Integer createdByUserId;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("requested_at")
    @Expose
    public String requestedAt;
    @SerializedName("planned_at")
    @Expose
    public String plannedAt;
    @SerializedName("started_at")
    @Expose
    public String startedAt;
    @SerializedName("done_at")
    @Expose
    public String doneAt;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("status_i18n")
    @Expose
    public String statusI18n;
    @SerializedName("vehicle_name_and_plate")
    @Expose
    public String vehicleNameAndPlate;
    @SerializedName("driver_fullname")
    @Expose
    public String driverFullname;
    @SerializedName("driver_fullname_safe")
    @Expose
    public String driverFullnameSafe;
    @SerializedName("urgency_i18n")
    @Expose
    public String urgencyI18n;
    @SerializedName("pickup_request_contract")
    @Expose
    public PickupRequestContract pickupRequestContract;
    @SerializedName("customer_user")
    @Expose
    public User customerUser;
    @SerializedName("vehicle")
    @Expose
    public Vehicle vehicle;
    @SerializedName("driver")
    @Expose
    public UserDriver driver;

    /**
     * Status codes matched against status; isWorking, isPlanned and getStartedAtHtml compare them
     * ignoring case, while the switch in getThirdRow matches them exactly.
     */
    public static final String PLANNED = "P";
    public static final String WORKING = "W";
    public static final String DONE = "D";
    /**
     * Urgency codes read by getUrgencyImage.
     */
    public static final String LOW = "L";
    public static final String MEDIUM = "M";
    public static final String HIGH = "H";

    /**
     * No branch of its own in the shown getters; getThirdRow shows statusI18n for it.
     */
    public static final String REQUESTED = "R";

    /**
     * Returns only the localized status text, which is null when the server sent none.
     */
    public String getSearchText(){
        return statusI18n;
    }

    /**
     * @return a multiline html description
     */
    public String getHtmlDescription(){
        // Builds paragraphs in this order: customer company, status with urgency, pickup heading
        // with planned time, address and city, contact phone then email, and last the started
        // block. The started block is empty unless the request is working. Contract-derived pieces
        // go through the fallback getters below, so a missing contract still yields placeholder
        // text.
        return "<p><strong>"+getCustomerCompanyName()+"</strong></p>" +
                "\n<p>"+statusI18n+" - "+ AppController.getInstance().getString(R.string.text_urgency) +" <strong>"+urgencyI18n+"</strong></p>" +
                "\n<p><u>"+ AppController.getInstance().getString(R.string.text_withdrawal) +":</u></p>" +
                "\n<p>"+ AppController.getInstance().getString(R.string.text_planned_at) +" "+getPlannedAt_toString()+"</p>" +
                "\n<p><u>"+ AppController.getInstance().getString(R.string.text_address) +":</u></p>" +
                "\n<p>"+getAddress()+"</p>" +
                "\n<p>"+getCity()+"</p>" +
                "\n<p><u>"+ AppController.getInstance().getString(R.string.text_contact) +":</u></p>" +
                "\n<p>"+getCustomerTel()+"</p>" +
                "\n<p>"+getCustomerEmail()+"</p>" +
                "\n"+getStartedAtHtml()+"</ul>";
    }

    /**
     * @return started box with html rows
     */
    public String getStartedAtHtml(){
        // Needs a non-null status; because the comparison ignores case, both W and w add the
        // working heading and the formatted start time.
        if(status.equalsIgnoreCase(WORKING))
            return "<p><u>"+ AppController.getInstance().getString(R.string.text_working) +":</u></p>" +
                    "\n<p>"+ AppController.getInstance().getString(R.string.text_started_at) +" "+getStartedAt_toString()+"</p>" +
                    "\n";
        else
            return "";
    }

    /**
     * Gives the same text as getCustomerCompanyName.
     */
    public String getFirstRow(){
        if(pickupRequestContract!=null)
            return pickupRequestContract.getCustomerCompanyName();
        else
            return AppController.getInstance().getString(R.string.text_customer_not_present);
    }

    /**
     * One-line address from the contract (street, number, postal code, city), or a localized
     * placeholder when no contract is attached.
     */
    public String getSecondRow(){
        if(pickupRequestContract!=null)
            return pickupRequestContract.getFullAddress();
        else
            return AppController.getInstance().getString(R.string.text_address_not_present);
    }

    public String getThirdRow(){
                // Needs a non-null status, since a String switch calls hashCode on it. P shows the
                // planned time and W shows the start time. Any other value, such as D or a
                // lowercase p, shows statusI18n, or an empty string when that is null.
                switch (status){
                    case PLANNED:
                        return AppController.getInstance().getString(R.string.text_planned_at) +
                                " " + getPlannedAt_toString();
                    case WORKING:
                        return AppController.getInstance().getString(R.string.text_started_at) +
                                " " + getStartedAt_toString();
                    default:
                        return statusI18n!=null ? statusI18n : "";
                }
    }

    public String getPlannedAt_toString(){
        // Only a present value is formatted through MyDateUtil; a missing time shows as a dash,
        // and the same holds for the start time below.
        return plannedAt!=null ? MyDateUtil.getDateAndTime_toDisplay(plannedAt) : "-";
    }

    public String getStartedAt_toString(){
        return startedAt!=null ? MyDateUtil.getDateAndTime_toDisplay(startedAt) : "-";
    }

    public Drawable getUrgencyImage(){
        // A null urgency throws, since the switch dereferences it; an unknown code gets the
        // low-urgency icon, the same as L.
        switch (urgency){
            case LOW:
                return ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.ic_urgency_low);
            case MEDIUM:
                return ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.ic_urgency_medium);
            case HIGH:
                return ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.ic_urgency_high);
            default:
                return ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.ic_urgency_low);
        }
    }

    public boolean isWorking(){
        // Returns false when status is missing; otherwise it compares ignoring case.
        return status!=null ? status.equalsIgnoreCase(WORKING) : false;
    }

    //PickupContract methods
    public String getCustomerCompanyName(){
        // These getters delegate to the contract when it is present. Without one, company name and
        // address fall back to localized messages, while email, phone and city fall back to a
        // dash.
        if(pickupRequestContract!=null)
            return pickupRequestContract.getCustomerCompanyName();
        else
            return AppController.getInstance().getString(R.string.text_customer_not_present);
    }
    public String getCustomerEmail(){
        // The contract itself turns a null, empty or literal null email into a dash, so both paths
        // show a dash for a missing email.
        if(pickupRequestContract!=null)
            return pickupRequestContract.getCustomerEmail();
        else
            return "-";
    }
    public String getCustomerTel(){
        if(pickupRequestContract!=null)
            return pickupRequestContract.getCustomerTel();
        else
            return "-";
    }
    public String getAddress(){
        if(pickupRequestContract!=null)
            return pickupRequestContract.getAddress();
        else
            return AppController.getInstance().getString(R.string.text_address_not_present);
    }
    public String getCity(){
        if(pickupRequestContract!=null)
            return pickupRequestContract.getCity();
        else
            return "-";
    }

    public String getContractDescription(){
        // Without a contract this returns the customer-not-present message, not the dash that the
        // contract's own getter uses for a missing description.
        if(pickupRequestContract!=null)
            return pickupRequestContract.getContractDescription();
        else
            return AppController.getInstance().getString(R.string.text_customer_not_present);
    }

    public boolean isPlanned(){
        // Returns false when status is missing; otherwise it checks for the planned code ignoring
        // case.
        return status!=null ? status.equalsIgnoreCase(PLANNED) : false;
    }

}
