/*
 * Represents one saved card as read by Gson from a server reply, plus an expired flag marked with
 * neither @SerializedName nor @Expose that callers set through setExpired. Only id and expired
 * have setters; the other values come from the JSON or the constructor and are read-only
 * afterwards.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardListResponse {
    @SerializedName("Id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @SerializedName("CardLast4Digits")
    @Expose
    private String cardLast4Digits;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    @SerializedName("StripeCustomerId")
    @Expose
    private Integer stripeCustomerId;
    @SerializedName("StripeSourceToken")
    @Expose
    private String stripeSourceToken;
    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings or numbers rather than a
     * model class.
     */
    @SerializedName("stripeCustomer")
    @Expose
    private Object stripeCustomer;

    /**
     * Expiry values are strings here, while the card-add request sends integers, so comparing them
     * needs a parse first.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private String ExpiryMonth;

    @SerializedName("ExpiryYear")
    @Expose
    private String ExpiryYear;

    public CardListResponse(Integer id, String cardLast4Digits, String cardType, Integer stripeCustomerId, String stripeSourceToken, Object stripeCustomer, String expiryMonth, String expiryYear) {
        this.id = id;
        this.cardLast4Digits = cardLast4Digits;
        this.cardType = cardType;
        this.stripeCustomerId = stripeCustomerId;
        this.stripeSourceToken = stripeSourceToken;
        this.stripeCustomer = stripeCustomer;
        this.ExpiryMonth = expiryMonth;
        this.ExpiryYear = expiryYear;
    }

    /**
     * Starts false; nothing in this class derives it from the expiry fields.
     */
    private boolean expired = false;

    public String getCardLast4Digits() {
        return cardLast4Digits;
    }

    public String getCardType() {
        return cardType;
    }

    public Integer getStripeCustomerId() {
        return stripeCustomerId;
    }

    public String getStripeSourceToken() {
        return stripeSourceToken;
    }

    public Object getStripeCustomer() {
        return stripeCustomer;
    }

    public String getExpiryMonth() {
        return ExpiryMonth;
    }

    public String getExpiryYear() {
        return ExpiryYear;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
