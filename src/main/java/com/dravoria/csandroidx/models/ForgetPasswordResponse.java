/*
 * Gson target for a reply with Message, DevMessage and Content, the last mapped to a
 * ContentTelePhone object.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Stays null if Content is missing from the reply, and a nested read then throws
     * NullPointerException.
     */
    @SerializedName("Content")
    @Expose
    private ContentTelePhone content;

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

    public ContentTelePhone getContent() {
        return content;
    }

    public void setContent(ContentTelePhone content) {
        this.content = content;
    }
}
