/*
 * A named expiry type with an id, a model type, and creation and update timestamps, each field
 * mapped from its JSON key by Gson.
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiryType {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("model_type")
    public String modelType;
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
}
