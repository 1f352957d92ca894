/*
 * Request body carrying a company id, an email and an SMS text. Gson writes each field under its
 * annotated key, and the class has no getters.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResetRequest {

    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("SMSText")
    @Expose
    private String SMSText;

    public UserResetRequest(String CompanyId, String email, String SMSText) {
        this.CompanyId = CompanyId;
        this.email = email;
        this.SMSText = SMSText;
    }
}
