/*
 * Holds the contract behind a pickup request, mapped field by field from JSON keys by Gson
 * annotations. It carries the identity, contact and address data of both customer and producer,
 * plus contract and dossier identifiers and validity dates. Its getters format only customer data:
 * company name, email, phone and description get fallbacks, while the address getters join the raw
 * fields as they are. PickupRequest calls these getters and supplies its own placeholders when no
 * contract is attached.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupRequestContract {
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("id_customer")
    @Expose
    public String idCustomer;

    @SerializedName("customer_cf")
    @Expose
    public String customerCf;

    @SerializedName("customer_vat")
    @Expose
    public String customerVat;

    @SerializedName("customer_pec")
    @Expose
    public String customerPec;

    @SerializedName("user_id")
    @Expose
    public Integer userId;

    @SerializedName("id_producer")
    @Expose
    public String idProducer;

    @SerializedName("customer_company_name")
    @Expose
    public String customerCompanyName;

    @SerializedName("customer_tel")
    @Expose
    public String customerTel;

    @SerializedName("customer_email")
    @Expose
    public String customerEmail;

    @SerializedName("customer_address")
    @Expose
    public String customerAddress;

    @SerializedName("customer_address_num")
    @Expose
    public String customerAddressNum;

    @SerializedName("customer_city")
    @Expose
    public String customerCity;

    @SerializedName("customer_cap")
    @Expose
    public String customerCap;

    @SerializedName("customer_province")
    @Expose
    public String customerProvince;

    @SerializedName("producer_cf")
    @Expose
    public String producerCf;

    @SerializedName("producer_vat")
    @Expose
    public String producerVat;

    @SerializedName("producer_pec")
    @Expose
    public String producerPec;

    @SerializedName("producer_company_name")
    @Expose
    public String producerCompanyName;

    @SerializedName("producer_tel")
    @Expose
    public String producerTel;

    @SerializedName("producer_email")
    @Expose
    public String producerEmail;

    @SerializedName("producer_address")
    @Expose
    public String producerAddress;

    @SerializedName("producer_address_num")
    @Expose
    public String producerAddressNum;

    @SerializedName("producer_city")
    @Expose
    public String producerCity;

    @SerializedName("producer_cap")
    @Expose
    public String producerCap;

    @SerializedName("id_contract")
    @Expose
    public String idContract;

    @SerializedName("contract_description")
    @Expose
    public String contractDescription;

    @SerializedName("contract_service_code")
    @Expose
    public String contractServiceCode;

    @SerializedName("id_dossier")
    @Expose
    public String idDossier;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("date_start")
    @Expose
    public String dateStart;

    @SerializedName("date_end")
    @Expose
    public String dateEnd;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;


    public String getAddress(){
        // Joins street and number with a comma; string concatenation writes a null field as the
        // text null, so a set street with a null number ends in ", null".
        return customerAddress +", "+customerAddressNum;
    }
    public String getCity(){
        // Postal code, city and province in parentheses, ending with a space; for example 00100,
        // Rome and RM give "00100 Rome (RM) ".
        return customerCap +" "+customerCity+" ("+customerProvince+") ";
    }

    public String getCustomerCompanyName(){
        // Falls back to a fixed literal rather than a string resource.
        return customerCompanyName != null ? customerCompanyName : "Cliente non presente";
    }

    public String getCustomerEmail(){
        // Treats null, empty and the word null in any case as missing and returns a dash; the
        // phone getter below follows the same rule.
        return customerEmail!=null && !customerEmail.isEmpty() && !customerEmail.equalsIgnoreCase("null") ? customerEmail : "-";
    }
    public String getCustomerTel(){
        return customerTel!=null && !customerTel.isEmpty() && !customerTel.equalsIgnoreCase("null") ? customerTel : "-";
    }

    public String getContractDescription(){
        return contractDescription != null ? contractDescription : "-";
    }

    public String getFullAddress(){
        // Single-line form used by PickupRequest.getSecondRow: street, number, postal code and
        // city, without the province.
        return customerAddress +", "+customerAddressNum+", "+customerCap +" "+customerCity;
    }
}
