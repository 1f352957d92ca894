/*
 * Carries feedback on one job for a driver: the job number, the driver id, free text and two
 * ratings, each bound to a JSON key for Gson serialisation.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverFeedbackRequest {

    public DriverFeedbackRequest(){}

    /**
     * The job number is a String while the driver id is an Integer, so a numeric job number must
     * be converted first; for example 1042 becomes "1042".
     */
    public DriverFeedbackRequest(String jobNumber, Integer driverId, String feedback, Integer driverRate, Integer carRate) {
        this.jobNumber = jobNumber;
        this.driverId = driverId;
        this.feedback = feedback;
        this.driverRate = driverRate;
        this.carRate = carRate;
    }

    @SerializedName("JobNumber")
    @Expose
    private String jobNumber;

    @SerializedName("DriverId")
    @Expose
    private Integer driverId;

    @SerializedName("Feedback")
    @Expose
    private String feedback;

    /**
     * Both ratings are boxed Integers with no range check in this class, so any value is sent as
     * given, and by default Gson leaves out fields that are null.
     */
    @SerializedName("DriverRate")
    @Expose
    private Integer driverRate;

    @SerializedName("CarRate")
    @Expose
    private Integer carRate;

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public Integer getDriverRate() {
        return driverRate;
    }

    public void setDriverRate(Integer driverRate) {
        this.driverRate = driverRate;
    }

    public Integer getCarRate() {
        return carRate;
    }

    public void setCarRate(Integer carRate) {
        this.carRate = carRate;
    }

}
