/*
 * Lets a user request a password reset by phone number, or by email address when the intent extra
 * KEY_RESET_PHONE is true. That one extra is read again at every step to pick the label, the
 * request and the way the reply is shown. The arrow button runs nextActivity, which requires the
 * checkbox and sends the matching request through serviceHelper. A successful reply puts
 * EmailFragmentBottomSheet into the bottom sheet and expands it, and the sheet calls back here
 * through bottomSheetOkClicked or bottomSheetResendClicked. isLoading is set when a request starts
 * and cleared on every result, and back presses are ignored while it is set.
 */
package com.dravoria.csandroidx.activities.session;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.fragments.EmailFragmentBottomSheet;
import com.dravoria.csandroidx.models.ForgetPasswordRequest;
import com.dravoria.csandroidx.models.ForgetPasswordResponse;
import com.dravoria.csandroidx.models.UserResetRequest;
import com.dravoria.csandroidx.utils.FieldValidations;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.helpers.UIHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

public class ResetPassword extends AppCompatActivity implements EmailFragmentBottomSheet.interfaceBottomSheet {

    EditText etPhone;
    TextInputLayout ilPhone;
    ImageButton fabProgressCircle;
    ImageView ivback;
    FrameLayout rootFrame;
    /**
     * This is true while a request is pending; onBackPressed refuses to leave the screen while it
     * is set.
     */
    boolean isLoading = false;
    CheckBox cbForgot;
    /**
     * This mirrors the checkbox; nextActivity sends nothing until it is true.
     */
    boolean boolCheckForgot = false;
    FrameLayout placeFragment;
    NestedScrollView bottomSheet;
    private BottomSheetBehavior mBottomSheetBehavior;

    private ServiceHelper serviceHelper;
    private WebService webService;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        bindView();

        // Email mode changes the title, the hint and the keyboard type to suit an email address.
        if (getIntent().getBooleanExtra("KEY_RESET_PHONE", false)) {
            ((TextView) findViewById(R.id.phntitle)).setText(getString(R.string.enter_mail_registered));
            etPhone.setHint(getString(R.string.registered_email));
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            etPhone.setHint(getString(R.string.phone_registered));
        }
        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.example/api/");
        if (serviceHelper == null)
            serviceHelper = new ServiceHelper<>(this, responseListener);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts hidden, and only a successful reply expands it.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        cbForgot.setOnCheckedChangeListener((buttonView, isChecked) -> boolCheckForgot = isChecked);

        // fabProgressCircle serves both as the submit button and as the progress indicator.
        fabProgressCircle.setOnClickListener(v -> nextActivity());
    }

    void nextActivity() {
        isLoading = true;
        if (boolCheckForgot) {

            // Email mode sends the request at once, without validating the text and without
            // dimming the form.
            if (getIntent().getBooleanExtra("KEY_RESET_PHONE", false)) {
                resetPhone();
            } else {
                // Phone mode checks the length with 7 as the argument, dims the form and sends
                // after a 1000 ms delay. A failed check clears isLoading so that back works again.
                if (FieldValidations.isValidLength(R.id.etPhone, this, 7, getResources().getString(R.string.valPhoneNumbers))) {
                    etPhone.setCursorVisible(false);
                    rootFrame.setAlpha(0.4f);
                    fabProgressCircle.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(this::resetPass, 1000);
                } else {
                    isLoading = false;
                }
            }

        } else {
            UIHelper.showSnackBarLong(rootFrame, getString(R.string.err_checkbox));
            isLoading = false;
        }
    }


    @Override public void bottomSheetOkClicked() {
        // setHideable(true) comes first because BottomSheetBehavior only enters STATE_HIDDEN when
        // the sheet is hideable; OK then closes the whole screen.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        fabProgressCircle.setVisibility(View.INVISIBLE);
        finish();
    }

    @Override public void bottomSheetResendClicked() {

        // Resend sends the same request for the current mode directly, without the delay or
        // dimming used by nextActivity, and then hides the sheet.
        if (getIntent().getBooleanExtra("KEY_RESET_PHONE", false)) {
            resetPhone();
        } else {
            resetPass();
        }
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        fabProgressCircle.setVisibility(View.INVISIBLE);
    }

    void resetPass() {
        if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
            // The listener never reads the tag, so replies tagged LOGIN and KEY_RESET_PHONE are
            // handled alike.
            serviceHelper.enqueueCall(webService.ForgetPassword(new ForgetPasswordRequest("45", etPhone.getText().toString())), "LOGIN", true);
        } else {
            Toast.makeText(this, getResources().getString(R.string.app_name) + " requires internet connection..\nMake sure you have and active internet coonection.", Toast.LENGTH_LONG).show();
            isLoading = false;
        }
    }

    void resetPhone() {
        if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
            serviceHelper.enqueueCall(webService.ResetUser(new UserResetRequest("45", etPhone.getText().toString(), "")), "KEY_RESET_PHONE", true);
        }  else {
            Toast.makeText(this, getResources().getString(R.string.app_name) + " requires internet connection..\nMake sure you have and active internet coonection.", Toast.LENGTH_LONG).show();
            isLoading = false;
        }
    }

