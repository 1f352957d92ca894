/*
 * Holds three integers from JSON, "figureOffset", "parentOffset" and "type". Each has a getter and
 * setter, and the class uses the implicit no-argument constructor.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MShape {

    @SerializedName("figureOffset")
    @Expose
    private Integer figureOffset;
    @SerializedName("parentOffset")
    @Expose
    private Integer parentOffset;
    /**
     * Like the offsets, type is an Integer wrapper. A missing key leaves it null rather than 0, so
     * unboxing callers must check first.
     */
    @SerializedName("type")
    @Expose
    private Integer type;

    public Integer getFigureOffset() {
        return figureOffset;
    }

    public void setFigureOffset(Integer figureOffset) {
        this.figureOffset = figureOffset;
    }

    public Integer getParentOffset() {
        return parentOffset;
    }

    public void setParentOffset(Integer parentOffset) {
        this.parentOffset = parentOffset;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
