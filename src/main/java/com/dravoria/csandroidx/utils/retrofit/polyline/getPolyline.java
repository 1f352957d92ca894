package com.dravoria.csandroidx.utils.retrofit.polyline;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoint that returns routing data as raw JSON for an origin and destination.
 */
public interface getPolyline {
    /**
     * Each argument becomes a query parameter on the relative path json.
     */
    @GET("json")
    Call<JsonObject> getPolylineData(@Query("origin") String origin,
                                     @Query("destination") String destination, @Query("key") String mapsKey);
}
