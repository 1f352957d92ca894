/*
 * Models a scheduled job for Gson: its number and journey time, pickup and drop-off text with
 * Double coordinates, fare, car type, distance, travel time and totals. Unlike ContentJobHistory,
 * it has a setter for every field, so an instance can be created empty and then filled or
 * adjusted.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentUpcoming{

    /**
     * Gson calls this empty constructor and then sets each field present in the JSON, so absent
     * keys stay null.
     */
    public ContentUpcoming(){}

    /**
     * Each argument goes to the field of the same name; the four coordinates are consecutive
     * Doubles, so swapping a latitude and a longitude compiles without complaint.
     */
    public ContentUpcoming(Integer jobNumber, String journeyDateTime, String pickup, String dropoff, Double pickUpLatitude, Double pickUpLongitude, Double destinyLatitude, Double destinyLongitude, Integer fair, String carType, String distance, String timeTakeToDrop, Integer subTotal, Integer total) {
        this.jobNumber = jobNumber;
        this.journeyDateTime = journeyDateTime;
        this.pickup = pickup;
        this.dropoff = dropoff;
        this.pickUpLatitude = pickUpLatitude;
        this.pickUpLongitude = pickUpLongitude;
        this.destinyLatitude = destinyLatitude;
        this.destinyLongitude = destinyLongitude;
        this.fair = fair;
        this.carType = carType;
        this.distance = distance;
        this.timeTakeToDrop = timeTakeToDrop;
        this.subTotal = subTotal;
        this.total = total;

    }

    @SerializedName("JobNumber")
    @Expose
    private Integer jobNumber;
    @SerializedName("JourneyDateTime")
    @Expose
    private String journeyDateTime;
    @SerializedName("Pickup")
    @Expose
    private String pickup;
    @SerializedName("Dropoff")
    @Expose
    private String dropoff;
    /**
     * Coordinates are Doubles here, unlike the String coordinates in ContentJobHistory, so they
     * need no parsing, but they may be null and must be checked before unboxing.
     */
    @SerializedName("PickUpLatitude")
    @Expose
    private Double pickUpLatitude;
    @SerializedName("PickUpLongitude")
    @Expose
    private Double pickUpLongitude;
    @SerializedName("DestinyLatitude")
    @Expose
    private Double destinyLatitude;
    @SerializedName("DestinyLongitude")
    @Expose
    private Double destinyLongitude;
    /**
     * The fare is read from the JSON key Fair as an Integer, so a fractional amount such as 9.5
     * makes Gson throw JsonSyntaxException and abandon the parse.
     */
    @SerializedName("Fair")
    @Expose
    private Integer fair;
    @SerializedName("CarType")
    @Expose
    private String carType;
    /**
     * Distance and TimeTakeToDrop are free text, carrying whatever units the JSON held.
     */
    @SerializedName("Distance")
    @Expose
    private String distance;
    @SerializedName("TimeTakeToDrop")
    @Expose
    private String timeTakeToDrop;
    /**
     * SubTotal and Total are boxed Integers, so they hold whole numbers only and are null when
     * their keys are absent.
     */
    @SerializedName("SubTotal")
    @Expose
    private Integer subTotal;
    @SerializedName("Total")
    @Expose
    private Integer total;

    public Integer getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(Integer jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJourneyDateTime() {
        return journeyDateTime;
    }

    public void setJourneyDateTime(String journeyDateTime) {
        this.journeyDateTime = journeyDateTime;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getDropoff() {
        return dropoff;
    }

    public void setDropoff(String dropoff) {
        this.dropoff = dropoff;
    }

    public Double getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude(Double pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public Double getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude(Double pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public Double getDestinyLatitude() {
        return destinyLatitude;
    }

    public void setDestinyLatitude(Double destinyLatitude) {
        this.destinyLatitude = destinyLatitude;
    }

    public Double getDestinyLongitude() {
        return destinyLongitude;
    }

    public void setDestinyLongitude(Double destinyLongitude) {
        this.destinyLongitude = destinyLongitude;
    }

    /**
     * getFair and setFair keep the Fair spelling of the JSON key, so a search for fare accessors
     * will not find them.
     */
    public Integer getFair() {
        return fair;
    }

    public void setFair(Integer fair) {
        this.fair = fair;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTimeTakeToDrop() {
        return timeTakeToDrop;
    }

    public void setTimeTakeToDrop(String timeTakeToDrop) {
        this.timeTakeToDrop = timeTakeToDrop;
    }

    public Integer getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Integer subTotal) {
        this.subTotal = subTotal;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
