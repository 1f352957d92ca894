/*
 * Builds Retrofit clients for the app's WebService and getPolyline interfaces, with Gson
 * conversion and callbacks delivered on the main thread.
 */
package com.dravoria.csandroidx.utils.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravoria.csandroidx.utils.retrofit.polyline.getPolyline;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebServiceFactory {

    private static Retrofit getRetrofit(String url) {
        // A webservice.url system property, when set, replaces the given url. The handler executor
        // runs callbacks on the main looper so they can touch views. Each call builds a new
        // Retrofit instance.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("webservice.url", url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static WebService getWebServiceInstanceWithCustomInterceptor(Context context, String url) {
        return getRetrofit(url).create(WebService.class);
    }

    public static getPolyline getPolylineInstance(String url) {
        return getRetrofit(url).create(getPolyline.class);
    }
}
