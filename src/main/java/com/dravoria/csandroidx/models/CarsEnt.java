/*
 * Gson target holding one nested LatLong object from the "LatLong" key, which is null when that
 * key is absent.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarsEnt {

    @SerializedName("LatLong")
    @Expose
    private LatLong latLong;

    public LatLong getLatLong() {
        return latLong;
    }

    public void setLatLong(LatLong latLong) {
        this.latLong = latLong;
    }
}
