/*
 * Holds a single phrase string read from the JSON key phrase.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TyreService {

    @SerializedName("phrase")
    @Expose
    public String phrase;
}
