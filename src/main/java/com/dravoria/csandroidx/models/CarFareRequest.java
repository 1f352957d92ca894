/*
 * Carries one fare request as a Gson-serialized body covering seating, driver, customer phone,
 * pickup and dropoff points and a channel. Callers fill it through the full constructor or the
 * setters, and Gson writes each field under the JSON key in its @SerializedName, so Java names and
 * wire names can differ. Every field is a boxed type or String, so any left unset stays null and
 * Gson's default output omits it.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarFareRequest {
    @SerializedName("CabSeating")
    @Expose
    private Integer cabSeating;

    public Integer getCabSeating() {
        return cabSeating;
    }

    public void setCabSeating(Integer cabSeating) {
        this.cabSeating = cabSeating;
    }

    @SerializedName("CabSeatingId")
    @Expose
    private Integer cabSeatingId;

    public Integer getCabSeatingId() {
        return cabSeatingId;
    }

    public void setCabSeatingId(Integer cabSeatingId) {
        this.cabSeatingId = cabSeatingId;
    }

    @SerializedName("DriverId")
    @Expose
    private Integer driverId;

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    @SerializedName("CustomerTelNumber")
    @Expose
    private String customerTelNumber;

    public String getCustomerTelNumber() {
        return customerTelNumber;
    }

    public void setCustomerTelNumber(String customerTelNumber) {
        this.customerTelNumber = customerTelNumber;
    }

    /**
     * Coordinates travel as strings, so the caller decides their formatting, such as the number of
     * decimal places, before they reach the JSON.
     */
    @SerializedName("PickupLatitude")
    @Expose
    private String pickupLatitude;
    @SerializedName("PickupLongitude")
    @Expose
    private String pickupLongitude;
    @SerializedName("PickupPostalCode")
    @Expose
    private String pickupPostalCode;
    @SerializedName("JobSeatingPreference")
    @Expose
    private String jobSeatingPreference;
    @SerializedName("DropoffLatitide")
    @Expose
    private String dropoffLatitide;
    @SerializedName("DropoffLongitude")
    @Expose
    private String dropoffLongitude;
    @SerializedName("DropoffPostalCode")
    @Expose
    private String dropoffPostalCode;
    /**
     * Channel is free text with no validation; whatever string is set is sent as is.
     */
    @SerializedName("Channel")
    @Expose
    private String channel;


    /**
     * No args constructor for use in serialization
     *
     */
    public CarFareRequest() {
    }

    /**
     * Assigns every field in parameter order and stores arguments as given, with null allowed for
     * any of them. Adjacent String parameters such as latitude and longitude share a type, so
     * swapping them still compiles.
     */
    public CarFareRequest(Integer cabSeating, Integer cabSeatingId, Integer driverId, String customerTelNumber, String pickupLatitude, String pickupLongitude, String pickupPostalCode, String jobSeatingPreference, String dropoffLatitide, String dropoffLongitude, String dropoffPostalCode, String channel) {
        super();
        this.cabSeating = cabSeating;
        this.cabSeatingId = cabSeatingId;
        this.driverId = driverId;
        this.customerTelNumber = customerTelNumber;
        this.pickupLatitude = pickupLatitude;
        this.pickupLongitude = pickupLongitude;
        this.pickupPostalCode = pickupPostalCode;
        this.jobSeatingPreference = jobSeatingPreference;
        this.dropoffLatitide = dropoffLatitide;
        this.dropoffLongitude = dropoffLongitude;
        this.dropoffPostalCode = dropoffPostalCode;
        this.channel = channel;
    }


    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }


    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }


    public String getPickupPostalCode() {
        return pickupPostalCode;
    }

    public void setPickupPostalCode(String pickupPostalCode) {
        this.pickupPostalCode = pickupPostalCode;
    }


    public String getJobSeatingPreference() {
        return jobSeatingPreference;
    }

    public void setJobSeatingPreference(String jobSeatingPreference) {
        this.jobSeatingPreference = jobSeatingPreference;
    }


    public String getDropoffLatitide() {
        return dropoffLatitide;
    }

    public void setDropoffLatitide(String dropoffLatitide) {
        this.dropoffLatitide = dropoffLatitide;
    }


    public String getDropoffLongitude() {
        return dropoffLongitude;
    }

    public void setDropoffLongitude(String dropoffLongitude) {
        this.dropoffLongitude = dropoffLongitude;
    }


    public String getDropoffPostalCode() {
        return dropoffPostalCode;
    }

    public void setDropoffPostalCode(String dropoffPostalCode) {
        this.dropoffPostalCode = dropoffPostalCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
