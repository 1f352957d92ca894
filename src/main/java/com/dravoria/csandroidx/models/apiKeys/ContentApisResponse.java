/*
 * Holds the company key values returned under "Content": a company ID plus Facebook and Google
 * Maps entries, all kept as raw strings behind read-only getters.
 */
package com.dravoria.csandroidx.models.apiKeys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentApisResponse {

    /**
     * CompanyId is a String here but ApiKeysRequest sends it as an Integer, so compare it as text
     * or parse it first.
     */
    @SerializedName("CompanyId")
    @Expose
    private String CompanyId;
    @SerializedName("FacebookId")
    @Expose
    private String FacebookId;
    @SerializedName("FacebookProtocol")
    @Expose
    private String FacebookProtocol;
    @SerializedName("GoogleMaps")
    @Expose
    private String GoogleMaps;

    public ContentApisResponse(String companyId, String facebookId, String facebookProtocol, String googleMaps) {
        CompanyId = companyId;
        FacebookId = facebookId;
        FacebookProtocol = facebookProtocol;
        GoogleMaps = googleMaps;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getFacebookId() {
        return FacebookId;
    }

    public String getFacebookProtocol() {
        return FacebookProtocol;
    }

    public String getGoogleMaps() {
        return GoogleMaps;
    }
}
