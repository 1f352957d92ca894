/*
 * Describes one company's app-release settings as delivered in a version response: the current
 * Android and iOS version numbers with their messages, the flags for payments and showing cars,
 * and the app and company names. Gson fills it from JSON keys, some of which differ from the field
 * names. The getters only read, and there are no setters.
 */
package com.dravoria.csandroidx.models.appVersion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionContent {
    @SerializedName("CompanyId")
    @Expose
    private int CompanyId;
    /**
     * The JSON key is "AndroidAppVersion", not the field name, so the field can be renamed freely,
     * but changing the annotation breaks parsing.
     */
    @SerializedName("AndroidAppVersion")
    @Expose
    private float Androidversion;
    @SerializedName("IosVersion")
    @Expose
    private float Iosversion;
    @SerializedName("AndroidVersionMessage")
    @Expose
    private String AndroidMessage;

    @SerializedName("IosVersionMessage")
    @Expose
    private String IosVersionMessage;

    /**
     * Both boolean flags default to false when their key is missing from the JSON.
     */
    @SerializedName("Payments")
    @Expose
    private boolean Payments;
    @SerializedName("ShowCars")
    @Expose
    private boolean ShowCars;

    /**
     * Also assigns the three name fields declared further down; field declaration order has no
     * effect here.
     */
    public AppVersionContent(int companyId, float androidversion, float iosversion, String androidMessage, String iosVersionMessage, boolean payments, boolean showCars, String companyName, String iosAppName, String androidAppName) {
        CompanyId = companyId;
        Androidversion = androidversion;
        Iosversion = iosversion;
        AndroidMessage = androidMessage;
        IosVersionMessage = iosVersionMessage;
        Payments = payments;
        ShowCars = showCars;
        CompanyName = companyName;
        IosAppName = iosAppName;
        AndroidAppName = androidAppName;
    }

    @SerializedName("CompanyName")
    @Expose
    private String CompanyName;
    @SerializedName("IosAppName")
    @Expose
    private String IosAppName;
    @SerializedName("AndroidAppName")
    @Expose
    private String AndroidAppName;

    public int getCompanyId() {
        return CompanyId;
    }

    public float getAndroidversion() {
        return Androidversion;
    }

    public float getIosversion() {
        return Iosversion;
    }

    public String getAndroidMessage() {
        return AndroidMessage;
    }

    public String getIosVersionMessage() {
        return IosVersionMessage;
    }

    public boolean isPayments() {
        return Payments;
    }

    public boolean isShowCars() {
        return ShowCars;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getIosAppName() {
        return IosAppName;
    }

    public String getAndroidAppName() {
        return AndroidAppName;
    }
}
