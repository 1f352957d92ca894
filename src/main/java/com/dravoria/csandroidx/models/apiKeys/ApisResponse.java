/*
 * Response envelope holding a user message, a developer message and one nested ContentApisResponse
 * under "Content". Its fields are set only by the constructor or by Gson, and the getters return
 * them unchanged.
 */
package com.dravoria.csandroidx.models.apiKeys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApisResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("DevMessage")
    @Expose
    private String devMessage;
    @SerializedName("Content")
    @Expose
    private ContentApisResponse content;

    public ApisResponse(String message, String devMessage, ContentApisResponse content) {
        this.message = message;
        this.devMessage = devMessage;
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public ContentApisResponse getContent() {
        return content;
    }
}
