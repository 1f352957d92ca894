/*
 * Request body that sends one promo code under the JSON key "PromoCode". The constructor sets it
 * once, and nothing changes it afterwards.
 */
package com.dravoria.csandroidx.models.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePromoBody {

    public ValidatePromoBody (String promoCode){
        this.promoCode=promoCode;
    }

    @SerializedName("PromoCode")
    @Expose
    private String promoCode;

    public String getPromoCode() {
        return promoCode;
    }
}
