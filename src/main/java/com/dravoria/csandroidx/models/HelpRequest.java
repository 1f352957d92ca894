/*
 * Request body describing a complaint about a job: a job number, a driver id, a complaint type and
 * free complaint text. Gson serializes each under the key in its annotation. It can be built in
 * one step with the four-argument constructor, or empty and then filled with the setters.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpRequest {

    /**
     * jobNumber and driverId are Integer wrappers, so they can stay null. By default Gson leaves
     * null fields out of the JSON instead of writing 0.
     */
    @SerializedName("JobNumber")
    @Expose
    private Integer jobNumber;
    @SerializedName("DriverId")
    @Expose
    private Integer driverId;
    @SerializedName("ComplainType")
    @Expose
    private String complainType;
    @SerializedName("Complain")
    @Expose
    private String complain;

    public HelpRequest() {
    }

    public HelpRequest(Integer jobNumber, Integer driverId, String complainType, String complain) {
        super();
        this.jobNumber = jobNumber;
        this.driverId = driverId;
        this.complainType = complainType;
        this.complain = complain;
    }

    public Integer getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(Integer jobNumber) {
        this.jobNumber = jobNumber;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplain() {
        return complain;
    }

    public void setComplain(String complain) {
        this.complain = complain;
    }

}
