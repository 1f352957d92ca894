/*
 * Wraps one telephone number bound to the JSON key TelephoneNo; it is set only by the constructor
 * or by deserialization, since there is no setter.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentTelePhone {

    public ContentTelePhone(String telephoneNo){
        TelephoneNo = telephoneNo;
    }

    @SerializedName("TelephoneNo")
    @Expose
    private String TelephoneNo;


    public String getTelephoneNo() {
        return TelephoneNo;
    }


}
