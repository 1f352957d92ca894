/*
 * Carries a single Gson-read setting for whether card payment is shown; a missing key leaves the
 * Boolean null rather than false.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentCardInfo {
    @SerializedName("ShowCardPayment")
    @Expose
    private Boolean ShowCardPayment;

    public Boolean getShowCardPayment() {
        return ShowCardPayment;
    }

    public void setShowCardPayment(Boolean showCardPayment) {
        ShowCardPayment = showCardPayment;
    }

}
