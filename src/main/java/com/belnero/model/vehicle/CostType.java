/*
 * Holds a cost category read from JSON: its id, the model type it applies to, its name and its
 * timestamps, each null when its key is missing.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CostType {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("model_type")
    @Expose
    public String modelType;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

}
