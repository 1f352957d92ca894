/*
 * Wraps the integer read from the JSON key Result; because it is a primitive int, it reads 0 when
 * the key is absent.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentOperationalArea {

    @SerializedName("Result")
    @Expose
    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

}
