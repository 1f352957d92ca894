/*
 * Models the JSON envelope returned for company cabs: a message, a developer message and a list of
 * ContentCompanyCabs entries. Gson fills it through the no-argument constructor and the annotated
 * fields.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCompanyCabsResponse {

    /**
     * Typed as Object, so Gson produces whatever JSON type arrives, such as a String, a Double for
     * a number, or null.
     */
    @SerializedName("Message")
    @Expose
    private Object message;
    @SerializedName("DevMessage")
    @Expose
    private Object devMessage;
    /**
     * Gson runs the no-argument constructor, so this null initializer holds when "Content" is
     * absent. Callers get null rather than an empty list and must check it before iterating.
     */
    @SerializedName("Content")
    @Expose
    private List<ContentCompanyCabs> content = null;

    public GetCompanyCabsResponse() {
    }

    public GetCompanyCabsResponse(Object message, Object devMessage, List<ContentCompanyCabs> content) {
        super();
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

    public List<ContentCompanyCabs> getContent() {
        return content;
    }

    public void setContent(List<ContentCompanyCabs> content) {
        this.content = content;
    }
}
