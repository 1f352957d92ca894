/*
 * Result of a promo-code check: the code's numeric id, the client ID and the code text, plus the
 * nested PromoCampaign and PromoClient objects that Gson parses. Getters and setters give plain
 * access with no validation.
 */
package com.dravoria.csandroidx.models.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePromoResponseContent {

    @SerializedName("campaign")
    @Expose
    private PromoCampaign Campaign;
    @SerializedName("client")
    @Expose
    private PromoClient Client;
    /**
     * Defaults to 0 when absent from the JSON, so a missing id cannot be told apart from an id of
     * 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Read from the snake_case key "client_id" and kept as a String, unlike the int id.
     */
    @SerializedName("client_id")
    @Expose
    private String ClientId;
    @SerializedName("code")
    @Expose
    private String Code;

    public ValidatePromoResponseContent (){}

    public ValidatePromoResponseContent(PromoCampaign campaign, PromoClient client, int id, String clientId, String code) {
        this.Campaign = campaign;
        this.Client = client;
        this.id = id;
        this.ClientId = clientId;
        this.Code = code;
    }

    public PromoCampaign getCampaign() {
        return Campaign;
    }

    public PromoClient getClient() {
        return Client;
    }

    public int getId() {
        return id;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getCode() {
        return Code;
    }

    public void setCampaign(PromoCampaign campaign) {
        Campaign = campaign;
    }

    public void setClient(PromoClient client) {
        Client = client;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public void setCode(String code) {
        Code = code;
    }
}
