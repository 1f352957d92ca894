/*
 * Request body that names the job to cancel by its number, which Gson writes as a String under the
 * JobNumber key.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobCancelRequest {

    @SerializedName("JobNumber")
    @Expose
    private String jobNumber;

    public JobCancelRequest(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }
}
