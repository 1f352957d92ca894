/*
 * Reply wrapper with Message, DevMessage and a ContentJobBooking under Content, through which the
 * booked job's number is reached.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobBookingResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Calling getContent().getJobNumber() throws NullPointerException when the reply lacks
     * Content.
     */
    @SerializedName("Content")
    @Expose
    private ContentJobBooking content;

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

    public ContentJobBooking getContent() {
        return content;
    }

    public void setContent(ContentJobBooking content) {
        this.content = content;
    }
}
