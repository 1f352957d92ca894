/*
 * Lets a user enter a phone number, checks it locally, then asks the web service whether it is
 * known and opens login or registration depending on the answer. onCreate wires the views, builds
 * one WebService and one ServiceHelper whose callbacks go to responseListener, and shows the dial
 * code for the SIM country. onClick validates the number and queues a call tagged "PHONE".
 * responseListener matches that tag, dismisses the progress dialog created in onClick and starts
 * the next screen with the trimmed number as the "phone" extra.
 */
package com.dravoria.csandroidx.activities.session;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.PhoneAvailable;
import com.dravoria.csandroidx.models.PhoneAvailableResponse;
import com.dravoria.csandroidx.utils.FieldValidations;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.helpers.UIHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;

public class GuestActivity extends AppCompatActivity implements View.OnClickListener {
    EditText phone;
    TextView reset_phone;
    ImageButton btnsubmit;
    Context context;
    ImageView ivFlag;
    TextView tvCode;
    private ServiceHelper serviceHelper;
    WebService webService;
    /**
     * Created in onClick just before the phone check is queued and dismissed by both callbacks, so
     * it is only set once a request has gone out.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest);
        phone = findViewById(R.id.etPhoneNo);
        btnsubmit = findViewById(R.id.btnSubmit);
        btnsubmit.requestFocus(67108864);
        ivFlag = findViewById(R.id.ivFlag);
        tvCode = findViewById(R.id.tvCode);
        reset_phone = findViewById(R.id.tvReset);
        btnsubmit.setOnClickListener(this);
        reset_phone.setOnClickListener(this);
        context = this;
        // Built only while still null, so each activity instance gets one client and one helper;
        // responseListener is a field initialiser, so it already exists when the helper is given
        // it here.
        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.example/api/");
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }
        // The submit button is shown only while the phone field has focus and is hidden again when
        // focus leaves it.
        phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                btnsubmit.setVisibility(View.VISIBLE);
            } else {
                btnsubmit.setVisibility(View.GONE);
            }
        });
        showCountry();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finishAffinity also closes the activities beneath this
        // one in the task, so back from here does not return to earlier screens.
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Prefers the country read from the SIM and falls back to ISO code "GB" when none is found,
     * then shows its flag and dial code; the dial code is only displayed and is not part of the
     * number sent to the service.
     */
    private void showCountry() {
        CountryPicker picker = new CountryPicker.Builder().with(context)
                .build();
        Country country = picker.getCountryFromSIM();
        if (country == null) {
            country = picker.getCountryByISO("GB");
        }
        ivFlag.setBackgroundResource(country.getFlag());
        tvCode.setText(country.getDialCode());
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String type) {
            // Only the "PHONE" tag is handled; the dialog and button are restored before parsing
            // so the screen is usable again when the user comes back to it.
            if (type.equals("PHONE")) {
                progressDialog.dismiss();
                btnsubmit.setEnabled(true);
                PhoneAvailableResponse phoneAvailableResponse = JsonHelpers.convertToModelClass(response, PhoneAvailableResponse.class);
                boolean isPhoneAvl = phoneAvailableResponse.getContent().getIsPhoneNumberAvailable();
                // A true availability flag opens LoginActivity and false opens RegisterActivity;
                // both get the trimmed field text under "phone", which LoginActivity sends with
                // the password.
                if (isPhoneAvl) {
                    Intent intent = new Intent(GuestActivity.this, LoginActivity.class);
                    intent.putExtra("phone", phone.getText().toString().trim());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GuestActivity.this, RegisterActivity.class);
                    intent.putExtra("phone", phone.getText().toString().trim());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void ResponseFailure(Object response, String type) {
            // Any failure, whatever its tag, restores the button and reveals the reset link, which
            // onClick routes to ResetPassword.
            progressDialog.dismiss();
            btnsubmit.setEnabled(true);
            btnsubmit.setClickable(true);
            reset_phone.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Checks run in this order: non-empty after trimming, the length check,
                // connectivity, then Android's Patterns.PHONE pattern; the empty, length and
                // pattern failures each put an error on the field and move focus to it, while a
                // failed connectivity check adds nothing here.
                if (phone.getText().toString().trim().length() > 0) {
                    if (FieldValidations.isValidLength(R.id.etPhoneNo, this, 7, getApplicationContext().getResources().getString(R.string.valPhoneNumbers))) {
                        try {
                            if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
                                if (Patterns.PHONE.matcher(phone.getText()).matches()) {
                                    if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
                                        // The dialog is shown and the button disabled as the call
                                        // is queued, so another tap cannot send a second check
                                        // until a callback runs.
                                        progressDialog = UIHelper.showProgressBar(context);
                                        serviceHelper.enqueueCall(webService.CheckPhoneAvailable(new PhoneAvailable("45", phone.getText().toString())), "PHONE", true);
                                        btnsubmit.setEnabled(false);
                                    }
                                } else {
                                    phone.setError("Enter valid phone number");
                                    phone.requestFocus();
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception thrown while checking or queuing is logged and
                            // reported to the user as a connection problem.
                            ex.printStackTrace();
                            Toast.makeText(context, "Please check your internet Connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        phone.setError("Enter valid Phone number");
                        phone.requestFocus();
                    }
                } else {
                    phone.setError("Enter your Phone number");
                    phone.requestFocus();
                }
                break;
            case R.id.tvReset:
                // The reset screen gets KEY_RESET_PHONE set to true and no phone extra.
                Intent intent = new Intent(this, ResetPassword.class);
                intent.putExtra("KEY_RESET_PHONE", true);
                startActivity(intent);
                break;
        }
    }
}
