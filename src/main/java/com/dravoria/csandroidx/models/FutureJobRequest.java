/*
 * Wraps a single journey date and time, sent as a String under the key JourneyDateTime; its format
 * is whatever text the caller sets, and this class does not check it.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FutureJobRequest {

    public FutureJobRequest(){

    }

    public FutureJobRequest(String journeyDateTime) {
        this.journeyDateTime = journeyDateTime;
    }

    @SerializedName("JourneyDateTime")
    @Expose
    private String journeyDateTime;

    public String getJourneyDateTime() {
        return journeyDateTime;
    }

    public void setJourneyDateTime(String journeyDateTime) {
        this.journeyDateTime = journeyDateTime;
    }

}
