/*
 * Request body pairing a company id with a telephone number, both strings serialized under
 * "CompanyId" and "TelephoneNo".
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneAvailable {
    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;
    @SerializedName("TelephoneNo")
    @Expose
    private String TelephoneNo;

    /**
     * The only constructor requires both values. The parameters differ from the fields in the case
     * of their first letter, so the bare assignments reach the fields.
     */
    public PhoneAvailable(String companyId, String telephoneNo) {
        CompanyId = companyId;
        TelephoneNo = telephoneNo;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }
}
