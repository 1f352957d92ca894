/*
 * Holds one vehicle entry read by Gson from JSON, with each server field bound to its annotated
 * key. Two more values, a selection flag and a distance, carry no annotation and are set by
 * callers. The accessors are plain reads and writes with no checks or derived values. Only the six
 * image fields carry @Expose, which matters when the Gson instance is built to exclude fields that
 * lack it; in that case every other field keeps its default.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleItemEnt {
    /**
     * A key absent from the JSON leaves an int, double or boolean field at 0, 0.0 or false, so a
     * missing ID reads as 0.
     */
    @SerializedName("ID")
    private int ID;
    @SerializedName("CompanyID")
    private int CompanyID;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Description")
    private String Description;
    @SerializedName("ViewOrder")
    private int ViewOrder;
    @SerializedName("IsActive")
    private boolean IsActive;
    @SerializedName("IsDeleted")
    private boolean IsDeleted;
    @SerializedName("CreatedDate")
    private String CreatedDate;
    @SerializedName("CreatedBy")
    private String CreatedBy;
    @SerializedName("ModifiedDate")
    private String ModifiedDate;
    @SerializedName("ModifiedBy")
    private String ModifiedBy;
    /**
     * Declared int, so Gson rejects a fractional JSON value here and fails the whole parse instead
     * of rounding.
     */
    @SerializedName("AdditionalCost")
    private int AdditionalCost;
    @SerializedName("NumberOfSeats")
    private int NumberOfSeats;
    @SerializedName("CategoryName")
    private String CategoryName;
    @SerializedName("TypeCategoryID")
    private int TypeCategoryID;
    /**
     * Only stored here; this class applies neither this flag nor CostPercent to Cost.
     */
    @SerializedName("IsPercentage")
    private boolean IsPercentage;
    /**
     * A primitive double, so a missing Cost reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    @SerializedName("Cost")
    private double Cost;
    @SerializedName("CostPercent")
    private int CostPercent;
    @Expose
    @SerializedName("ActiveImage1")
    private String activeImage1;
    @Expose
    @SerializedName("ActiveImage2")
    private String activeImage2;
    @Expose
    @SerializedName("ActiveImage3")
    private String activeImage3;
    @Expose
    @SerializedName("InactiveImage1")
    private String inactiveImage1;
    @Expose
    @SerializedName("InactiveImage2")
    private String inactiveImage2;
    @Expose
    @SerializedName("InactiveImage3")
    private String inactiveImage3;
    /**
     * A boxed Double, unlike Cost: it stays null when the key is absent or null, and unboxing
     * getJourneyCost() into a double then throws NullPointerException.
     */
    @SerializedName("JourneyCost")
    private Double journeyCost;

    /**
     * No annotation, so default Gson maps it under the key isSelected; it starts false on a new
     * object.
     */
    private boolean isSelected;

    /**
     * Unannotated like isSelected; it stays 0.0 until setDistance is called or a JSON key named
     * distance is read.
     */
    private double distance;

    /**
     * Used by Gson or callers; every field starts at its default, with null for strings and for
     * journeyCost.
     */
    public VehicleItemEnt() {

    }

    /**
     * Sets only Cost, e.g. new VehicleItemEnt(12.5) gives Cost 12.5 with ID 0, Name null and
     * isSelected false.
     */
    public VehicleItemEnt(double Cost) {
        this.Cost = Cost;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getViewOrder() {
        return ViewOrder;
    }

    public void setViewOrder(int viewOrder) {
        ViewOrder = viewOrder;
    }

    /**
     * Returns the raw flag; this class does not combine it with IsDeleted.
     */
    public boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public int getAdditionalCost() {
        return AdditionalCost;
    }

    public void setAdditionalCost(int additionalCost) {
        AdditionalCost = additionalCost;
    }

    public int getNumberOfSeats() {
        return NumberOfSeats;
    }

    public void setNumberOfSeats(int numberOfSeats) {
        NumberOfSeats = numberOfSeats;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getTypeCategoryID() {
        return TypeCategoryID;
    }

    public void setTypeCategoryID(int typeCategoryID) {
        TypeCategoryID = typeCategoryID;
    }

    public boolean getIsPercentage() {
        return IsPercentage;
    }

    public void setIsPercentage(boolean isPercentage) {
        IsPercentage = isPercentage;
    }

    public double getCost() {
        return Cost;
    }

    public void setCost(double cost) {
        Cost = cost;
    }

    public int getCostPercent() {
        return CostPercent;
    }

    public void setCostPercent(int costPercent) {
        CostPercent = costPercent;
    }

    /**
     * Each image value is returned as read, or null if its key was missing; no fallback between
     * the active and inactive sets is applied.
     */
    public String getActiveImage1() {
        return activeImage1;
    }

    public void setActiveImage1(String activeImage1) {
        this.activeImage1 = activeImage1;
    }

    public String getActiveImage2() {
        return activeImage2;
    }

    public void setActiveImage2(String activeImage2) {
        this.activeImage2 = activeImage2;
    }

    public String getActiveImage3() {
        return activeImage3;
    }

    public void setActiveImage3(String activeImage3) {
        this.activeImage3 = activeImage3;
    }

    public String getInactiveImage1() {
        return inactiveImage1;
    }

    public void setInactiveImage1(String inactiveImage1) {
        this.inactiveImage1 = inactiveImage1;
    }

    public String getInactiveImage2() {
        return inactiveImage2;
    }

    public void setInactiveImage2(String inactiveImage2) {
        this.inactiveImage2 = inactiveImage2;
    }

    public String getInactiveImage3() {
        return inactiveImage3;
    }

    public void setInactiveImage3(String inactiveImage3) {
        this.inactiveImage3 = inactiveImage3;
    }

    /**
     * Returns 0.0 until set; the class never computes it from coordinates.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Double getJourneyCost() {
        return journeyCost;
    }

    public void setJourneyCost(Double journeyCost) {
        this.journeyCost = journeyCost;
    }

}
