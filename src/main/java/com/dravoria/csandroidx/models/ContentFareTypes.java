/*
 * Carries one vehicle type's fare and distance between JSON and code through Gson's key mapping,
 * plus a JourneyCost value that neither constructor sets.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentFareTypes {

    /**
     * Gson can build instances through this empty constructor, which leaves every field null until
     * the JSON values are assigned.
     */
    public ContentFareTypes(){

    }
    public ContentFareTypes(Integer vehicleTypeId, Double fare, Double distance) {
        this.vehicleTypeId = vehicleTypeId;
        this.fare = fare;
        this.distance = distance;
    }

    @SerializedName("VehicleTypeId")
    @Expose
    private Integer vehicleTypeId;

    @SerializedName("Fare")
    @Expose
    private Double fare;

    @SerializedName("Distance")
    @Expose
    private Double distance;

    /**
     * journeyCost is filled only by deserialization or setJourneyCost; the three-argument
     * constructor leaves it null, so readers must handle a null cost.
     */
    @SerializedName("JourneyCost")
    @Expose
    private Double journeyCost;

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Integer vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public Double getFare() {
        return fare;
    }

    public void setFare(Double fare) {
        this.fare = fare;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getJourneyCost() {
        return journeyCost;
    }

    public void setJourneyCost(Double journeyCost) {
        this.journeyCost = journeyCost;
    }

}
