/*
 * Models an insurance policy with its attached documents and turns it into display strings.
 * Whether the policy is cancelled decides both the cost text and which date is shown: a cancelled
 * policy shows its start date as the cancellation date, an active one shows its expiry. File
 * access goes through hasFile, which looks only at the first document in the list.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.Document;
import com.belnero.util.MyUtil;

import java.util.ArrayList;

public class VehicleInsurance {

    @Expose
    @SerializedName("cancellation")
    public Boolean cancellation;

    @Expose
    @SerializedName("cost")
    public Double cost;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("date_start")
    public String dateStart;

    @Expose
    @SerializedName("documents")
    public ArrayList<Document> documents;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("insurance_company_id")
    public Integer insuranceCompanyId;

    @Expose
    @SerializedName("insurance_company_name")
    public String insuranceCompanyName;

    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;


    public String getCost() {
        // Zero and null both give an empty field; 480.0 gives "480.0".
        return cost == null || cost == 0 ? "" : String.valueOf(cost);
    }

    public String getCost_toDisplay() {
        // A cancelled policy shows no cost at all, even when one is stored.
        return !cancellation && cost != null ?
                MyUtil.getCost_toDisplay(cost)
                : "";
    }

    public String getDate_toDisplay() {
        // The cancellation path formats dateStart with MyUtil.formattaData. The expiry path uses
        // formattaDataSemplice instead and gives an empty string when no date is set.
        if (cancellation && dateStart != null) {
            return AppController.getInstance().getString(R.string.text_cancellation_at) + MyUtil.formattaData(dateStart);
        } else {
            return date != null ? AppController.getInstance().getString(R.string.text_expiry_at) + MyUtil.formattaDataSemplice(date) :
                    "";
        }
    }

    public String getDocumentType() {
        // Guarded by hasFile, so get(0) is reached only when the list exists, is non-empty and its
        // first document has a file.
        return hasFile() ? documents.get(0).getDocumentType() : "";
    }

    public String getFileUrl() {
        return hasFile() ? documents.get(0).getFileUrl() : "";
    }

    public String getInsuranceCompanyId() {
        return insuranceCompanyId == null ? "" : String.valueOf(insuranceCompanyId);
    }

    public String getInsuranceCompanyName_toDisplay() {
        return insuranceCompanyName == null ? "" : insuranceCompanyName;
    }

    public boolean hasFile() {
        // Later documents are ignored, so a list whose first entry has no file counts as having
        // none.
        return documents != null && documents.size() > 0 && documents.get(0).hasFile();
    }
}
