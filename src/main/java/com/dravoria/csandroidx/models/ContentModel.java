/*
 * Gson target for a Content block holding a Token and a User, each a nested static class filled
 * from the JSON objects of the same names. Either one is null when its key is missing.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentModel {

    @SerializedName("Token")
    @Expose
    private Token token;
    @SerializedName("User")
    @Expose
    private User user;

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Token values are kept exactly as received from TokenType, AccessToken and ExpiresIn. Nothing
     * here joins them into a header or tracks expiry.
     */
    public static class Token {

        @SerializedName("TokenType")
        @Expose
        private String tokenType;
        @SerializedName("AccessToken")
        @Expose
        private String accessToken;
        /**
         * A boxed Integer, so an absent key gives null, and unboxing that null into an int throws
         * NullPointerException.
         */
        @SerializedName("ExpiresIn")
        @Expose
        private Integer expiresIn;

        public String getTokenType() {
            return tokenType;
        }

        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public Integer getExpiresIn() {
            return expiresIn;
        }

        public void setExpiresIn(Integer expiresIn) {
            this.expiresIn = expiresIn;
        }
    }

    /**
     * User details are keyed UserName, EmailAddress, TelephoneNo and CompanyID. CompanyID is a
     * boxed Integer here, unlike the String CompanyId sent in EmailExists.
     */
    public static class User {

        @SerializedName("UserName")
        @Expose
        private String userName;
        @SerializedName("EmailAddress")
        @Expose
        private String emailAddress;
        @SerializedName("TelephoneNo")
        @Expose
        private String telephoneNo;
        @SerializedName("CompanyID")
        @Expose
        private Integer companyID;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getTelephoneNo() {
            return telephoneNo;
        }

        public void setTelephoneNo(String telephoneNo) {
            this.telephoneNo = telephoneNo;
        }

        public Integer getCompanyID() {
            return companyID;
        }

        public void setCompanyID(Integer companyID) {
            this.companyID = companyID;
        }
    }
}
