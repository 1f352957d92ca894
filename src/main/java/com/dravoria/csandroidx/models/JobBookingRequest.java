/*
 * Request body for booking a journey, serialized by Gson under the keys in its annotations. There
 * are two constructors. The long one sets customer, route, fare, payment, account, tracking,
 * client and promotion values. The short one sets the same first eighteen values and leaves the
 * rest at their defaults. The class declares no getters or setters, so values reach the JSON only
 * through what the constructors assign.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobBookingRequest {

    /**
     * Most fields keep the capitalised JSON spelling as their Java name. Because the constructor
     * parameters start lower-case, a bare assignment such as CustName = custName still writes the
     * field.
     */
    @SerializedName("CustName")
    @Expose
    private String CustName;
    @SerializedName("CustPhone")
    @Expose
    private String CustPhone;
    @SerializedName("CustEmail")
    @Expose
    private String CustEmail;
    @SerializedName("PickupAddNo")
    @Expose
    private String pickupAddNo;
    @SerializedName("PickupAddStreet")
    @Expose
    private String pickupAddStreet;
    @SerializedName("PickupAddTown")
    @Expose
    private String pickupAddTown;
    @SerializedName("PickupAddPostCode")
    @Expose
    private String pickupAddPostCode;
    @SerializedName("DestinyAddNo")
    @Expose
    private String destinyAddNo;
    @SerializedName("DestinyAddStreet")
    @Expose
    private String destinyAddStreet;
    @SerializedName("DestinyAddTown")
    @Expose
    private String destinyAddTown;
    @SerializedName("DestinyAddPostCode")
    @Expose
    private String destinyAddPostCode;
    @SerializedName("CarType")
    @Expose
    private String carType;
    @SerializedName("NoPassanger")
    @Expose
    private Integer noPassanger;
    @SerializedName("RatingID")
    @Expose
    private String ratingID;
    @SerializedName("DriverID")
    @Expose
    private Integer driverID;
    @SerializedName("PickupAddress")
    @Expose
    private String PickupAddress;
    @SerializedName("DropoffAddress")
    @Expose
    private String DropoffAddress;
    @SerializedName("TotalDistance")
    @Expose
    private String TotalDistance;
    @SerializedName("TotalFare")
    @Expose
    private double TotalFare;
    /**
     * CarTypeID is an Integer field fed from an int parameter by autoboxing. Neither constructor
     * can therefore leave it null.
     */
    @SerializedName("CarTypeID")
    @Expose
    private Integer CarTypeID;
    /**
     * Coordinates are carried as strings exactly as the caller formats them; nothing here parses
     * or range-checks them.
     */
    @SerializedName("PickUpLatitude")
    @Expose
    private String PickUpLatitude;
    @SerializedName("PickUpLongitude")
    @Expose
    private String PickUpLongitude;
    @SerializedName("DestinyLatitude")
    @Expose
    private String DestinyLatitude;
    @SerializedName("DestinyLongitude")
    @Expose
    private String DestinyLongitude;
    @SerializedName("JourneyDateTime")
    @Expose
    private String JourneyDateTime;
    @SerializedName("PaymentMode")
    @Expose
    private String PaymentMode;
    @SerializedName("CreditCardNo")
    @Expose
    private int CreditCardNo;
    @SerializedName("Notes")
    @Expose
    private String notes;
    /**
     * Both constructors take acc_UserId before acc_CustomerId, the reverse of the field order
     * here. Keep that in mind when matching arguments.
     */
    @SerializedName("Acc_CustomerId")
    @Expose
    private long  Acc_CustomerId;
    @SerializedName("Acc_UserId")
    @Expose
    private int  Acc_UserId;
    @SerializedName("PromoCode")
    @Expose
    private String PromoCode;
    /**
     * TrackingId, JourneyCost and both promotion discounts are primitives. After the short
     * constructor they stay at zero, and Gson still writes them as 0 or 0.0. PromoCode and
     * Client_id stay null and are omitted by Gson's default settings.
     */
    @SerializedName("TrackingId")
    @Expose
    private int TrackingId;
    @SerializedName("JourneyCost")
    @Expose
    private double JourneyCost;
    @SerializedName("Promodiscount")
    @Expose
    private float Promodiscount;
    @SerializedName("PromodiscountPercentage")
    @Expose
    private float PromodiscountPercentage;
    @SerializedName("Client_id")
    @Expose
    private String Client_id;

    /**
     * Long constructor taking all twenty-four values. Its first eighteen parameters appear in the
     * same order as in the short constructor, followed by promo code, tracking id, client id,
     * journey cost and the two promotion discounts.
     */
    public JobBookingRequest(String custName, String custPhone, String custEmail,
                             String pickupAddress, String dropoffAddress, String totalDistance,
                             double totalFare, int carTypeID, String pickUpLatitude,
                             String pickUpLongitude, String destinyLatitude, String destinyLongitude,
                             String journeyDateTime, String paymentMode, int creditCardNo,
                             String notes, int acc_UserId, long acc_CustomerId, String promoCode,
                             int TrackingId, String Client_id,
                             Double journeyCost, float promodiscount, float promodiscountPercentage) {

        CustName = custName;
        CustPhone = custPhone;
        CustEmail = custEmail;
        PickupAddress = pickupAddress;
        DropoffAddress = dropoffAddress;
        TotalDistance = totalDistance;
        TotalFare = totalFare;
        CarTypeID = carTypeID;
        PickUpLatitude = pickUpLatitude;
        PickUpLongitude = pickUpLongitude;
        DestinyLatitude = destinyLatitude;
        DestinyLongitude = destinyLongitude;
        JourneyDateTime = journeyDateTime;
        PaymentMode = paymentMode;
        this.CreditCardNo = creditCardNo;
        this.notes = notes;
        Acc_CustomerId = acc_CustomerId;
        Acc_UserId = acc_UserId;
        this.PromoCode = promoCode;
        // The parameter TrackingId has exactly the field's name, so "this." is required. Without
        // it the parameter would be assigned to itself and the field would stay 0. The same
        // applies to Client_id below.
        this.TrackingId = TrackingId;
        // The boxed Double parameter is unboxed into the primitive field here. A null journeyCost
        // throws NullPointerException at this point, and the discount and client fields are never
        // assigned.
        JourneyCost = journeyCost;
        Promodiscount = promodiscount;
        PromodiscountPercentage = promodiscountPercentage;
        this.Client_id = Client_id;
    }

    /**
     * Short constructor: sets the eighteen core booking values. It leaves PromoCode and Client_id
     * null, and TrackingId, JourneyCost and both discounts at zero.
     */
    public JobBookingRequest(String custName, String custPhone, String custEmail, String pickupAddress, String dropoffAddress, String totalDistance, double totalFare, int carTypeID, String pickUpLatitude, String pickUpLongitude, String destinyLatitude, String destinyLongitude, String journeyDateTime, String paymentMode, int creditCardNo, String notes, int acc_UserId, long acc_CustomerId) {

        CustName = custName;
        CustPhone = custPhone;
        CustEmail = custEmail;
        PickupAddress = pickupAddress;
        DropoffAddress = dropoffAddress;
        TotalDistance = totalDistance;
        TotalFare = totalFare;
        CarTypeID = carTypeID;
        PickUpLatitude = pickUpLatitude;
        PickUpLongitude = pickUpLongitude;
        DestinyLatitude = destinyLatitude;
        DestinyLongitude = destinyLongitude;
        JourneyDateTime = journeyDateTime;
        PaymentMode = paymentMode;
        this.CreditCardNo = creditCardNo;
        this.notes = notes;
        Acc_CustomerId = acc_CustomerId;
        Acc_UserId = acc_UserId;
    }

}
