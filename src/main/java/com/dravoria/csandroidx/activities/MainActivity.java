/*
 * Launch screen that plays a loading animation while fetching API keys. A reply with a non-empty
 * Google Maps key stores it under KEY_PLACES_API, then routes by the saved login. A valid session
 * goes to HomeScreen, an expired one gets a session-expired message, and no saved login goes to
 * GuestActivity. A failed call or an empty key shows a toast and, after a delay, swaps the
 * animation for the failure view.
 */
package com.dravoria.csandroidx.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.activities.session.GuestActivity;
import com.dravoria.csandroidx.models.apiKeys.ApiKeysRequest;
import com.dravoria.csandroidx.models.apiKeys.ApisResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    BasePreferenceHelper preferenceHelper;
    AnimationDrawable animationDrawable;
    private WebService webService;
    private ServiceHelper serviceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The drawable is set as background and then read back; the cast only works if it is an
        // AnimationDrawable.
        findViewById(R.id.anim_load).setBackground(getResources().getDrawable(R.drawable.ic_loading));
        animationDrawable = (AnimationDrawable) findViewById(R.id.anim_load).getBackground();
        animationDrawable.start();
        preferenceHelper = new BasePreferenceHelper(this);
        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://service.ridehub.example/api/");


        if (serviceHelper == null)
            serviceHelper = new ServiceHelper(this, responseListener);

        // Without a connection the failure view is scheduled, but the key request below is still
        // enqueued.
        if (!InternetHelper.CheckInternetConectivityandShowToast(this))
            HideAnimation();

        serviceHelper.enqueueCall(webService.GetApiKeys(new ApiKeysRequest(Integer.parseInt("45"))), "Api_Keys", false);

    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String tag) {


            // Only the Api_Keys tag is handled; other tags are ignored.
            if (tag.equals("Api_Keys")) {

                ApisResponse apiResponse = (ApisResponse) response;
                String key = apiResponse.getContent().getGoogleMaps();
                // A null or empty key counts as a failure, so it goes through ResponseFailure for
                // the same toast and failure view.
                if (key != null && !key.isEmpty()) {
                    preferenceHelper.setStringPrefrence("KEY_PLACES_API", key);
                    checkLogin();
                } else {
                    ResponseFailure(response, tag);
                }
            }
        }

        @Override
        public void ResponseFailure(Object response, String tag) {
            Toast.makeText(MainActivity.this, getString(R.string.sorry_operation_enviroment), Toast.LENGTH_LONG).show();
            HideAnimation();

        }
    };

    private void HideAnimation() {
        // After 2500 ms the failure view replaces the loading animation; the toast shows first.
        new Handler().postDelayed(() -> {
            findViewById(R.id.failed).setVisibility(View.VISIBLE);
            findViewById(R.id.anim_load).setVisibility(View.GONE);
        }, 2500);
    }

    private void checkLogin() {
        try {
            // All three must hold: a saved user, the login flag set, and a non-empty validity
            // string; otherwise the guest screen opens.
            if (preferenceHelper.getUser() != null && preferenceHelper.getLoginStatus() && !preferenceHelper.getLoginValidity().isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                Date now = calendar.getTime();
                calendar.setTime(now);
                // Adding 0 minutes leaves the time as now; the pattern uses 24-hour HH with an
                // am/pm marker.
                calendar.add(Calendar.MINUTE, 0);
                SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy HH:mm aa");
                // The stored validity and the current time are compared in the same text pattern;
                // true means the session is still usable.
                Boolean checkvalidity = Utilities.CheckValidity(preferenceHelper.getLoginValidity(), date.format(calendar.getTime()));
                if (checkvalidity) {
                    startActivity(new Intent(MainActivity.this, HomeScreen.class));
                    // Finishing removes the launch screen from the back stack; the guest branch
                    // does not finish it.
                    MainActivity.this.finish();
                } else {
                    Utilities.showSessionExpired(this, MainActivity.this, "Your Session has expired. Login back to use app");
                }

            } else {
                startActivity(new Intent(MainActivity.this, GuestActivity.class));
            }

        } catch (Exception e) {
            // Any exception during the check is only printed, leaving the launch screen on view.
            e.printStackTrace();
        }

    }
}
