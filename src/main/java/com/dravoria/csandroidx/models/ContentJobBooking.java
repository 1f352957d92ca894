/*
 * Holds the JobNumber from a booking reply as a String, so a numeric JSON value arrives in its
 * text form.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentJobBooking {

    @SerializedName("JobNumber")
    @Expose
    private String jobNumber;

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }
}
