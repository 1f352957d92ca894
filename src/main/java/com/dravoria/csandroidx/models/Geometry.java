/*
 * Mirrors a JSON payload whose keys carry an m_ prefix. It holds lists of MPoint, MFigure and
 * MShape, two Double values, a Boolean flag and an Integer, all mapped through Gson.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Geometry {

    /**
     * The list fields start as null, so a payload lacking m_points, m_figures or m_shapes leaves
     * null rather than an empty list.
     */
    @SerializedName("m_points")
    @Expose
    private ArrayList<MPoint> mPoints = null;
    @SerializedName("m_zValues")
    @Expose
    private Double mZValues;
    @SerializedName("m_mValues")
    @Expose
    private Double mMValues;
    @SerializedName("m_figures")
    @Expose
    private ArrayList<MFigure> mFigures = null;
    @SerializedName("m_shapes")
    @Expose
    private ArrayList<MShape> mShapes = null;
    @SerializedName("m_fValid")
    @Expose
    private Boolean mFValid;
    @SerializedName("m_extendedUserProperties")
    @Expose
    private Integer mExtendedUserProperties;

    /**
     * The list getters return the stored ArrayList itself, typed as List, so changes a caller
     * makes to it alter this object's state.
     */
    public List<MPoint> getMPoints() {
        return mPoints;
    }

    public void setMPoints(ArrayList<MPoint> mPoints) {
        this.mPoints = mPoints;
    }

    /**
     * Returns the Double field typed as Object, so callers must cast it to Double to use it as a
     * number; getMMValues works the same way.
     */
    public Object getMZValues() {
        return mZValues;
    }

    public void setMZValues(Double mZValues) {
        this.mZValues = mZValues;
    }

    public Object getMMValues() {
        return mMValues;
    }

    public void setMMValues(Double mMValues) {
        this.mMValues = mMValues;
    }

    public List<MFigure> getMFigures() {
        return mFigures;
    }

    public void setMFigures(ArrayList<MFigure> mFigures) {
        this.mFigures = mFigures;
    }

    public List<MShape> getMShapes() {
        return mShapes;
    }

    public void setMShapes(ArrayList<MShape> mShapes) {
        this.mShapes = mShapes;
    }

    public Boolean getMFValid() {
        return mFValid;
    }

    public void setMFValid(Boolean mFValid) {
        this.mFValid = mFValid;
    }

    public Integer getMExtendedUserProperties() {
        return mExtendedUserProperties;
    }

    public void setMExtendedUserProperties(Integer mExtendedUserProperties) {
        this.mExtendedUserProperties = mExtendedUserProperties;
    }

}
