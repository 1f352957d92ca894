/*
 * Lets a signed-in user change their password. The submit button runs updatePassword, which checks
 * the three fields in order and shows the first problem as a red snackbar. callUpdate then refuses
 * a new password equal to the old one and sends both to the server with the stored user token. The
 * reply arrives in responseListener, which closes the screen when the content reports success and
 * otherwise shows the server's message.
 */
package com.dravoria.csandroidx.activities.session;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.UpdatePasswordRequest;
import com.dravoria.csandroidx.models.UpdatePasswordResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class changePassword extends AppCompatActivity {


    private BasePreferenceHelper preferenceHelper;
    private ServiceHelper serviceHelper;
    private WebService webService;
    private EditText etOldPass;
    private EditText etNewPass;
    private EditText etNewPassC;
    @Override protected void onCreate(Bundle savedInstanceState) {
        // setTheme is called before super.onCreate and setContentView so the theme applies to the
        // layout inflated here.
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        etOldPass = findViewById(R.id.oldPass);
        etNewPass = findViewById(R.id.newPass);
        etNewPassC = findViewById(R.id.newPassC);

        etOldPass.requestFocus();



        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.example/api/");
        // serviceHelper is created once and routes every reply to responseListener.
        if (serviceHelper == null)
            serviceHelper = new ServiceHelper<>(this, responseListener);


        // requireNonNull throws if the theme gives no action bar, and nothing here catches it.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This supplies the user token that callUpdate sends with the request.
        preferenceHelper = new BasePreferenceHelper(this);

        findViewById(R.id.fabProgressCircle).setOnClickListener(this::onClick);
        findViewById(R.id.ivback).setOnClickListener(this::onClick);


    }
    /**
     * A single click handler serves both the submit and back buttons, which are told apart by view
     * id.
     */
    private void onClick(View v) {

        switch (v.getId()){
            case R.id.fabProgressCircle:
                updatePassword();
                break;

            case R.id.ivback:
                onBackPressed();
                break;
        }

    }


    private void updatePassword() {


        // Lengths are measured on the untrimmed text, so spaces count. For example, a 7-character
        // old password stops here and the later checks do not run.
        if(etOldPass.getText().toString().length() <8){
            Snackbar.make(findViewById(R.id.fabProgressCircle), "Old password Minimum Length 8", Snackbar.LENGTH_LONG)
                    .setBackgroundTint(getResources().getColor(R.color.red)).
                    setTextColor(getResources().getColor(R.color.white)).show();

        }else if(etNewPass.getText().toString().length()<8){
            Snackbar.make(findViewById(R.id.fabProgressCircle), "New password Minimum Length 8", Snackbar.LENGTH_LONG)
                    .setBackgroundTint(getResources().getColor(R.color.red)).
                    setTextColor(getResources().getColor(R.color.white)).show();

        }else if(etNewPassC.getText().toString().length() <8){
            Snackbar.make(findViewById(R.id.fabProgressCircle), "Confirm New password Minimum Length 8", Snackbar.LENGTH_LONG)
                    .setBackgroundTint(getResources().getColor(R.color.red)).
                    setTextColor(getResources().getColor(R.color.white)).show();

        }else if(!etNewPassC.getText().toString().equals(etNewPass.getText().toString())){

            // This is reached only when all three fields are at least 8 long, and the comparison
            // is exact, with case and spaces included.
            Snackbar.make(findViewById(R.id.fabProgressCircle), "Confirm Password not matching", Snackbar.LENGTH_LONG)
                    .setBackgroundTint(getResources().getColor(R.color.red)).
                    setTextColor(getResources().getColor(R.color.white)).show();

        }else {
            callUpdate();
        }



    }

    @SuppressLint("NonConstantResourceId") @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }


    private void callUpdate() {

        // An old and new password that are equal are refused here, before any request is made.
        if(etNewPass.getText().toString().equals(etOldPass.getText().toString())){

            Snackbar.make(findViewById(R.id.fabProgressCircle), "You can't set Old password as new", Snackbar.LENGTH_LONG)
                    .setBackgroundTint(getResources().getColor(R.color.red)).
                    setTextColor(getResources().getColor(R.color.white)).show();

        }else {

            serviceHelper.enqueueCall(webService.UpdatePassword(new UpdatePasswordRequest(etOldPass.getText().toString(), etNewPass.getText().toString()), preferenceHelper.getUserToken()), "Update_Password", true);
        }
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override public void ResponseSuccess(Object data, String tag) {
            UpdatePasswordResponse resposne =   (UpdatePasswordResponse) data;

            // A reply that arrives can still report failure in its content. Only a true status
            // closes the screen; otherwise the server's message is shown and the form stays.
            if(resposne.getContent().isStatus()){
                Toast.makeText(changePassword.this, "Password Updated Successfully", Toast.LENGTH_LONG).show();

                finish();
            }else{
                Snackbar.make(findViewById(R.id.fabProgressCircle),resposne.getMessage().toString(),  Snackbar.LENGTH_LONG)
                        .setBackgroundTint(getResources().getColor(R.color.red)).
                        setTextColor(getResources().getColor(R.color.white)).show();
            }


        }

        @Override public void ResponseFailure(Object data, String tag) {
            // Every failure, whatever its cause, shows the internet-required message.
            Toast.makeText(changePassword.this, getString(R.string.internet_required), Toast.LENGTH_LONG).show();

        }
    };
}
