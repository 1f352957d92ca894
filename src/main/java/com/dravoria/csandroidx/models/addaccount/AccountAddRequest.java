/*
 * Request body carrying the user name and password entered to link an account, serialized by Gson
 * under the UserName and Password keys.
 */
package com.dravoria.csandroidx.models.addaccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountAddRequest {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Password")
    @Expose
    private String password;

    /**
     * Takes both values as entered, with no trimming or checks.
     */
    public AccountAddRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
