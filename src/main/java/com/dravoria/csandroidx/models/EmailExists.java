/*
 * Request body built through the constructor and serialized by Gson under the keys CompanyId and
 * Email; the company id is sent as a String.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailExists {

    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("Email")
    @Expose
    private String email;

    /**
     * Both values are stored exactly as given, nulls included.
     */
    public EmailExists(String companyId, String email) {
        this.companyId = companyId;
        this.email = email;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
