/*
 * Confirms a code the user types against a number passed in by the caller and, on a match,
 * registers the account using details from the intent extras. submitCode compares the pin, then
 * makeSignup queues a call tagged "REGISTER". On success, the handler stores the token, user and
 * company details and queues "CABS_COMPANY" with the stored token. Either result of that call
 * opens HomeScreen and closes this task's earlier activities.
 */
package com.dravoria.csandroidx.activities.session;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.models.CompanyInfoResponse;
import com.dravoria.csandroidx.models.ContentCompanyInfo;
import com.dravoria.csandroidx.models.GetCompanyCabsResponse;
import com.dravoria.csandroidx.models.UserRegistrationRequest;
import com.dravoria.csandroidx.models.UserResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.helpers.UIHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.dravoria.csandroidx.utils.view.PinEntryEditText;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PhoneVericationActivity extends AppCompatActivity {
    Button submit;
    private String social_media_type = "";
    private String phone = "";
    private String social_media_id = "";
    private String user_name;
    private String password;
    private String email;
    PinEntryEditText pinEntryEditText;
    /**
     * Set from the "random_number" extra; it is both the expected pin and the code value sent with
     * the registration.
     */
    private int randomNumber = 0;
    public BasePreferenceHelper preferenceHelper;
    private ServiceHelper serviceHelper;
    private WebService webService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout and action bar inflate with this style.
        setTheme(R.style.ActionBar);
        setContentView(R.layout.activity_phone_verication);

        submit = findViewById(R.id.btnVerifyCode);
        pinEntryEditText = findViewById(R.id.peetMobilePinCode);
        submit.setOnClickListener(v -> submitCode());
        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.example/api/");
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }
        // If the activity has no support action bar, requireNonNull throws, and both the title and
        // the up arrow are skipped after logging.
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.ver_code));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // All signup fields come from the caller's extras; a missing string extra replaces the
        // empty default with null.
        social_media_type = getIntent().getStringExtra("social_type");
        social_media_id = getIntent().getStringExtra("social_id");
        user_name = getIntent().getStringExtra("social_name");
        password = getIntent().getStringExtra("social_password");
        phone = getIntent().getStringExtra("social_phone");
        email = getIntent().getStringExtra("social_email");
        randomNumber = getIntent().getIntExtra("random_number", 0);
        preferenceHelper = new BasePreferenceHelper(this);
    }

    public void submitCode() {
        // The pin must equal the number's decimal text exactly; with random number 4821 only
        // "4821" matches, while "04821" or " 4821" does not.
        if (pinEntryEditText.getText().toString().equals("" + randomNumber)) {
            pinEntryEditText.setCursorVisible(false);
            Utilities.hideKeyboard(PhoneVericationActivity.this);
            makeSignup();
        } else {
            // A wrong pin only shows a snackbar; the entered text and cursor stay as they were.
            UIHelper.showSnackBarLong(pinEntryEditText, getString(R.string.err_pin));
        }
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String type) {
            // Unlike login, registration saves no expiry time and does not reset the card
            // preferences.
            if (type.equals("REGISTER")) {
                UserResponse responseregister = JsonHelpers.convertToModelClass(response, UserResponse.class);
                preferenceHelper.putUserToken(responseregister.getContent().get(0).getToken().getTokenType() + " " + responseregister.getContent().get(0).getToken().getAccessToken());
                preferenceHelper.putUser(responseregister);
                preferenceHelper.setLoginStatus(true);
                // Company details are read from the same registration response; a parse or storing
                // failure is only logged and registration continues.
                try {
                    CompanyInfoResponse companyInfo = JsonHelpers.convertToModelClass(response, CompanyInfoResponse.class);
                    ContentCompanyInfo companyInfoResp = companyInfo.getContent();
                    preferenceHelper.putCompanyInfo(companyInfoResp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Queued after putUserToken, so the company call carries the new token.
                serviceHelper.enqueueCall(webService.getCabsCompany(preferenceHelper.getUserToken()), "CABS_COMPANY", false);
            } else if (type.equals("CABS_COMPANY")) {
                GetCompanyCabsResponse companyCabsResponse = JsonHelpers.convertToModelClass(response, GetCompanyCabsResponse.class);
                preferenceHelper.putCompanyData(companyCabsResponse);
                Intent intent = new Intent(PhoneVericationActivity.this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called after startActivity, finishAffinity closes this screen and those below it
                // in the task, leaving HomeScreen.
                finishAffinity();
            }
        }

        @Override
        public void ResponseFailure(Object error, String type) {
            // Only a failed company call is acted on, by opening HomeScreen anyway; a failed
            // REGISTER leaves the user on this screen.
            if (type.equals("CABS_COMPANY")) {
                Intent intent = new Intent(PhoneVericationActivity.this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The up arrow acts as back, and false is returned for this item instead of the superclass
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    void makeSignup() {
        try {
            if (InternetHelper.CheckInternetConectivityandShowToast(PhoneVericationActivity.this)) {
                // Sends the extras, the pin as text, the literal "InsertRec" and the Firebase
                // token; no request is sent when the connectivity check fails.
                serviceHelper.enqueueCall(webService.UserRegistration(new UserRegistrationRequest("45", user_name, password, phone, email, ""+randomNumber, "InsertRec",social_media_id,social_media_type, FirebaseInstanceId.getInstance().getToken(), "Android")), "REGISTER", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(PhoneVericationActivity.this, "Please check your internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
