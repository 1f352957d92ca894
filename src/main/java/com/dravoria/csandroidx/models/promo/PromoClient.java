/*
 * Mutable holder for the client tied to a promo code: a username, two name parts, a phone number
 * in two forms, and an email address. Every field is a String with a getter and a setter, and each
 * maps to a lowercase JSON key spelled the same way.
 */
package com.dravoria.csandroidx.models.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoClient {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("name1")
    @Expose
    private String name1;
    @SerializedName("name2")
    @Expose
    private String name2;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Kept as a separate string beside phone. The class does no normalising, so this field holds
     * only what the JSON or the setter gave it.
     */
    @SerializedName("phone_clear")
    @Expose
    private String phone_clear;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public PromoClient(){}

    /**
     * Assigns the arguments in order without checks, so any of them may be null.
     */
    public PromoClient(String username, String name1, String name2, String phone, String phone_clear, String email) {
        this.username = username;
        this.name1 = name1;
        this.name2 = name2;
        this.phone = phone;
        this.phone_clear = phone_clear;
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_clear() {
        return phone_clear;
    }

    public String getEmail() {
        return email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_clear(String phone_clear) {
        this.phone_clear = phone_clear;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
