/*
 * Response envelope for the app-version call: the two messages plus a list of AppVersionContent,
 * one entry per item in the JSON "Content" array.
 */
package com.dravoria.csandroidx.models.appVersion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class versionResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Stays null if the JSON has no "Content" key, so check it before iterating. getContent
     * returns this same list, not a copy.
     */
    @SerializedName("Content")
    @Expose
    private ArrayList<AppVersionContent> content = null;

    public versionResponse(String message, String devMessage, ArrayList<AppVersionContent> content) {
        this.message = message;
        this.devMessage = devMessage;
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public ArrayList<AppVersionContent> getContent() {
        return content;
    }
}
