/*
 * Pairs two strings serialised under the keys Location and Seating; it can be built either with
 * both values or empty and then filled through the setters.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverCarsRequest {

    public DriverCarsRequest(){}

    /**
     * Seating is a String rather than a number, so the caller must turn a count into text, for
     * example 4 becomes "4".
     */
    public DriverCarsRequest(String location, String seating){
        this.location = location;
        this.seating = seating;
    }

    @SerializedName("Location")
    @Expose
    private String location;

    @SerializedName("Seating")
    @Expose
    private String seating;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

}
