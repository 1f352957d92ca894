/*
 * Holds one boolean mapped from the "Status" JSON key. Because the field is primitive, a missing
 * key reads as false, exactly like an explicit false.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePasswordContent {

    @SerializedName("Status")
    @Expose
    private boolean Status;

    public UpdatePasswordContent(boolean status) {
        Status = status;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
