/*
 * Holds the Boolean from the JSON key IsPhoneNumberAvailable, with the same key and shape as
 * ContentEmail; null means the key was missing.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentPhone {

    @SerializedName("IsPhoneNumberAvailable")
    @Expose
    private Boolean isPhoneNumberAvailable;

    public Boolean getIsPhoneNumberAvailable() {
        return isPhoneNumberAvailable;
    }

    public void setIsPhoneNumberAvailable(Boolean isPhoneNumberAvailable) {
        this.isPhoneNumberAvailable = isPhoneNumberAvailable;
    }

}
