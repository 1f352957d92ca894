/*
 * Persists session data through the key-value methods inherited from PreferenceHelper: the login
 * flag, the device and user tokens, the user, company and company-info objects, a previous car ID
 * and payment values. Each put turns an object into a JSON string with a fresh Gson, and each get
 * parses it back, so objects round-trip only through their Gson field mappings. Every method
 * passes the shared static context to the inherited helpers, so a helper must be constructed
 * before any call is made.
 */
package com.dravoria.csandroidx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.dravoria.csandroidx.helpers.PreferenceHelper;
import com.dravoria.csandroidx.models.ContentCompanyInfo;
import com.dravoria.csandroidx.models.GetCompanyCabsResponse;
import com.dravoria.csandroidx.models.UserResponse;

public class BasePreferenceHelper extends PreferenceHelper {

    private static final String FILENAME = "preferences_CS";
    private static final String KEY_LOGIN_STATUS = "islogin";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String AUTHENTICATE_USER_TOKEN = "user_token";
    private static final String KEY_USER = "user";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_JOB = "ride";
    private static final String KEY_RUNNING_JOB = "kRunningJob";
    private static final String KEY_PREVIOUS_CAR = "kPrevious_Car";
    private static final String KEY_COMPANY_INFO = "kCompany_Info";
    private static final String KEY_LOGIN_VALIDITY = "kLoginValidity";

    //Payment
    public static final String KEY_PAYMENTACCOUNT_ISADDED = "kPaymentAccount_isAdded";
    /**
     * These keys are public so that callers can pass them to the generic set and get methods; this
     * class has no payment-specific accessors.
     */
    public static final String KEY_PAYMENTACCOUNT_USERID = "kPaymentAccount_UserId";
    public static final String KEY_PAYMENTACCOUNT_USERNAME = "kPaymentAccount_UserName";
    public static final String KEY_PAYMENTACCOUNT_USEREMAIL = "kPaymentAccount_UserEmail";
    public static final String KEY_PAYMENTACCOUNT_USERPHONE = "kPaymentAccount_UserPhone";
    public static final String KEY_PAYMENTACCOUNT_CUSTOMERID = "kPaymentAccount_CustomerId";
    public static final String KEY_PAYMENTACCOUNT_CUSTOMERNAME = "kPaymentAccount_CustomerName";
    public static final String KEY_PAYMENTACCOUNT_CUSTOMERPHONE = "kPaymentAccount_CustomerPhone";


    /**
     * Static, so every instance uses the context given to the most recently constructed helper.
     * Building one with a different context changes the context for all of them.
     */
    private static Context context;

    public BasePreferenceHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the file named by FILENAME in private mode, which limits access to this app.
     */
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Only records the flag; the user, the tokens and the company entries are left as they are.
     */
    public void setLoginStatus(boolean isLoggedIn) {
        putBooleanPreference(context, KEY_LOGIN_STATUS, isLoggedIn);
    }

    public void setStringPrefrence(String key, String value) {
        putStringPreference(context, key, value);
    }

    public String getStringPrefrence(String key) {
        return getStringPreference(context, key);
    }

    public void setIntegerPrefrence(String key, int value) {
        putIntegerPreference(context, key, value);
    }

    public void setLongPrefrence(String key, long value) {
        putLongPreference(context, key, value);
    }

    public void setFloatPrefrence(String key, float value) {
        putFloatPreference(context, key, value);
    }

    public int getIntegerPrefrence(String key) {
        return getIntegerPreference(context, key);
    }

    public long getLongPrefrence(String key) {
        return getLongPreference(context, key);
    }

    /**
     * Returns a boxed Float, unlike the other getters here, which return primitives.
     */
    public Float getFloatPrefrence(String key) {
        return getFloatPreference(context, key);
    }

    public void setBooleanPrefrence(String key, boolean value) {
        putBooleanPreference(context, key, value);
    }

    public boolean getBooleanPrefrence(String key) {
        return getBooleanPreference(context, key);
    }

    public boolean getLoginStatus() {
        return getBooleanPreference(context, KEY_LOGIN_STATUS);
    }

    public void putDeviceToken(String deviceToken) {
        putStringPreference(context, KEY_DEVICE_TOKEN, deviceToken);
    }

    public String getDeviceToken() {
        return getStringPreference(context, KEY_DEVICE_TOKEN);
    }


    /**
     * Stored under "user_token", separate from the device token, which is kept under
     * "device_token".
     */
    public void putUserToken(String token) {
        putStringPreference(context, AUTHENTICATE_USER_TOKEN, token);
    }

    public String getUserToken() {
        return getStringPreference(context, AUTHENTICATE_USER_TOKEN);
    }

    /**
     * Stores the whole UserResponse as one JSON string under "user". A null userRes is stored as
     * the text "null".
     */
    public void putUser(UserResponse userRes) {
        String userJson = new GsonBuilder().create().toJson(userRes);
        putStringPreference(context, KEY_USER, userJson);
    }

    /**
     * If the stored string is null or empty, Gson's fromJson returns null, so callers must handle
     * a null user.
     */
    public UserResponse getUser() {
        String json = getStringPreference(context, KEY_USER);
        UserResponse userModel = new GsonBuilder().create().fromJson(json, UserResponse.class);
        return userModel;

    }

    public void putCompanyData(GetCompanyCabsResponse data) {
        String json = new GsonBuilder().create().toJson(data);
        putStringPreference(context, KEY_COMPANY, json);
    }

    /**
     * The same null rule as getUser applies when no company data has been stored.
     */
    public GetCompanyCabsResponse getCompany() {
        String json = getStringPreference(context, KEY_COMPANY);
        GetCompanyCabsResponse res = new GsonBuilder().create().fromJson(json, GetCompanyCabsResponse.class);
        return res;
    }

    /**
     * For example, carId 7 is stored as the text "7" and null as "null". getPreviousCar returns
     * that raw text, so callers must parse it themselves.
     */
    public void putPreviousCar(Integer carId) {
        String json = new GsonBuilder().create().toJson(carId);
        putStringPreference(context, KEY_PREVIOUS_CAR, json);
    }

    public String getPreviousCar() {
        return getStringPreference(context, KEY_PREVIOUS_CAR);
    }

    public void putCompanyInfo(ContentCompanyInfo companyInfo) {
        String json = new GsonBuilder().create().toJson(companyInfo);
        putStringPreference(context, KEY_COMPANY_INFO, json);
    }

    public ContentCompanyInfo getCompanyInfo() {
        String json = getStringPreference(context, KEY_COMPANY_INFO);
        ContentCompanyInfo companyInfo = new GsonBuilder().create().fromJson(json, ContentCompanyInfo.class);
        return companyInfo;
    }

    /**
     * Uses the literal key "ShowCardPayment", which has no constant, so reads and writes must keep
     * exactly this spelling.
     */
    public void setCardPayment(boolean b) {
        setBooleanPrefrence("ShowCardPayment", b);
    }

    public boolean getCardPayment() {
        return getBooleanPrefrence("ShowCardPayment");
    }

    /**
     * Stored as an opaque string; nothing here parses or checks it.
     */
    public String getLoginValidity() {
        return getStringPrefrence(KEY_LOGIN_VALIDITY);
    }

    public void setLoginValidity(String s) {
        setStringPrefrence(KEY_LOGIN_VALIDITY, s);
    }

}
