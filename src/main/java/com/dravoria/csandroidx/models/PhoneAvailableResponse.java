/*
 * Holds the decoded reply to a phone-availability request, in the same Message, DevMessage and
 * Content shape as the other response models, with Content mapped to ContentPhone.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneAvailableResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Null when the reply carries no Content key, so callers check it before reading it.
     */
    @SerializedName("Content")
    @Expose
    private ContentPhone content;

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

    public ContentPhone getContent() {
        return content;
    }

    public void setContent(ContentPhone content) {
        this.content = content;
    }
}
