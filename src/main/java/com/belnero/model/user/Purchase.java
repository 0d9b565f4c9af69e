/*
 * Records one plan purchase: payment method and source, transaction code, plan, price and validity
 * period. Three getters render it as localized display rows for the period, the payment method and
 * the plan.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyDateUtil;

public class Purchase {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("payed_with")
    @Expose
    public String payedWith;
    @SerializedName("payed_from")
    @Expose
    public String payedFrom;
    @SerializedName("transaction_code")
    @Expose
    public String transactionCode;
    @SerializedName("plan_type")
    @Expose
    public String planType;
    @SerializedName("plan")
    @Expose
    public String plan;
    @SerializedName("price")
    @Expose
    public Double price;
    @SerializedName("start_at")
    @Expose
    public String startAt;
    @SerializedName("end_at")
    @Expose
    public String endAt;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("product_code")
    @Expose
    public String productCode;

    public String getFirstRow(){
        // Both dates are formatted by MyDateUtil, then joined as label, start, a dash and end.
        String start = MyDateUtil.getDate_toDisplay(startAt);
        String end = MyDateUtil.getDate_toDisplay(endAt);
        return AppController.getInstance().getString(R.string.text_period)+": "+start+" - "+end;
    }

    public String getSecondRow(){
        return AppController.getInstance().getString(R.string.text_payed_with)+": "+getPayedWithText();
    }

    public String getThirdRow(){
        // Plan type and plan are written unformatted, so a null value appears as the text null.
        return AppController.getInstance().getString(R.string.text_plan_type)+": "+planType+" - "+plan;
    }

    public String getPayedWithText(){
        // Needs a non-null payedWith. paypal gets a fixed name, while bank_transfer and inapp get
        // localized labels. Any other value gives an empty string, which leaves the second row as
        // just its label.
        switch (payedWith){
            case "paypal": return "Paypal";
            case "bank_transfer": return AppController.getInstance().getString(R.string.text_bank_transfer);
            case "inapp" : return AppController.getInstance().getString(R.string.text_in_app_payment);
            default: return "";
        }
    }

}
