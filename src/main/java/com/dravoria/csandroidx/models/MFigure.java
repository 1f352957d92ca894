/*
 * Holds two integers, "figureAttribute" and "pointOffset", read from JSON by Gson through the
 * implicit constructor.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MFigure {

    /**
     * Both fields are Integer wrappers, so either reads as null rather than 0 when its key is
     * missing.
     */
    @SerializedName("figureAttribute")
    @Expose
    private Integer figureAttribute;
    @SerializedName("pointOffset")
    @Expose
    private Integer pointOffset;

    public Integer getPointOffset() {
        return pointOffset;
    }

    public void setPointOffset(Integer pointOffset) {
        this.pointOffset = pointOffset;
    }

    public Integer getFigureAttribute() {
        return figureAttribute;
    }

    public void setFigureAttribute(Integer figureAttribute) {
        this.figureAttribute = figureAttribute;
    }

}
