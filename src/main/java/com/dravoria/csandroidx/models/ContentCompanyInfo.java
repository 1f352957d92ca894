/*
 * Holds a company's contact details as Gson reads or writes them, with each field bound to a
 * capitalised JSON key by @SerializedName. The constructor fills every field except Description.
 * Description can be filled only through setDescription or by deserialization. The other fields
 * have getters only, so they cannot change after construction.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentCompanyInfo {

    public ContentCompanyInfo(Integer companyId, String companyName, String address, String city, String country, String postCode, String phoneNumber, String email, String website) {
        CompanyId = companyId;
        CompanyName = companyName;
        Address = address;
        City = city;
        Country = country;
        // The field PostCoe carries the JSON key PostCode and is returned by getPostCode, so the
        // field name differs from both the key and the getter.
        PostCoe = postCode;
        PhoneNumber = phoneNumber;
        Email = email;
        Website = website;

    }

    @SerializedName("CompanyId")
    @Expose
    private Integer CompanyId;

    @SerializedName("CompanyName")
    @Expose
    private String CompanyName;

    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("City")
    @Expose
    private String City;

    @SerializedName("Country")
    @Expose
    private String Country;

    @SerializedName("PostCode")
    @Expose
    private String PostCoe;

    @SerializedName("PhoneNumber")
    @Expose
    private String PhoneNumber;

    @SerializedName("Email")
    @Expose
    private String Email;

    @SerializedName("Website")
    @Expose
    private String Website;

    @SerializedName("Description")
    @Expose
    private String Description;

    public Integer getCompanyId() {
        return CompanyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getPostCode() {
        return PostCoe;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getWebsite() {
        return Website;
    }


    public String getDescription() {
        return Description;
    }

    /**
     * Description is the only field with a setter, and it stays null after the constructor runs
     * until this is called.
     */
    public void setDescription(String description) {
        Description = description;
    }
}
