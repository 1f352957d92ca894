/*
 * Describes a trip between pickup and dropoff points for a fare lookup, adding a promo code with
 * its flat and percentage discounts, a tracking id and a client id. It is built either through the
 * twelve-argument constructor or through the no-argument one plus setters; Gson writes each field
 * under its @SerializedName key. Boxed and String fields left null are omitted from Gson's default
 * output, but the primitive TrackingId is always written, as 0 when never set.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarFareWithTypesRequest {
    @SerializedName("CustomerTelNumber")
    @Expose
    private String customerTelNumber;

    /**
     * Takes the discounts as boxed Float, so null can stand for no promo, while the int trackingId
     * cannot be null. Arguments are stored as given without checks.
     */
    public CarFareWithTypesRequest(String customerTelNumber, String pickupLatitude, String pickupLongitude, String pickupPostalCode, String dropoffLatitide, String dropoffLongitude, String dropoffPostalCode, Float promocodeDiscount, Float promoCodeDiscountPercent, String promoCode, int trackingId, String client_id) {
        this.customerTelNumber = customerTelNumber;
        this.pickupLatitude = pickupLatitude;
        this.pickupLongitude = pickupLongitude;
        this.pickupPostalCode = pickupPostalCode;
        this.dropoffLatitide = dropoffLatitide;
        this.dropoffLongitude = dropoffLongitude;
        this.dropoffPostalCode = dropoffPostalCode;
        this.promocodeDiscount = promocodeDiscount;
        this.promoCodeDiscountPercent = promoCodeDiscountPercent;
        this.PromoCode = promoCode;
        this.TrackingId = trackingId;
        this.Client_id = client_id;
    }

    @SerializedName("PickupLatitude")
    @Expose
    private String pickupLatitude;
    @SerializedName("PickupLongitude")
    @Expose
    private String pickupLongitude;
    @SerializedName("PickupPostalCode")
    @Expose
    private String pickupPostalCode;

    @SerializedName("DropoffLatitide")
    @Expose
    private String dropoffLatitide;
    @SerializedName("DropoffLongitude")
    @Expose
    private String dropoffLongitude;
    @SerializedName("DropoffPostalCode")
    @Expose
    private String dropoffPostalCode;
    /**
     * Holds the flat discount; the percentage form sits in the next field, and the code never
     * derives one from the other.
     */
    @SerializedName("PromocodeDiscount")
    @Expose
    private Float promocodeDiscount;

    @SerializedName("PromocodeDiscountPercent")
    @Expose
    private Float promoCodeDiscountPercent;


    public Float getPromocodeDiscount() {
        return promocodeDiscount;
    }

    public void setPromocodeDiscount(Float promocodeDiscount) {
        this.promocodeDiscount = promocodeDiscount;
    }


    public Float getPromoCodeDiscountPercent() {
        return promoCodeDiscountPercent;
    }

    public void setPromoCodeDiscountPercent(Float promoCodeDiscountPercent) {
        this.promoCodeDiscountPercent = promoCodeDiscountPercent;
    }

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    /**
     * Declared after its accessors; where a field sits in the source does not change which keys
     * Gson writes.
     */
    @SerializedName("PromoCode")
    @Expose
    private String PromoCode;

    /**
     * No args constructor for use in serialization
     *
     */
    public CarFareWithTypesRequest() {
    }


    public int getTrackingId() {
        return TrackingId;
    }

    public void setTrackingId(int trackingId) {
        TrackingId = trackingId;
    }

    /**
     * Reading JSON without a TrackingId key leaves this at 0, so 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("TrackingId")
    @Expose
    private int TrackingId;


    /**
     * The underscore spelling is kept in the field, the key "Client_id" and the accessors alike.
     */
    @SerializedName("Client_id")
    @Expose
    private String Client_id;

    public String getClient_id() {
        return Client_id;
    }

    public void setClient_id(String client_id) {
        Client_id = client_id;
    }

    public String getCustomerTelNumber() {
        return customerTelNumber;
    }

    public void setCustomerTelNumber(String customerTelNumber) {
        this.customerTelNumber = customerTelNumber;
    }


    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }


    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }


    public String getPickupPostalCode() {
        return pickupPostalCode;
    }

    public void setPickupPostalCode(String pickupPostalCode) {
        this.pickupPostalCode = pickupPostalCode;
    }


    public String getDropoffLatitide() {
        return dropoffLatitide;
    }

    public void setDropoffLatitide(String dropoffLatitide) {
        this.dropoffLatitide = dropoffLatitide;
    }


    public String getDropoffLongitude() {
        return dropoffLongitude;
    }

    public void setDropoffLongitude(String dropoffLongitude) {
        this.dropoffLongitude = dropoffLongitude;
    }


    public String getDropoffPostalCode() {
        return dropoffPostalCode;
    }

    public void setDropoffPostalCode(String dropoffPostalCode) {
        this.dropoffPostalCode = dropoffPostalCode;
    }

}
