/*
 * Holds company settings parsed by Gson: the company id and name, per-platform app names, versions
 * and version messages, and payment and car-display settings. Every field is a nullable reference,
 * so any key missing from the JSON leaves its field null. There is no explicit constructor; Java
 * supplies the no-argument one that Gson can use.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("CompanyId")
    @Expose
    private Integer companyId;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("IosAppName")
    @Expose
    private String iosAppName;
    /**
     * Versions are kept as unparsed strings, so comparing them with an installed version is left
     * to the caller; plain string comparison would order 1.10 before 1.9.
     */
    @SerializedName("IosVersion")
    @Expose
    private String iosVersion;
    @SerializedName("AndroidAppName")
    @Expose
    private String androidAppName;
    @SerializedName("AndroidAppVersion")
    @Expose
    private String androidAppVersion;
    @SerializedName("IosVersionMessage")
    @Expose
    private String iosVersionMessage;
    @SerializedName("AndroidVersionMessage")
    @Expose
    private String androidVersionMessage;
    /**
     * Payments and ShowCars are strings, not booleans, so callers must match the exact text the
     * server sends.
     */
    @SerializedName("Payments")
    @Expose
    private String payments;
    @SerializedName("ShowCars")
    @Expose
    private String showCars;

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIosAppName() {
        return iosAppName;
    }

    public void setIosAppName(String iosAppName) {
        this.iosAppName = iosAppName;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public String getAndroidAppName() {
        return androidAppName;
    }

    public void setAndroidAppName(String androidAppName) {
        this.androidAppName = androidAppName;
    }

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public void setAndroidAppVersion(String androidAppVersion) {
        this.androidAppVersion = androidAppVersion;
    }

    public String getIosVersionMessage() {
        return iosVersionMessage;
    }

    public void setIosVersionMessage(String iosVersionMessage) {
        this.iosVersionMessage = iosVersionMessage;
    }

    public String getAndroidVersionMessage() {
        return androidVersionMessage;
    }

    public void setAndroidVersionMessage(String androidVersionMessage) {
        this.androidVersionMessage = androidVersionMessage;
    }

    public String getPayments() {
        return payments;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    public String getShowCars() {
        return showCars;
    }

    public void setShowCars(String showCars) {
        this.showCars = showCars;
    }

}
