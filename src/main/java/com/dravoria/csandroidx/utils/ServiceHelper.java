/*
 * Wraps a Retrofit call so that screens get one callback path for all outcomes. enqueueCall first
 * checks connectivity and, if asked, shows a progress dialog that the user cannot cancel. It then
 * runs the call asynchronously and sorts the result by HTTP status. Statuses 200 and 201 go to the
 * listener as success. Status 429 shows a rate-limit dialog and 401 a session-expired dialog, and
 * neither of these notifies the listener. Any other status, or a transport failure, goes to the
 * listener as a failure. The tag passed in is echoed back so that one listener can tell its calls
 * apart. One dialog is built per helper and reused for every call made through it.
 */
package com.dravoria.csandroidx.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceHelper<T> {

    private Activity context;


    private WebServiceResponseListener serviceResponseLisener;
    private ProgressDialog progressDialog;

    public ServiceHelper(Activity context, WebServiceResponseListener serviceResponseListener) {
        this.serviceResponseLisener = serviceResponseListener;
        this.context = context;
        // The dialog is built once here and reused on every call, and it can only be closed by the
        // callbacks below. Back presses and outside touches are ignored so the screen stays
        // blocked until the call finishes.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(this.context.getString(R.string.com_facebook_loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void enqueueCall(Call<T> call, final String tag, final boolean isVisible) {
        // With no connectivity the method returns without enqueuing, so the listener gets neither
        // a success nor a failure for this tag.
        if (!InternetHelper.CheckInternetConectivityandShowToast(context)) {
            return;
        }
        // Passing false lets a background call run without blocking the screen; the dismiss checks
        // in the callbacks still pass harmlessly.
        if (isVisible) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // The dialog is dismissed before the status is checked, so every response code
                // clears it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Only 200 and 201 count as success; any other 2xx status falls to the default
                // branch.
                switch (response.code()) {
                    case 200:
                        serviceResponseLisener.ResponseSuccess(response.body(), tag);
                        break;
                    case 201:
                        serviceResponseLisener.ResponseSuccess(response.body(), tag);
                        break;
                    case 429:

                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // The error body is a stream that can be read once, so it is read into
                            // a string here and then searched and logged.
                            String failure = Objects.requireNonNull(response.errorBody()).string();
                            Log.e("Failure", failure);

                            // The three checks are independent, so error text containing more than
                            // one of these words shows more than one dialog. Text with none of
                            // them shows nothing.
                            if (failure.contains("Minute")) {
                                Utilities.showCustomDialog(context, "You have placed too many requests, Try again after 2 Minutes.");
                            }


                            if (failure.contains("Hour")) {
                                Utilities.showCustomDialog(context, "You have placed too many requests, Try again after 1 Hour.");

                            }


                            if (failure.contains("Day")) {
                                Utilities.showCustomDialog(context, "You have reached 24 Hrs request limit. Please contact " + context.getString(R.string.app_name) + " Office");

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    // A 401 is handled here and never reaches the listener, so callers waiting on
                    // this tag get no callback.
                    case 401:
                        Log.e("Auth Failed at: ", tag);
                        Utilities.showSessionExpired(context, context, "Your Session has expired. Login back to use app");
                        break;
                    default:
                        // For error statuses Retrofit leaves body() null and puts the payload in
                        // errorBody(). A 500, for example, passes the error body to the listener.
                        InternetHelper.CheckInternetConectivityandShowToast(context);

                        if (response.body() == null)
                            serviceResponseLisener.ResponseFailure(response.errorBody(), tag);
                        else
                            serviceResponseLisener.ResponseFailure(response.body(), tag);
                        break;
                }


            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Log.e("Failed", "nothing here");
                serviceResponseLisener.ResponseFailure(null, tag);
                t.printStackTrace();
                Log.e(ServiceHelper.class.getSimpleName() + " by tag: " + tag, t.toString());
            }

        });
    }
}
