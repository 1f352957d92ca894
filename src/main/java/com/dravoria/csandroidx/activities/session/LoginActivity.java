/*
 * Takes a password for the phone number passed in by the previous screen, signs the user in and
 * stores the session before opening HomeScreen. onClick sends a call tagged "LOGIN". Its success
 * handler saves the token, expiry, user and payment defaults, then queues a second call tagged
 * "CABS_COMPANY" that uses the token just saved. Either outcome of that second call opens
 * HomeScreen in a cleared task, so the login screens are not left on the back stack.
 */
package com.dravoria.csandroidx.activities.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.models.CompanyInfoResponse;
import com.dravoria.csandroidx.models.ContentCompanyInfo;
import com.dravoria.csandroidx.models.GetCompanyCabsResponse;
import com.dravoria.csandroidx.models.UserRequest;
import com.dravoria.csandroidx.models.UserResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.FieldValidations;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ImageButton fabLogin;
    private EditText password;
    private WebService webService;
    /**
     * Receives the session data written by the response handlers; it is created in onCreate,
     * before any request can be sent.
     */
    public BasePreferenceHelper preferenceHelper;
    private ServiceHelper serviceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImageView ivBack = findViewById(R.id.ivback);
        TextView tvCreateAcc = findViewById(R.id.tvCreateAcc);
        TextView tvForgotPassword = findViewById(R.id.tvForgotPassword);
        fabLogin = findViewById(R.id.fabLogin);
        password = findViewById(R.id.etPass);
        preferenceHelper = new BasePreferenceHelper(this);

        tvForgotPassword.setOnClickListener(this);
        tvCreateAcc.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        fabLogin.setOnClickListener(this);
        context = this;
        // Built once per instance; serviceHelper hands every response to responseListener together
        // with the tag string given to enqueueCall.
        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.example/api/");
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String type) {
            if (type.equals("LOGIN")) {
                UserResponse responseToSave = JsonHelpers.convertToModelClass(response, UserResponse.class);
                // Expiry is the current time plus the token's expiresIn seconds, saved as text in
                // MM/dd/yyyy HH:mm aa form; for example, 3600 seconds on a 14:05 login gives a
                // stamp whose time reads 15:05 PM.
                Calendar calendar = Calendar.getInstance();
                Date currentDate = calendar.getTime();
                calendar.setTime(currentDate);
                calendar.add(Calendar.SECOND, responseToSave.getContent().get(0).getToken().getExpiresIn());
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm aa");
                String validity = sdf.format(calendar.getTime());
                preferenceHelper.setLoginValidity(validity);
                // Stored as the token type, a space, then the access token; type Bearer with token
                // abc gives "Bearer abc". This exact string is read back below for the company
                // call.
                preferenceHelper.putUserToken(responseToSave.getContent().get(0).getToken().getTokenType() + " " + responseToSave.getContent().get(0).getToken().getAccessToken());
                preferenceHelper.putUser(responseToSave);
                preferenceHelper.setLoginStatus(true);
                // Each login resets the stored card to none, with id 0 and type Cash.
                preferenceHelper.setStringPrefrence("card_number", "");
                preferenceHelper.setIntegerPrefrence("card_id", 0);
                preferenceHelper.setStringPrefrence("card_type",  "Cash");
                // Company details are read from the same login response; if parsing or storing
                // throws, the error is only logged and login carries on without them.
                try {
                    CompanyInfoResponse companyInfo = JsonHelpers.convertToModelClass(response, CompanyInfoResponse.class);
                    ContentCompanyInfo companyInfoResp = companyInfo.getContent();
                    preferenceHelper.putCompanyInfo(companyInfoResp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Queued only after putUserToken, so getUserToken returns the new token.
                serviceHelper.enqueueCall(webService.getCabsCompany(preferenceHelper.getUserToken()), "CABS_COMPANY", false);
            }
            // Checked as a separate if rather than an else, but each response carries one tag, so
            // only one branch runs.
            if (type.equals("CABS_COMPANY")) {
                GetCompanyCabsResponse companyCabsResponse = JsonHelpers.convertToModelClass(response, GetCompanyCabsResponse.class);
                preferenceHelper.putCompanyData(companyCabsResponse);
                fabLogin.setEnabled(true);
                // The final flags start HomeScreen in a fresh task with the old one cleared, so
                // back from HomeScreen does not return here.
                Intent intent = new Intent(LoginActivity.this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void ResponseFailure(Object error, String type) {
            // A failed login is shown as a wrong password whatever the cause, and the button is
            // enabled again for another attempt.
            if (type.equals("LOGIN")) {
                fabLogin.setEnabled(true);
                password.setError("Invalid Password. Try again");
                password.requestFocus();
            }
            // If the company call fails, the user stays signed in and HomeScreen opens without
            // stored company data.
            if (type.equals("CABS_COMPANY")) {
                Intent intent = new Intent(LoginActivity.this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabLogin:
                // The number comes from the "phone" extra set by GuestActivity; this screen does
                // no check of its own on it.
                String mobile = getIntent().getStringExtra("phone");
                // FieldValidations.isValidLength is given the password field id and 1, and it
                // gates the whole request.
                if (FieldValidations.isValidLength(R.id.etPass, this, 1, getApplicationContext().getResources().getString(R.string.valLoginPassword))) {
                    try {
                        if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
                            // disabled until the login response re-enables it
                            fabLogin.setEnabled(false);
                            // Sends the trimmed password, the phone extra and the Firebase
                            // instance token; concatenating with the empty string turns the token
                            // into text, so a null token is sent as "null".
                            serviceHelper.enqueueCall(webService.UserLogin(new UserRequest("45", password.getText().toString().trim(), mobile, "" + FirebaseInstanceId.getInstance().getToken(), "Android")), "LOGIN", true);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.app_name) + " requires internet connection..\nMake sure you have and active internet coonection.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        // Any exception while checking or sending is logged and reported to the
                        // user as a connection message.
                        ex.printStackTrace();
                        Toast.makeText(context, "Please check you internet connection", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.tvForgotPassword:
                Intent intent = new Intent(LoginActivity.this, ResetPassword.class);
                // Passes the same phone extra on to ResetPassword.
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                startActivity(intent);
                break;
            case R.id.tvCreateAcc:
                Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent1);
                // finish removes this screen, so back from registration skips it.
                finish();
                break;
            case R.id.ivback:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
