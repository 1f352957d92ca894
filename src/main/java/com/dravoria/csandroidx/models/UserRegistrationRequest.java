/*
 * Request body carrying eleven strings: company id, user name, password, telephone number, email,
 * verification code, sMode, social id, social name, FCM token and device type. Values are fixed by
 * the single constructor and read back through getters. The class has no setters. Gson writes each
 * field under the key in its annotation.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegistrationRequest {

    @Expose
    @SerializedName("CompanyId")
    private String CompanyId;
    @Expose
    @SerializedName("UserName")
    private String UserName;
    @Expose
    @SerializedName("Password")
    private String Password;
    @Expose
    @SerializedName("TelephoneNo")
    private String TelephoneNo;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("VerificationCode")
    private String VerificationCode;
    @Expose
    @SerializedName("sMode")
    private String sMode;
    @Expose
    @SerializedName("SocialId")
    private String SocialId;
    @Expose
    @SerializedName("SocialName")
    private String SocialName;
    @Expose
    @SerializedName("FCM_Token")
    private String FCM_Token;
    @Expose
    @SerializedName("DeviceType")
    private String DeviceType;

    /**
     * Every argument is a String, so swapping two of them still compiles and silently sends the
     * wrong values. Keep the order: company id, user name, password, telephone, email,
     * verification code, sMode, social id, social name, FCM token, device type.
     */
    public UserRegistrationRequest(String companyId, String userName, String password, String telephoneNo, String email, String verificationCode, String sMode, String socialId, String socialName, String FCM_Token, String deviceType) {
        CompanyId = companyId;
        UserName = userName;
        Password = password;
        TelephoneNo = telephoneNo;
        Email = email;
        VerificationCode = verificationCode;
        // sMode and FCM_Token are the two parameters that match their field names exactly, so they
        // need "this.". Without it each would be assigned to itself and its field would stay null.
        this.sMode = sMode;
        SocialId = socialId;
        SocialName = socialName;
        this.FCM_Token = FCM_Token;
        DeviceType = deviceType;

    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPassword() {
        return Password;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public String getEmail() {
        return Email;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public String getsMode() {
        return sMode;
    }

    public String getSocialId() {
        return SocialId;
    }

    public String getSocialName() {
        return SocialName;
    }

    public String getFCM_Token() {
        return FCM_Token;
    }

    public String getDeviceType() {
        return DeviceType;
    }

}
