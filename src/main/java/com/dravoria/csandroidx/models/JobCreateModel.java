/*
 * Carries the company, driver, job and vehicle details tied to one job number, plus a driver
 * picture string and an ETA. Gson fills it through the no-argument constructor. App code can build
 * it fully with the twenty-two-argument constructor, or with just a status through the
 * one-argument constructor. Every field has a matching getter and setter, so any value can be
 * changed after construction.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobCreateModel {
    /**
     * Kept as the raw string from JSON; no date parsing happens in this class.
     */
    @SerializedName("ActivityTimeStamp")
    @Expose
    private String activityTimeStamp;
    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("CompanyPhoneNumber")
    @Expose
    private String companyPhoneNumber;
    @SerializedName("DriverID")
    @Expose
    private Integer driverID;
    /**
     * Gson maps the nested "DriverLocation" JSON object onto this field. It stays null when that
     * key is missing.
     */
    @SerializedName("DriverLocation")
    @Expose
    private DriverLocation driverLocation;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    /**
     * The rating arrives as text, while its id is an Integer. Converting the rating to a number is
     * left to callers.
     */
    @SerializedName("DriverRating")
    @Expose
    private String driverRating;
    @SerializedName("DriverRatingID")
    @Expose
    private Integer driverRatingID;
    @SerializedName("DriverStatus")
    @Expose
    private String driverStatus;
    @SerializedName("JobNumber")
    @Expose
    private Integer jobNumber;
    @SerializedName("JobStatus")
    @Expose
    private String jobStatus;
    @SerializedName("VehicleColor")
    @Expose
    private String vehicleColor;
    @SerializedName("VehicleID")
    @Expose
    private Integer vehicleID;
    @SerializedName("VehicleMake")
    @Expose
    private String vehicleMake;
    @SerializedName("VehicleModel")
    @Expose
    private String vehicleModel;
    @SerializedName("VehicleRegID")
    @Expose
    private String vehicleRegID;
    @SerializedName("VehicleSeats")
    @Expose
    private Integer vehicleSeats;
    @SerializedName("VehicleType")
    @Expose
    private String vehicleType;
    @SerializedName("VehicleTypeID")
    @Expose
    private Integer vehicleTypeID;
    @SerializedName("DriverPicture")
    @Expose
    private String DriverPicture;
    /**
     * ETA is a primitive int, so a missing "ETA" key reads as 0, the same as a real zero. The
     * wrapper-typed fields read as null instead.
     */
    @SerializedName("ETA")
    @Expose
    private int ETA;


    /**
     * Sets only jobStatus. Every reference field stays null and ETA stays 0, so by default Gson's
     * JSON for such an object carries just JobStatus and ETA.
     */
    public JobCreateModel(String jobStatus) {
        this.jobStatus = jobStatus;
    }


    /**
     * Copies each argument into the field of the same name, in declaration order. Because every
     * parameter shares its field's name, each assignment needs "this.".
     */
    public JobCreateModel(String activityTimeStamp, Integer companyID, String companyName, String companyPhoneNumber, Integer driverID,
                          DriverLocation driverLocation, String driverName, String driverRating, Integer driverRatingID,
                          String driverStatus, Integer jobNumber, String jobStatus, String vehicleColor, Integer vehicleID,
                          String vehicleMake, String vehicleModel, String vehicleRegID, Integer vehicleSeats, String vehicleType,
                          Integer vehicleTypeID, String DriverPicture, int ETA) {


        this.activityTimeStamp = activityTimeStamp;
        this.companyID = companyID;
        this.companyName = companyName;
        this.companyPhoneNumber = companyPhoneNumber;
        this.driverID = driverID;
        this.driverLocation = driverLocation;
        this.driverName = driverName;
        this.driverRating = driverRating;
        this.driverRatingID = driverRatingID;
        this.driverStatus = driverStatus;
        this.jobNumber = jobNumber;
        this.jobStatus = jobStatus;
        this.vehicleColor = vehicleColor;
        this.vehicleID = vehicleID;
        this.vehicleMake = vehicleMake;
        this.vehicleModel = vehicleModel;
        this.vehicleRegID = vehicleRegID;
        this.vehicleSeats = vehicleSeats;
        this.vehicleType = vehicleType;
        this.vehicleTypeID = vehicleTypeID;
        this.DriverPicture = DriverPicture;
        this.ETA = ETA;
    }

    /**
     * Used by Gson when deserializing. Fields start as null, or 0 for ETA, until matching JSON
     * keys set them.
     */
    public JobCreateModel() {
    }

    public String getActivityTimeStamp() {
        return activityTimeStamp;
    }

    public void setActivityTimeStamp(String activityTimeStamp) {
        this.activityTimeStamp = activityTimeStamp;
    }

    public Integer getCompanyID() {
        return companyID;
    }

    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPhoneNumber() {
        return companyPhoneNumber;
    }

    public void setCompanyPhoneNumber(String companyPhoneNumber) {
        this.companyPhoneNumber = companyPhoneNumber;
    }

    public Integer getDriverID() {
        return driverID;
    }

    public void setDriverID(Integer driverID) {
        this.driverID = driverID;
    }

    public DriverLocation getDriverLocation() {
        return driverLocation;
    }

    public void setDriverLocation(DriverLocation driverLocation) {
        this.driverLocation = driverLocation;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverRating() {
        return driverRating;
    }

    public void setDriverRating(String driverRating) {
        this.driverRating = driverRating;
    }

    public Integer getDriverRatingID() {
        return driverRatingID;
    }

    public void setDriverRatingID(Integer driverRatingID) {
        this.driverRatingID = driverRatingID;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public Integer getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(Integer jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public Integer getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(Integer vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleRegID() {
        return vehicleRegID;
    }

    public void setVehicleRegID(String vehicleRegID) {
        this.vehicleRegID = vehicleRegID;
    }

    /**
     * Returns the wrapper, which is null when the JSON lacked "VehicleSeats". Unboxing it to int
     * in a caller would throw NullPointerException.
     */
    public Integer getVehicleSeats() {
        return vehicleSeats;
    }

    public void setVehicleSeats(Integer vehicleSeats) {
        this.vehicleSeats = vehicleSeats;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getVehicleTypeID() {
        return vehicleTypeID;
    }

    public void setVehicleTypeID(Integer vehicleTypeID) {
        this.vehicleTypeID = vehicleTypeID;
    }

    public String getDriverPicture() {
        return DriverPicture;
    }

    /**
     * The parameter is lower-case driverPicture while the field is DriverPicture, so the bare
     * assignment reaches the field without "this.".
     */
    public void setDriverPicture(String driverPicture) {
        DriverPicture = driverPicture;
    }

    public int getETA() {
        return ETA;
    }

    public void setETA(int ETA) {
        this.ETA = ETA;
    }
}
