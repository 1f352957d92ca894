/*
 * Pairs a company id and a telephone number, both Strings under the keys CompanyId and Telephone,
 * for Gson serialisation.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {


    /**
     * The only constructor takes both values, so there is no empty form; the setters allow either
     * value to be changed afterwards.
     */
    public ForgetPasswordRequest(String companyId, String telephone){
        CompanyId = companyId;
        Telephone = telephone;
    }

    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;

    @SerializedName("Telephone")
    @Expose
    private String Telephone;

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

}
