/*
 * Immutable record of a trip: the pickup and drop-off coordinates, the distance, the fare, and the
 * chosen car's type and ID. Values are set once, by the constructor or by Gson from keys spelled
 * like the fields, and are exposed only through getters.
 */
package com.dravoria.csandroidx.models.jobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class runningJob {

    /**
     * Each end's latitude and longitude are stored as separate doubles. The class neither checks
     * their ranges nor derives distance from them, so distance and fare hold whatever the caller
     * or the JSON supplied.
     */
    @SerializedName("pickLat")
    @Expose
    private double pickLat;
    @SerializedName("pickLong")
    @Expose
    private double pickLong;
    @SerializedName("dropLat")
    @Expose
    private double dropLat;
    @SerializedName("dropLong")
    @Expose
    private double dropLong;
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("fare")
    @Expose
    private double fare;
    @SerializedName("carType")
    @Expose
    private String carType;
    @SerializedName("carId")
    @Expose
    private int carId;

    public runningJob(double pickLat, double pickLong, double dropLat, double dropLong, double distance, double fare, String carType, int carId) {
        this.pickLat = pickLat;
        this.pickLong = pickLong;
        this.dropLat = dropLat;
        this.dropLong = dropLong;
        this.distance = distance;
        this.fare = fare;
        this.carType = carType;
        this.carId = carId;
    }

    public double getPickLat() {
        return pickLat;
    }

    public double getPickLong() {
        return pickLong;
    }

    public double getDropLat() {
        return dropLat;
    }

    public double getDropLong() {
        return dropLong;
    }

    public double getDistance() {
        return distance;
    }

    public double getFare() {
        return fare;
    }

    public String getCarType() {
        return carType;
    }

    public int getCarId() {
        return carId;
    }

}
