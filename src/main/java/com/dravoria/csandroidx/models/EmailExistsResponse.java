/*
 * Gson target for a reply with Message, DevMessage and a ContentEmail object under Content.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailExistsResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    /**
     * Null when the reply has no Content key, so check it before reading its fields.
     */
    @SerializedName("Content")
    @Expose
    private ContentEmail content;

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

    public ContentEmail getContent() {
        return content;
    }

    public void setContent(ContentEmail content) {
        this.content = content;
    }
}
