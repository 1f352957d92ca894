/*
 * Mutable description of a promo campaign's discount: a rate, a fixed amount, a validity window
 * and a type string. Gson can build it through the no-argument constructor, and callers can fill
 * it or change it through the setters.
 */
package com.dravoria.csandroidx.models.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCampaign {

    /**
     * Both discount fields are always present and default to 0 when missing from the JSON. The
     * class never combines them or chooses between them.
     */
    @SerializedName("discount_rate")
    @Expose
    private double discount_rate;
    @SerializedName("discount_fixed")
    @Expose
    private double discount_fixed;
    /**
     * The period bounds stay exactly as the raw strings received; nothing here parses or compares
     * them.
     */
    @SerializedName("period_from")
    @Expose
    private String period_from;
    @SerializedName("period_till")
    @Expose
    private String period_till;
    @SerializedName("type")
    @Expose
    private String type;

    public PromoCampaign(){}

    public PromoCampaign(double discount_rate, double discount_fixed, String period_from, String period_till, String type) {
        this.discount_rate = discount_rate;
        this.discount_fixed = discount_fixed;
        this.period_from = period_from;
        this.period_till = period_till;
        this.type = type;
    }

    public double getDiscount_rate() {
        return discount_rate;
    }

    public double getDiscount_fixed() {
        return discount_fixed;
    }

    public String getPeriod_from() {
        return period_from;
    }

    public String getPeriod_till() {
        return period_till;
    }

    public String getType() {
        return type;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }

    public void setDiscount_fixed(double discount_fixed) {
        this.discount_fixed = discount_fixed;
    }

    public void setPeriod_from(String period_from) {
        this.period_from = period_from;
    }

    public void setPeriod_till(String period_till) {
        this.period_till = period_till;
    }

    public void setType(String type) {
        this.type = type;
    }
}