//response listerner

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override public void ResponseSuccess(Object data, String tag) {

            // A success clears the pending state and undoes the dimming before the sheet is shown.
            isLoading = false;
            rootFrame.setAlpha(1);
            fabProgressCircle.setVisibility(View.INVISIBLE);
            EmailFragmentBottomSheet emailFragmentBottomSheet = new EmailFragmentBottomSheet();
            emailFragmentBottomSheet.setBottomSheetListener(ResetPassword.this);
            replaceFragment(emailFragmentBottomSheet);

            // Only email mode reads the reply, as a ForgetPasswordResponse, and builds the sheet
            // text from the server message and the phone number; e.g. message "Code sent" and
            // number 123 give "Code sent at 123".
            if (getIntent().getBooleanExtra("KEY_RESET_PHONE", false)) {
                ForgetPasswordResponse forgetPasswordResponse = (ForgetPasswordResponse) data;
                String msg = forgetPasswordResponse.getMessage().concat(" at ").concat(forgetPasswordResponse.getContent().getTelephoneNo());
                emailFragmentBottomSheet.updateForPhone(msg);
            }


            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        }

        // Each call replaces the fragment in placeFragment and adds a back-stack entry, so a back
        // press made while not loading removes that fragment before leaving the screen.
        void replaceFragment(@NonNull Fragment fragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.placeFragment, fragment, "fragmentBottomSheet").addToBackStack("fragmentBottomSheet").commit();

        }

        @Override public void ResponseFailure(Object data, String tag) {
            // Any failure is shown as the not-registered alert for the current mode, and the
            // button is left visible rather than hidden.
            isLoading = false;
            rootFrame.setAlpha(1);
            fabProgressCircle.setVisibility(View.VISIBLE);
            showAlert();
        }
    };


    void showAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setTitle("Alert");

        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        if (getIntent().getBooleanExtra("KEY_RESET_PHONE", false)) {
            txtMessage.setText(getString(R.string.email_not_registered));
        } else {
            txtMessage.setText(getResources().getString(R.string.phone_not_registered));
        }

        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // Cancel both closes the dialog and clears isLoading, so back works again.
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            isLoading = false;

        });

        dialog.show();

    }


    private void bindView() {
        etPhone = findViewById(R.id.etPhone);
        ilPhone = findViewById(R.id.ilPhone);
        fabProgressCircle = findViewById(R.id.fabProgressCircle);
        ivback = findViewById(R.id.ivback);
        rootFrame = findViewById(R.id.rootFrame);
        cbForgot = findViewById(R.id.cbForgot);
        placeFragment = findViewById(R.id.placeFragment);
        bottomSheet = findViewById(R.id.bottom_sheet);
        // Only phone mode prefills the field, from the "phone" extra.
        if (!getIntent().getBooleanExtra("KEY_RESET_PHONE", false))
            etPhone.setText(getIntent().getStringExtra("phone"));
        ivback.setOnClickListener(this::onClick);
    }

    private void onClick(View v) {

        onBackPressed();
    }


    @Override public void onBackPressed() {
        // While a request is pending, back presses from the system button or from ivback are
        // ignored.
        if (!isLoading)
            super.onBackPressed();
    }
}
