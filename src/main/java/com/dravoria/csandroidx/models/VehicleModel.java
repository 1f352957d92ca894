/*
 * Response wrapper read by Gson, holding a message, a developer message, a list of vehicle entries
 * and a separate error message. Gson matches keys case-sensitively, so "Message" and "message"
 * fill different fields.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleModel {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Null when the response has no Content key or a null one, so callers must check before
     * iterating; an empty JSON array gives an empty list.
     */
    @SerializedName("Content")
    @Expose
    private ArrayList<VehicleItemEnt> content = null;
    @Expose
    @SerializedName("message")
    private String autorizeErrormessage;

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

    public ArrayList<VehicleItemEnt> getContent() {
        return content;
    }

    public void setContent(ArrayList<VehicleItemEnt> content) {
        this.content = content;
    }

    public String getAutorizeErrormessage() {
        return autorizeErrormessage;
    }

    public void setAutorizeErrormessage(String autorizeErrormessage) {
        this.autorizeErrormessage = autorizeErrormessage;
    }
}
