/*
 * Runs the sign-up screen. createAccount validates the form, then a chain of server calls runs one
 * after another, each tagged and answered through the single responseListener: a phone check
 * (PHONE), an email check (EMAIL), and an SMS carrying a freshly generated code (SMS). Only when
 * the SMS step succeeds does the screen open PhoneVericationActivity with the form values and the
 * code. Each step starts the next from inside ResponseSuccess, so a rejected or failed step ends
 * the chain there. When the launching intent carries social_type, the password fields are hidden
 * and filled with a random value, and the social identifiers are kept in fields and forwarded at
 * the end.
 */
package com.dravoria.csandroidx.activities.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.models.EmailExists;
import com.dravoria.csandroidx.models.EmailExistsResponse;
import com.dravoria.csandroidx.models.PhoneAvailable;
import com.dravoria.csandroidx.models.PhoneAvailableResponse;
import com.dravoria.csandroidx.models.SendSMS;
import com.dravoria.csandroidx.utils.FieldValidations;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class RegisterActivity extends AppCompatActivity {

    EditText et_email, et_password, et_confirm_password, et_phone, et_user_name;
    Button register;
    private Context context;
    Boolean isSocial;

    private ServiceHelper serviceHelper;
    private WebService webService;
    /**
     * These social sign-up values are forwarded as extras by the SMS case; the normal sign-up path
     * sets each of them to an empty string.
     */
    private String social_media_type = "";
    private String social_media_id = "";
    private String image_url;
    /**
     * Holds the code from the last sendSms call, so the SMS success case forwards the same number
     * that was texted.
     */
    private int randomNumber;
    private String access_token;





    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ActionBar);
        setContentView(R.layout.activity_register);

        //initlaise

        et_email = findViewById(R.id.etEmail);
        et_password = findViewById(R.id.etPassword);
        et_confirm_password = findViewById(R.id.etConfirmPassword);
        et_phone = findViewById(R.id.etPhoneNo);
        et_user_name = findViewById(R.id.etUserName);
        register = findViewById(R.id.btnCreateAcc);
        // These fields are prefilled from the launching screen; in social mode the email set here
        // is overwritten by social_email below.
        if (getIntent().hasExtra("phone"))
            et_phone.setText(getIntent().getStringExtra("phone"));
        if (getIntent().hasExtra("email"))
            et_email.setText(getIntent().getStringExtra("email"));
        context = this;

        //onclick Listener

        register.setOnClickListener(v -> createAccount());

        try {
            // requireNonNull throws when the theme gives no action bar, and the catch keeps that
            // from stopping onCreate.
            Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.create_account));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.example/api/");
        // serviceHelper hands every reply to responseListener together with the tag given to
        // enqueueCall, which is how the cases below know which step answered.
        if (serviceHelper == null)
            serviceHelper = new ServiceHelper<>(this, responseListener);
        try {
            if (getIntent().hasExtra("social_type")) {
                isSocial = true;
                findViewById(R.id.view2).setVisibility(View.GONE);
                findViewById(R.id.view3).setVisibility(View.GONE);
                et_password.setVisibility(View.GONE);
                et_confirm_password.setVisibility(View.GONE);

                social_media_id = getIntent().getStringExtra("social_id");
                social_media_type = getIntent().getStringExtra("social_type");
                String socialName = getIntent().getStringExtra("social_name");
                String socialEmail = getIntent().getStringExtra("social_email");
                access_token = getIntent().getStringExtra("social_access_token");
                image_url = getIntent().getStringExtra("social_image_url");
                et_user_name.setText(socialName);
                // A random UUID string is 36 characters long, so the hidden password fields pass
                // the 8-character check and the match check in createAccount without user input;
                // this value is also what the SMS case forwards as social_password.
                String socialPassword = UUID.randomUUID().toString();
                et_password.setText(socialPassword);
                et_confirm_password.setText(socialPassword);
                et_email.setText(socialEmail);

            } else {
                // Setting empty strings here means the SMS case forwards "" rather than null for
                // the social extras in a normal sign-up.
                isSocial = false;
                social_media_id = "";
                social_media_type = "";
                access_token = "";
                image_url = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createAccount() {

        // The && chain runs the checks in this order and stops at the first one that returns
        // false, so later fields are not checked; the phone is only sent to the server once all
        // five pass.
        if (FieldValidations.isValidLength(R.id.etUserName, this, 3, getString(R.string.valFullName)) &&

                FieldValidations.isValidEmail(et_email.getText().toString().trim(), this, R.id.etEmail) &&

                FieldValidations.isValidLength(R.id.etPassword, this, 8, getResources().getString(R.string.valPassword)) &&

                FieldValidations.isValidLength(R.id.etPhoneNo, this, 7, getResources().getString(R.string.valPhoneNumbers)) &&

                FieldValidations.arePasswordsEquals(R.id.etConfirmPassword, et_password.getText().toString().trim(), et_confirm_password.getText().toString().trim(), this)) {

            checkPhoneExists();
        }

    }

    void checkPhoneExists() {

        try {

            if (InternetHelper.CheckInternetConectivityandShowToast(this)) {


                // The PHONE tag routes the reply to the PHONE case of responseListener; the phone
                // text is sent untrimmed.
                serviceHelper.enqueueCall(webService.CheckPhoneAvailable(new PhoneAvailable("45", et_phone.getText().toString())), "PHONE", true);

            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * This is reached only from the PHONE case after the phone check, and its reply comes back
     * under EMAIL.
     */
    void checkEmailExists() {

        try {

            if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
                serviceHelper.enqueueCall(webService.CheckEmailAvailable(new EmailExists("45", et_email.getText().toString())), "EMAIL", true);
            }

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new code is stored before sending, so every call, retries included, replaces the code that
     * the SMS case will forward. The message is the code followed by a fixed sentence, e.g. "20345
     * is your verification code."
     */
    void sendSms() {


        randomNumber = genRandomNumber();

        try {

            if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
                serviceHelper.enqueueCall(webService.SendSMS(new SendSMS("45", et_phone.getText().toString(), randomNumber + " is your verification code.")), "SMS", true);
            }

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }


    /* ----------------------------------------------------------------------------------API CALLING ------------------------------------------------------------------------------------*/
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override public void ResponseSuccess(Object data, String tag) {


            // Each case matches a tag passed to enqueueCall; an unmatched tag passes through the
            // switch with no action.
            switch (tag) {


                case "REGISTER":
                    // finish() after starting HomeScreen removes this screen from the back stack.
                    Intent intent = new Intent(RegisterActivity.this, HomeScreen.class);
                    startActivity(intent);
                    finish();
                    break;

                case "PHONE":

                    try {
                        // Any exception while mapping or reading the reply, such as a null
                        // content, is caught and printed, which quietly stops the chain at this
                        // step.
                        PhoneAvailableResponse phoneAvailableResponse = JsonHelpers.convertToModelClass(data, PhoneAvailableResponse.class);
                        Boolean isAvailabe = phoneAvailableResponse.getContent().getIsPhoneNumberAvailable();

                        // A true flag shows the dialog and stops; false goes on to the email
                        // check.
                        if (isAvailabe) {
                            Utilities.showCustomDialog(RegisterActivity.this, "Phone Number Already Registered!!");
                        } else {
                            checkEmailExists();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;


                case "EMAIL":


                    try {


                        EmailExistsResponse emailExistsResponse = JsonHelpers.convertToModelClass(data, EmailExistsResponse.class);
                        Boolean isAvailabe = emailExistsResponse.getContent().getIsPhoneNumberAvailable();

                        // The rule is the same as in PHONE: true shows the server's message and
                        // stops, while false goes on to send the SMS.
                        if (isAvailabe) {
                            Utilities.showCustomDialog(RegisterActivity.this, emailExistsResponse.getMessage());
                        } else {

                            sendSms();

                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;

                case "SMS":

                    // In the last step, the form values and the code go to the verification screen
                    // under social_* keys for both kinds of sign-up. This activity is not
                    // finished, so back returns to the filled form.
                    Intent s = new Intent(RegisterActivity.this, PhoneVericationActivity.class);
                    s.putExtra("social_type", social_media_type);
                    s.putExtra("social_id", social_media_id);
                    s.putExtra("social_name", et_user_name.getText().toString());
                    s.putExtra("social_email", et_email.getText().toString());
                    s.putExtra("social_password", et_password.getText().toString());
                    s.putExtra("social_phone", et_phone.getText().toString());
                    s.putExtra("social_access_token", access_token);
                    s.putExtra("random_number", randomNumber);
                    s.putExtra("social_image_url", image_url);
                    startActivity(s);
                    break;
            }
        }

        @Override public void ResponseFailure(Object data, String tag) {
            // Only a failed SMS call produces a message; failures of the PHONE or EMAIL calls end
            // the chain with no feedback here.
            if (Objects.equals(tag, "SMS")) {
                Toast.makeText(RegisterActivity.this, "Invalid Phone number, we are unable to send sms", Toast.LENGTH_LONG).show();
            }

        }
    };


    @SuppressLint("NonConstantResourceId") @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back button; other items get the default handling.
            case android.R.id.home:
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }



    // FOR code that is generated in android to verify that the user actually is the owner of the phone number that they provided.

    public int genRandomNumber() {
        // Example: nextInt(2) returning 1 and nextInt(10000) returning 345 gives (1 + 1) * 10000 +
        // 345 = 20345. The first term is 10000 or 20000 and the second adds 0 to 9999, so the code
        // always has five digits.
        SecureRandom random = new SecureRandom();
        // This will generate a random Number from 10000 to 29999
        return (1 + random.nextInt(2)) * 10000 + random.nextInt(10000);
    }
}
