/*
 * Holds five text values, mapped to JSON keys by Gson: a time stamp, a job status, a status
 * detail, a speed and a combined LatLong. Each has a setter, so an instance can be created empty
 * and filled step by step.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentSnail{

    /**
     * This no-argument constructor serves both Gson and callers that fill the fields one at a time
     * through the setters.
     */
    public ContentSnail(){

    }

    public ContentSnail(String timeStamp, String jobStatus, String jobStatusDetail, String speed, String latLong){
        this.timeStamp = timeStamp;
        this.jobStatus = jobStatus;
        this.jobStatusDetail = jobStatusDetail;
        this.speed = speed;
        this.latLong = latLong;
    }

    @SerializedName("TimeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("JobStatus")
    @Expose
    private String jobStatus;

    @SerializedName("JobStatusDetail")
    @Expose
    private String jobStatusDetail;

    @SerializedName("Speed")
    @Expose
    private String speed;

    /**
     * LatLong holds both coordinates in one String, so callers must split and parse it, and this
     * class does not fix the separator.
     */
    @SerializedName("LatLong")
    @Expose
    private String latLong;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getJobStatusDetail() {
        return jobStatusDetail;
    }

    public void setJobStatusDetail(String jobStatusDetail) {
        this.jobStatusDetail = jobStatusDetail;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

}
