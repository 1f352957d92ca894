/*
 * Models one past job as Gson reads it: the journey, the pickup and drop-off points, pricing, the
 * driver and vehicle, the ratings and the status. Values arrive either through the empty
 * constructor plus deserialization or through the all-fields constructor. The class has no
 * setters, so a built object can only be read through its getters.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentJobHistory {

    /**
     * Gson uses this no-argument constructor when deserializing, then assigns each field whose key
     * is present and leaves the rest null.
     */
    public ContentJobHistory(){

    }

    /**
     * Each parameter is assigned to the field of the same name, so arguments must follow this
     * order. Many neighbouring parameters share the type String or Integer, so a swapped pair
     * still compiles.
     */
    public ContentJobHistory(Integer jobNumber, String journeyDateTime, String pickup, String dropoff, String pickUpLatitude, String pickUpLongitude, String destinyLatitude, String destinyLongitude, Double fare, String driverId, String driverName, String carType, String registrationNo, String make, String model, String colour, String driverPicture, Integer driverRate, Integer carRate, String distance, String timeTakeToDrop, Integer subTotal, Integer total, String status, String jobCost, Object jobCostDetails) {
        this.jobNumber = jobNumber;
        this.journeyDateTime = journeyDateTime;
        this.pickup = pickup;
        this.dropoff = dropoff;
        this.pickUpLatitude = pickUpLatitude;
        this.pickUpLongitude = pickUpLongitude;
        this.destinyLatitude = destinyLatitude;
        this.destinyLongitude = destinyLongitude;
        this.fare = fare;
        this.driverId = driverId;
        this.driverName = driverName;
        this.carType = carType;
        this.registrationNo = registrationNo;
        this.make = make;
        this.model = model;
        this.colour = colour;
        this.driverPicture = driverPicture;
        this.driverRate = driverRate;
        this.carRate = carRate;
        this.distance = distance;
        this.timeTakeToDrop = timeTakeToDrop;
        this.subTotal = subTotal;
        this.total = total;
        this.status = status;
        this.jobCost = jobCost;
        this.jobCostDetails = jobCostDetails;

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
     * Coordinates are held as Strings, unlike the Double coordinates of ContentUpcoming, so
     * callers must parse them before numeric use, and a malformed value fails only at that parse.
     */
    @SerializedName("PickUpLatitude")
    @Expose
    private String pickUpLatitude;

    @SerializedName("PickUpLongitude")
    @Expose
    private String pickUpLongitude;

    @SerializedName("DestinyLatitude")
    @Expose
    private String destinyLatitude;

    @SerializedName("DestinyLongitude")
    @Expose
    private String destinyLongitude;

    /**
     * Fare is a Double while SubTotal and Total are Integers. If the JSON holds a fractional
     * number such as 12.5 for an Integer field, Gson throws JsonSyntaxException and the whole
     * parse fails.
     */
    @SerializedName("Fare")
    @Expose
    private Double fare;

    @SerializedName("DriverId")
    @Expose
    private String driverId;

    @SerializedName("DriverName")
    @Expose
    private String driverName;

    @SerializedName("CarType")
    @Expose
    private String carType;

    @SerializedName("RegistrationNo")
    @Expose
    private String registrationNo;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    @SerializedName("Colour")
    @Expose
    private String colour;

    @SerializedName("DriverPicture")
    @Expose
    private String driverPicture;

    /**
     * Ratings are boxed Integers, so a job without a rating yields null rather than zero, and
     * unboxing it directly throws NullPointerException.
     */
    @SerializedName("DriverRate")
    @Expose
    private Integer driverRate;

    @SerializedName("CarRate")
    @Expose
    private Integer carRate;

    /**
     * Distance and TimeTakeToDrop are kept as text, so their units and format are whatever the
     * JSON held.
     */
    @SerializedName("Distance")
    @Expose
    private String distance;

    @SerializedName("TimeTakeToDrop")
    @Expose
    private String timeTakeToDrop;

    @SerializedName("SubTotal")
    @Expose
    private Integer subTotal;

    @SerializedName("Total")
    @Expose
    private Integer total;

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("JobCost")
    @Expose
    private String jobCost;


    /**
     * Declared as Object, so Gson fills it with generic forms: a JSON object becomes a map, an
     * array becomes a list and a number becomes a Double. Callers must check the runtime type
     * before use.
     */
    @SerializedName("JobCostDetails")
    @Expose
    private Object jobCostDetails;

    public Integer getJobNumber() {
        return jobNumber;
    }

    public String getJourneyDateTime() {
        return journeyDateTime;
    }

    public String getPickup() {
        return pickup;
    }

    public String getDropoff() {
        return dropoff;
    }

    public String getPickUpLatitude() {
        return pickUpLatitude;
    }

    public String getPickUpLongitude() {
        return pickUpLongitude;
    }

    public String getDestinyLatitude() {
        return destinyLatitude;
    }

    public String getDestinyLongitude() {
        return destinyLongitude;
    }

    public Double getFare() {
        return fare;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getCarType() {
        return carType;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getColour() {
        return colour;
    }

    public String getDriverPicture() {
        return driverPicture;
    }

    public Integer getDriverRate() {
        return driverRate;
    }

    public Integer getCarRate() {
        return carRate;
    }

    public String getDistance() {
        return distance;
    }

    public String getTimeTakeToDrop() {
        return timeTakeToDrop;
    }

    public Integer getSubTotal() {
        return subTotal;
    }

    public Integer getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getJobCost() {
        return jobCost;
    }

    public Object getJobCostDetails() {
        return jobCostDetails;
    }


}
