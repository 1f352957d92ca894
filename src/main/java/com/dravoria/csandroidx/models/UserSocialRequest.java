/*
 * Request body holding a company id and a social id, name and access token, all strings that Gson
 * serializes under their annotated keys. The constructor fills every field at once, and each
 * setter replaces a single value before the object is sent.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSocialRequest {

    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;
    @SerializedName("SocialId")
    @Expose
    private String SocialId;
    @SerializedName("SocialName")
    @Expose
    private String SocialName;
    @SerializedName("SocialAccessToken")
    @Expose
    private String SocialAccessToken;

    /**
     * The arguments are positional and all of type String, so swapping SocialId and SocialName
     * still compiles. Each value is stored as given, null included.
     */
    public UserSocialRequest(String CompanyId, String SocialId, String SocialName, String SocialAccessToken) {
        this.CompanyId = CompanyId;
        this.SocialId = SocialId;
        this.SocialName = SocialName;
        this.SocialAccessToken = SocialAccessToken;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getSocialId() {
        return SocialId;
    }

    public void setSocialId(String socialId) {
        SocialId = socialId;
    }

    public String getSocialName() {
        return SocialName;
    }

    public void setSocialName(String socialName) {
        SocialName = socialName;
    }

    public String getSocialAccessToken() {
        return SocialAccessToken;
    }

    public void setSocialAccessToken(String socialAccessToken) {
        SocialAccessToken = socialAccessToken;
    }
}
