/*
 * Request body carrying an old and a new password as strings under "OldPassword" and
 * "NewPassword". Values come from the two-argument constructor and can be replaced with the
 * setters.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePasswordRequest {

    @SerializedName("OldPassword")
    @Expose
    private String OldPassword;
    @SerializedName("NewPassword")
    @Expose
    private String NewPassword;

    /**
     * There is no no-argument constructor. If Gson ever deserializes this class, it creates
     * instances without running any constructor.
     */
    public UpdatePasswordRequest(String oldPassword, String newPassword) {
        OldPassword = oldPassword;
        NewPassword = newPassword;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
