/*
 * Wraps a server reply read by Gson: a Message, a DevMessage and a Content object holding company
 * data. Message and DevMessage are untyped, so Gson fills them with whatever JSON type arrives.
 */
package com.dravoria.csandroidx.models;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyInfoResponse {
    @SerializedName("Message")
    @Expose
    private Object message;

    @SerializedName("Content")
    @Expose
    private ContentCompanyInfo content = null;

    @SerializedName("DevMessage")
    @Expose
    private Object devMessage;

    /**
     * No args constructor for use in serialization
     *
     */
    public CompanyInfoResponse() {
    }

    public CompanyInfoResponse(Object message, Object devMessage, ContentCompanyInfo content) {
        this.message = message;
        this.devMessage = devMessage;
        this.content = content;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(Object devMessage) {
        this.devMessage = devMessage;
    }

    public ContentCompanyInfo getContent() {
        return content;
    }

    public void setContent(ContentCompanyInfo content) {
        // Logs before assigning, so a null argument throws from toString() and keeps the old
        // content; Gson sets the field directly, so parsing never reaches this log.
        Log.e("Here Loging",content.toString());
        this.content = content;
    }
}
