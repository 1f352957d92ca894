/*
 * Request body carrying a company id, password, telephone number, FCM token and device type as
 * strings. They are set once by the five-argument constructor and read back through getters only.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequest {

    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;
    @SerializedName("Password")
    @Expose
    private String Password;
    @SerializedName("TelephoneNo")
    @Expose
    private String TelephoneNo;
    @SerializedName("FCM_Token")
    @Expose
    private String FCM_Token;
    @SerializedName("DeviceType")
    @Expose
    private String DeviceType;

    /**
     * All five parameters are strings, so callers must keep the order: company id, password,
     * telephone, token, device type. FCM_Token needs "this." because its parameter has the same
     * name as the field.
     */
    public UserRequest(String companyId, String password, String telephoneNo, String FCM_Token, String deviceType) {
        CompanyId = companyId;
        Password = password;
        TelephoneNo = telephoneNo;
        this.FCM_Token = FCM_Token;
        DeviceType = deviceType;

    }

    public String getCompanyId() {
        return CompanyId;
    }


    public String getPassword() {
        return Password;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public String getFCM_Token() {
        return FCM_Token;
    }

    public String getDeviceType() {
        return DeviceType;
    }

}
