/*
 * Maps a JSON object with "_geometry", "_isNull" and "_srid" keys onto a Geometry, a Boolean and
 * an Integer. Each has a getter and setter, and the class relies on the implicit constructor.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatLong {

    @SerializedName("_geometry")
    @Expose
    private Geometry geometry;
    /**
     * A Boolean wrapper, so a missing "_isNull" gives null rather than false. Callers that unbox
     * it must check for null first.
     */
    @SerializedName("_isNull")
    @Expose
    private Boolean isNull;
    @SerializedName("_srid")
    @Expose
    private Integer srid;

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Boolean getIsNull() {
        return isNull;
    }

    public void setIsNull(Boolean isNull) {
        this.isNull = isNull;
    }

    public Integer getSrid() {
        return srid;
    }

    public void setSrid(Integer srid) {
        this.srid = srid;
    }

}
