/*
 * Holds the reply to an add-account request: Message, DevMessage and one AddAccountContent holding
 * the linked account's details, each filled by Gson from its JSON key.
 */
package com.dravoria.csandroidx.models.addaccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAccountResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Null when the reply has no Content key, so callers check it before reading the account's
     * ids.
     */
    @SerializedName("Content")
    @Expose
    private AddAccountContent content;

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

    public AddAccountContent getContent() {
        return content;
    }

    public void setContent(AddAccountContent content) {
        this.content = content;
    }
}
