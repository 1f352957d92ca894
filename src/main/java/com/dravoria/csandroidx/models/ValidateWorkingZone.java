/*
 * Pick-up latitude and longitude, sent or read through Gson under their annotated keys. Both are
 * strings, so a caller must format a number first, e.g. 51.5 becomes "51.5".
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateWorkingZone {

    @SerializedName("PickUpLatitude")
    @Expose
    private String PickUpLatitude;
    @SerializedName("PickUpLongitude")
    @Expose
    private String PickUpLongitude;

    /**
     * Leaves both coordinates null, for Gson or for a caller that fills them through the setters.
     */
    public ValidateWorkingZone() {
    }

    public ValidateWorkingZone(String PickUpLatitude, String PickUpLongitude) {
        this.PickUpLatitude = PickUpLatitude;
        this.PickUpLongitude = PickUpLongitude;
    }

    public String getPickUpLatitude() {
        return PickUpLatitude;
    }

    public void setPickUpLatitude(String pickUpLatitude) {
        PickUpLatitude = pickUpLatitude;
    }

    public String getPickUpLongitude() {
        return PickUpLongitude;
    }

    public void setPickUpLongitude(String pickUpLongitude) {
        PickUpLongitude = pickUpLongitude;
    }

}
