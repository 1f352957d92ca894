/*
 * Holds the reply to a promo-code validation: Message, DevMessage and one
 * ValidatePromoResponseContent payload, each filled by Gson from the key in its @SerializedName.
 */
package com.dravoria.csandroidx.models.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePromoResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Stays null when the reply omits Content, so callers check it before reading the promo
     * details.
     */
    @SerializedName("Content")
    @Expose
    private ValidatePromoResponseContent content;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }

    public ValidatePromoResponseContent getContent() {
        return content;
    }

    public void setContent(ValidatePromoResponseContent content) {
        this.content = content;
    }
}
