/*
 * Gson target for a server reply. Its JSON keys Message, DevMessage and Content map to these
 * fields through @SerializedName, and Content holds a list of ContentFareTypes entries.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarFareWithTypesResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * A missing Content array leaves the list null rather than empty, so check it before
     * iterating.
     */
    @SerializedName("Content")
    @Expose
    private List<ContentFareTypes> content;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }

    public List<ContentFareTypes> getContent() {
        return content;
    }

    public void setContent(List<ContentFareTypes> content) {
        this.content = content;
    }
}
