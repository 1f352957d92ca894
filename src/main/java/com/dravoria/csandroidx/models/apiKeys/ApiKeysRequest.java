/*
 * Request body carrying a single company ID, which Gson writes under the JSON key "CompanyId".
 */
package com.dravoria.csandroidx.models.apiKeys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiKeysRequest {

    @SerializedName("CompanyId")
    @Expose
    private Integer CompanyId;

    public ApiKeysRequest(int CompanyId ){
        this.CompanyId = CompanyId;
    }

}
