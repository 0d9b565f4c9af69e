/*
 * Maps a document record from JSON, including a nested File that holds its URL, and provides
 * accessors for display and download. The description and type getters turn null into "". The
 * file-related methods build a name, read the URL, and detect PDFs.
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Document {
    @Expose
    @SerializedName("document_type")
    public String documentType;
    @Expose
    @SerializedName("document_type_i18n")
    public String documentTypei18n;
    @Expose
    @SerializedName("file")
    public File file;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;
    @Expose
    @SerializedName("user_id")
    public Integer userId;
    @Expose
    @SerializedName("model_id")
    public Integer modelId;
    @Expose
    @SerializedName("model_type")
    public String modelType;

    public Document() {
        description = "";
    }

    public String getDescription() {
        if (description == null)
            return "";
        return description;
    }

    public String getDocumentType() {
        if (documentType == null)
            return "";
        return documentType;
    }

    /**
     * Joins type and id with an underscore, so type "insurance" with id 12 gives "insurance_12".
     * documentType must be non-null here because concat is called on it.
     */
    public String getFileName() {
        String fileName = documentType.concat("_").concat(String.valueOf(id));
        return fileName;
    }

    /**
     * Returns "" rather than null when no file object is attached.
     */
    public String getFileUrl() {
        if (file != null) {
            return file.url;
        } else {
            return "";
        }

    }

    public boolean hasDescription() {
        return !(description == null || description.equalsIgnoreCase(""));
    }

    /**
     * Requires both a File object and a non-empty URL, so a file with a blank URL counts as
     * absent.
     */
    public boolean hasFile() {
        if (file != null) {
            if (file.url != null && !file.url.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detects a PDF by ".pdf" appearing anywhere in the URL. It reads file directly, so file must
     * be non-null; hasFile can confirm that first.
     */
    public boolean isPdf() {
        return (file.url != null && file.url.contains(".pdf"));
    }
}
