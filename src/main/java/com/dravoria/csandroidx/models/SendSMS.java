/*
 * Request body for sending a text message: a company id, a telephone number and the message text.
 * It is built in one constructor call and serialized by Gson under the keys CompanyId, Telephone
 * and Message.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendSMS {

    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("Telephone")
    @Expose
    private String telephone;
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Stores the three values as given, with no checks, so null or empty strings pass through to
     * the request unchanged.
     */
    public SendSMS(String companyId, String telephone, String message) {
        this.companyId = companyId;
        this.telephone = telephone;
        this.message = message;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
