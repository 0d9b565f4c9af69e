/*
 * A named item with an id and a model type read from JSON. The constructor starts both strings as
 * empty, and getId_toString returns "null" when id is unset.
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomExpiryCost {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("model_type")
    public String modelType;

    public CustomExpiryCost() {
        name = "";
        modelType = "";
    }

    public String getId_toString() {
        return String.valueOf(id);
    }
}
