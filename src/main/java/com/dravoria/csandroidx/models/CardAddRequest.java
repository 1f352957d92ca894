/*
 * Holds the card details sent when adding a payment card, serialized by Gson under the keys in
 * @SerializedName. The card number and Cvv are strings, so leading zeros survive, while expiry
 * month and year are nullable integers; the class stores values as given and checks none of them.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardAddRequest {
    @SerializedName("CardHolderName")
    @Expose
    private String cardHolderName;
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    /**
     * Boxed Integer: an unset month stays null and is left out of Gson's default output instead of
     * being sent as 0.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private Integer expiryMonth;
    @SerializedName("ExpiryYear")
    @Expose
    private Integer expiryYear;
    @SerializedName("TelephoneNo")
    @Expose
    private String telephoneNo;
    @SerializedName("CompanyId")
    @Expose
    private Integer companyId;
    @SerializedName("Cvv")
    @Expose
    private String cvv;

    /**
     * No args constructor for use in serialization
     *
     */
    public CardAddRequest() {
    }

    /**
     * Parameters follow the field order; month and year are both Integer, so passing 2027 as month
     * and 5 as year still compiles.
     */
    public CardAddRequest(String cardHolderName, String cardNo, Integer expiryMonth, Integer expiryYear, String telephoneNo, Integer companyId, String cvv) {
        super();
        this.cardHolderName = cardHolderName;
        this.cardNo = cardNo;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.telephoneNo = telephoneNo;
        this.companyId = companyId;
        this.cvv = cvv;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public Integer getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        this.telephoneNo = telephoneNo;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

}
