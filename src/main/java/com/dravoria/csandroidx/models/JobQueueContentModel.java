/*
 * Wraps the "JobsInQueue" JSON value as a string. It stays null when the key is absent.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobQueueContentModel {

    @SerializedName("JobsInQueue")
    @Expose
    private String jobsInQueue;

    public String getJobsInQueue() {
        return jobsInQueue;
    }

    public void setJobsInQueue(String jobsInQueue) {
        this.jobsInQueue = jobsInQueue;
    }

}
